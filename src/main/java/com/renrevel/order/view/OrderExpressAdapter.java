/*
 * Shows a parcel's tracking events as a vertical timeline, one row per OrderExpressList entry with
 * its text and time. Row position alone picks the marker and the colors. Index 0 gets the end tag
 * and highlight colors, the last index gets the start tag, and every row between gets the middle
 * tag. The list handed to the constructor is read directly, so its order decides which event
 * appears at the end of the route.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.order.entities.OrderExpressList;

import java.util.List;

public class OrderExpressAdapter extends RecyclerView.Adapter<OrderExpressAdapter.ExpressViewHolder> {


    private Context context;

    private List<OrderExpressList> expressList;

    public OrderExpressAdapter(Context context, List<OrderExpressList> expressList) {
        this.expressList = expressList;
        this.context = context;
    }



    @NonNull
    @Override
    public ExpressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the params below
        // then force full width.
        View view = LayoutInflater.from(context).inflate(R.layout.order_express_item, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ExpressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressViewHolder expressViewHolder, int i) {
        OrderExpressList orderExpressList = expressList.get(i);
        expressViewHolder.contextText.setText(orderExpressList.getContext());
        expressViewHolder.timeText.setText(orderExpressList.getcTime());

        //第一行
        if (i == 0) {
            // The i == 0 test comes first, so a list with one event shows only the end tag and
            // highlight, never the start tag.
            expressViewHolder.tagImage.setBackgroundResource(R.drawable.order_express_end_tag);
            expressViewHolder.contextText.setTextColor(context.getResources().getColor(R.color.order_express_end));
            expressViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.order_express_end));

        } else if (i == expressList.size() - 1) {
            // Reached only when the list holds at least two events. For three events, index 2
            // lands here and index 1 takes the middle branch.
            expressViewHolder.tagImage.setBackgroundResource(R.drawable.order_express_start_tag);
            expressViewHolder.contextText.setTextColor(context.getResources().getColor(R.color.color_normal_togray1));
            expressViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.color_normal_togray2));

        } else {
            // Every branch sets the tag and both colors, so a recycled holder never keeps styling
            // from its previous position.
            expressViewHolder.tagImage.setBackgroundResource(R.drawable.order_express_mid_tag);
            expressViewHolder.contextText.setTextColor(context.getResources().getColor(R.color.color_normal_togray1));
            expressViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.color_normal_togray2));
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows; the list is read live, so changes show only after the
        // adapter is notified.
        return expressList.size();
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {

        ImageView tagImage;
        TextView contextText;
        TextView timeText;

        ExpressViewHolder(View view) {
            super(view);
            tagImage = (ImageView) view.findViewById(R.id.express_tag);
            contextText = (TextView) view.findViewById(R.id.express_context);
            timeText = (TextView) view.findViewById(R.id.express_time);

        }

    }
}
