/*
 * Shows shipment tracking as a timeline, one row per OrderExpressList entry with its text and
 * time, and chooses each row's tag drawable and text colours from its position in the list.
 */
package com.renrevel.order.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.order.entities.OrderExpressList;

import java.util.List;

public class OrderExpressListAdapter extends RecyclerView.Adapter<OrderExpressListAdapter.ExpressViewHolder> {

    private List<OrderExpressList> expressList;
    private Context context;

    public OrderExpressListAdapter(Context context, List<OrderExpressList> expressList) {
        this.expressList = expressList;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderExpressListAdapter.ExpressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_express_item, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ExpressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressViewHolder holder, int position) {
        OrderExpressList express = expressList.get(position);

        holder.expressContext.setText(express.getContext());
        holder.expressTime.setText(express.getcTime());

        // Position 0 gets the end tag and highlight colour, the last position the start tag, and
        // any other the middle tag. With three entries that is end, mid, start. A single entry is
        // both first and last, but the first check wins, so it gets the end tag.
        if (position == 0) {
            holder.expressTag.setBackgroundResource(R.drawable.order_express_end_tag);
            // Both text views get a colour in every branch, so a recycled holder never keeps the
            // highlight from another row.
            holder.expressContext.setTextColor(context.getResources().getColor(R.color.order_express_end));
            holder.expressTime.setTextColor(context.getResources().getColor(R.color.order_express_end));
        } else if (position == expressList.size() - 1) {
            holder.expressTag.setBackgroundResource(R.drawable.order_express_start_tag);
            holder.expressContext.setTextColor(context.getResources().getColor(R.color.color_normal_togray1));
            holder.expressTime.setTextColor(context.getResources().getColor(R.color.color_normal_togray2));
        } else {
            holder.expressTag.setBackgroundResource(R.drawable.order_express_mid_tag);
            holder.expressContext.setTextColor(context.getResources().getColor(R.color.color_normal_togray1));
            holder.expressTime.setTextColor(context.getResources().getColor(R.color.color_normal_togray2));
        }

    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, unlike some adapters here that count null as empty.
        return expressList.size();

    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {
        ImageView expressTag;
        TextView expressContext, expressTime;

        ExpressViewHolder(@NonNull View itemView) {
            super(itemView);
            expressTag = itemView.findViewById(R.id.express_tag);
            expressContext = itemView.findViewById(R.id.express_context);
            expressTime = itemView.findViewById(R.id.express_time);
        }
    }
}
