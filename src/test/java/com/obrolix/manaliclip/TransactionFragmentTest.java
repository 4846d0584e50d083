package com.obrolix.manaliclip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obrolix.manaliclip.Adapter.TransactionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionFragmentTest extends WithApiStandIn {

    @Test
    public void dailyTasksScreenListsTheUsersTransactionsNewestFirst() throws Exception {
        // Seeded oldest first, and the server returns rows in insertion order, so the newest-first
        // order asserted below has to come from the app.
        api.addTransaction("0", "Video Reward Bonus", "2026-12-14 09:00:00", "0.050");
        api.addTransaction("0", "Referral Bonus", "2026-12-15 10:00:00", "1.000");
        TransactionAdapter adapter = listedOnScreen(2);
        assertArrayEquals(new String[]{"Referral Bonus", "2026-12-15 10:00:00", "1.000"}, row(adapter, 0));
        assertArrayEquals(new String[]{"Video Reward Bonus", "2026-12-14 09:00:00", "0.050"}, row(adapter, 1));
    }

    @Test
    public void userWithNoTransactionsGetsAnEmptyList() throws Exception {
        api.addTransaction("0", "Video Reward Bonus", "2026-12-14 09:00:00", "0.050");
        // Rows exist only for user 0, so an empty list proves the request uses the stored id 7.
        // commit writes synchronously, before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putString("userid", "7").commit();
        listedOnScreen(0);
    }

    private static TransactionAdapter listedOnScreen(int count) throws Exception {
        RecyclerView list = Robolectric.setupActivity(DailyTasksActivity.class).findViewById(R.id.recyclerview);
        // Waiting for the adapter also waits for the data, because the test expects the full row
        // count as soon as the adapter is set.
        await(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getItemCount());
        return (TransactionAdapter) list.getAdapter();
    }
}
