/*
 * Builds one page view per product media entry for a ViewPager. Entries without a video URL become
 * a plain image; the others become a video player page that shows a cover image until playback
 * starts. Every page is created in the constructor and kept in pageViews, and instantiateItem and
 * destroyItem only attach and detach these same views. Video pages write their controller's
 * visibility into one shared flag, which callers read through isControllerVisible. getPageView
 * hands callers a page so they can control it directly.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.product.entities.ProductImageList;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter {

    /**
     * The index of each page matches the index of its entry in the list given to the constructor.
     */
    private List<View> pageViews;
    private LayoutInflater inflater;
    /**
     * Shared by every video page, so it holds whatever the most recently changed controller last
     * reported.
     */
    private boolean controllerVisible;

    public ProductImagePagerAdapter(Context context, List<ProductImageList> imageLists){
        if(inflater==null)inflater=LayoutInflater.from(context);
        if(pageViews==null){
            pageViews=new ArrayList<>();
        }else{
            pageViews.clear();
        }
        for(final ProductImageList productImageList:imageLists){
            if(TextUtils.isEmpty(productImageList.getVideoUrl())){
                View view=new ImageView(context);
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(productImageList.getImageUrl()).into((ImageView)view);
                pageViews.add(view);
            }else{
                View view=inflater.inflate(R.layout.view_product_video,null);
                pageViews.add(view);
                final ImageView ivCover=view.findViewById(R.id.coverImg);
                final HomeQnMediaController homeQnMediaController =view.findViewById(R.id.qnMediaController);
                final PLVideoTextureView plVideoTextureView=view.findViewById(R.id.plVideoView);
                LinearLayout llTitle=view.findViewById(R.id.titleLayout);
                final ImageView ivFullScreen=view.findViewById(R.id.ivFullScreen);
                ivCover.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.GONE);
                ivFullScreen.setVisibility(View.GONE);
                Glide.with(context).load(productImageList.getImageUrl()).into(ivCover);
                // The cover is hidden once the controller reports a play event, leaving the video
                // surface visible.
                homeQnMediaController.setmOnPlayListener(playing ->ivCover.setVisibility(View.GONE));
                homeQnMediaController.setOnButtonStateListener(new HomeQnMediaController.ButtonStateListener() {
                    @Override
                    public void onStateChanged(boolean visible) {
                        controllerVisible=visible;
                    }
                });
                // Player options are applied before the video path is given to the view.
                configurePlayer(homeQnMediaController, plVideoTextureView);
                homeQnMediaController.setVideoUrl(productImageList.getVideoUrl());
                plVideoTextureView.setVideoPath(productImageList.getVideoUrl());
            }
        }
    }

    private void configurePlayer(HomeQnMediaController controller, PLVideoTextureView videoTextureView){
        // The video plays muted and looping, with the controller attached as its media controller.
        videoTextureView.setDisplayAspectRatio(1);
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10000);
        avOptions.setInteger("live-streaming", 0);
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("log-level", 5);

        // Playback always starts from the beginning of the video.
        int startPos = 0;
        avOptions.setInteger("start-position", startPos);
        controller.setManager(null);
        videoTextureView.setVolume(0f, 0f);
        controller.setVisibility(View.VISIBLE);
        videoTextureView.setMediaController(controller);
        videoTextureView.setLooping(true);
        videoTextureView.setAVOptions(avOptions);
        videoTextureView.setVisibility(View.VISIBLE);
    }

    public View getPageView(int position){
        // An index outside the page list throws IndexOutOfBoundsException.
        return pageViews==null?null:pageViews.get(position);
    }

    public boolean isControllerVisible(){
        return controllerVisible;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pageViews so it can be added again when the user
        // pages back.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is reused on each call, and adding a view that still has a parent
        // throws IllegalStateException, so it is first removed from any earlier container.
        ViewParent viewParent = pageViews.get(position).getParent();
        if(viewParent!=null){
            ViewGroup viewGroup= (ViewGroup) viewParent;
            viewGroup.removeView(pageViews.get(position));
        }
        container.addView(pageViews.get(position));
        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }


}
