/*
 * Shows the comments of one community content item, whose id comes from the launching intent.
 * onCreate binds views, registers with EventBus and attaches an adapter over a shared comments
 * list. initView then sets up the title bar and sends the request. The reply comes back as an
 * EventBus event on the main thread. onLoadFindCommunityContentComment fills that same list,
 * switches between the list and the empty-state text, and notifies the adapter. CommentAdapter
 * draws each comment into a recycled row through its ViewHolder.
 */
package com.renrevel.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.community.CommunityRequests;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.community.entities.FindCommunityContentCommentRequest;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class AllCommendActivity extends BaseActivity {

    /**
     * Taken from the intent extra "id". It is sent as the request id and also used to filter
     * incoming responses.
     */
    private String contentId;
    CommentAdapter adapter;
    /**
     * The same list instance the adapter reads. It changes only in the event handler, which then
     * calls notifyDataSetChanged.
     */
    List<FindCommunityContentCommentResponse.Comment>comments;
    CommunityRequests contentRequester;
    @Bind(R.id.keepter_titler)
    KeeperTitleView keeperTitleView;
    @Bind(R.id.lvComment)
    ListView lvComment;
    @Bind(R.id.no_data_layout)
    TextView no_data_layout;
    /**
     * A 1-based page number, sent as a string. While it is 1, a successful response replaces the
     * list instead of appending to it.
     */
    int pageNumber = 1;

    public void initView() {
        keeperTitleView.setLeftImage(R.drawable.community_left);
        keeperTitleView.setLeftBackAction(this);
        keeperTitleView.setCenterTitle("全部评论");
        requestComments();
    }

    /**
     * The result is not returned here. It arrives later as a FindCommunityContentCommentResponse
     * event handled by onLoadFindCommunityContentComment.
     */
    public void requestComments() {
        FindCommunityContentCommentRequest request = new FindCommunityContentCommentRequest();
        request.setId(contentId);
        request.setPageNo(pageNumber + "");
        String reqData = new Gson().toJson(request);
        RequestParams params = RequestUtils.buildParams(this, "https://api.community.example/communitycontent/findcommunitycontentcomment", reqData);
        // The handler compares response.getReqId() with this same contentId and ignores any reply
        // that does not match.
        contentRequester.findContentComments(params, contentId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_commend);
        // Binding must come before initView and setAdapter, which use the bound fields.
        // Registering here pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        contentRequester = new CommunityRequests();
        // May be null when the extra is missing. TextUtils.equals still matches a null reqId in
        // that case.
        contentId=getIntent().getStringExtra("id");
        comments=new ArrayList<>();
        adapter=new CommentAdapter(this,comments);
        lvComment.setAdapter(adapter);
        // Must run last, because requestComments needs contentRequester and contentId, both set
        // above.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindCommunityContentComment(FindCommunityContentCommentResponse response) {
        // TextUtils.equals accepts nulls and treats two nulls as equal.
        if (!TextUtils.equals(contentId, response.getReqId())) {
            return;
        }
        // Any status other than 200 only shows an error toast. The list and both visibilities stay
        // as they were.
        if (200 == response.getStatus()) {
            // Example: with 10 comments already shown, a new page-1 reply of 10 gives 10 rows, not
            // 20.
            if (1 == pageNumber) {
                comments.clear();
            }

            // Null or empty data adds nothing. An empty first page therefore ends in the
            // empty-state text.
            if (ListUtils.isNotEmpty(response.getData())) {
                comments.addAll(response.getData());
            }

            if (comments.size() == 0) {
                lvComment.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            } else {
                lvComment.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
            }
            // Called even when nothing was added, so the list matches the cleared state.
            adapter.notifyDataSetChanged();
        }
        else{
            ToastUtils.showError(this);
        }
    }

    class CommentAdapter extends BaseListAdapter<FindCommunityContentCommentResponse.Comment> {
        public CommentAdapter(Context context,List<FindCommunityContentCommentResponse.Comment> dataList) {
            super(context,dataList);
        }

        @Override
        public View getConvertView(int position,View convertView,LayoutInflater layoutInflater,FindCommunityContentCommentResponse.Comment comment) {
            ViewHolder holder;
            // A fresh row is inflated with no parent, and its holder is stored in the tag.
            // Recycled rows get their holder back from that tag.
            if (convertView == null) {
                convertView = layoutInflater
                        .inflate(R.layout.item_comments, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder finalHolder = holder;
            holder.tvContent.setText(comment.getComment());
            holder.tvTime.setText(comment.getCreateDate());
            // Both branches set the avatar and the name, so a recycled row never keeps the
            // previous comment's user.
            if(comment.getUserEntity()!=null) {
                // Glide gets the application context, so the load is not tied to this activity's
                // lifecycle.
                Glide.with(AllCommendActivity.this.getApplicationContext()).load(comment.getUserEntity().getAvatar()).into(finalHolder.ivTouxiang);
                holder.tvName.setText(comment.getUserEntity().getName());
            } else {
                Glide.with(AllCommendActivity.this.getApplicationContext()).load(R.drawable.ic_default_img_head).into(finalHolder.ivTouxiang);
                holder.tvName.setText("");
            }
            return convertView;
        }


        /**
         * Built once per inflated row. The generated binder fills the four fields from that row
         * view.
         */
        class ViewHolder {
            @Bind(R.id.iv_touxiang)
            CircleImageView ivTouxiang;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view1) {
                ButterKnife.bind(this, view1);
            }
        }
    }
}
