/*
 * Binds market video rows: a header with the market name, a cover with rounded top corners, a play
 * or live indicator chosen by status, and a strip of up to four goods thumbnails. Backgrounds are
 * built once in the constructor and shared by all rows, while the goods strip is rebuilt from
 * freshly inflated views on each bind. setSpannableText styles the market part of the header.
 */
package com.renrevel.shoppe.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.home.view.CornerTransform;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ListUtils;

import java.util.List;

//市集-视频
public class ShoppeVideoAdapter extends BaseQuickAdapter<ShoppeVideoListResponse.ShoppeVideo, BaseViewHolder> {

    private LayoutInflater inflater;

    private RequestOptions requestOptions;

    /**
     * Corner radii are in px after dp2px; one instance of each drawable is set on the matching
     * view in every row.
     */
    private Drawable tagBackground, headBackground, seeCountBackground, liveBackground;

    public ShoppeVideoAdapter(@Nullable List<ShoppeVideoListResponse.ShoppeVideo> data) {
        super(R.layout.item_shoppe_video, data);
        int radius7 = DensityUtils.dp2px(MyApplication.getInstance(), 7);
        int radius10 = DensityUtils.dp2px(MyApplication.getInstance(), 10);
        int radius3 = DensityUtils.dp2px(MyApplication.getInstance(), 3);
        int colorHalf = Color.parseColor("#5e000000");
        tagBackground = DrawableUtils.createRoundRectDrawable(colorHalf, radius3);
        headBackground = DrawableUtils.createCornerDrawable(Color.parseColor("#ffffff"), radius7, radius7, 0, 0);
        seeCountBackground = DrawableUtils.createCornerDrawable(Color.parseColor("#858585"), 0, radius10, 0, radius10);
        liveBackground = DrawableUtils.createCornerDrawable(Color.parseColor("#858585"), 0, radius3, 0, radius3);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppeVideoListResponse.ShoppeVideo item) {
        // The address view is shown only when the address is non-empty.
        helper.setText(R.id.tv_address, item.getBranchAddress())
                .setText(R.id.tv_introduce, item.getTitle())
                .setText(R.id.tv_see_count, item.getSeeCount() + "看过")
                .setGone(R.id.tv_address, !TextUtils.isEmpty(item.getBranchAddress()));
        LinearLayout llGoods = helper.getView(R.id.ll_goods);
        TextView textView = helper.getView(R.id.tv_shoppe);
        ConstraintLayout constraintLayout = helper.getView(R.id.cl_head);
        TextView tvSeeCount = helper.getView(R.id.tv_see_count);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView ivPlaying = helper.getView(R.id.iv_playing);
        LinearLayout llPlay = helper.getView(R.id.ll_play);
        constraintLayout.setBackground(headBackground);

        setSpannableText(textView,item.getName(), "(" + item.getMarketName() + ")");
        // Status 0 shows the play icon with one see count background; any other value shows the
        // live row, loads live_sound into it and uses the other background.
        if (item.getStatus() == 0) {
            ivPlay.setVisibility(View.VISIBLE);
            llPlay.setVisibility(View.GONE);
            tvSeeCount.setBackground(seeCountBackground);
        } else {
            ivPlay.setVisibility(View.GONE);
            llPlay.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.drawable.live_sound)
                    .into(ivPlaying);
            tvSeeCount.setBackground(liveBackground);
        }
        ImageView imageView = helper.getView(R.id.iv_video);
        // A new corner transform per bind rounds only the top two corners at 7 dp; the cover skips
        // both memory and disk caches.
        CornerTransform cornerTransform = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 7));
        cornerTransform.setRoundedCorners(true, true, false, false);
        RequestOptions options = new RequestOptions();
        options.transform(cornerTransform)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item.getImageUrl())
                .apply(options)
                .into(imageView);

        // Created from the first bound row's context and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(helper.itemView.getContext());
        }
        if (ListUtils.isEmpty(item.getList())) {
            llGoods.setVisibility(View.GONE);
        } else {
            llGoods.setVisibility(View.VISIBLE);
            // Old tiles are removed first, since a recycled row still holds the previous item's
            // tiles.
            llGoods.removeAllViews();
            for (int i = 0; i < item.getList().size(); i++) {
                // At most four tiles: with 6 goods, i runs 0 to 3 and the loop breaks at 4.
                if (i == 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.item_home_live_goods, null);
                llGoods.addView(view);
                ImageView goodsImage = view.findViewById(R.id.imageView);
                TextView tvMore = view.findViewById(R.id.tv_more);
                // Built once and shared by every goods tile, with 5 dp rounded corners.
                if (requestOptions == null) {
                    requestOptions = new RequestOptions();
                    GlideRoundTransform transform = new GlideRoundTransform(DensityUtils.dp2px(mContext, 5));
                    requestOptions.transform(transform);
                }
                Glide.with(helper.itemView.getContext())
                        .load(item.getList().get(i).getImageUrl())
                        .apply(requestOptions)
                        .into(goodsImage);

                // Only the fourth tile shows the overlay label, and only when the item has four or
                // more goods; 3 goods show no overlay.
                if (item.getList().size() >= 4 && i == 3) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setBackground(tagBackground);
                    tvMore.setText("热卖\nTOP10");
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        }

        // The logo loads without a transform into the header avatar.
        ImageView headImage = helper.getView(R.id.iv_head);
        Glide.with(helper.itemView.getContext())
                .load(item.getLogoUrl())
                .into(headImage);
    }

    //市集名称字体和市集商铺设置不同级别字体
    private void setSpannableText(TextView textView, String shoppe, String shop) {

        // If either part is empty the two are joined without styling.
        if (TextUtils.isEmpty(shoppe) || TextUtils.isEmpty(shop)) {
            textView.setText(shoppe + shop);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(shoppe + shop);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7F7F7F"));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);  //第二个参数boolean dip
        // The market part runs from the end of the name to the end of the text: "AB" + "(C)"
        // styles indices 2 to 5; EXCLUSIVE_INCLUSIVE lets text appended at the end take the same
        // style.
        builder.setSpan(foregroundColorSpan, shoppe.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(absoluteSizeSpan, shoppe.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
