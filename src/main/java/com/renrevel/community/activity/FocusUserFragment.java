/*
 * Shows the followed users in one list, filled from a sticky ListAllFollowsResponse over EventBus
 * and trimmed by CancelFocusUserEvent. onCreateView binds lvUser, creates the list and its
 * adapter, and then registers. onDestroyView unbinds and unregisters. Each row opens the user's
 * profile from the avatar and, after a confirmation dialog, posts a cancel-follow request; on
 * success it posts RefreshFocusEvent.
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
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CancelFocusUserEvent;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.entities.RefreshFocusEvent;
import com.renrevel.person.entities.ListAllFollowsResponse;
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

/**
 * 关注用户
 */
public class FocusUserFragment extends BaseFragment {


    @Bind(R.id.lvUser)
    ListView lvUser;


    /**
     * Backing list given to userAdapter. The handlers clear, fill and trim this same instance, so
     * it must not be reassigned after the adapter is built.
     */
    List<UserListBean> userList;
    UserAdapter userAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_user,container,false);
        ButterKnife.bind(this,view);
        userList = new ArrayList<>();
        userAdapter = new UserAdapter(getActivity(),userList);
        lvUser.setAdapter(userAdapter);
        // Registered only after the list and adapter exist, because sticky events are delivered
        // during register and the handlers use both.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        // After this, lvUser is null and no further events arrive until the view is created and
        // registered again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the first element equal to the event's bean and notifies the adapter. A null bean is
     * ignored. An unmatched bean leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadFocusUserChangeEvent(CancelFocusUserEvent changeEvent) {
        if (changeEvent.getUserListBean() != null){
            userList.remove(changeEvent.getUserListBean());
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On status 200 the list is cleared and refilled, so a response with 2 users shows exactly
     * those 2 rows, whatever was there before. Both the emptiness check and the copy read the
     * sublist through ListUtils.safeList. Any other status keeps the current rows and shows an
     * error built from the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadListAllFollows(ListAllFollowsResponse eventResponse) {
        if(200 == eventResponse.getStatus()){
            eventResponse.getData().getUserList();
            userList.clear();
            if (ListUtils.isNotEmpty(ListUtils.safeList(eventResponse.getData().getUserList()))){
                userList.addAll(ListUtils.safeList(eventResponse.getData().getUserList()));
            }
            userAdapter.notifyDataSetChanged();
        }else{
            ToastUtils.showError(getActivity(),eventResponse);
        }
    }



    /**
     * Adapter shared in form with FocusMultiFragment.UserAdapter: it uses the same row layout,
     * holder, profile click and confirmed cancel request.
     */
    public static class UserAdapter extends BaseListAdapter<UserListBean> {
        private Context context;

        public UserAdapter(Context context, List<UserListBean> list) {
            super(context, list);
            this.context = context;
        }

        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, final UserListBean user) {
            ViewHolder holder;
            // A new row view is inflated and tagged with its holder only when no recycled view is
            // offered. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_user, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A blank avatar URL sets the default image, which also replaces a picture left on a
            // recycled row.
            if (ListUtils.isNotBlank(user.getAvatar())) {
                ImageLoader.loadCircleImage(holder.ivUserHeader, user.getAvatar(),true);
            } else {
                holder.ivUserHeader.setImageResource(R.drawable.ic_default_img_head);
            }
            holder.ivUserHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("id",""+user.getId());
                    context.startActivity(intent);
                }
            });
            holder.tvUserName.setText(user.getName());
            // Listeners are replaced on every bind, so they capture the user now shown in this
            // row.
            holder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the dialog's confirm listener runs.
                    DialogUtils.showCancelFocusDialog(aContext, "是否取消关注"+user.getName()+"?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InsertUserFocusRequest pRequest = new InsertUserFocusRequest();
                            // The id is converted to a string by concatenation, so 42 becomes
                            // "42". Follow type is "0".
                            pRequest.setUserId(""+user.getId());
                            pRequest.setFollowType("0");
                            String url = "https://api.shop.example/communitycontent/insertuserfocus";
                            String data = new Gson().toJson(pRequest);
                            RequestParams params = RequestUtils.buildParams(aContext, url, data);
                            new CommunityRequests().post2(params, new LoggingCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    InsertUserFocusResponse response = null;
                                    // A blank body skips parsing and leaves response null, which
                                    // leads to the error branch.
                                    if (ListUtils.isNotBlank(result)) {
                                        response = new Gson().fromJson(result, InsertUserFocusResponse.class);
                                    }
                                    if (response != null) {
                                        if (200 == response.getStatus()) {
                                            // Signals success through RefreshFocusEvent. This
                                            // fragment does not subscribe to it, so the row is not
                                            // removed here.
                                            EventBus.getDefault().post(new RefreshFocusEvent());
                                            ToastUtils.showToast(aContext, "取消关注成功");
                                        } else {
                                            ToastUtils.showError(aContext, response);
                                        }
                                    } else {
                                        ToastUtils.showError(aContext, response);
                                    }
                                }
                            });
                        }
                    });

                }
            });
            return convertView;
        }

        static class ViewHolder {
            @Bind(R.id.ivUserHeader)
            ImageView ivUserHeader;
            @Bind(R.id.tvUserName)
            TextView tvUserName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;

            /**
             * Binds the three fields from the row view as soon as the holder is created, so every
             * holder stored as a tag is already filled.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
