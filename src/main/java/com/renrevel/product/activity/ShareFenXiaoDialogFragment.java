/*
 * Shows a bottom sheet offering two ways to share a product, identified by the skuCode and mobile
 * arguments. The link option sends a request through ProductApi, shows a loading dialog and waits
 * for a ShareFenXiaoResponse on the main thread via EventBus; a successful response opens a WeChat
 * mini-program share built from the returned appId, link, title and image. The poster option hands
 * the same two values to SharePosterActivity and closes the sheet. The loading dialog, ProductApi
 * and WeChat API are created in onCreateView, so clicks and events depend on that having run.
 */
package com.renrevel.product.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.view.LoadingProgress;
import com.renrevel.config.PaymentConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.ShareFenXiaoBean;
import com.renrevel.product.entities.ShareFenXiaoResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFenXiaoDialogFragment extends BottomSheetDialogFragment {
    /**
     * True between onPause and onResume; onEvent checks it, so a link result that arrives while
     * the sheet is not in front only clears the loading dialog and starts no share.
     */
    private boolean paused;
    private String skuCode;//商品编号
    private String mobile;
    private LoadingProgress loadingProgress;
    private ProductApi shareHelper;
    private IWXAPI wxApi;

    /**
     * Passes the values through fragment arguments under the keys that onCreate reads back, so
     * they survive the fragment being recreated by the system.
     */
    public static ShareFenXiaoDialogFragment newInstance(String skuCode, String mobile) {
        ShareFenXiaoDialogFragment fragment = new ShareFenXiaoDialogFragment();
        Bundle args = new Bundle();
        args.putString("skuCode", skuCode);
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, as when created by the no-arg constructor instead of newInstance,
        // both fields stay null and are forwarded as null to the link request and the poster
        // screen.
        if (args != null) {
            skuCode = args.getString("skuCode");
            mobile = args.getString("mobile");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_fenxiao, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; the fragment only receives link results
        // while its view exists.
        EventBus.getDefault().register(this);

        loadingProgress = LoadingProgress.showLoading(getActivity());
        // The dialog ignores normal cancelling, so this listener is the only way out by the back
        // key: it dismisses on key down and returns false so the key is not consumed.
        loadingProgress.setCancelable(false);
        loadingProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            //监听返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //响应返回键按下事件:
                    loadingProgress.dismiss();
                }
                return false;
            }
        });

        shareHelper = new ProductApi();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(getActivity(), PaymentConfig.wechatAppId, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareFenXiaoResponse response) {
        // Dismissed before the paused check so the loading dialog never stays up, even when the
        // result is dropped.
        dismissLoading();
        if (paused) {
            return;
        }
        // Only status 200 is a success; any other status shows the server message as a toast and
        // shares nothing.
        if (response.getStatus() == 200) {
            ShareFenXiaoBean data = response.getData();
            WxMiniProgramUtils.shareMiniProgramWithUser(wxApi,getActivity(),data.getAppId(),data.getLink(),
                    data.getTitle(),data.getImage());
        } else {
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @OnClick({R.id.tv_link, R.id.tv_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                //获取分销链接
                shareHelper.getGoodsShareLink(getActivity(), skuCode, mobile, 0);
                // The request is sent first and the dialog shown right after; the outcome comes
                // back through onEvent, which hides the dialog again.
                loadingProgress.show();
                break;
            case R.id.tv_poster:
                // Forwards the same keys newInstance uses, then dismisses the sheet so it does not
                // remain under the poster screen.
                Bundle bundle = new Bundle();
                bundle.putString("skuCode", skuCode);
                bundle.putString("mobile", mobile);
                ActivityUtils.startActivityWithBundle(getActivity(), SharePosterActivity.class, bundle);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public void dismissLoading() {
        // The null and isShowing checks make repeated calls, or calls before onCreateView, do
        // nothing.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }

    }


}
