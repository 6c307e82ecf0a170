/*
 * Backs an Android list view with a List<T> and leaves row building to subclasses. getCount,
 * getItem and getItemId answer from the list by position. getView fetches the item at the
 * position, records the parent, then passes the item, convertView and the shared inflater to
 * getConvertView.
 */
package com.renrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * adapter 基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * context
     */
    protected Context aContext;

    /**
     * list数据
     */
    protected List<T> tList;

    /**
     * layout inflater
     */
    protected LayoutInflater layoutInflater;

    private ViewGroup viewGroup;

    public BaseListAdapter(Context aContext, List<T> tList) {
        this.aContext = aContext;
        this.tList = tList;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return tList == null ? 0 : tList.size();
    }


    @Override
    public Object getItem(int i) {
        return tList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids follow positions when the list changes.
        return i;
    }

    /**
     * get Convert View
     */
    public abstract View getConvertView(int position, View convertView, LayoutInflater layoutInflater, T item);


    /**
     * get parent view
     */
    public ViewGroup getParentView(){
        return viewGroup;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(tList == null || tList.isEmpty()){
            return null;
        }

        T item = tList.get(position);
        // Stored before delegating, so getConvertView can read it through getParentView.
        viewGroup = parent;
        return getConvertView(position, convertView, layoutInflater, item);
    }

    public void setTList(List<T> list){
        this.tList = list;
    }

}
