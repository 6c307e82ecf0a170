package com.renrevel.activities.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renrevel.product.activity.ProductTestSupport.childOf;
import static com.renrevel.product.activity.ProductTestSupport.start;
import static com.renrevel.product.activity.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The team-buy goods list, reached from a team-buy product page's "更多拼团" button. */
@RunWith(RobolectricTestRunner.class)
public class GroupGoodsListActivityTest {

    @Test
    public void moreGroupsListsTheTeamBuyGoodsAndOpensOne() throws Exception {
        start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductdetailActivity2.class).putExtra("id", 2L);
        ProductdetailActivity2 page = Robolectric.buildActivity(ProductdetailActivity2.class, intent).setup().get();
        TextView more = page.findViewById(R.id.cart_btn);
        // The label is awaited rather than asserted, because it appears only once the page has
        // handled its data.
        waitFor(() -> "更多拼团".equals(more.getText().toString()));
        more.performClick();
        // Robolectric does not start the next activity; getNextStartedActivity gives back the
        // Intent the tap asked for.
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupGoodsListActivity.class.getName(), list.getComponent().getClassName());

        // Building the list from that same Intent hands it exactly the extras the product page put
        // on it.
        GroupGoodsListActivity screen = Robolectric.buildActivity(GroupGoodsListActivity.class, list).setup().get();
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter holds exactly one team-buy item before the first row is read.
        waitFor(() -> ((BaseQuickAdapter) goods.getAdapter()).getData().size() == 1);
        View row = childOf(goods, 0);
        assertEquals("修护精华 30ml", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("199.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), product.getComponent().getClassName());
        // The row's tap must carry the same id, 2, that opened the first product page.
        assertEquals(2L, product.getLongExtra("id", 0));
    }
}
