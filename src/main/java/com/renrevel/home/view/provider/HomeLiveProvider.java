/*
 * Binds a HomePage item into the home_live row for view type 1018, showing either a single
 * not-live image or a live card depending on the room status. The constructor stores the sizes and
 * source page and builds two drawables once. convert works out the content width, applies the gap
 * padding, sets both click listeners and then fills whichever branch is visible. Glide request
 * options and the inflater are created on first use and reused by later binds. Clicks either
 * report and open a template route, or post a LiveStatusEvent and request live status, sending
 * signed-out users to LoginActivity first.
 */
package com.renrevel.home.view.provider;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomeLiveData;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.entities.LiveRoomInfoMap;
import com.renrevel.home.entities.LiveStatusEvent;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.shoppe.view.GlideRoundTransform;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.TemplateRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * function：直播推荐模板
 */
public class HomeLiveProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    /**
     * Recomputed at the start of each convert from baseWidth and gap and passed to resizeImage, so
     * it only holds the value for the row being bound.
     */
    private int contentWidth;
    /**
     * Glide options with 8dp rounded corners, used for the not-live image and the live background
     * image; built on the first bind that reaches it, since the dp conversion uses mContext.
     */
    private RequestOptions fullRoundOptions;
    /**
     * Glide options with 5dp rounded corners for goods thumbnails, built on the first goods
     * thumbnail bound.
     */
    private RequestOptions goodsOptions;
    private int gap;
    /**
     * Created from mContext the first time a live row has goods, then reused for every thumbnail.
     */
    private LayoutInflater inflater;
    /**
     * Passed as the page argument of ClickTracker.reportBuryPoint when the not-live image is
     * clicked.
     */
    private String sourcePage;
    /**
     * Gradient drawable with 3dp corners, built once here and set as the background of
     * ll_live_status in every live row.
     */
    private Drawable liveBackground;
    /**
     * Rounded drawable set behind tv_more on the fourth goods thumbnail.
     */
    private Drawable goodsOverlay;

    /**
     * @param baseWidth 基准宽度
     * @param gap       上下左右间距
     */
    public HomeLiveProvider(int baseWidth, int gap, String sourcePage) {
        // gap serves as the padding for each side whose flag is set, and twice its value is taken
        // off baseWidth when isLrGap is true.
        this.gap = gap;
        this.baseWidth = baseWidth;
        this.sourcePage = sourcePage;
        // The application instance is used for the dp conversion of the corner radius.
        liveBackground = DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#a663a6"),
                Color.parseColor("#fa9fae"), DensityUtils.dp2px(MyApplication.getInstance(), 3.0F));
        goodsOverlay = DrawableUtils.createRoundRectDrawable(Color.parseColor("#5e000000"),
                DensityUtils.dp2px(MyApplication.getInstance(), 3.0F));
    }

    /**
     * Full row width before horizontal gaps are removed; set only in the constructor.
     */
    private int baseWidth;


    /**
     * Sets the view width to maxWidth and scales the height to keep the realWidth to realHeight
     * ratio, e.g. maxWidth 1020 with an 800 by 600 image gives height 1020 * 600 / 800 = 765. The
     * layout params must be ConstraintLayout.LayoutParams, or the cast throws ClassCastException.
     */
    private void resizeImage(ImageView imageView, int maxWidth, int realHeight, int realWidth) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        int height;
        // If either dimension is zero or negative, the ratio is unknown and the image is made
        // square.
        if (realHeight > 0 && realWidth > 0) {
            // Multiplying before dividing keeps integer precision; any remainder is truncated.
            height = maxWidth * realHeight / realWidth;
        } else {
            height = maxWidth;
        }
        params.width = maxWidth;
        params.height = height;
        imageView.setLayoutParams(params);
    }


    /**
     * The item is cast to HomePage; binding stops early when the option, its live data or the room
     * info is null.
     */
    @Override
    public void convert(final BaseViewHolder helper, BaseMultipleEntity item, int position) {
        final HomePage homePage = (HomePage) item;
        HomePage.Option option = homePage.getOption();
        if (option == null) {
            return;
        }
        final HomeLiveData liveData = option.getLiveData();
        if (liveData == null) {
            return;
        }
        final LiveRoomInfoMap roomInfo = liveData.getLiveRoomInfoMap();
        if (roomInfo == null) {
            return;
        }
        // e.g. baseWidth 1080 and gap 30 give 1080 - 60 = 1020 when isLrGap is true, and 1080
        // otherwise.
        if (homePage.isLrGap()) {
            contentWidth = baseWidth - gap * 2;
        } else {
            contentWidth = baseWidth;
        }
        final HomeLiveData notLiveData = option.getNotLiveData();
        ImageView imageView = helper.getView(R.id.image);
        ConstraintLayout cc_live = helper.getView(R.id.cc_live);
        CircleImageView iv_shoppe = helper.getView(R.id.iv_shoppe);
        TextView tv_country = helper.getView(R.id.tv_country);
        TextView tv_shoppe = helper.getView(R.id.tv_shoppe);
        LinearLayout ll_live_status = helper.getView(R.id.ll_live_status);
        LinearLayout ll_goods = helper.getView(R.id.ll_goods);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_like = helper.getView(R.id.iv_like);
        ImageView iv_bg = helper.getView(R.id.iv_bg);

        // isLrGap controls both left and right padding, istGap the top and isbGap the bottom; each
        // is either gap or 0.
        helper.itemView.setPadding(homePage.isLrGap() ? gap : 0,
                homePage.istGap() ? gap : 0, homePage.isLrGap() ? gap : 0,
                homePage.isbGap() ? gap : 0);

        // Reports a click with the view model id and "0", then routes through TemplateRouter with
        // the not-live action map only if the status read at click time is 0 and notLiveData
        // exists.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, sourcePage, "" + homePage.getViewModelId(), "0", "");
                if (roomInfo.getStatus() == 0) {
                    //未开播
                    if (notLiveData != null) {
                        BaseType baseTYpe = notLiveData.getActionMap();
                        TemplateRouter.openTemplate(mContext, baseTYpe);
                    }
                }
            }
        });
        // A signed-out user is sent to LoginActivity; otherwise a LiveStatusEvent with the room id
        // is posted and ClickTracker requests that room's live status.
        cc_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    EventBus.getDefault().post(new LiveStatusEvent(liveData.getRoomId()));
                    new ClickTracker().requestLiveStatus(mContext, liveData.getRoomId());
                }
            }
        });

        if (fullRoundOptions == null) {
            fullRoundOptions = new RequestOptions();
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(DensityUtils.dp2px(mContext, 8.0F));
            fullRoundOptions.transform(glideRoundTransform);
        }
        //状态0未开播
        if (roomInfo.getStatus() == 0) {
            //未开播
            imageView.setVisibility(View.VISIBLE);
            cc_live.setVisibility(View.GONE);
            // Without notLiveData the image stays visible but is neither reloaded nor resized.
            if (notLiveData != null) {
                Glide.with(mContext).load(notLiveData.getImageUrl()).apply(fullRoundOptions).into(imageView);
                // The height comes from the dimensions supplied in notLiveData, not from the
                // loaded bitmap.
                resizeImage(imageView, contentWidth, notLiveData.getImageHeight(), notLiveData.getImageWidth());
            }
        } else {
            //开播中
            imageView.setVisibility(View.GONE);
            // Any nonzero status is treated as live and shows the card.
            cc_live.setVisibility(View.VISIBLE);
            tv_title.setText(liveData.getTitle());
            tv_shoppe.setText(roomInfo.getCounterName());
            tv_country.setText(roomInfo.getCity());
            ll_live_status.setBackground(liveBackground);
            Glide.with(mContext).load(R.drawable.home_live).into(iv_like);
            Glide.with(mContext).load(roomInfo.getLogo()).into(iv_shoppe);
            Glide.with(helper.itemView.getContext()).load(liveData.getImageUrl()).apply(fullRoundOptions).into(iv_bg);

            List<String> goods = liveData.getGoods();
            // Cleared first so a recycled row does not keep thumbnails from an earlier bind.
            ll_goods.removeAllViews();
            if (ListUtils.isNotEmpty(goods)) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(mContext);
                }
                for (int i = 0; i < goods.size(); i++) {
                    // Caps the row at four thumbnails: with six goods, indexes 0 to 3 are drawn
                    // and the rest are skipped.
                    if (i == 4) {
                        break;
                    }
                    View goodView = inflater.inflate(R.layout.item_home_live_goods, null);
                    ll_goods.addView(goodView);
                    ImageView imageView1 = (ImageView) goodView.findViewById(R.id.imageView);
                    TextView tv_more = (TextView) goodView.findViewById(R.id.tv_more);

                    if (goodsOptions == null) {
                        goodsOptions = new RequestOptions();
                        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(DensityUtils.dp2px(mContext, 5.0F));
                        goodsOptions.transform(glideRoundTransform);
                    }
                    Glide.with(helper.itemView.getContext()).load(goods.get(i)).apply(goodsOptions).into(imageView1);
                    // Only the fourth thumbnail shows tv_more with goodsOverlay; with three goods
                    // no thumbnail shows it.
                    if (goods.size() >= 4 && i == 3) {
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setBackground(goodsOverlay);
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int viewType() {
        // The adapter pairs this provider with items that report type 1018.
        return 1018;
    }

    @Override
    public int layout() {
        return R.layout.home_live;
    }
}
