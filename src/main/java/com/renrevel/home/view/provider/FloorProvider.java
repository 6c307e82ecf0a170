/*
 * Binds a "floor" row made of a header image, a column of category tags and a three-column grid of
 * floor items, which opens with up to six items. Each tap on the more button appends up to six
 * more to the same list that the grid adapter reads. A folded row hides the tags, grid and button
 * and shows only the shop name. Tapping that name posts a FoldEvent on the default EventBus.
 * Tapping a grid item reports the click and opens the item's action template.
 */
package com.renrevel.home.view.provider;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.Category;
import com.renrevel.home.entities.FloorData;
import com.renrevel.home.entities.FoldEvent;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.HomeFloorViewItemAdapter;
import com.renrevel.utils.TemplateRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloorProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Padding in pixels; it is always applied left and right, and above or below only when the
     * entry's flags ask for it.
     */
    private int gap;
    private String pageName;

    public FloorProvider(int gap, String pageName) {
        this.gap = gap;
        this.pageName = pageName;
    }

    @Override
    public int viewType() {
        return 1017;
    }

    @Override
    public int layout() {
        return R.layout.view_floor;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage page = (HomePage) data;
        ImageView ivFloor = helper.getView(R.id.iv_floor);
        LinearLayout llTag = helper.getView(R.id.ll_tag);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        RecyclerView rvShop = helper.getView(R.id.rv_shop);
        final TextView tvMore = helper.getView(R.id.tv_more);
        Glide.with(mContext).load(page.getOption().getLabelImage().getImageUrl())
                .into(ivFloor);
        tvShopName.setText(page.getOption().getDescription());
        helper.itemView.setPadding(gap, page.istGap() ? gap : 0, gap, page.isbGap() ? gap : 0);
        // This local list is shared by the adapter and the more-button listener, so it grows in
        // place and the adapter is then notified.
        final List<FloorData> floorDataList = new ArrayList<>();
        // The first page holds at most six items, two full rows of the three-column grid.
        if (page.getOption().getFloorData().size() > 6)
            floorDataList.addAll(page.getOption().getFloorData().subList(0, 6));
        else floorDataList.addAll(page.getOption().getFloorData());
        final HomeFloorViewItemAdapter adapter = new HomeFloorViewItemAdapter(floorDataList);
        if (!page.isFold()) {
            llTag.setVisibility(View.VISIBLE);
            rvShop.setVisibility(View.VISIBLE);
            tvShopName.setVisibility(View.GONE);
            // Old tags are cleared first so that rebinding a recycled row does not add them twice.
            llTag.removeAllViews();
            for (Category category : page.getOption().getCategory()) {
                TextView textView = new TextView(mContext);
                textView.setText(category.getKind());
                textView.setTextColor(Color.parseColor("#FFF2CECA"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                llTag.addView(textView);
            }
            // The button shows only when six or more are shown and some are still hidden: with 14
            // items, 6 are shown and the button appears; with exactly 6, it stays hidden.
            if (floorDataList.size() >= 6 && floorDataList.size() != page.getOption().getFloorData().size())
                tvMore.setVisibility(View.VISIBLE);
            else tvMore.setVisibility(View.GONE);

        } else {
            llTag.setVisibility(View.GONE);
            rvShop.setVisibility(View.GONE);
            tvShopName.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer division counts whole blocks of six: with 14 items and 6 shown, 14/6 = 2
                // > 1, so items 6–11 are added; with 12 shown, 2 > 2 is false, so the last two are
                // added and the button hides.
                if (page.getOption().getFloorData().size() / 6 > floorDataList.size() / 6)
                    floorDataList.addAll(page.getOption().getFloorData().subList(floorDataList.size(), floorDataList.size() + 6));
                else
                    floorDataList.addAll(page.getOption().getFloorData().subList(floorDataList.size(), page.getOption().getFloorData().size()));
                adapter.notifyDataSetChanged();
                if (floorDataList.size() >= 6 && floorDataList.size() != page.getOption().getFloorData().size())
                    tvMore.setVisibility(View.VISIBLE);
                else tvMore.setVisibility(View.GONE);
            }
        });
        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only folded rows react to a tap on the shop name.
                if(!page.isFold()) return;
                EventBus.getDefault().post(new FoldEvent(page.getViewModelId()));
            }
        });
        // Three columns, so each block of six fills two rows.
        rvShop.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvShop.setHasFixedSize(true);
        // Nested scrolling is off so the grid moves with the outer list and does not scroll by
        // itself.
        rvShop.setNestedScrollingEnabled(false);
        rvShop.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is reported as a string, along with the page name and the
                // row's view model id.
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", position + "", "");
                BaseType actionMap = ((FloorData) adapter.getItem(position)).getActionMap();
                // If an item has no action map, the click is still reported but nothing opens.
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
    }
}
