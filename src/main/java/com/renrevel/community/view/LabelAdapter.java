/*
 * RecyclerView adapter that shows each label's name in a TextView from the item_detail_label
 * layout. It keeps the caller's list by reference, so item count and content follow that list, and
 * changes show only after the usual notify calls.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.community.entities.DetailCommunityContentResponse;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {


    private List<DetailCommunityContentResponse.CommunityContentLabels> labels;
    Activity activity;

    public LabelAdapter(Activity context, List<DetailCommunityContentResponse.CommunityContentLabels> labels) {
        this.activity = context;
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        DetailCommunityContentResponse.CommunityContentLabels bean = labels.get(position);
        holder.nameText.setText(bean.getLabelName());
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not turn the item root's layout_
        // attributes into layout params.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_detail_label, null);

        return new LabelViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    /**
     * Inner holder caching the name TextView so binding skips the lookup.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
