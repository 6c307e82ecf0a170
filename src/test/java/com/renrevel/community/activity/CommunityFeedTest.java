/*
 * Checks the community tab of the shell while signed in: it opens MainActivity from the launcher
 * intent, waits for the tab button, taps it and finds MyCommunityFragment with community. The
 * checks then compare the tabs, the pager and the live-room card with what the Store holds, so
 * they follow the seeded labels and rooms instead of fixed counts.
 */
package com.renrevel.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;
import com.google.gson.JsonObject;
import com.renrevel.home.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab of the shell — hot products, live rooms, and the tabs of replays and posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Returns null until the tab has been tapped and its fragment added.
     */
    private static MyCommunityFragment community(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCommunityFragment) {
                return (MyCommunityFragment) f;
            }
        }
        return null;
    }

    @Test
    public void communityTabShowsHotProductsAndTabs() throws Exception {
        AppTestSupport.signIn(1);
        Context app = RuntimeEnvironment.getApplication();
        // Sets the same "start" preference that the other shell tests set before opening
        // MainActivity.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("start", true).commit();
        final MainActivity main = AppTestSupport.open(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        final View tab = main.findViewById(R.id.layout_community);
        AppTestSupport.waitFor(() -> tab.getVisibility() == View.VISIBLE);
        // The clock is moved two seconds forward between the tab button appearing and the tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tab.performClick();
        AppTestSupport.waitFor(() -> community(main) != null && community(main).getView() != null);

        final View page = community(main).getView();
        final SlidingTabLayout tabs = page.findViewById(R.id.tabs);
        AppTestSupport.waitFor(() -> tabs.getTabCount() > 0);
        // a replay tab, then one tab per live label
        assertEquals("直播回放", tabs.getTitleView(0).getText().toString());
        // One replay tab plus one tab per stored label; with three labels this gives 4.
        assertEquals(1 + Store.get().list("labels").size(), tabs.getTabCount());
        assertEquals(Json.str(Store.get().list("labels").get(0), "label"), tabs.getTitleView(1).getText().toString());
        ViewPager pager = page.findViewById(R.id.viewpager1);
        // The pager has exactly one page per tab.
        assertEquals(tabs.getTabCount(), pager.getAdapter().getCount());
        // the one room on air as a card, with its goods above it (at most four)
        JsonObject room = Store.get().first("liveRooms", r -> Json.num(r, "status") != 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_single_pic).getVisibility());
        assertEquals(Json.str(room, "title"), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout hotSale = page.findViewById(R.id.llHotSale);
        // There must be at least one goods item and at most four.
        assertTrue(hotSale.getChildCount() > 0 && hotSale.getChildCount() <= 4);
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
    }
}
