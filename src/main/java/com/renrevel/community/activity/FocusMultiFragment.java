/*
 * Shows two lists on one screen, followed users and followed counters, both filled from a sticky
 * ListAllFollowsResponse delivered over EventBus. onCreateView binds the views, creates each
 * backing list and its adapter, and then registers for events. The three handlers replace or trim
 * those lists in place and notify the adapters. Each row has a cancel-follow button that posts to
 * the insertuserfocus endpoint. A counter cancel posts CancelFocusCounterEvent, which this
 * fragment's own handler turns into a removed row. A user cancel posts RefreshFocusEvent instead.
 * onDestroyView undoes the binding and the registration.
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
import com.renrevel.community.entities.CancelFocusCounterEvent;
import com.renrevel.community.entities.CancelFocusUserEvent;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.entities.RefreshFocusEvent;
import com.renrevel.person.entities.CounterListBean;
import com.renrevel.person.entities.ListAllFollowsResponse;
import com.renrevel.person.entities.UserListBean;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ListViewUtils;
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
 * 关注多种类人
 */
public class FocusMultiFragment extends BaseFragment {

    @Bind(R.id.tvTitleUser)
    TextView tvTitleUser;
    @Bind(R.id.lvUser)
    ListView lvUser;
    @Bind(R.id.tvTitleCounter)
    TextView tvTitleCounter;
    @Bind(R.id.lvCounter)
    ListView lvCounter;


