package com.renrevel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The times the screens show: running countdowns (group buys, flash sales, bargains), presale days,
 * the browse-history day headers and the seeds-log month.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeFormattingTest {

    private int finished;

    @Test
    public void countdownTicksDownEachSecondAndReportsTheEnd() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CountDownUtils countdowns = new CountDownUtils(new CountDownUtils.CountDownListener() {
            @Override
            public void onCountdownFinish() {
                finished++;
            }
        });

        // 3 seconds left when the data loaded 1 second ago
        countdowns.startCountdown(view, 3000L, SystemClock.elapsedRealtime() - 1000L);
        assertEquals("00:00:02", view.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:01", view.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(1, finished);
    }

    @Test
    public void cancelledCountdownStopsAndDoesNotReport() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CountDownUtils countdowns = new CountDownUtils(() -> finished++);
        countdowns.startCountdown(view, 5000L, SystemClock.elapsedRealtime());

        countdowns.cancelAll();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        assertEquals("00:00:05", view.getText().toString());
        assertEquals(0, finished);
    }

    @Test
    public void durationsAsShown() {
        assertEquals("01:02:05", DateTimeUtils.formatDurationHms(3725_000L));
        assertEquals("26:00:00", DateTimeUtils.formatDurationHms(26 * 3600_000L));
        assertArrayEquals(new String[]{"00", "09", "59"}, DateTimeUtils.toHmsParts(599_400L));
        assertEquals("00:00:00", DateTimeUtils.formatDurationHms(-1500L));
        assertEquals("1天01:01:01", DateTimeUtils.formatDurationWithDays(90061_000L));
        assertEquals("23:59:59", DateTimeUtils.formatDurationWithDays(86399_000L));
    }

    @Test
    public void browseHistoryDaysAndSeedsMonth() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        assertEquals("2020-05-01", DateTimeUtils.normalizeDate("2020-05-01 10:20:30"));
        assertEquals("", DateTimeUtils.normalizeDate(null));
        assertTrue(DateTimeUtils.isToday(DateTimeUtils.normalizeDate(now)));
        assertFalse(DateTimeUtils.isToday("2020-05-01"));

        Date may = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2020-05-01");
        assertEquals("2020-05", DateTimeUtils.formatDate(may, "yyyy-MM"));
        assertEquals("05月01日", DateTimeUtils.formatDate(may, "MM月dd日"));
    }
}
