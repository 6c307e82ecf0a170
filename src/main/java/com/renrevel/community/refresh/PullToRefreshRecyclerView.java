/*
 * setAdapter wraps the given adapter in a HeaderAdapter. It places n header views at positions 0
 * to n-1 and shifts every inner position by n. Each header gets its own view type, counting down
 * from -1000. The inner adapter's change events are forwarded with the same shift. The header list
 * is shared with the wrapper, so a header added after setAdapter triggers a full refresh.
 */
package com.renrevel.community.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 RecyclerView：setAdapter 时把头部视图排在列表前面。
 * 下拉刷新和加载更多在用到它的页面里都是关闭的，开关方法什么也不做。
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private final List<View> headerViews = new ArrayList<>();

    public PullToRefreshRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // getAdapter returns the wrapper, so this refresh recounts the headers too.
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setFooterEnabled(boolean enabled) {
    }

    /**
     * 刷新结束；没有刷新头时无事可做
     */
    public void refreshComplete() {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null clears the adapter unwrapped. Each non-null call builds a new wrapper, so
        // getAdapter returns the wrapper, not the argument.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER_BASE = -1000;
        private final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Callers notifying the inner adapter still update the list, because range events are
            // shifted by the header count at the time of the event.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are not forwarded as moves; a full refresh replaces them.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Header i gets type -1000 - i, so header 0 is -1000 and header 2 is -1002.
                return TYPE_HEADER_BASE - position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reverses the mapping, so -1002 gives index 2. Types above -1000, or indexes past the
            // header count, go to the inner adapter.
            int headerIndex = TYPE_HEADER_BASE - viewType;
            if (viewType <= TYPE_HEADER_BASE && headerIndex < headerViews.size()) {
                View header = headerViews.get(headerIndex);
                // Headers without layout params get full width and wrapped height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, so an empty subclass is needed. The header view instance
                // itself is reused each time.
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Headers need no binding; only inner rows are bound, with the header count
            // subtracted.
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            // With 2 headers and 5 inner items this returns 7, and position 3 maps to inner
            // position 1.
            return headerViews.size() + inner.getItemCount();
        }
    }
}
