/*
 * Fills one comment row per list item and reuses recycled rows through a holder stored in the view
 * tag. A new row is inflated and bound once; after that, every call writes the comment text,
 * author name, creation time and avatar into it.
 */
package com.renrevel.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.renrevel.utils.ListUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<FindCommunityContentCommentResponse.Comment> {
    public CommentAdapter(Context aContext, List<FindCommunityContentCommentResponse.Comment> aDataList) {
        super(aContext, aDataList);
    }

    @Override
    public View getConvertView(int position, View view, LayoutInflater inflater, FindCommunityContentCommentResponse.Comment item) {
        if (view == null) {
            // With a null parent, the root element's layout parameters from the XML are dropped.
            view = inflater.inflate(R.layout.item_comments, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // A null item leaves the row as it was, including text from whatever comment last used it.
        if (item != null) {
            holder.tvContent.setText(item.getComment());
            if (item.getUserEntity() != null) {
                holder.tvName.setText(item.getUserEntity().getName());
            } else {
                // Cleared explicitly so a reused row does not keep the previous author's name.
                holder.tvName.setText("");
            }
            holder.tvTime.setText(item.getCreateDate());
            if (item.getUserEntity() != null && ListUtils.isNotEmpty(item.getUserEntity().getAvatar())) {
                Glide.with(aContext).load(item.getUserEntity().getAvatar()).into(holder.ivTouxiang);
            } else {
                // Falling back to the default head image also replaces any avatar the reused row
                // showed before.
                Glide.with(aContext).load(R.drawable.ic_default_img_head).into(holder.ivTouxiang);
            }
        }
        return view;
    }

    class ViewHolder {
        @Bind(R.id.iv_touxiang)
        CircleImageView ivTouxiang;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
