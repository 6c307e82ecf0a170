/*
 * Lists the counters among the user's fans and lets the user stop following one. The list fills
 * from a ListFanUsersResponse event. When a row's dialog is confirmed, the cancel is sent to the
 * server, and on success the adapter posts a CancelFocusCounterEvent that this fragment's handler
 * consumes to drop the row. counterList is shared by reference with counterAdapter, so every change
 * to it is followed by notifyDataSetChanged. EventBus registration spans onCreateView to
 * onDestroyView.
 */
package com.renrevel.community.activity;

import android.content.Context;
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
import com.renrevel.community.CommunityRequests;
import com.renrevel.person.entities.CounterListBean;
import com.renrevel.person.entities.ListFanUsersResponse;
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

public class FansCounterFragment extends BaseFragment{

    @Bind(R.id.lvCounter)
    ListView lvCounter;

    /**
     * This is the same list object handed to CounterAdapter. It is only cleared or changed in
     * place, never replaced, so the adapter keeps seeing it.
     */
    List<CounterListBean> counterList;
    CounterAdapter counterAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_counter, container,false);
        ButterKnife.bind(this,view);
        counterList = new ArrayList<>();
        // getActivity() becomes the adapter's context for inflating rows, loading images and
        // showing dialogs and toasts.
        counterAdapter = new CounterAdapter(getActivity(),counterList);
        lvCounter.setAdapter(counterAdapter);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with unbinding stops event handlers from running once the views
        // are unbound.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * remove relies on CounterListBean's equals and drops only the first match. A null bean leaves
     * the list unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadFocusCounterChangeEvent(CancelFocusCounterEvent cancelFocusCounterEvent) {
        if (cancelFocusCounterEvent.getCounterListBean() != null) {
            counterList.remove(cancelFocusCounterEvent.getCounterListBean());
            counterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This has the same body and event type as the handler above, but it is not subscribed, so
     * EventBus calls only the handler above for each CancelFocusCounterEvent.
     */
    public void onLoadFocusUserChangeEvent(CancelFocusCounterEvent cancelFocusCounterEvent) {
        if (cancelFocusCounterEvent.getCounterListBean() != null) {
            counterList.remove(cancelFocusCounterEvent.getCounterListBean());
            counterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only status 200 changes the list: the list is cleared and refilled, so a reply with no
     * counters empties it. Any other status shows the error and keeps the rows already shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadListFansUser(ListFanUsersResponse listFansResponse) {
        if (200 == listFansResponse.getStatus()) {
            counterList.clear();
            if(ListUtils.isNotEmpty(listFansResponse.getData().getCounterList())){
                counterList.addAll(listFansResponse.getData().getCounterList());
            }
            counterAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(getActivity(), listFansResponse);
        }
    }

    public static class CounterAdapter extends BaseListAdapter<CounterListBean> {

        public CounterAdapter(Context context, List<CounterListBean> dataList) {
            super(context, dataList);
        }

        /**
         * Rows are recycled: a new view is inflated only when convertView is null, with its
         * ViewHolder stored as the tag, and every call then rebinds that holder to entity.
         */
        @Override
        public View getConvertView(int position, View convertView, LayoutInflater mInflater, final CounterListBean entity) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_focus_counter, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // The logo is loaded only when the URL passes ListUtils.isNotEmptyString; otherwise
            // the image view is cleared.
            if(ListUtils.isNotEmpty(entity.getLogoUrl())){
                ImageLoader.loadRoundImage(holder.ivCounterPic,entity.getLogoUrl(),4);
            } else {
                holder.ivCounterPic.setImageResource(R.drawable.ic_default_img_head);
            }

            holder.tvCounterName.setText(entity.getName());

            // The listener is replaced on every bind, so it captures this row's entity and not the
            // one the recycled view showed before.
            holder.tvCancelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showCancelFocusDialog(aContext, "是否取消关注" + entity.getName() + "?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the counter's id as userId in string form (id 42
                            // becomes "42"), with follow type "1", serialised to JSON.
                            InsertUserFocusRequest cancelFocusEntity = new InsertUserFocusRequest();
                            cancelFocusEntity.setUserId("" + entity.getId());
                            cancelFocusEntity.setFollowType("1");
                            RequestParams params = RequestUtils.buildParams(aContext, "https://api.app.example/communitycontent/insertuserfocus", new Gson().toJson(cancelFocusEntity));
                            new CommunityRequests().post2(params, new LoggingCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    InsertUserFocusResponse response = null;
                                    // An empty body leaves response null, and a null or non-200
                                    // response goes to showResponseError.
                                    if (ListUtils.isNotEmpty(result)) {
                                        response = new Gson().fromJson(result, InsertUserFocusResponse.class);
                                    }
                                    if (response != null && 200 == response.getStatus()) {
                                        // The removal goes through the event rather than through
                                        // the adapter's list, so every registered subscriber, this
                                        // fragment included, can react.
                                        EventBus.getDefault().post(new CancelFocusCounterEvent(entity));
                                        ToastUtils.showToast(aContext, "取消关注成功");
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
            @Bind(R.id.ivCounterPic)
            ImageView ivCounterPic;
            @Bind(R.id.tvCounterName)
            TextView tvCounterName;
            @Bind(R.id.tvCancelFollow)
            TextView tvCancelFollow;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
