/*
 * Lists rating labels, each with a name and a RatingBar, and writes every rating change straight
 * back into that label's FindGoodsLabelsData, so the list passed in holds the current scores.
 */
package com.renrevel.order.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.order.entities.FindGoodsLabelsData;

import java.util.List;

public class OrderGoodsLabelsListAdapter extends RecyclerView.Adapter<OrderGoodsLabelsListAdapter.LabelsViewHolder> {

    private List<FindGoodsLabelsData> labelsList;
    private Context context;

    public OrderGoodsLabelsListAdapter(Context context, List<FindGoodsLabelsData> labelsList) {
        this.context = context;
        this.labelsList = labelsList;
    }

    @NonNull
    @Override
    public OrderGoodsLabelsListAdapter.LabelsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context, so the stored context field is not used for layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_goodslabels_item,parent,false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        return new LabelsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderGoodsLabelsListAdapter.LabelsViewHolder holder, int position) {
        final FindGoodsLabelsData labelsData = labelsList.get(position);
        holder.labelName.setText(labelsData.getLabelName());
        // The old listener is removed before setRating. Otherwise restoring the score on a
        // recycled holder would fire the listener of the label bound before it and overwrite that
        // label's score.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        holder.ratingBar.setRating(labelsData.getScore());
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is not checked, but the listener is attached only after setRating, so
                // only later changes reach it.
                labelsData.setScore(rating);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return labelsList == null ? 0 : labelsList.size();
    }

    class LabelsViewHolder extends RecyclerView.ViewHolder{

        TextView labelName;
        RatingBar ratingBar;

        LabelsViewHolder(@NonNull View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.labelName);
            ratingBar = itemView.findViewById(R.id.rating);
        }
    }
}
