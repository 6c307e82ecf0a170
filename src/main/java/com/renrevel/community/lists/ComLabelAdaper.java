/*
 * Lists the labels attached to a community content detail, one text row per label. The caller must
 * assign both the public inflater and labels fields before the list is shown, since row creation
 * and item counting read them without checks.
 */
package com.renrevel.community.lists;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevel.R;
import com.renrevel.community.entities.DetailCommunityContentResponse;

import java.util.List;

public class ComLabelAdaper extends RecyclerView.Adapter {
    public LayoutInflater inflater;


    /**
     * Must be non-null once the adapter is attached; getItemCount calls size() on it directly.
     */
    public List<DetailCommunityContentResponse.CommunityContentLabels> labels;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ComLabelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ComLabelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater set by the caller, not one taken from parent's context.
        View view = inflater.inflate(R.layout.item_comlabel, parent, false);
        ComLabelViewHolder viewHolder = new ComLabelViewHolder(view);
        return viewHolder;
    }

    public void bindItemViewHolder(ComLabelViewHolder holder, final int position) {
        // Each row shows only the label name; getLabelName() gives the text for
        // labels.get(position).
        holder.labelNameView.setText(labels.get(position).getLabelName());


    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
