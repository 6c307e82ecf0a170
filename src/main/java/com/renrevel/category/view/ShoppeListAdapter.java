/*
 * Fills a sectioned counter list. Header entries show a title; item entries show a counter's name,
 * address, logo and country flag. The base adapter picks the header or item layout from each
 * MySection's isHeader flag and calls convertHead or convert to match. Logos load through
 * rounded-corner options built once in the constructor, and the guide button's clicks are
 * registered for the base adapter's child-click handling.
 */
package com.renrevel.category.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.category.entities.MySection;
import com.renrevel.category.entities.ShoppeListResponse;
import com.renrevel.shoppe.view.GlideRoundTransform;
import com.renrevel.utils.DensityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShoppeListAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    RequestOptions requestOptions;

    public ShoppeListAdapter(List<MySection> data) {
        super(R.layout.item_shoppe_list, R.layout.item_shoppe_list_header, data);

        // The corner radius is 5 dp, converted to pixels for the current screen density.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(DensityUtils.dp2px(MyApplication.getInstance(), 5.0F));

        requestOptions = new RequestOptions();

        requestOptions.transform(glideRoundTransform);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySection section) {
        ShoppeListResponse.CounterInfos counterInfo = section.t;
        // An entry with no counter record leaves the row as it was before this bind.
        if (null == counterInfo) {
            return;
        }
        helper.setText(R.id.tv_counter, counterInfo.getCounterName())
                .setText(R.id.tv_address, counterInfo.getMarketName() + " " + counterInfo.getCounterFloor())
                .addOnClickListener(R.id.tv_guide);

        ImageView shoppeIcon = helper.getView(R.id.iv_shoppe);

        CircleImageView countryIcon = helper.getView(R.id.iv_country);

        View line = helper.getView(R.id.line);

        // For example, with five entries, position 4 has no next entry. Position 2 hides its line
        // when entry 3 is a header and shows it when entry 3 is a counter. INVISIBLE keeps the
        // line's space, so row heights stay equal.
        int position = helper.getAdapterPosition();

        // Hide the divider when the next item is a header or this is the last item
        if (null != mData) {
            if (position + 1 < mData.size()) {
                MySection mySection = mData.get(position + 1);
                if (mySection.isHeader) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                line.setVisibility(View.INVISIBLE);
            }
        } else {
            line.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext).load(counterInfo.getCountryImage()).into(countryIcon);
        Glide.with(mContext).load(counterInfo.getCounterLogo()).apply(requestOptions).into(shoppeIcon);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection mySection) {
        helper.setText(R.id.tv_title, mySection.header);

    }
}
