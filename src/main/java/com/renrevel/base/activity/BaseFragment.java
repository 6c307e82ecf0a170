/*
 * Fragment base with a load-complete flag and dp-to-px rounding like BaseActivity's.
 */
package com.renrevel.base.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected boolean isAllLoaded = false;

    public int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
