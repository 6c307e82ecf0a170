/*
 * Multi-type RecyclerView adapter for home page entities: getViewType turns each entity's item
 * type string, checked against its data, into an integer view type, and the providers registered
 * in registerItemProvider bind the rows. Screen width, a 10dp spacing, a span count of 5, the
 * fragment manager and the category are computed or stored once and passed to the providers at
 * registration. Entities whose type is unrecognised, or whose data is too short for their module,
 * map to view type 0.
 */
package com.renrevel.home.view;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.renrevel.MyApplication;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.provider.BannerProvider;
import com.renrevel.home.view.provider.BrandProvider;
import com.renrevel.home.view.provider.BuyInTimeProvider;
import com.renrevel.home.view.provider.CommentProvider;
import com.renrevel.home.view.provider.CoverFlowProvider;
import com.renrevel.home.view.provider.EmptyProvider;
import com.renrevel.home.view.provider.FloorProvider;
import com.renrevel.home.view.provider.HomeLiveProvider;
import com.renrevel.home.view.provider.LeftOneRightFourProvider;
import com.renrevel.home.view.provider.MixActivitiesProvider;
import com.renrevel.home.view.provider.OnlineProvider;
import com.renrevel.home.view.provider.PicListProvider;
import com.renrevel.home.view.provider.ScrollProvider;
import com.renrevel.home.view.provider.SelectedActivityProvider;
import com.renrevel.home.view.provider.SkuGridProvider;
import com.renrevel.home.view.provider.SpaceProvider;
import com.renrevel.home.view.provider.ThreePicProvider;
import com.renrevel.home.view.provider.TwoPicProvider;
import com.renrevel.home.view.provider.VideoProvider;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import java.util.List;

public class HomePageAdapter extends MultipleItemRvAdapter<BaseMultipleEntity, BaseViewHolder> {

    private int screenWidth = DensityUtils.getScreenWidth(MyApplication.getInstance());

    private int spacing = DensityUtils.dp2px(MyApplication.getInstance(), 10.0F);

    /**
     * Column count handed to the grid-style providers.
     */
    private int spanCount = 5;
    private FragmentManager fragmentManager;

    String category;

    public long lastTime;

    public HomePageAdapter(@Nullable List<BaseMultipleEntity> data, FragmentManager fragmentManager, String category) {
        super(data);
        this.fragmentManager = fragmentManager;
        this.category = category;
        // Field initialisers and the two assignments above have already run here, which matters
        // because finishInitialize calls registerItemProvider, whose providers read screenWidth,
        // spacing, fragmentManager and category.
        finishInitialize();
    }

