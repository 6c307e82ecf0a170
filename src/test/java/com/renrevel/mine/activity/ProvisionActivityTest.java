/*
 * Checks the privacy row of ProvisionActivity through to the page it opens, where the H5 base
 * stored under real_h5_url decides the address BrowserActivity loads. The test opens
 * BrowserActivity itself from the intent the row started. It then calls the web view client's
 * shouldOverrideUrlLoading directly: a link on the same site loads in the page, while another
 * site's link starts an ACTION_VIEW intent and leaves the page where it was.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.home.activity.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Read the policies (ProvisionActivity, as Mine opens it, → BrowserActivity on the stored H5 base). */
@RunWith(RobolectricTestRunner.class)
public class ProvisionActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void thePrivacyRowOpensThePrivacyPage() throws Exception {
        start();
        // The privacy page address is this base plus "/#/terms/privacy".
        prefs().edit().putString("real_h5_url", "https://m.storefront.example").commit();
        ProvisionActivity help = open(ProvisionActivity.class, new Intent());
        help.findViewById(R.id.yinsi).performClick();
        // The started intent is only recorded, so the test opens BrowserActivity with it to reach
        // the page.
        BrowserActivity page = open(BrowserActivity.class, nextStarted(help));

        assertEquals("隐私条款", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = page.findViewById(R.id.wb);
        assertEquals("https://m.storefront.example/#/terms/privacy", shadowOf(web).getLastLoadedUrl());

        // a link on the page: the site's own stays in the page, another site's opens outside it
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.storefront.example/#/terms/refund");
        assertEquals("https://m.storefront.example/#/terms/refund", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/offer");
        // The last loaded URL is still the refund page, so the other site's link was not loaded in
        // the web view.
        assertEquals("https://m.storefront.example/#/terms/refund", shadowOf(web).getLastLoadedUrl());
        Intent outside = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/offer", outside.getDataString());
    }
}
