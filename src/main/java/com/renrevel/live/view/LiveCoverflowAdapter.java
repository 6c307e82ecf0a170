/*
 * A `PagerAdapter` that builds a new card per page: it inflates `item_cover` and loads the live's
 * photo with Glide. A tap opens that live's room only if `ActivityUtils.checkLogin` passes. The
 * inflated view itself is the page key, so `isViewFromObject` compares identity and `destroyItem`
 * removes that same view.
 */
package com.renrevel.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.live.entities.HotSaleResponse;
import com.renrevel.utils.ActivityUtils;

import java.util.List;

/** The live rooms on now as cover-flow cards; a card opens its room (login first). */
public class LiveCoverflowAdapter extends PagerAdapter {

    private final Context context;
    private final List<HotSaleResponse.LiveInfo> lives;

    public LiveCoverflowAdapter(Context context, List<HotSaleResponse.LiveInfo> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return lives == null ? 0 : lives.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // `object` is the view that `instantiateItem` returned for this page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final, so the click handler opens the room of this card's own live.
        final HotSaleResponse.LiveInfo live = lives.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, container, false);
        ImageView imageView = view.findViewById(R.id.image_cover);
        Glide.with(context).load(live.getPhoto()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the tap ends here and no room opens.
                if (!ActivityUtils.checkLogin(context)) {
                    return;
                }
                ActivityUtils.openLiveRoom(context, 2, live.getRoomId());
            }
        });
        // The pager expects `instantiateItem` to add the page to the container itself. Returning
        // the view then makes it the page's key.
        container.addView(view);
        return view;
    }
}
