/*
 * Shows the followed counters (专柜) in a ListView, filled from the same ListAllFollowsResponse
 * event that FocusActivity uses for its tab counts. Each row shows a logo and name, opens
 * ShoppeActivity when tapped, and offers unfollowing through a confirmation dialog. A successful
 * unfollow posts RefreshFocusEvent, FocusActivity then reloads the follow list, and the new
 * response replaces this list. CancelFocusCounterEvent can also drop a single entry directly.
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
import com.renrevel.community.entities.CancelFocusCounterEvent;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.entities.RefreshFocusEvent;
import com.renrevel.community.CommunityRequests;
import com.renrevel.person.entities.CounterListBean;
import com.renrevel.person.entities.ListAllFollowsResponse;
import com.renrevel.shoppe.activity.ShoppeActivity;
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

public class FocusCounterFragment extends BaseFragment {

    /**
     * Handed to CounterAdapter at construction and afterwards only changed in place, each change
     * followed by notifyDataSetChanged.
     */
    List<CounterListBean> counters;
    CounterAdapter adapter;
    @Bind(R.id.lvCounter)
    ListView lvCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_counter, container, false);
        ButterKnife.bind(this, view);
        counters = new ArrayList<>();
        adapter = new CounterAdapter(getActivity(), counters);
        lvCounter.setAdapter(adapter);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Paired with the register call in onCreateView, so the fragment only receives events
        // while its view exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadFocusCounterChangeEvent(CancelFocusCounterEvent cancelFocusCounterEvent) {
        CounterListBean counterListBean = cancelFocusCounterEvent.getCounterListBean();
        if (counterListBean != null) {
            // Removes the first element that CounterListBean.equals matches; if none matches, the
            // list stays as it was and is still re-notified.
            counters.remove(counterListBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadListAllFollows(ListAllFollowsResponse listAllFollowsResponse) {
        // Only status 200 replaces the rows; on any other status the current rows stay and an
        // error toast is shown.
        if (200 == listAllFollowsResponse.getStatus()) {
            // Clearing first means a successful response with no counters empties the list instead
            // of keeping stale rows.
            counters.clear();
            if (ListUtils.isNotEmpty(listAllFollowsResponse.getData().getCounterList())) {
                counters.addAll(listAllFollowsResponse.getData().getCounterList());
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(getActivity(), listAllFollowsResponse);
        }
    }

    public static class CounterAdapter extends BaseListAdapter<CounterListBean> {

        private Context context;

        public CounterAdapter(Context aContext, List<CounterListBean> aData) {
            super(aContext, aData);
            this.context = aContext;
        }

        @Override
        public View getConvertView(int i, View aConvertView, LayoutInflater aInflater, final CounterListBean counterListBean) {
            if (aConvertView == null) {
                aConvertView = aInflater.inflate(R.layout.item_focus_counter, null);
                // The holder is cached in the view's tag, so the child views are looked up only
                // once per inflated row.
                aConvertView.setTag(new ViewHolder(aConvertView));
            }

            ViewHolder viewHolder = (ViewHolder) aConvertView.getTag();
            // The logo is loaded only when the URL text is non-empty.
            if (ListUtils.isNotEmpty(counterListBean.getLogoUrl())) {
                ImageLoader.loadRoundImage(viewHolder.ivCounterPic, counterListBean.getLogoUrl(), 4);
            } else {
                viewHolder.ivCounterPic.setImageResource(R.drawable.ic_default_img_head);
            }
            viewHolder.tvCounterName.setText(counterListBean.getName());
            viewHolder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showCancelFocusDialog(aContext, "是否取消关注"+counterListBean.getName()+"?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InsertUserFocusRequest insertUserFocusRequest = new InsertUserFocusRequest();
                            // Targets the counter's appUserId, turned into a String by the + ""
                            // concatenation.
                            insertUserFocusRequest.setUserId(counterListBean.getAppUserId()+"");
                            insertUserFocusRequest.setFollowType("1");
                            RequestParams params = RequestUtils.buildParams(aContext, "https://api.app.example/communitycontent/insertuserfocus", new Gson().toJson(insertUserFocusRequest));
                            CommunityRequests communityRequests = new CommunityRequests();
                            communityRequests.post2(params, new LoggingCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    InsertUserFocusResponse insertUserFocusResponse = null;
                                    // An empty body leaves the parsed response null, which goes to
                                    // the error branch just as a non-200 status does.
                                    if (ListUtils.isNotEmpty(response)) {
                                        insertUserFocusResponse = new Gson().fromJson(response, InsertUserFocusResponse.class);
                                    }
                                    if (insertUserFocusResponse != null && 200 == insertUserFocusResponse.getStatus()) {
                                        ToastUtils.showToast(aContext, "取消关注成功");
                                        // The row is not removed here; the list updates once
                                        // FocusActivity reloads on this event and the new response
                                        // arrives.
                                        EventBus.getDefault().post(new RefreshFocusEvent());
                                    } else {
                                        ToastUtils.showError(aContext, insertUserFocusResponse);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            aConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShoppeActivity.class);
                    // The cast stores the extra as a long, so the receiving side has to read it as
                    // a long extra.
                    intent.putExtra("counterId", counterListBean.getId());
                    context.startActivity(intent);
                }
            });

            return aConvertView;
        }

        static class ViewHolder {
            @Bind(R.id.ivCounterPic)
            ImageView ivCounterPic;
            @Bind(R.id.tvCounterName)
            TextView tvCounterName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
