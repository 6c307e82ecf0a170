/*
 * Drives the browse-history screen against the Store's browse records for a newly signed-in user,
 * opened with an empty Intent. Records are seeded with counter-SKU ids and timestamps, and the
 * screen is opened. waitFor then runs the main looper until the list adapter reports the expected
 * count, which here counts one extra entry for the footer. The first test checks the newest-first
 * order, the day header shown only on a day's first row, and the clear-all confirm path. The
 * second checks that cancelling the confirm leaves both the Store and the list as they were.
 */
package com.renrevel.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.renrevel.R;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.mine.activity.MineTestSupport.browsed;
import static com.renrevel.mine.activity.MineTestSupport.row;
import static com.renrevel.mine.activity.MineTestSupport.signedInUser;
import static com.renrevel.mine.activity.MineTestSupport.text;
import static com.renrevel.mine.activity.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The browse history, as the mine tab opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class BrowseRecordsActivityTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void historyIsListedByDayAndClearedAfterTheConfirm() throws Exception {
        long userId = signedInUser();
        // Two records fall on 2024-01-03 and one on 2024-01-02, so the list has two day groups;
        // within the 3rd, the 20:00 visit of SKU 2 is newer than the 18:00 visit of SKU 4.
        browsed(userId, 1, "2024-01-02 09:00:00");
        browsed(userId, 4, "2024-01-03 18:00:00");
        browsed(userId, 2, "2024-01-03 20:00:00");
        BrowseRecordsActivity history = open(BrowseRecordsActivity.class, new Intent());
        ListView list = history.findViewById(R.id.browse_records_lv);
        // Three records plus the footer view, hence 3 + 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + 1);

        // row builds a fresh view through the adapter's getView; position 0 is the newest record,
        // SKU 2 on 2024-01-03, which carries the day header.
        View first = row(list, 0);
        assertEquals("2024-01-03", text(first, R.id.browse_time));
        assertEquals("修护精华 30ml", text(first, R.id.product_name));
        assertEquals("花漾专柜", text(first, R.id.counterName));
        // Row 1 is SKU 4, also on 2024-01-03, so its day header is hidden rather than repeated.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.browse_time).getVisibility());
        // a row under the same day still names its counter's branch
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.branchName).getVisibility());
        assertEquals("滨江天地", text(row(list, 1), R.id.branchName));
        // Row 2 starts the earlier day, so its header shows again.
        assertEquals("2024-01-02", text(row(list, 2), R.id.browse_time));
        // footerView is read straight off the activity; once all rows are loaded it shows the
        // load-complete string.
        assertEquals(history.getString(R.string.load_data_complete), text(history.footerView, R.id.mLoad));

        // Clear-all only asks first; nothing is removed until the dialog's positive button is
        // pressed.
        history.findViewById(R.id.clear_all).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast marks the delete reply as handled, so the checks below see its result.
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // the rows are gone: the list keeps only its footer
        assertNull(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        // The clear reaches the Store, not just the screen.
        assertEquals(0, Store.get().ofUser("browses", userId).size());
    }

    @Test
    public void cancellingTheConfirmKeepsTheHistory() throws Exception {
        long userId = signedInUser();
        browsed(userId, 1, "2024-01-02 09:00:00");
        BrowseRecordsActivity history = open(BrowseRecordsActivity.class, new Intent());
        ListView list = history.findViewById(R.id.browse_records_lv);
        // With a single record, waiting for any adapter is enough here.
        waitFor(() -> list.getAdapter() != null);

        history.findViewById(R.id.clear_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting for the dialog to close lets any follow-up work run before the checks.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Store.get().ofUser("browses", userId).size());
        // One record plus the footer remain.
        assertEquals(1 + 1, list.getAdapter().getCount());
    }
}
