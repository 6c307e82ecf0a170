/*
 * Supplies a ListView-style widget with title and description pairs for a product, one row per
 * entry. Rows are reused through convertView, and the looked-up text views are cached in a holder
 * stored as the row's tag.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductDescribes;

import java.util.List;

public class DescribeAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDescribes> describes;

    public DescribeAdapter(Context context, List<ProductDescribes> describes){
        this.describes = describes;
        this.context = context;
    }
    @Override
    public int getCount() {
        return describes.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are filled straight from the list in getView, so this class's own code never calls
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DescribeViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; a reused view already carries
        // its holder in its tag.
        if(convertView==null){
            viewHolder = new DescribeViewHolder();
            // Inflated without a parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.product_describe_item,null);
            viewHolder.titleView = convertView.findViewById(R.id.title);
            viewHolder.describeView = convertView.findViewById(R.id.describe);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (DescribeViewHolder) convertView.getTag();
        }
        ProductDescribes describe = describes.get(position);
        viewHolder.titleView.setText(describe.getTitle());
        viewHolder.describeView.setText(describe.getDescribe());
        return convertView;
    }


    /**
     * Holds the two text views so a reused row skips findViewById.
     */
    static final class DescribeViewHolder{
        TextView titleView, describeView;
    }
}