    @Override
    protected int getViewType(BaseMultipleEntity t) {

        HomePage homePage = null;
        // Only entities not typed module are cast to HomePage; for module, homePage stays null,
        // and every branch below tests the type string before reading homePage, so that null is
        // never dereferenced.
        if(!t.getItemType().equals("module")) {
            homePage = (HomePage) t;
            if(homePage == null){
                return 0;
            }
        }

        // Modules with a size check need a minimum number of data items: 1016, 1003 and 1012 need
        // 2; 1007, 1004 and 1011 need 3; 1009 needs 4; 1013 needs 5; the others need 1. A
        // module1007 with 2 items matches no branch and falls through to 0.
        if (t.getItemType().equals("module1001") && ListUtils.getSize(homePage.getData()) > 0) {
            return 1001;
        } else if(t.getItemType().equals("module")){
            // Plain module entities get type 999 without any data check.
            return 999;
        } else if (t.getItemType().equals("module1016") && ListUtils.getSize(homePage.getData()) > 1) {
            return 1016;
        } else if (t.getItemType().equals("module1006") && ListUtils.getSize(homePage.getData()) > 0) {
            return 1006;
        } else if (t.getItemType().equals("module1007") && ListUtils.getSize(homePage.getData()) > 2) {
            return 1007;
        } else if (t.getItemType().equals("module1013") && ListUtils.getSize(homePage.getData()) > 4) {
            return 1013;
        } else if (t.getItemType().equals("module1002") || t.getItemType().equals("module1005")) {
            // module1002 and module1005 share view type 1002 and have no size requirement.
            return 1002;
        } else if (t.getItemType().equals("module1003") && ListUtils.getSize(homePage.getData()) > 1) {
            return 1003;
        } else if (t.getItemType().equals("module1004") && ListUtils.getSize(homePage.getData()) > 2) {
            return 1004;
        } else if (t.getItemType().equals("module1011") && ListUtils.getSize(homePage.getData()) > 2) {
            return 1011;
        } else if (t.getItemType().equals("module1012") && ListUtils.getSize(homePage.getData()) > 1) {
            return 1012;
        } else if (t.getItemType().equals("module1009") && ListUtils.getSize(homePage.getData()) > 3) {
            return 1009;
        } else if (t.getItemType().equals("module1010") && ListUtils.getSize(homePage.getData()) > 0) {
            return 1010;
        } else if (t.getItemType().equals("module1014") && ListUtils.getSize(homePage.getData()) > 0) {
            return 1014;
        } else if (t.getItemType().equals("module1015") && ListUtils.getSize(homePage.getData()) > 0) {
            return 1015;
        } else if (t.getItemType().equals("module1008")) {
            // module1008 is accepted without any data check.
            return 1008;
        } else if (t.getItemType().equals("module1017")) {
            // module1017 qualifies only when its option carries non-empty category and floor data
            // lists, a non-empty description and a label image; otherwise it falls back to 0.
            if(homePage != null && homePage.getOption() != null
                    && !ListUtils.isEmpty(homePage.getOption().getCategory()) && !ListUtils.isEmpty(homePage.getOption().getFloorData())
                    && !TextUtils.isEmpty(homePage.getOption().getDescription()) && homePage.getOption().getLabelImage() != null){
                return 1017;
            } else {
                return 0;
            }
        } else if (t.getItemType().equals("module1018") && homePage != null && homePage.getOption() != null && homePage.getOption().getLiveData() != null
                && homePage.getOption().getLiveData().getLiveRoomInfoMap() != null){
            // module1018 requires an option whose live data holds a room info map.
            return 1018;
        } else {
            // Any other type string also yields 0, so unknown modules take the same path as
            // modules with too little data.
            return 0;
        }
    }

    @Override
    public void registerItemProvider() {

        // Each provider gets the shared sizes and category it needs; the integers from getViewType
        // select among these providers by the view type each declares, so a new module type needs
        // both a branch there and a provider here.
        mProviderDelegate.registerProvider(new BannerProvider(screenWidth, spacing, category));
        mProviderDelegate.registerProvider(new SkuGridProvider(category));
        mProviderDelegate.registerProvider(new EmptyProvider());
        mProviderDelegate.registerProvider(new VideoProvider(fragmentManager, spacing));
        mProviderDelegate.registerProvider(new SelectedActivityProvider(screenWidth, spacing, category));
        mProviderDelegate.registerProvider(new MixActivitiesProvider(screenWidth, spacing, category));
        mProviderDelegate.registerProvider(new LeftOneRightFourProvider(screenWidth, spacing, category));
        mProviderDelegate.registerProvider(new PicListProvider(screenWidth, spacing, spanCount, category));
        mProviderDelegate.registerProvider(new TwoPicProvider(screenWidth, spacing, spanCount, category));
        mProviderDelegate.registerProvider(new ThreePicProvider(screenWidth, spacing, spanCount, category));
        mProviderDelegate.registerProvider(new BrandProvider(screenWidth, spacing, spanCount, category));
        mProviderDelegate.registerProvider(new CommentProvider(screenWidth, spacing, spanCount, category));
        mProviderDelegate.registerProvider(new OnlineProvider(category));
        mProviderDelegate.registerProvider(new ScrollProvider(screenWidth, category));
        mProviderDelegate.registerProvider(new BuyInTimeProvider(category));
        mProviderDelegate.registerProvider(new CoverFlowProvider(category));
        mProviderDelegate.registerProvider(new SpaceProvider());
        mProviderDelegate.registerProvider(new FloorProvider(spacing, category));
        mProviderDelegate.registerProvider(new HomeLiveProvider(screenWidth, spacing, category));
    }

}
