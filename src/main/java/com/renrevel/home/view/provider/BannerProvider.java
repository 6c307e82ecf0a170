/*
 * Binds a home-page banner row. It sizes a ConvenientBanner carousel from the first image's aspect
 * ratio, builds one dot indicator per image, and wires up page changes and clicks. The multi-type
 * adapter picks this provider by viewType and inflates the layout() resource. convert runs on
 * every bind and hands the image list to setupBanner, which keeps the dots in step with the shown
 * page. Each click is reported to ClickTracker under the source tag given at construction, then
 * routed by TemplateRouter when the image carries an action.
 */
package com.renrevel.home.view.provider;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.BannerViewHolder;
import com.renrevel.utils.TemplateRouter;

import java.util.ArrayList;
import java.util.List;

public class BannerProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Row width in pixels; it is the carousel height whenever the first image has no usable size.
     */
    private int width;
    /**
     * Horizontal gap in pixels, subtracted once per side when the carousel height is scaled.
     */
    private int gap;
    /**
     * Source tag passed to ClickTracker with every banner click.
     */
    private String sourceTag = "0";

    public BannerProvider(int width, int gap, String trackSource) {
        this.width = width;
        this.gap = gap;
        this.sourceTag = trackSource;
    }

    @Override
    public int layout() {
        return R.layout.home_page_banner_layout;
    }

    @Override
    public int viewType() {
        // Must differ from the other providers' view types so the adapter can route each HomePage
        // to the right provider.
        return 1001;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        HomePage selectedBanner = (HomePage) data;
        final List<HomePage.ImageData> banners = selectedBanner.getData();
        // The first image's size drives the height of the whole carousel, so the list must hold at
        // least one image; an empty list throws here.
        HomePage.ImageData preBannerData = banners.get(0);
        ConvenientBanner banner = (ConvenientBanner) helper.getView(R.id.home_page_banner);
        LinearLayout topBannerLayout = (LinearLayout) helper.getView(R.id.top_banner_layout);
        LinearLayout pointlayout = (LinearLayout) helper.getView(R.id.pointlayout);
        try {
            topBannerLayout.setBackgroundColor(Color.parseColor(selectedBanner.getBackgroundColor()));
        } catch (Exception e) {
            // keep the default background when the color can't be parsed
        }
        int oHeight = preBannerData.getImageHeight();
        int oWidth = preBannerData.getImageWidth();
        int ih = width;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();

        if ((oHeight > 0) && (oWidth > 0)) {
            // Scales the height to the first image's ratio over the width left after both gaps,
            // e.g. width 1080, gap 30, image 750x300: (1080 - 60) * 300 / 750 = 408.
            ih = (width - gap * 2) * oHeight / oWidth;
        }
        lp.height = ih;
        banner.setLayoutParams(lp);

        // The row view is recycled, so dots from an earlier bind are removed before new ones are
        // built.
        pointlayout.removeAllViews();
        final ArrayList<ImageView> indicators = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(5, 0, 5, 0);
            // Only the first dot starts black, matching the first page the carousel shows; all
            // later dots start white.
            if (indicators.isEmpty()) {
                imageView.setImageResource(R.drawable.indicator_black);
            } else {
                imageView.setImageResource(R.drawable.indicator_white);
            }
            indicators.add(imageView);
            pointlayout.addView(imageView);
        }
        // Pages are set up only after the dots exist, because the page listener captures this list
        // and indexes it by page position.
        setupBanner(banner, banners, indicators);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click is reported before navigation, with the page position as the slot
                // index and the model id of this row.
                new ClickTracker().reportBuryPoint(mContext, sourceTag, "" + selectedBanner.getViewModelId(), position + "", "");
                HomePage.ImageData data = banners.get(position);
                BaseType type = data.getActionMap();
                // Images without an action still get reported but open nothing.
                if (type != null) {
                    TemplateRouter.openTemplate(mContext, type);
                }
            }
        });

    }

    /**
     * Feeds the images to the carousel with a BannerViewHolder per page, recolours the dots on
     * each page change, and starts auto-turning.
     */
    private void setupBanner(ConvenientBanner banner, List<HomePage.ImageData> data, ArrayList<ImageView> indicators) {
        banner.setPages(new CBViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, data).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.size(); i++) {
                    // Sets the selected dot black, then turns every other dot white, so exactly
                    // one dot is black after the loop.
                    indicators.get(position).setImageResource(R.drawable.indicator_black);
                    if (position != i) {
                        indicators.get(i).setImageResource(R.drawable.indicator_white);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The check keeps a rebind from calling startTurning again on a carousel that is already
        // turning; the period is 4000 ms.
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
    }
}
