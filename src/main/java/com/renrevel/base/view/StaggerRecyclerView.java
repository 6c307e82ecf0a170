/*
 * RecyclerView that calls an OnLoadMoreListener when a downward scroll brings a staggered grid
 * within six items of its end. It fires at most once per beginLoading call.
 */
package com.renrevel.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流控件
 */
public class StaggerRecyclerView extends RecyclerView {

    /**
     * 是否正在加载更多（为true时不再触发加载更多）
     */
    private boolean loading = true;
    /**
     * 加载更多接口
     */
    private OnLoadMoreListener loadMoreListener;

    public StaggerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        /*
         * 添加列表滚动监听器
         */
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // Reads spans 0 and 1 only, so the grid needs at least two spans. Example: 40
                    // items with last fully visible position 34 gives 40 - 34 = 6, which triggers.
                    int[] lastPositionArr = layoutManager.findLastCompletelyVisibleItemPositions(null);
                    int lastPosition = Math.max(lastPositionArr[0], lastPositionArr[1]);
                    if (!loading && dy > 0 && layoutManager.getItemCount() - lastPosition <= 6) {
                        // Set before the callback, so further scrolls cannot fire again until
                        // beginLoading is called.
                        loading = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 允许再次触发加载更多
     */
    public void beginLoading() {
        // loading starts as true, so no load-more fires until this has been called once.
        this.loading = false;
    }

    /**
     * 设置加载更多接口
     *
     * @param listener 回调函数
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
