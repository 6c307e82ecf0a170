/*
 * Binds a brand block on the home page: two full-width banner images stacked above a two-column
 * grid of brand entries, all from one HomePage item. Each bind first recomputes contentWidth from
 * the side-gap flag. It then sizes both banners to that width with their source aspect ratio,
 * loads them with optional rounded corners, and wires taps to ClickTracker logging and
 * TemplateRouter navigation. The grid gets a fresh GridLayoutManager and HomeBrandAdapter on every
 * bind, while its divider is added only once per view. The item's data list must hold at least two
 * entries.
 */
package com.renrevel.home.view.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.HomeBrandAdapter;
import com.renrevel.home.view.GridDivider;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class BrandProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private int totalWidth;
    /**
     * Recomputed at the start of every convert call, so it reflects only the item currently being
     * bound.
     */
    private int contentWidth;
    private int cornerRadius;

    private int gapSize;

    private String sourceTag;

    public BrandProvider(int totalWidth,
                         int gapSize,
                         int cornerRadius, String sourceTag) {
        this.totalWidth = totalWidth;
        this.cornerRadius = cornerRadius;
        this.gapSize = gapSize;
        this.sourceTag = sourceTag;
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter uses to pick this provider; it must stay unique among
        // providers registered on the same adapter.
        return 1011;
    }

    @Override
    public int layout() {
        return R.layout.home_brand_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        final List<HomePage.ImageData> list = homePage.getData();

        // With side gaps, both sides lose gapSize: totalWidth 1080 and gapSize 30 give a content
        // width of 1020.
        if (homePage.isLrGap()) {
            contentWidth = totalWidth - gapSize * 2;
        } else {
            contentWidth = totalWidth;
        }

        ImageView topImg = holder.getView(R.id.top_img);

        final HomePage.ImageData mainData = list.get(0);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) topImg.getLayoutParams();
        int height = mainData.getImageHeight();
        int width = mainData.getImageWidth();
        int realHeight;
        // Keeps the source aspect ratio, multiplying before dividing so integer truncation happens
        // once: 1020 * 300 / 750 = 408. A missing or zero dimension falls back to a square of the
        // content width.
        if (height > 0 && width > 0) {
            realHeight = contentWidth * height / width;
        } else {
            realHeight = contentWidth;
        }
        param.height = realHeight;
        topImg.setLayoutParams(param);
        ImageLoader.loadRoundImageWithScale(topImg, mainData.getImageUrl(), homePage.isRadius() ? cornerRadius : 0, ImageView.ScaleType.FIT_XY);
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                // Position strings "0" and "1" identify which banner was tapped; the second click
                // listener below reports "1".
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "0", "");
                BaseType baseType = mainData.getActionMap();
                // Items without an action still log the tap but do not navigate.
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });

        ImageView branchImg = holder.getView(R.id.branch_img);


        final HomePage.ImageData branchData = list.get(1);
        LinearLayout.LayoutParams branchParam = (LinearLayout.LayoutParams) branchImg.getLayoutParams();
        int branchHeight = branchData.getImageHeight();
        int branchWidth = branchData.getImageWidth();
        int branchRealHeight;
        if (branchHeight > 0 && branchWidth > 0) {
            branchRealHeight = contentWidth * branchHeight / branchWidth;
        } else {
            branchRealHeight = contentWidth;
        }
        branchParam.height = branchRealHeight;
        branchImg.setLayoutParams(branchParam);
        ImageLoader.loadRoundImageWithScale(branchImg, branchData.getImageUrl(), homePage.isRadius() ? cornerRadius : 0, ImageView.ScaleType.FIT_XY);

        branchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "1", "");
                BaseType baseType = branchData.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });

        RecyclerView brandList = holder.getView(R.id.brand_list);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        brandList.setLayoutManager(layoutManager);
        // Holders are recycled, and addItemDecoration stacks decorations, so the check keeps a
        // rebound grid from drawing its divider twice.
        if (brandList.getItemDecorationCount() == 0) {
            brandList.addItemDecoration(new GridDivider(mContext, 1, mContext.getResources().getColor(R.color.home_brand_splid_line)));
        }


        // The adapter receives the whole list, banners included, and a width of totalWidth minus
        // 15dp rather than contentWidth.
        HomeBrandAdapter adapter = new HomeBrandAdapter(mContext, list, totalWidth - DensityUtils.dp2px(holder.itemView.getContext(), 15.0F), sourceTag, homePage.getViewModelId() + "");
        brandList.setAdapter(adapter);
    }
}
