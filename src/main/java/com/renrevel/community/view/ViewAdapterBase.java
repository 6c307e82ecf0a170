/*
 * Base for adapters that build PositionedView children: subclasses create each item and getView
 * adds it to the parent, so every item must be a View. Observers register on a private
 * DataSetObservable.
 */
package com.renrevel.community.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewAdapterBase {
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getViewTypeCount();

    /**
     * Defaults to the position itself; getView calls it but discards the result.
     */
    public  int getItemViewType(int position) {
        return position;
    }

    public PositionedView getView(ViewGroup parent, int position) {
        getItemViewType(position);
        PositionedView v = createItemView(position);
        // A PositionedView that is not a View subclass throws ClassCastException here.
        parent.addView((View)v);
        return v;
    }

    public  void bindView(ViewGroup parent, int position, PositionedView view){

    }

    public abstract PositionedView createItemView(int position);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
