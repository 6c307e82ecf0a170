/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: a BaseQuickAdapter whose
 * view types are handled by BaseItemProviders. The subclass maps an item to a type (getViewType)
 * and registers its providers in registerItemProvider, which finishInitialize runs; each provider
 * gives the layout, binds the item and gets the item's taps (when no OnItemClickListener is set).
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    public void finishInitialize() {
        registerItemProvider();
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        return (BaseItemProvider<T, V>) mProviderDelegate.providers.get(viewType);
    }

    @Override
    int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    View createItemView(ViewGroup parent, int viewType) {
        return inflateItemView(provider(viewType).layout(), parent);
    }

    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = mContext;
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    void onItemClick(V holder, View v, int position) {
        if (getOnItemClickListenerOrNull() != null) {
            super.onItemClick(holder, v, position);
            return;
        }
        BaseItemProvider<T, V> provider = provider(holder.getItemViewType());
        provider.mContext = mContext;
        provider.onClick(holder, mData.get(position), position);
    }

    /** Keeps the providers of a MultipleItemRvAdapter by their view type. */
    public static class ProviderDelegate {
        private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }
}
