package com.obrolix.manaliclip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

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
        api.addTransaction("0", "Video Reward Bonus", "2026-12-14 09:00:00", "0.050");
        api.addTransaction("0", "Referral Bonus", "2026-12-15 10:00:00", "1.000");
        TransactionAdapter adapter = listedOnScreen(2);
        assertRow(adapter, 0, "Referral Bonus", "2026-12-15 10:00:00", "1.000");
        assertRow(adapter, 1, "Video Reward Bonus", "2026-12-14 09:00:00", "0.050");
    }

    @Test
    public void userWithNoTransactionsGetsAnEmptyList() throws Exception {
        api.addTransaction("0", "Video Reward Bonus", "2026-12-14 09:00:00", "0.050");
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putString("userid", "7").commit();
        listedOnScreen(0);
    }

    private static TransactionAdapter listedOnScreen(int count) throws Exception {
        RecyclerView list = Robolectric.setupActivity(DailyTasksActivity.class).findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getItemCount());
        return (TransactionAdapter) list.getAdapter();
    }

    private static void assertRow(TransactionAdapter adapter, int position, String type, String date, String money) {
        TransactionAdapter.ViewHolder row = adapter.createViewHolder(null, 0);
        adapter.bindViewHolder(row, position);
        assertEquals(type, ((TextView) row.itemView.findViewById(R.id.transactiontype)).getText().toString());
        assertEquals(date, ((TextView) row.itemView.findViewById(R.id.transactiondate)).getText().toString());
        assertEquals(money, ((TextView) row.itemView.findViewById(R.id.transactionmoney)).getText().toString());
    }
}