    /**
     * Backing list handed to userAdapter. The handlers mutate this same instance and then notify,
     * so it must not be reassigned once the adapter holds it.
     */
    List<UserListBean> userList;
    UserAdapter userAdapter;
    /**
     * Backing list for counterAdapter, under the same rule: it is cleared and refilled in place
     * and never replaced.
     */
    List<CounterListBean> counterList;
    CounterAdapter counterAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_focus_multi,container,false);
        // Binding has to come before setAdapter, because lvUser and lvCounter stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this,view);
        userList = new ArrayList<>();
        userAdapter = new UserAdapter(getActivity(),userList);
        lvUser.setAdapter(userAdapter);
        counterList = new ArrayList<>();
        counterAdapter = new CounterAdapter(getActivity(),counterList);
        lvCounter.setAdapter(counterAdapter);
        // Registration comes last because EventBus hands over pending sticky events during
        // register, and the handlers need both lists and adapters already in place. A
        // ListAllFollowsResponse posted before this view existed is delivered at this point.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the four view fields, and unregistering stops further deliveries. A
        // later onCreateView builds fresh lists and registers again, and EventBus then replays
        // sticky events to it.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so the adapter is only touched from the UI thread. A null bean is
     * ignored. List.remove(Object) drops the first element equal to the event's bean; if none
     * matches, the list is unchanged, but the adapter is still notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadFocusCounterChangeEvent(CancelFocusCounterEvent changeEvent) {
        if (changeEvent.getCounterListBean() != null){
            counterList.remove(changeEvent.getCounterListBean());
            counterAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same as the counter handler, applied to userList and userAdapter. Events whose bean is null
     * are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadFocusUserChangeEvent(CancelFocusUserEvent changeEvent) {
        if (changeEvent.getUserListBean() != null){
            userList.remove(changeEvent.getUserListBean());
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On status 200 both lists are rebuilt from the response. Each list is cleared first, so a
     * null or empty sublist leaves that list empty instead of keeping stale rows. For example, 3
     * users and no counters gives 3 user rows and 0 counter rows. Any other status leaves both
     * lists as they were and shows an error built from the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadListAllFollows(ListAllFollowsResponse eventResponse) {
        if(200 == eventResponse.getStatus()){
            userList.clear();
            if (ListUtils.isNotEmpty(eventResponse.getData().getUserList())){
                userList.addAll(eventResponse.getData().getUserList());
            }
            userAdapter.notifyDataSetChanged();
            // Called after notifyDataSetChanged, so the height is computed against the new rows.
            ListViewUtils.setListViewHeightByChildren(lvUser);

            counterList.clear();
            if (ListUtils.isNotEmpty(eventResponse.getData().getCounterList())){
                counterList.addAll(eventResponse.getData().getCounterList());
            }
            counterAdapter.notifyDataSetChanged();
            // Same height recomputation for lvCounter, once its adapter has the new data.
            ListViewUtils.setListViewHeightByChildren(lvCounter);
        }else{
            ToastUtils.showError(getActivity(),eventResponse);
        }

    }

    /**
     * Row adapter for followed counters. Tapping a row opens ShoppeActivity for that counter.
     * Tapping tvCancelFollow sends the request straight away, with no confirmation dialog, unlike
     * UserAdapter.
     */
    public static class CounterAdapter extends BaseListAdapter<CounterListBean> {
        /**
         * Kept from the constructor and used for startActivity in the row click listener.
         */
        private Context context;

        public CounterAdapter(Context context, List<CounterListBean> list) {
            super(context, list);
            this.context = context;
        }

        /**
         * A row is inflated only when the ListView offers no convertView. Its holder is stored as
         * the tag, so later calls recover it with getTag instead of looking the views up again.
         * Every listener is reassigned on each call, so a recycled row always acts on the counter
         * now at its position.
         */
        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, final CounterListBean counter) {
            // Item views are bound through FocusCounterFragment's holder
            FocusCounterFragment.CounterAdapter.ViewHolder holder;
            if (convertView == null) {
                // The parent is null, so layout_ attributes on the row's root are not resolved
                // against a parent during inflation.
                convertView = inflater.inflate(R.layout.item_focus_counter, null);
                holder = new FocusCounterFragment.CounterAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FocusCounterFragment.CounterAdapter.ViewHolder) convertView.getTag();
            }
            // A blank logo URL falls back to the default image. Setting it explicitly also
            // replaces any picture left on a recycled row.
            if (ListUtils.isNotBlank(counter.getLogoUrl())) {
                ImageLoader.loadRoundImage(holder.ivCounterPic, counter.getLogoUrl(), 4);
            } else {
                holder.ivCounterPic.setImageResource(R.drawable.ic_default_img_head);
            }
            holder.tvCounterName.setText(counter.getName());
            holder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InsertUserFocusRequest pRequest = new InsertUserFocusRequest();
                    // The id is sent as a string; concatenating with "" converts it, so 57 becomes
                    // "57". This uses getAppUserId, while the row click uses getId.
                    pRequest.setUserId("" + counter.getAppUserId());
                    // Follow type "1" here, against "0" in both user adapters for the same
                    // endpoint.
                    pRequest.setFollowType("1");
                    String url = "https://api.shop.example/communitycontent/insertuserfocus";
                    // The request body is the Gson JSON of pRequest, and buildParams combines it
                    // with the URL.
                    String data = new Gson().toJson(pRequest);
                    RequestParams params = RequestUtils.buildParams(aContext, url, data);
                    new CommunityRequests().post2(params, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InsertUserFocusResponse response = null;
                            // A blank body leaves response null. Only a parsed response with
                            // status 200 counts as success.
                            if (ListUtils.isNotBlank(result)) {
                                response = new Gson().fromJson(result, InsertUserFocusResponse.class);
                            }
                            if (response != null) {
                                if (200 == response.getStatus()) {
                                    // Posted with this row's bean. The fragment's handler for
                                    // CancelFocusCounterEvent then removes the row from
                                    // counterList.
                                    EventBus.getDefault().post(new CancelFocusCounterEvent(counter));
                                    ToastUtils.showToast(aContext, "取消关注成功");
                                } else {
                                    ToastUtils.showError(aContext, response);
                                }
                            } else {
                                // Reached when the body was blank or parsed to null, so response
                                // is null in this call.
                                ToastUtils.showError(aContext, response);
                            }

                        }
                    });
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShoppeActivity.class);
                    // The counter is passed to ShoppeActivity under the key "counterId".
                    intent.putExtra("counterId",counter.getId());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Filled by its ViewBinder from a row view that has ivCounterPic, tvCounterName and
         * tvCancelFollow ids.
         */
        static class ViewHolder {
            @Bind(R.id.ivCounterPic)
            ImageView ivCounterPic;
            @Bind(R.id.tvCounterName)
            TextView tvCounterName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;
        }
    }


    /**
     * Row adapter for followed users. It builds rows through FocusUserFragment's holder, so both
     * fragments depend on the same row layout and ids. On success, a cancel posts
     * RefreshFocusEvent, and this fragment has no handler for it. The row therefore stays until a
     * ListAllFollowsResponse or a CancelFocusUserEvent arrives.
     */
    public static class UserAdapter extends BaseListAdapter<UserListBean> {
        private Context context;

        public UserAdapter(Context context, List<UserListBean> list) {
            super(context, list);
            this.context = context;
        }

        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, final UserListBean user) {
            // Item views are bound through FocusUserFragment's holder
            FocusUserFragment.UserAdapter.ViewHolder holder;
            // Same reuse scheme as CounterAdapter: inflate and tag only on the first use of a row
            // view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_user, null);
                holder = new FocusUserFragment.UserAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FocusUserFragment.UserAdapter.ViewHolder) convertView.getTag();
            }
            if (ListUtils.isNotBlank(user.getAvatar())) {
                ImageLoader.loadCircleImage(holder.ivUserHeader, user.getAvatar(),true);
            } else {
                holder.ivUserHeader.setImageResource(R.drawable.ic_default_img_head);
            }
            // Reassigned on every bind, so a recycled row opens the profile of its current user.
            // The id goes as a string extra under "id".
            holder.ivUserHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("id",""+user.getId());
                    context.startActivity(intent);
                }
            });
            holder.tvUserName.setText(user.getName());
            holder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is built only inside the dialog's confirm listener, so closing
                    // the dialog without confirming sends nothing. The prompt includes the user's
                    // name.
                    DialogUtils.showCancelFocusDialog(aContext, "是否取消关注"+user.getName()+"?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InsertUserFocusRequest pRequest = new InsertUserFocusRequest();
                            pRequest.setUserId(""+user.getId());
                            pRequest.setFollowType("0");
                            String url = "https://api.shop.example/communitycontent/insertuserfocus";
                            String data = new Gson().toJson(pRequest);
                            RequestParams params = RequestUtils.buildParams(aContext, url, data);
                            new CommunityRequests().post2(params, new LoggingCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    InsertUserFocusResponse response = null;
                                    if (ListUtils.isNotBlank(result)) {
                                        response = new Gson().fromJson(result, InsertUserFocusResponse.class);
                                    }
                                    if (response != null) {
                                        if (200 == response.getStatus()) {
                                            // Success posts RefreshFocusEvent rather than
                                            // CancelFocusUserEvent.
                                            EventBus.getDefault().post(new RefreshFocusEvent());
                                            ToastUtils.showToast(aContext, "取消关注成功");
                                        } else {
                                            ToastUtils.showError(aContext, response);
                                        }
                                    } else {
                                        // Reached on a blank or unparsable body, with response
                                        // still null.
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

        /**
         * Filled by its ViewBinder from a row view carrying ivUserHeader, tvUserName and
         * tvCancelFollow.
         */
        static class ViewHolder {
            @Bind(R.id.ivUserHeader)
            ImageView ivUserHeader;
            @Bind(R.id.tvUserName)
            TextView tvUserName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;
        }
    }


}
