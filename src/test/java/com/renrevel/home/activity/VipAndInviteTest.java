/*
 * Robolectric tests of the membership page, its share link, the invite page and its share sheet,
 * and the agents' page opened from the distribution centre. Each test starts from signedInUser,
 * whose id the Store records are matched against, and tearDown closes the screens through
 * CouponTestSupport. The membership order is driven from the page's script side by calling
 * AndroidJs.openTemplate with a JSON action. It is then checked through the pay popup that
 * appears, the vipOrders and payments records in Store, and the user's vipFlag.
 * AppTestSupport.waitFor polls each asynchronous result.
 */
package com.renrevel.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.mine.activity.NormalWebViewActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;
import com.renrevel.utils.AndroidJs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static com.renrevel.coupon.activity.CouponTestSupport.closeScreens;
import static com.renrevel.coupon.activity.CouponTestSupport.signedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Buying a VIP membership (paid through outside services that answer unpaid), inviting friends, the distribution centre. */
@RunWith(RobolectricTestRunner.class)
public class VipAndInviteTest {

    private long userId;

    @Before
    public void setUp() throws Exception {
        userId = signedInUser();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void theMemberPageOrdersAMembershipWhosePaymentStaysUnpaid() throws Exception {
        MemberWebViewActivity page = open(MemberWebViewActivity.class, new Intent());
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.wb);
        // String.valueOf turns a null URL into "null", so the check cannot throw before the page
        // has loaded.
        waitFor(() -> String.valueOf(web.getUrl()).endsWith("/#/member"));

        // the H5 page's "open" button: template 3002 with the membership goods
        new AndroidJs(page).openTemplate("{\"templateType\":3002,\"goodsId\":\"1\"}");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("199.00", text(popup, R.id.payPrice));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.member_weixin_pay).getVisibility());
        // The order already exists once the popup is up, so its hostOrderCode can be read before
        // paying and later used to find the payment by orderBatch.
        String code = Json.str(Store.get().first("vipOrders", o -> Json.num(o, "userId") == userId), "hostOrderCode");

        popup.findViewById(R.id.member_weixin_pay).performClick();
        // The toast marks the end of the pay attempt; after it, the payment for this order must
        // still be NOTPAY and the user's vipFlag must still be 0.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NOTPAY", Json.str(Store.get().first("payments", p -> code.equals(Json.str(p, "orderBatch"))), "state"));
        assertEquals(0, Json.num(Store.get().user(userId), "vipFlag"));
    }

    @Test
    public void theMemberPagesShareCardCarriesWhoShares() throws Exception {
        MemberWebViewActivity page = open(MemberWebViewActivity.class, new Intent());
        page.findViewById(R.id.share_btn).performClick();
        // copyurl in the share sheet puts the share link on the clipboard; the link is expected to
        // end with the signed-in user's id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.copyurl).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.getText() != null);
        assertEquals("https://m.storefront.example/#/member/share/" + userId, clipboard.getText().toString());
    }

    @Test
    public void anUnknownMembershipIsRefused() throws Exception {
        MemberWebViewActivity page = open(MemberWebViewActivity.class, new Intent());
        // goodsId 99 is expected to match no membership goods, so only the refusal toast is
        // checked.
        new AndroidJs(page).openTemplate("{\"templateType\":3002,\"goodsId\":\"99\"}");
        waitFor(() -> "会员商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteFriendsPageAndItsShareSheet() throws Exception {
        BaseType type = new BaseType();
        type.setTitle("分享有礼");
        type.setTemplateLink("/#/yq");
        type.setOpenShare(1);
        // The page URL is built from real_h5_url, so it is written before WebViewActivity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("real_h5_url", "https://m.storefront.example").commit();
        WebViewActivity invite = open(WebViewActivity.class, new Intent().putExtra("data", type));
        assertEquals("分享有礼", text(invite.getWindow().getDecorView(), R.id.title));
        assertEquals("https://m.storefront.example/#/yq", ((com.tencent.smtt.sdk.WebView) invite.findViewById(R.id.wb)).getUrl());

        // the page's share button (template 3001) asks the server for the user's share card,
        // shows its link as a QR code and sends it to a WeChat chat, which closes the sheet
        ShareActivity share = open(ShareActivity.class, new Intent().putExtra("share3001", true));
        ImageView qr = share.findViewById(R.id.qr_code_img);
        // Each poll clicks again and then checks, so the first click that lands after the card has
        // arrived ends the wait.
        waitFor(() -> { // a tap counts once the card has come
            share.findViewById(R.id.qr_code).performClick();
            return qr.getVisibility() == View.VISIBLE;
        });
        assertNotNull(qr.getDrawable());
        // The same retry pattern: the sheet finishing is the sign the send was taken.
        waitFor(() -> {
            share.findViewById(R.id.weixin).performClick();
            return share.isFinishing();
        });
    }

    @Test
    public void theDistributionCentreOpensTheAgentsPage() throws Exception {
        // The expected URL is agentShareUrl from systemConfigInfo followed directly by the user's
        // mobile number.
        String url = Json.str(Store.get().config().getAsJsonObject("systemConfigInfo"), "agentShareUrl")
                + Json.str(Store.get().user(userId), "mobile");
        NormalWebViewActivity page = open(NormalWebViewActivity.class, new Intent().putExtra("url", url));
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        // This page holds an android.webkit.WebView, so Robolectric's WebView shadow can report
        // the last loaded URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/offer");
        // After the override, the page's last loaded URL is unchanged and the outside link leaves
        // as the data of a started activity.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/offer", shadowOf(page).getNextStartedActivity().getDataString());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
