/*
 * Checks the cart as a tab of MainActivity rather than as its own screen. It seeds four lines for
 * a new user, opens the shell, taps the cart tab, waits for CartFragment and its two counter
 * groups, and then reads headers, footer rows and the list footer through the same adapter calls
 * that CartActivityTest uses.
 */
package com.renrevel.cart.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.order.OrderTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The cart tab of the app's shell (MainActivity, consent given, signed in): the cart grouped
 * by counter with totals, freight, an activity, the invalid items and recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * The shell opened by the test; cartFragment searches its fragments.
     */
    private MainActivity main;

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void showsTheCartByCounter() throws Exception {
        // There is no @Before here, so the test starts the support and signs in itself.
        AppTestSupport.start();
        OrderTestSupport.signInNewUser();
        CartActivityTest.line(1, 1, 1);     // 花漾专柜: 保湿面霜 50ml
        CartActivityTest.line(2, 1, 0);     // 花漾专柜: 修护精华 30ml, a team-buy SKU, not selected
        CartActivityTest.line(4, 1, 1);     // 滨江花漾专柜: 保湿面霜 50ml, freight 10
        CartActivityTest.line(5, 1, 1);     // no longer on sale
        // Sets the same "start" flag in the user preferences that the other shell tests set before
        // opening MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("start", true).commit();
        main = AppTestSupport.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.layout_cart).performClick();
        // The cart fragment exists only after the tab is tapped, so the wait comes before any
        // lookup.
        waitFor(() -> cartFragment() != null);
        ExpandableListView list = cartFragment().getView().findViewById(R.id.expandablelist);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter cart = list.getExpandableListAdapter();

        // Counter 2 comes first in the list even though its line was seeded after counter 1's.
        View counter2 = cart.getGroupView(0, true, null, list);
        assertEquals("滨江花漾专柜", text(counter2, R.id.marketName));
        assertEquals("满99元免运费，还差¥4.00", text(counter2, R.id.express_info));
        // Counter 2 has one line, so child 0 is its last row and shows the total 95 and the
        // freight of 10.
        View counter2Footer = cart.getChildView(0, 0, true, null, list);
        assertEquals("¥ 95.00", text(counter2Footer, R.id.price_tv));
        assertEquals("¥ 10.00", text(counter2Footer, R.id.tv_freight));

        assertEquals("花漾专柜", text(cart.getGroupView(1, true, null, list), R.id.marketName));
        // Child 1 is the last row of counter 1 and carries the footer. The total is 99 because
        // only the cream is selected, and the settle count is 1.
        View teamBuy = cart.getChildView(1, 1, true, null, list);
        assertEquals("修护精华 30ml", text(teamBuy, R.id.product_name));
        assertEquals("拼团", text(teamBuy, R.id.rush_buy_tag));
        assertEquals("¥ 99.00", text(teamBuy, R.id.price_tv));
        assertEquals("结算花漾(1)", text(teamBuy, R.id.item_settle_btn));

        ListAdapter rows = list.getAdapter();
        View footer = rows.getView(rows.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.cl_failure_goods).getVisibility());
        // Recommendations arrive later, so this check waits, while the invalid-items section is
        // checked at once.
        waitFor(() -> footer.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE);
    }

    /**
     * Searches only the shell's top-level fragments, and returns null until the cart tab has been
     * created.
     */
    private CartFragment cartFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                return (CartFragment) f;
            }
        }
        return null;
    }
}
