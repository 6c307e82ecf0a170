package com.renrevel.community.base;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevel.base.view.LoadingProgress;

/**
 * Abstract fragment base that inflates the subclass's layout once into rootView and reuses it
 * whenever the view is rebuilt. Each onCreateView also opens a loading dialog that only a back
 * press closes. initData() runs from onActivityCreated, after the view is in place.
 */
public abstract class CommonBaseFragment extends Fragment {

    /**
     * Survives view destruction; the null check in onCreateView means getLayoutId() is inflated
     * only the first time.
     */
    public View rootView;

    public LoadingProgress loadingProgress;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }

        // A rootView kept from an earlier pass can still be attached to its old container;
        // removing it avoids the exception thrown when a child is added to a second parent.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Non-cancelable, so without this key listener the back key would not close the dialog;
        // the listener dismisses on ACTION_DOWN of BACK only.
        loadingProgress = LoadingProgress.showLoading(getActivity());
        loadingProgress.setCancelable(false);
        loadingProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadingProgress.dismiss();
                }
                return false;
            }

        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclasses can rely on rootView being set here.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View getView() {
        return rootView;
    }
}
