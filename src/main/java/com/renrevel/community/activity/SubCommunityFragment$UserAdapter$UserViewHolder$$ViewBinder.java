/*
 * Looks up the avatar image and name text views of one recommended-user row by id, casts them into
 * the holder's fields, and clears both on unbind. The holder constructor triggers bind, so both
 * fields are set before onBindViewHolder uses them.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubCommunityFragment$UserAdapter$UserViewHolder$$ViewBinder<T extends SubCommunityFragment.UserAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
  }
}
