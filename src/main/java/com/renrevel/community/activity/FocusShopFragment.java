/*
 * Shows the followed-shops screen by inflating its layout into the container, with no data loading
 * or other logic of its own.
 */
package com.renrevel.community.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;

/**
 * 模块名：关注店铺
 */

public class FocusShopFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_focus_shop, container, false);
    }
}
