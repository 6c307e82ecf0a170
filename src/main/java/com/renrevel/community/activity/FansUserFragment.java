/*
 * Shows the users who follow the current account, filled from the userList of a sticky
 * ListFanUsersResponse delivered over EventBus. onCreateView creates the list and adapter before
 * registering, since an already posted sticky event arrives during register. After a confirmation
 * dialog, each row can send an unfollow request for its user. A 200 reply posts a
 * CancelFocusUserEvent, which this fragment and FansMultiFragment both handle by removing that
 * bean from their lists. onDestroyView unbinds the views and unregisters from EventBus.
 */
package com.renrevel.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.entities.CancelFocusUserEvent;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.CommunityRequests;
import com.renrevel.person.entities.ListFanUsersResponse;
import com.renrevel.person.entities.UserListBean;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class FansUserFragment extends BaseFragment {
    @Bind(R.id.lvUser)
    ListView lvUser;
    /**
     * userAdapter is built over userList, and the subscribers change userList in place and then
     * refresh userAdapter.
     */
    FansUserFragment.UserAdapter userAdapter;
    List<UserListBean> userList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_user, container, false);
        ButterKnife.bind(this, view);
        userList = new ArrayList<>();
        userAdapter = new FansUserFragment.UserAdapter(getActivity(),userList);
        lvUser.setAdapter(userAdapter);
        // Registering last matters, because a pending sticky ListFanUsersResponse is delivered
        // inside this call and needs userList and userAdapter to be set.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here stops events from reaching the fragment once its views are unbound.
        EventBus.getDefault().unregister(this);
    }

    public static class UserAdapter extends BaseListAdapter<UserListBean> {

        /**
         * Holder for one row, whose constructor binds the three views through
         * FansUserFragment$UserAdapter$ViewHolder$$ViewBinder.
         */
        static class ViewHolder {
            @Bind(R.id.ivUserHeader)
            ImageView ivUserHeader;
            @Bind(R.id.tvUserName)
            TextView tvUserName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
              
            }
        }

        /**
         * Kept so the avatar click listener can start PersonHomeActivity.
         */
        private Context context;

        public UserAdapter(Context aContext, List<UserListBean> list) {
            super(aContext, list);
            this.context= aContext;
        }

        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, final UserListBean user) {
            // A row is inflated and given a new holder as its tag only when no recycled view is
            // offered, and recycled rows reuse the views already bound in that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_user, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Both branches set an image, so a recycled row never keeps the previous user's
            // avatar.
            if (ListUtils.isNotEmpty(user.getAvatar())) {
                ImageLoader.loadCircleImage(holder.ivUserHeader, user.getAvatar(), true);
            } else {
                holder.ivUserHeader.setImageResource(R.drawable.ic_default_img_head);
            }
            //为头像添加点击事件
            holder.ivUserHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后进入个人中心页

                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The id travels as a String extra named "id"; for example, user id 42
                        // becomes "42".
                        intent.putExtra("id", ""+user.getId());
                        context.startActivity(intent);

                }
            });
            holder.tvUserName.setText(user.getName());
            //默认隐藏取消关注
            holder.tvCancelFollow.setVisibility(View.GONE);
            // The listener is attached anew on every bind, so the captured user is this row's
            // rather than the one a recycled row showed before.
            holder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //提醒用户是否取消关注
                    DialogUtils.showCancelFocusDialog(aContext, "是否取消关注"+user.getName()+"?", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //请求参数
                            InsertUserFocusRequest requestParam=new InsertUserFocusRequest();
                            // A user with id 42 produces a request with userId "42" and followType
                            // "0". It is serialized with Gson and passed to
                            // RequestUtils.buildParams together with the endpoint.
                            requestParam.setUserId(user.getId()+"");
                            requestParam.setFollowType("0");
                            RequestParams params = RequestUtils.buildParams(aContext, "https://api.community.example/communitycontent/insertuserfocus", new Gson().toJson(requestParam));
                            final CommunityRequests requests = new CommunityRequests();
                            requests.post2(params, new LoggingCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // An empty result gives a null response, which goes to the
                                    // else branch and is handled the same way as a non-200 status.
                                    InsertUserFocusResponse response = ListUtils.isNotEmpty(result) ?
                                            new Gson().fromJson(result, InsertUserFocusResponse.class) : null;
                                    if (response != null && 200 == response.getStatus()) {
                                        // The event is delivered to onLoadFocusUserChangeEvent
                                        // here and in FansMultiFragment when that fragment is
                                        // registered, and each removes this user from its list.
                                        EventBus.getDefault().post(new CancelFocusUserEvent(user));
                                        ToastUtils.showToast(aContext,"取消关注成功");
                                    }else{
                                        ToastUtils.showError(aContext,response);
                                    }
                                }
                            });
                        }
                    });

                }
            });


            return convertView;
        }
    }

    /**
     * On status 200 the list is cleared and refilled, so a re-delivered sticky event replaces the
     * rows instead of appending to them. A null or empty userList leaves the list empty. getData()
     * is expected to be non-null when the status is 200.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadListFansUser(ListFanUsersResponse response) {
        if (200 == response.getStatus()) {
            response.getData().getUserList();
            userList.clear();
            if (ListUtils.isNotEmpty(response.getData().getUserList())) {
                userList.addAll(response.getData().getUserList());
            }
            userAdapter.notifyDataSetChanged();
        } else {
            // Any other status leaves the current rows in place.
            ToastUtils.showError(getActivity(), response);
        }
    }

    /**
     * List.remove matches by equals against the bean carried in the event, which the adapter
     * builds from the row it rendered. A null bean is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadFocusUserChangeEvent(CancelFocusUserEvent event) {
        if (event.getUserListBean() != null) {
            userList.remove(event.getUserListBean());
            userAdapter.notifyDataSetChanged();
        }
    }
}
