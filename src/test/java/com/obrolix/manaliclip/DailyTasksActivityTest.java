package com.obrolix.manaliclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obrolix.manaliclip.Activity.StartSplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyTasksActivityTest extends WithApiStandIn {
    /**
     * Captured when the instance is created, before any test body changes it; JUnit creates a new
     * instance for every test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void startOpensDailyTasks() {
        StartSplashActivity splash = Robolectric.setupActivity(StartSplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DailyTasksActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The traced states are these. With an empty database only Day 1 is enabled. A day1 row dated
     * yesterday completes Day 1 and enables Day 2. Adding a day2 row dated today completes Day 2
     * but leaves Day 3 disabled, because the next day opens only on a later date.
     */
    @Test
    public void openShowsProgressAndEnablesTheNextDayOnlyAfterToday() {
        DailyTasksActivity fresh = Robolectric.setupActivity(DailyTasksActivity.class);
        assertDay(fresh.day1task, "Day 1 Enabled", true);
        assertFalse(fresh.day2task.isEnabled());

        // Uses the same database file the activity reads, so each later setupActivity sees every
        // row added before it.
        NewDatabaseHandler db = new NewDatabaseHandler(RuntimeEnvironment.getApplication());
        db.addDailyTask(new DailyTasksModel(1, day(-1), "day1"));
        DailyTasksActivity dayAfter = Robolectric.setupActivity(DailyTasksActivity.class);
        assertDay(dayAfter.day1task, "Day 1 Completed", false);
        assertDay(dayAfter.day2task, "Day 2 Enabled", true);
        assertFalse(dayAfter.day3task.isEnabled());

        db.addDailyTask(new DailyTasksModel(1, day(0), "day2"));
        DailyTasksActivity sameDay = Robolectric.setupActivity(DailyTasksActivity.class);
        assertDay(sameDay.day2task, "Day 2 Completed", false);
        assertFalse(sameDay.day3task.isEnabled());
    }

    @Test
    public void completingDayOneSavesItAndPostsTheReward() throws Exception {
        // earned in the afternoon: the local clock reads 15:xx
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // If UTC reads 09:xx the zone becomes GMT+6, and if it reads 20:xx the zone becomes GMT-5.
        // The offset always falls between -8 and +15, which Java's custom GMT ids accept.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - utcHour)));
        DailyTasksActivity activity = Robolectric.setupActivity(DailyTasksActivity.class);
        activity.day1task.performClick();
        // This check runs before the looper has handled any server answer; the later GONE check
        // runs after they are in.
        assertEquals(View.VISIBLE, activity.lineardailytask.getVisibility());

        // Waiting for both the dialog and user 0's wallet entry keeps the following checks from
        // seeing only part of the work.
        await(() -> ShadowDialog.getLatestDialog() != null && api.wallets.containsKey("0"));
        assertEquals(View.GONE, activity.lineardailytask.getVisibility());
        assertDay(activity.day1task, "Day 1 Completed", false);
        // Reads the database directly to prove that exactly one row was written, named day1 and
        // dated today in the form day() builds.
        List<DailyTasksModel> saved = new NewDatabaseHandler(activity).getAllDailyTasks();
        assertEquals(1, saved.size());
        assertEquals("day1", saved.get(0).getTaskdone());
        assertEquals(day(0), saved.get(0).getDate());

        // With no stored userid the app posts as user 0, which TransactionFragmentTest also relies
        // on.
        Map<String, String> reward = api.transactions.get("0").get(0);
        assertEquals("Video Reward Bonus", reward.get("type"));
        assertEquals("0.050", reward.get("money"));
        // Parsing in the test's changed default zone and comparing within a minute of now passes
        // only if the app wrote the current local time in this pattern.
        Date posted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reward.get("date"));
        assertTrue(reward.get("date"), Math.abs(System.currentTimeMillis() - posted.getTime()) < 60_000);
        // BigDecimal.equals also compares scale, so the wallet must hold exactly 0.050 and not
        // 0.05.
        assertEquals(new BigDecimal("0.050"), api.wallets.get("0"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okbtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void badRequestAnswerShowsItsMessage() throws Exception {
        // Port 0 takes a free loopback port. proxyTo then routes the app's HTTP traffic to this
        // server, which answers every path with 400, for this test only; stopApi clears the proxy
        // afterwards.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"msg\":\"User is blocked\"}".getBytes();
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        proxyTo(refusing.getAddress().getPort());
        try {
            Robolectric.setupActivity(DailyTasksActivity.class).day1task.performClick();
            // The toast must show exactly the msg field of the error body.
            await(() -> "User is blocked".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopping in finally keeps the port from staying bound when await times out.
            refusing.stop(0);
        }
    }

    private static void assertDay(Button day, String text, boolean enabled) {
        assertEquals(text, day.getText().toString());
        assertEquals(enabled, day.isEnabled());
    }

    /**
     * Shifts today by offset days with Calendar.add, which rolls over month and year boundaries.
     * MMM gives the month name in the default locale.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd/MMM/yyyy").format(calendar.getTime());
    }
}
