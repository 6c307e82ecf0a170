/*
 * Fragment for a live room that layers three things over the stream: a paged list of recommended
 * goods that slides up from the bottom, a chat list with a send box, and a panel for asking to
 * join the host on mic. Clicks do not talk to the stream directly; they post EventBus events, and
 * results come back as EventBus events handled on the main thread, which switch panels, update the
 * wait count and fill the lists. Paging state (pageNo, isLoading) is shared between the scroll
 * listener, the toggle button and onLoadLiveGoods. The room id comes from the arguments, while
 * ilvbRoomId arrives through a sticky EnterRoomEvent, and wait-count requests are skipped until it
 * is set.
 */
package com.renrevel.live.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.ChristmasView;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.community.entities.AddCartEvent;
import com.renrevel.community.entities.ConnnectApplyChangeEvent;
import com.renrevel.community.entities.LiveGoodsChangeEvent;
import com.renrevel.live.entities.CancelRequestPusherEvent;
import com.renrevel.live.entities.CancelRequestPusherResult;
import com.renrevel.live.entities.ChangeLivingStatusEvent;
import com.renrevel.live.entities.EnterRoomEvent;
import com.renrevel.live.entities.FindWaitCountRequest;
import com.renrevel.live.entities.FindWaitCountResponse;
import com.renrevel.live.entities.IMTextMessageEvent;
import com.renrevel.live.entities.JoinPusherEvent;
import com.renrevel.live.entities.JoinPusherResult;
import com.renrevel.live.entities.KickOutEvent;
import com.renrevel.live.entities.LiveGoodsRequest;
import com.renrevel.live.entities.LiveGoodsResponse;
import com.renrevel.live.entities.QuitPusherEvent;
import com.renrevel.live.entities.QuitPusherResult;
import com.renrevel.live.entities.RoomTextMsg;
import com.renrevel.live.entities.SendC2cMessageSuccessEvent;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.KeyboardUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class RecommendFragment extends BaseFragment {

    @Bind(R.id.tvRecommendTitle)
    TextView tvRecommendTitle;
    @Bind(R.id.tvRecommendLine)
    ImageView tvRecommendLine;
    @Bind(R.id.lvLiveRecommendList)
    ListView lvLiveRecommendList;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.rlRecommentList)
    RelativeLayout rlRecommentList;
    @Bind(R.id.llBottomContent)
    LinearLayout llBottomContent;
    @Bind(R.id.ivLiveRecommend)
    ImageView ivLiveRecommend;
    @Bind(R.id.lvImContent)
    ListView lvImContent;
    /**
     * Room id read from the arguments in onCreate, 0 when absent, and sent with every goods
     * request.
     */
    int roomId;
    @Bind(R.id.rlFrameRoot)
    LinearLayout rlFrameRoot;
    @Bind(R.id.etSendText)
    EditText etSendText;
    @Bind(R.id.ivUserHeader)
    ImageView ivUserHeader;
    @Bind(R.id.ivPraise)
    ImageView ivPraise;
    @Bind(R.id.cvPraise)
    ChristmasView cvPraise;
    @Bind(R.id.ivPhone)
    ImageView ivPhone;
    @Bind(R.id.ivPhone2)
    ImageView ivPhone2;
    @Bind(R.id.llBottomContentA)
    LinearLayout llBottomContentA;
    @Bind(R.id.llBottomBtnArea)
    LinearLayout llBottomBtnArea;
    @Bind(R.id.rlJoinTip)
    RelativeLayout rlJoinTip;
    @Bind(R.id.btJoinPusher)
    Button btJoinPusher;
    @Bind(R.id.ivJoinPic)
    ImageView ivJoinPic;
    @Bind(R.id.chrConnectTime)
    Chronometer chrConnectTime;
    @Bind(R.id.tvWaitNum)
    TextView tvWaitNum;
    @Bind(R.id.llBottomContentB)
    RelativeLayout llBottomContentB;
    @Bind(R.id.ivUncall)
    ImageView ivUncall;
    @Bind(R.id.tvTipTitle)
    TextView tvTipTitle;
    /**
     * Guard so the scroll listener starts at most one goods request at a time; it is set before a
     * scroll-triggered request and cleared by onLoadLiveGoods whatever the response status.
     */
    private boolean isLoading;
    /**
     * Next goods page to request; onLoadLiveGoods advances it only after a non-empty page, and the
     * join button resets it to 1.
     */
    int pageNo = 1;

    LiveManager liveManager;
    GoodProductAdapter goodProductAdapter;
    List<LiveGoodsResponse.GoodProduct> productList;

    /**
     * Backing list of chat messages, appended by the sticky RoomTextMsg subscriber and shown by
     * roomTextMsgAdapter.
     */
    List<RoomTextMsg> roomTextMsgList;
    RoomTextMsgAdapter roomTextMsgAdapter;
    /**
     * Live-room id taken from the sticky EnterRoomEvent; while it is null or empty, findWaitCount
     * sends nothing.
     */
    String ilvbRoomId;
    /**
     * Starts true and is replaced by each ChangeLivingStatusEvent; praise and call-on-mic clicks
     * show a toast instead of acting while it is false.
     */
    boolean isLiving = true;

    /**
     * Stores the room id under the "roomId" key that onCreate reads back, so the value survives
     * the fragment being recreated from its arguments.
     */
    public static RecommendFragment newInstance(int roomId) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId", 0);
        }
    }

    /**
     * Binds views before registering with EventBus, because sticky events are delivered during
     * register and their handlers touch the adapters and views, which therefore must exist first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // Lists and adapters are created here, not in onCreate, so each new view gets fresh, empty
        // lists.
        liveManager = new LiveManager();
        productList = new ArrayList<>();
        goodProductAdapter = new GoodProductAdapter(getActivity(), productList);
        lvLiveRecommendList.setAdapter(goodProductAdapter);

        roomTextMsgList = new ArrayList<>();
        roomTextMsgAdapter = new RoomTextMsgAdapter(getActivity(), roomTextMsgList);
        lvImContent.setAdapter(roomTextMsgAdapter);

        // initView sizes and hides the goods panel, and initEvent wires the click handlers; both
        // rely on the views bound above.
        initView();
        initEvent();
        return view;
    }

    /**
     * Undoes the bind and the register from onCreateView; the pairing matters because EventBus
     * rejects a second register of the same subscriber when the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes the goods panel and hides it by giving it a negative bottom margin equal to its
     * height; the panel is revealed later by animating that margin to 0.
     */
    private void initView() {


        // Panel height is the screen height minus 350 dp; for example, a 2000 px screen at density
        // 3 gives 2000 - 1050 = 950 px.
        int height = DensityUtils.getScreenHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 350);

        ViewGroup.LayoutParams layoutParams = rlRecommentList.getLayoutParams();
        layoutParams.height = height;
        rlRecommentList.setLayoutParams(layoutParams);
        // A bottom margin of -height moves the panel by its full height. The toggle button reads
        // this margin: 0 means shown, anything else means hidden.
        ListUtils.setMargins(rlRecommentList, 0, 0, 0, -height);
        rlRecommentList.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(UserInfoUtils.getAvatar(getActivity()))) {
            ImageLoader.loadCircleImage(ivUserHeader, UserInfoUtils.getAvatar(getActivity()), true);
        }

        // The praise view stays non-clickable so touches on it do nothing; ivPraise enables it
        // only for the moment of a programmatic click.
        cvPraise.setClickable(false);
        lvLiveRecommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Loads the next page once the last row is visible. With 10 rows, last visible
            // position 9 equals totalItemCount - 1, so a request goes out for the current pageNo,
            // and isLoading blocks repeats until the response arrives.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastVisiblePosition = lvLiveRecommendList.getLastVisiblePosition();
                if (!isLoading && totalItemCount > 0 && lastVisiblePosition == totalItemCount - 1) {
                    isLoading = true;
                    liveGoods();
                }
            }
        });


    }

    /**
     * Wires all click, editor and touch handlers; most only post EventBus events and let the
     * subscribers below change the UI.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        ivLiveRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the goods panel by its bottom margin; opening it also requests goods for
                // the current pageNo, which is not reset here.
                if (((ViewGroup.MarginLayoutParams) rlRecommentList.getLayoutParams()).bottomMargin == 0) {
                    hideRlCommentListAnimal();
                } else {
                    liveGoods();
                    showRlCommentListAnimal();
                }
            }
        });

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRlCommentListAnimal();
            }
        });

        // Tapping the input collapses the call-on-mic panel so it does not sit under the keyboard.
        etSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomContent();
            }
        });

        // On the Send action, posts the text as an IMTextMessageEvent for another subscriber to
        // deliver and clears the box; the message is not added to the chat list here.
        etSendText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("RecommenderFragment", "发送 " + v.getText());
                    EventBus.getDefault().post(new IMTextMessageEvent(v.getText().toString()));
                    etSendText.setText("");
                }
                // Returns true for every action id, so the editor action is always treated as
                // consumed.
                return true;
            }
        });

        // Touching the chat list drops focus, hides the keyboard and collapses the call panel. It
        // returns false so the list still receives the touch and can scroll.
        lvImContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSendText.clearFocus();
                KeyboardUtils.hideKeyboard(getActivity());
                if (llBottomContent.getVisibility() == View.VISIBLE) {
                    hideBottomContent();
                }
                return false;
            }
        });


        // Forwards the tap to cvPraise by turning clickable on, calling its click, then turning it
        // off again.
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (!isLiving) {
                    ToastUtils.showToast(getActivity(), "该专柜暂无直播");
                    return;
                }
                cvPraise.setClickable(true);
                cvPraise.callOnClick();
                cvPraise.setClickable(false);
            }
        });

        // Toggles the call-on-mic panel; on opening, it hides the keyboard first and then
        // refreshes the wait count, which only reaches the server when ilvbRoomId is set.
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //连麦
                if (!isLiving) {
                    ToastUtils.showToast(getActivity(), "该专柜暂无直播");
                    return;
                }
                if (llBottomContent.getVisibility() == View.VISIBLE) {
                    hideBottomContent();
                } else {
                    etSendText.clearFocus();
                    KeyboardUtils.hideKeyboard(getActivity());
                    showBottomContent();
                    findWaitCount();
                }
            }
        });

        // Posts a JoinPusherEvent with type 2, whereas btJoinPusher posts one with the default
        // type.
        ivPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinPusherEvent joinPusherEvent = new JoinPusherEvent();
                joinPusherEvent.setType(2);
                EventBus.getDefault().post(joinPusherEvent);
            }
        });

        // Uses the button label as its state: the confirm label posts a join request and switches
        // to the cancel look, and any other label restores the confirm look and posts a cancel. It
        // also resets goods paging to page 1.
        btJoinPusher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                if ("确认连线".equals(btJoinPusher.getText().toString())) {
                    showCancelJoin();
                    EventBus.getDefault().post(new JoinPusherEvent());
                } else {
                    showConfirmJoin();
                    EventBus.getDefault().post(new CancelRequestPusherEvent());
                }
            }
        });

        // Only posts the quit request; the panels switch back when QuitPusherResult reports
        // success.
        ivUncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(getActivity(), "退出连麦");
                EventBus.getDefault().post(new QuitPusherEvent());
            }
        });
    }

    /**
     * 显示确认连线
     */
    private void showConfirmJoin() {
        // Restores the confirm label and red background and hides the waiting tip; this label is
        // what btJoinPusher compares against.
        btJoinPusher.setText("确认连线");
        btJoinPusher.setBackgroundResource(R.drawable.shape_live_red_radius);
        rlJoinTip.setVisibility(View.INVISIBLE);
    }

    /**
     * 取消连麦 展示动画
     */
    private void showCancelJoin() {
        // Switches to the cancel label and blue background and shows the waiting tip with an
        // animated image from the app assets.
        btJoinPusher.setText("取消连线");
        btJoinPusher.setBackgroundResource(R.drawable.shape_live_blue_radius);
        ImageLoader.loadImage(ivJoinPic, "assets://live_call.gif");
        rlJoinTip.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the room id and current pageNo as JSON through LiveManager; the response comes back as
     * a LiveGoodsResponse event to onLoadLiveGoods.
     */
    private void liveGoods() {
        //推荐商品
        LiveGoodsRequest liveGoodsRequest = new LiveGoodsRequest();
        liveGoodsRequest.setPageNo(pageNo);
        liveGoodsRequest.setRoomId(roomId);
        String param = new Gson().toJson(liveGoodsRequest);
        RequestParams params = RequestUtils.buildParams(getActivity(), "https://api.shop.example/live/livegoods", param);
        liveManager.liveGoods(params);
    }

    /**
     * Requests the number of users waiting to join, only when a live-room id is known; the answer
     * arrives in onLoadFindWaitCount.
     */
    private void findWaitCount() {
        if (ListUtils.isNotEmpty(ilvbRoomId)) {
            FindWaitCountRequest findWaitCountRequest = new FindWaitCountRequest();
            findWaitCountRequest.setIlvbRoomId(ilvbRoomId);
            String param = new Gson().toJson(findWaitCountRequest);
            RequestParams params = RequestUtils.buildParams(getActivity(), "https://api.shop.example/live/findwaitcount", param);
            liveManager.findWaitCount(params);
        }
    }

    //隐藏底部控件View
    private void hideBottomContent() {
        //变小
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(getActivity(), 130.0F), 0);
        // Shrinks the panel from 130 dp to 0 over 300 ms and marks it GONE only on the final
        // frame, so it stays visible while it shrinks.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                DensityUtils.setViewHeight(getActivity(), llBottomContent, h);
                if (h == 0) {
                    llBottomContent.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
    }

    //显示底部View
    private void showBottomContent() {
        //变大

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dp2px(getActivity(), 130.0F));
        // Grows the panel from 0 to 130 dp over 300 ms. It sets VISIBLE on every frame, so a panel
        // left GONE by hideBottomContent appears from the first frame.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int h = (int) animation.getAnimatedValue();
                DensityUtils.setViewHeight(getActivity(), llBottomContent, h);
                llBottomContent.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * 显示评论列表
     */
    private void showRlCommentListAnimal() {
        // Drops focus and hides the keyboard before the panel slides in over the input area.
        etSendText.clearFocus();
        KeyboardUtils.hideKeyboard(getActivity());

        //先计算View实际高度 然后显示区域设置为 区域高 利用margin移动
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-rlRecommentList.getHeight(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                ListUtils.setMargins(rlRecommentList, 0, 0, 0, h);
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * 隐藏评论列表
     */
    private void hideRlCommentListAnimal() {
        //隐藏
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -rlRecommentList.getHeight());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                ListUtils.setMargins(rlRecommentList, 0, 0, 0, h);
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Clears isLoading on every response. A non-200 status shows an error. Page 1 replaces the
     * list and later pages append to it. An empty or missing page leaves the list and pageNo as
     * they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLiveGoods(LiveGoodsResponse response) {
        isLoading = false;
        if (200 != response.getStatus()) {
            ToastUtils.showError(getActivity());
        } else if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getGoodsList())) {
            // For example, after the join button resets pageNo to 1, the next response replaces
            // the old rows; pageNo then becomes 2, so a later scroll to the end appends page 2.
            if (pageNo == 1) {
                productList.clear();
            }
            productList.addAll(response.getData().getGoodsList());
            goodProductAdapter.notifyDataSetChanged();
            pageNo++;
        }
    }

    /**
     * On a successful cancel, restores the confirm button and refreshes the wait count; on
     * failure, only a toast is shown and the button keeps the state btJoinPusher set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCancelRequestPusherResult(CancelRequestPusherResult cancelRequestPusherResult) {
        if (cancelRequestPusherResult.isCancelSuccess()) {
            showConfirmJoin();
            findWaitCount();
        } else {
            ToastUtils.showToast(getActivity(), "取消失败");
        }
    }

    /**
     * Shows one recommended product per row and handles add-to-cart from that row.
     */
    public class GoodProductAdapter extends BaseListAdapter<LiveGoodsResponse.GoodProduct> {

        public GoodProductAdapter(Context context, List<LiveGoodsResponse.GoodProduct> list) {
            super(context, list);
        }

        @Override
        public View getConvertView(final int position, View convertView, LayoutInflater inflater, final LiveGoodsResponse.GoodProduct goodProduct) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_live_countersku, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            ImageLoader.loadImage(viewHolder.ivProductPic, goodProduct.getSkuImageurl());
            viewHolder.tvCounterName.setText(goodProduct.getSkuName());
            // The buy price shows the full sale price after the currency symbol from resources.
            viewHolder.tvBuyPrice.setText(getResources().getString(R.string.money_symbol) + goodProduct.getSalePrice());
            ImageLoader.loadImage(viewHolder.ivCounterPic, goodProduct.getCountryImageUrl());

            // The second price label cuts the string form of the sale price at its first dot:
            // 199.5 becomes "199" and 120.0 becomes "120". It is prefixed with the product's own
            // currency symbol.
            String salePrice = String.valueOf(goodProduct.getSalePrice());
            if (salePrice.contains(".")) {
                salePrice = salePrice.substring(0, salePrice.indexOf("."));
            }
            viewHolder.tvSalePrice.setText("专柜价:" + goodProduct.getCurrencySymbol() + " " + salePrice);

            // Posts the product image's window position and URL as an AddCartEvent first, then
            // sends the add-to-cart call with quantity 1 after a 2000 ms delay on the thread
            // handling the click.
            viewHolder.tvAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加入购物车


                    int[] viewLocation = new int[2];
                    viewHolder.ivProductPic.getLocationInWindow(viewLocation);
                    String imagePath = goodProduct.getSkuImageurl();
                    EventBus.getDefault().post(new AddCartEvent(viewLocation[0], viewLocation[1], imagePath));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new CartRequestManager().addToCart(getActivity(), goodProduct.getCounterId(), goodProduct.getSkuId(), 1);
                        }
                    }, 2000);
                }
            });

            return convertView;
        }

        /**
         * Holds the bound row views so rows are not looked up again when they are recycled.
         */
        class ViewHolder {
            @Bind(R.id.ivProductPic)
            ImageView ivProductPic;
            @Bind(R.id.tvSalePrice)
            TextView tvSalePrice;
            @Bind(R.id.tvBuyPrice)
            TextView tvBuyPrice;
            @Bind(R.id.ivCounterPic)
            ImageView ivCounterPic;
            @Bind(R.id.tvCounterName)
            TextView tvCounterName;
            @Bind(R.id.tvAddCart)
            TextView tvAddCart;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sticky, so the most recent message posted before registration is delivered when the view is
     * created; each event appends one row to the chat list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadRoomTextMsg(RoomTextMsg msg) {
        roomTextMsgList.add(msg);
        roomTextMsgAdapter.notifyDataSetChanged();
    }

    /**
     * Sticky, so the live-room id is known even if the room was entered before this fragment
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadEnterRoomEvent(EnterRoomEvent event) {

        ilvbRoomId = event.getIlvbRoomId();
    }

    /**
     * Refreshes the wait count after a one-to-one message is sent; sticky, so the last such event
     * also triggers a refresh on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void SendC2cMessageSuccessEvent(SendC2cMessageSuccessEvent event) {
        findWaitCount();
    }

    /**
     * On success, restores the confirm button and switches back from the in-call panel to the
     * request panel; on failure, shows a toast and leaves the panels as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadQuitPusherResult(QuitPusherResult result) {
        if (result.isSuccess()) {
            showConfirmJoin();
            llBottomContentB.setVisibility(View.GONE);
            llBottomContentA.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getActivity(), "主播取消了与您的连麦");
        } else {
            ToastUtils.showToast(getActivity(), "关闭连麦失败");
        }
    }

    /**
     * Shows a red wait count only when it is above zero; zero clears the text. A non-200 status
     * only shows an error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindWaitCount(FindWaitCountResponse findWaitCountResponse) {
        if (200 == findWaitCountResponse.getStatus()) {
            int waitCount = findWaitCountResponse.getData().getWaitCount();
            if (waitCount > 0) {
                tvWaitNum.setText("当前等待人数:" + waitCount + "人");
                tvWaitNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_red));
            } else {
                tvWaitNum.setText("");
            }
        } else {
            ToastUtils.showError(getActivity());
        }
    }

    /**
     * Being kicked out resets the same UI as a successful quit, with no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOut(KickOutEvent kickOutEvent) {
        showConfirmJoin();
        llBottomContentB.setVisibility(View.GONE);
        llBottomContentA.setVisibility(View.VISIBLE);
    }

    /**
     * Status 0 switches to the in-call panel, clears the wait text and restarts the connection
     * timer from zero by setting its base to the current elapsed time. Any other status leaves the
     * UI unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinPusherResult(JoinPusherResult joinPusherResult) {
        if (joinPusherResult.getStatus() == 0) {
            tvWaitNum.setText("");
            llBottomContentA.setVisibility(View.GONE);
            llBottomContentB.setVisibility(View.VISIBLE);
            chrConnectTime.setBase(SystemClock.elapsedRealtime());//计时器清零
            chrConnectTime.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLiveGoodsChangeEvent(LiveGoodsChangeEvent event) {
        //直播商品变更
    }

    /**
     * Any change to the join requests triggers a new wait-count request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadConnnectApplyChangeEvent(ConnnectApplyChangeEvent event) {
        findWaitCount();
    }

    /**
     * Stores the new live flag checked by the praise and call buttons, then updates the input box
     * to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadChangeLivingStatusEvent(ChangeLivingStatusEvent chaulivingStateEvent) {
        isLiving = chaulivingStateEvent.isLiving();
        toggleLiveingStatus();
        //改变编辑输入框能否点击
    }

    /**
     * While not live, the input box shows no cursor and cannot take focus, so it cannot open the
     * keyboard; setting the flag back restores all three properties.
     */
    public void toggleLiveingStatus() {
        if (isLiving) {
            etSendText.setCursorVisible(true);
            etSendText.setFocusable(true);
            etSendText.setFocusableInTouchMode(true);
        } else {
            etSendText.setCursorVisible(false);
            etSendText.setFocusable(false);
            etSendText.setFocusableInTouchMode(false);
        }
    }

    /**
     * Shows chat messages, using the sender's avatar or a default head image.
     */
    class RoomTextMsgAdapter extends BaseListAdapter<RoomTextMsg> {

        public RoomTextMsgAdapter(Context context, List<RoomTextMsg> list) {
            super(context, list);
        }

        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, RoomTextMsg roomTextMsg) {
            ImViewHolder imViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_live_room_textmsg, null);
                imViewHolder = new ImViewHolder(convertView);
                convertView.setTag(imViewHolder);
            }
            imViewHolder = (ImViewHolder) convertView.getTag();
            // Both branches set the avatar, so a recycled row never keeps the previous sender's
            // image.
            if (ListUtils.isNotEmpty(roomTextMsg.getUserAvatar())) {
                ImageLoader.loadCircleImage(imViewHolder.ivUserHeader, roomTextMsg.getUserAvatar(), true);
            } else {
                imViewHolder.ivUserHeader.setImageResource(R.drawable.ic_default_img_head);
            }
            imViewHolder.tvUserName.setText(roomTextMsg.getUserName());
            imViewHolder.tvSendTime.setText(roomTextMsg.getSendTime());
            imViewHolder.tvMessage.setText(roomTextMsg.getMessage());
            return convertView;
        }

        class ImViewHolder {
            @Bind(R.id.ivUserHeader)
            ImageView ivUserHeader;
            @Bind(R.id.tvUserName)
            TextView tvUserName;
            @Bind(R.id.tvSendTime)
            TextView tvSendTime;
            @Bind(R.id.tvMessage)
            TextView tvMessage;

            ImViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
