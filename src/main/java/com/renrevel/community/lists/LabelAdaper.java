/*
 * Shows the labels a user has picked, each with a delete button. Deleting removes the label from
 * the shared list, refreshes every row and, if a LabelsView is held, tells it which id was removed
 * so both views stay in step.
 */
package com.renrevel.community.lists;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevel.R;
import com.renrevel.community.entities.SelectLabel;
import com.renrevel.community.view.LabelsView;

import java.util.List;

public class LabelAdaper extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * The caller's own list is held and changed in place, so deletions here are visible to whoever
     * passed it in.
     */
    public List<SelectLabel> labels;
    public Context context;

    private LabelsView labelsView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((LabelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public LabelAdaper(Context context, List<SelectLabel> labels){
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    public LabelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view =  inflater.inflate(R.layout.item_label, parent, false);
        LabelViewHolder viewHolder = new LabelViewHolder(view);
        return viewHolder;
    }

    public void bindItemViewHolder(LabelViewHolder holder, final int position) {
        holder.labelView.setText(labels.get(position).getLabel());
        // position is captured when the row is bound; notifyDataSetChanged below rebinds all rows,
        // so each delete button gets its new index after a removal.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example with labels A, B, C, deleting B at index 1 leaves A, C, and C's
                // button is rebound with index 1.
                SelectLabel removed = labels.remove(position);
                notifyDataSetChanged();
                // labelsView is optional; when it is null only the list and this adapter change.
                if (labelsView != null) {
                    labelsView.removeLabel(removed.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
