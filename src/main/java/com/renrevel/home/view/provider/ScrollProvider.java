/*
 * Binds a rotating headline bar: the titles of all entries in the item's list cycle through a
 * TextSwitcher driven by TitleScrollHelper, and tapping the bar opens HomePageListNewActivity for
 * the headline currently shown. One helper is kept per provider and tied to the switcher it was
 * last built for.
 */
package com.renrevel.home.view.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.activity.HomePageListNewActivity;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.TitleScrollHelper;
import com.renrevel.home.request.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class ScrollProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Shared across binds; replaced whenever a different switcher is bound, and the old one is
     * stopped first, so only one helper runs at a time.
     */
    private TitleScrollHelper scrollHelper;

    private TextSwitcher scrollSwitcher;

    private int itemWidth;

    private String sourceTag;

    public ScrollProvider(int itemWidth, String sourceTag) {
        this.itemWidth = itemWidth;
        this.sourceTag = sourceTag;
    }

    @Override
    public int viewType() {
        return 1010;
    }

    @Override
    public int layout() {
        return R.layout.home_page_scoll_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        final List<HomePage.ImageData> dataList = homePage.getData();
        RelativeLayout rl = holder.getView(R.id.layout);
        TextSwitcher textSwitcher = holder.getView(R.id.textSwitcher);
        // ViewSwitcher accepts at most two children and setFactory adds two more, so the old ones
        // must be removed before rebinding.
        textSwitcher.removeAllViews();
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setTextSize(12);
                // Caps a headline at half the item width, e.g. 1080 gives 540, with the rest
                // ellipsized.
                textView.setMaxWidth(itemWidth / 2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(mContext.getResources().getColor(R.color.home_page_scoll_tv));
                return textView;
            }
        });
        List<String> titles = new ArrayList<>();
        // Titles are copied in list order, null ones included, so helper indices line up with
        // dataList.
        for (int i = 0; i < dataList.size(); i++) {
            titles.add(dataList.get(i).getTitle());
        }
        // A different switcher means a different holder, so the old helper is stopped before a new
        // one starts; the same switcher only gets its titles swapped.
        if (scrollHelper == null || scrollSwitcher != textSwitcher) {
            if (scrollHelper != null) {
                scrollHelper.stop();
            }
            scrollSwitcher = textSwitcher;
            scrollHelper = new TitleScrollHelper(textSwitcher, titles);
            scrollHelper.start();
        } else {
            scrollHelper.updateData(titles);
        }
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, String.valueOf(homePage.getViewModelId()), "0", "");


                int currentIndex = scrollHelper.getCurrentIndex();
                // Launches only when the helper's index lies within dataList, passing that entry's
                // newsId as the "newsId" extra.
                if (currentIndex < dataList.size()) {
                    Intent intent = new Intent(mContext, HomePageListNewActivity.class);
                    intent.putExtra("newsId", dataList.get(scrollHelper.getCurrentIndex()).getNewsId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
