/*
 * A fragment base that inflates the subclass layout, binds views with ButterKnife and registers
 * with EventBus in onCreateView. Two flags, view created and visible to the user, are set by
 * onCreateView and setUserVisibleHint, and either may arrive first. lazyLoad runs once both are
 * set.
 */
package com.renrevel.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承该类重写lazyLoad()，在视图创建完成且可见时自动触发
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;

    protected View rootView;
    protected View extraView;

    protected Context context;

    /**
     * After lazyLoad both flags are reset, so a later visibility change loads again only after the
     * view is recreated and the fragment is shown again.
     */
    private void tryLoadData() {
        if (isViewCreated && isVisibleToUser) {
            lazyLoad();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isVisibleToUser = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A layout id of 0 means no extra view, which is what the default getExtraLayoutId
        // returns. The extra view is inflated but not attached.
        if(getExtraLayoutId() != 0) {
            extraView = inflater.inflate(getExtraLayoutId(), container, false);
        }
        ButterKnife.bind(this, rootView);
        // Registration happens here but unregistering happens in onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        isViewCreated = true;
        tryLoadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the fragment only clears the flag; it never triggers a load.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            tryLoadData();
        } else {
            this.isVisibleToUser = false;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected int getExtraLayoutId() {
        return 0;
    }

}
