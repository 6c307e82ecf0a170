/*
 * Lists address results from a keyword place search, each row showing a detail address and a text
 * line. Tapping a row returns its detail address to the search screen through finishWithLocation,
 * so the adapter only works with a PoiKeywordSearchActivity as its context.
 */
package com.renrevel.community.lists;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.community.activity.PoiKeywordSearchActivity;
import com.renrevel.community.entities.PoiAddressBean;

import java.util.List;

public class PoiKeywordSearchAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * The caller's list is held as given; a null list shows no rows.
     */
    List<PoiAddressBean> poiList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((PoiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PoiKeywordSearchAdapter(Context context, List<PoiAddressBean> poiList) {
        this.poiList = poiList;
        this.context = context;
    }

    public PoiViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than parent's, so that context must be
        // able to inflate layouts.
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi_keyword_search, parent, false);
        PoiViewHolder viewHolder = new PoiViewHolder(view);
        return viewHolder;
    }

    public void bindItemViewHolder(PoiViewHolder holder, final int position) {
        // Made final so the click listener below returns the address bound to this row.
        final PoiAddressBean address = poiList.get(position);
        holder.detailAddressView.setText(address.getDetailAddress());
        holder.contentView.setText(address.getText());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was built with any context other than a
                // PoiKeywordSearchActivity.
                PoiKeywordSearchActivity activity = (PoiKeywordSearchActivity)context;
                activity.finishWithLocation(address.getDetailAddress());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, reporting zero rows.
        if (poiList != null) return poiList.size();
        else  return 0;
    }


    class PoiViewHolder extends RecyclerView.ViewHolder {

        TextView detailAddressView;
        TextView contentView;
        LinearLayout itemLayout;

        public PoiViewHolder(View itemView) {
            super(itemView);
            detailAddressView = (TextView) itemView.findViewById(R.id.tv_detailAddress);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            // The whole row layout takes the click, not just the text views.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
        }
    }
}
