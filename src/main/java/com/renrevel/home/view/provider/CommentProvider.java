/*
 * Binds a comment block: a header image sized to the content width, followed by a horizontally
 * scrolling list of comments with a "current / total" indicator. Entry 0 of the item's list
 * supplies the header image and its tap action, while the whole list goes to HomeCommentAdapter.
 * contentWidth is a field rewritten at the start of each bind, and the header's margins mirror the
 * item's gap flags.
 */
package com.renrevel.home.view.provider;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.HomeCommentAdapter;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class CommentProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private int gapSize;
    private int cornerRadius;
    private int totalWidth;
    private int contentWidth;

    private String sourceTag;

    public CommentProvider(int totalWidth,
                           int gapSize,
                           int cornerRadius, String sourceTag) {
        this.gapSize = gapSize;
        this.cornerRadius = cornerRadius;
        this.totalWidth = totalWidth;
        this.sourceTag = sourceTag;
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter uses to route items to this provider.
        return 1012;
    }

    @Override
    public int layout() {
        return R.layout.home_page_commet_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        final List<HomePage.ImageData> list = homePage.getData();
        // Side gaps remove gapSize from both sides, e.g. 1080 - 2 * 30 = 1020.
        if (homePage.isLrGap()) {
            contentWidth = totalWidth - gapSize * 2;
        } else {
            contentWidth = totalWidth;
        }
        final HomePage.ImageData mainData = list.get(0);
        ImageView topImg = holder.getView(R.id.top_img);
        final RecyclerView commentList = holder.getView(R.id.comment_list);

        // Declared final so the scroll listener can keep updating it after convert returns.
        final TextView textView = holder.getView(R.id.index);
        TextView textTotal = holder.getView(R.id.total_count);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) topImg.getLayoutParams();
        int height = mainData.getImageHeight();
        int width = mainData.getImageWidth();
        int realHeight;
        // Height follows the image's aspect ratio (1020 * 400 / 800 = 510); when either dimension
        // is zero or negative the image is made square.
        if (height > 0 && width > 0) {
            realHeight = contentWidth * height / width;
        } else {
            realHeight = contentWidth;
        }
        param.height = realHeight;
        // Left and right margins share the side-gap flag, so they are both gapSize or both zero,
        // matching the width subtracted above.
        int l = homePage.isLrGap() ? gapSize : 0;
        int t = homePage.istGap() ? gapSize : 0;
        int r = homePage.isLrGap() ? gapSize : 0;
        int b = homePage.isbGap() ? gapSize : 0;
        param.setMargins(l, t, r, b);
        topImg.setLayoutParams(param);
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "0", "");
                BaseType baseType = mainData.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });
        ImageLoader.loadRoundImageWithScale(topImg, mainData.getImageUrl(), homePage.isRadius() ? cornerRadius : 0, ImageView.ScaleType.FIT_XY);


        // A new layout manager and adapter are set on every bind, replacing whatever a recycled
        // holder carried.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        commentList.setLayoutManager(layoutManager);
        HomeCommentAdapter adapter = new HomeCommentAdapter(mContext, list, sourceTag, homePage.getViewModelId() + "");
        commentList.setAdapter(adapter);
        // View.setOnScrollChangeListener exists only from API 23, so below that the index text is
        // not updated by scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            commentList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    RecyclerView.LayoutManager manager = commentList.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                        // When no item is visible this returns -1 and the indicator shows 0;
                        // otherwise it shows a one-based position.
                        int index = layoutManager.findFirstVisibleItemPosition();
                        int currentIndex = index + 1;
                        textView.setText(currentIndex + "");
                    }
                }
            });
        }
        // The total leaves out one entry, so a list of five items shows "/4".
        textTotal.setText("/" + (list.size() - 1));
    }
}
