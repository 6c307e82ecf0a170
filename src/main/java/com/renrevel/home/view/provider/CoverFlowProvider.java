/*
 * Binds a row that shows the entry's images in a cover-flow ViewPager, where side pages are scaled
 * down around the centred one. The pager's height is set from the first image's aspect ratio, a
 * HomeCoverflowAdapter supplies the pages, and CoverFlow applies the scaling and margin. When
 * there is more than one image, the pager opens on the second page.
 */
package com.renrevel.home.view.provider;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.HomeCoverflowAdapter;

import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class CoverFlowProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private String pageName;

    public CoverFlowProvider(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int viewType() {
        return 1015;
    }

    @Override
    public int layout() {
        return R.layout.home_page_coverflow;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage page = (HomePage) data;
        List<HomePage.ImageData> mList = page.getData();
        PagerContainer mContainer = helper.getView(R.id.pager_container);
        ViewPager pager = mContainer.getViewPager();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pager.getLayoutParams();
        // The list must hold at least one image; an empty list throws IndexOutOfBoundsException
        // here.
        HomePage.ImageData imageData = mList.get(0);
        int imgWidth = imageData.getImageWidth();
        int imgHeight = imageData.getImageHeight();
        // If either dimension is missing or zero, the layout's own height is kept.
        if (imgWidth > 0 && imgHeight > 0) {
            // Float division keeps the ratio exact: a width of 600 with a 300×200 image gives 600
            // / 300 × 200 = 400.
            layoutParams.height = (int) ((float) layoutParams.width / imgWidth * imgHeight);
            pager.setLayoutParams(layoutParams);
        }
        HomeCoverflowAdapter adapter = new HomeCoverflowAdapter(mContext, mList, pageName, page.getViewModelId() + "");
        pager.setAdapter(adapter);
        // With clipping off and up to 15 pages kept alive on each side, the neighbours drawn
        // beside the current page stay visible.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        mContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int realPosition) {

            }
        });
        new CoverFlow.Builder().with(pager)
                .scale(0.2f)
                .pagerMargin(mContext.getResources().getDimensionPixelSize(R.dimen.pager_margin)).spaceSize(0f).build();
        // Opening on index 1 puts a page on both sides of the centred one.
        if (mList.size() > 1) {
            pager.setCurrentItem(1);
        }
    }
}
