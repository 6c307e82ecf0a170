/*
 * Renders one image page of a ConvenientBanner carousel with product tags drawn over it.
 * createView inflates the item layout and keeps its image, tag layout and root, so it must run
 * before UpdateUI. UpdateUI sizes the tag layout from the screen width and the image's aspect
 * ratio, turns each SKU into a SignBean, loads the image with Glide and stores the height on the
 * root.
 */
package com.renrevel.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.example.lzq.supperpictagview.bean.SignBean;
import com.example.lzq.supperpictagview.view.PictureTagLayout;
import com.renrevel.R;
import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityBannerHolder implements Holder<DetailCommunityContentResponse.CommunityContentViewList> {
    ImageView contentImage;
    PictureTagLayout tagLayout;
    View rootView;


    @Override
    public void UpdateUI(Context context, int position, DetailCommunityContentResponse.CommunityContentViewList entity) {
        int width = DensityUtils.getScreenWidth(context);
        int height = width;
        if (entity.getHeight() > 0 && entity.getWidth() > 0) {
            // Integer math multiplies before dividing: a 1080 px screen and an 800x600 image give
            // 1080*600/800 = 810; unless both sizes are positive the area stays square.
            height = DensityUtils.getScreenWidth(context) * entity.getHeight() / entity.getWidth();
        }
        DensityUtils.setViewSize(context, tagLayout, width, height);
        List<DetailCommunityContentResponse.CommunityContentSku> skus = entity.getCommunityContentSkuList();
        if (ListUtils.isNotEmpty(skus)) {
            List<SignBean> signBeans = new ArrayList<>();
            for (DetailCommunityContentResponse.CommunityContentSku sku : skus) {
                SignBean signBean = new SignBean();
                signBean.setBrandId(sku.getId() + "");
                signBean.setDescribe(sku.getSkuName());
                // A direction of 0 places the tag on the left; any other value places it on the
                // right.
                signBean.setDirection(sku.getDirection() == 0 ? "L" : "R");
                String val = sku.getPosition();
                if (ListUtils.isNotEmpty(val)) {
                    // Removing braces and parentheses turns a position like "{(0.3, 0.5)}" into
                    // "0.3, 0.5", which splits into two parts; any other part count leaves X and Y
                    // unset.
                    val = val.replaceAll("\\{", "").replaceAll("\\}", "");
                    val = val.replaceAll("\\(", "").replaceAll("\\)", "");
                    String[] xPosition = val.split(",");
                    if (xPosition != null && xPosition.length == 2) {
                        try {
                            signBean.setX(ListUtils.isEmpty(xPosition[0]) ? 0 : Float.parseFloat(xPosition[0].trim()));
                            signBean.setY(ListUtils.isEmpty(xPosition[1]) ? 0 : Float.parseFloat(xPosition[1].trim()));
                        } catch (Exception e) {
                            signBean.setX(0);
                            signBean.setY(0);
                        }
                    }
                }
                signBeans.add(signBean);
            }
            tagLayout.setSignList(signBeans);
        }
        Glide.with(context).load(entity.getViewUrl()).into(contentImage);
        // Stores the computed height as an Integer tag on the root view for code that reads it
        // back.
        rootView.setTag(height);

    }

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_communitydetail_header, null);
        contentImage = rootView.findViewById(R.id.ivContentImage);
        tagLayout = rootView.findViewById(R.id.ptlContentImage);
        return rootView;
    }

}
