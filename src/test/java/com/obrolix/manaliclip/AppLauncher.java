/*
 * Walks the first screens as a user would, inside a JVM test. It builds the splash activity, takes
 * the intent that activity starts, and builds whatever activity the intent names with the intent
 * attached. It then waits for the transaction list to get its adapter and prints each day button's
 * label and state, followed by every transaction row. Nothing is asserted beyond the cast and the
 * await timeout, so the output is a readable dump of the screen.
 */
package com.obrolix.manaliclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.obrolix.manaliclip.Activity.StartSplashActivity;
import com.obrolix.manaliclip.Adapter.TransactionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part only: with the API stand-in running, launches StartSplashActivity, follows the
 * intent it starts and prints the screen it opens. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends WithApiStandIn {

    @Test
    public void launch() throws Exception {
        // setupActivity runs the splash through onCreate, and the shadow records the intent passed
        // to startActivity instead of launching it.
        Intent next = shadowOf(Robolectric.setupActivity(StartSplashActivity.class)).getNextStartedActivity();
        // The class is read from the intent rather than fixed, but the cast fails if the intent
        // does not name DailyTasksActivity.
        DailyTasksActivity screen = (DailyTasksActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The adapter appears only after the transaction answer is handled on the main looper, so
        // await idles the looper until it appears or gives up after roughly 400 × 25 ms, which is
        // ten seconds.
        await(() -> list.getAdapter() != null);

        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (Button day : new Button[]{screen.day1task, screen.day2task, screen.day3task, screen.day4task,
                screen.day5task, screen.day6task, screen.day7task}) {
            System.out.println(day.getText() + (day.isEnabled() ? "  [enabled]" : "  [disabled]"));
        }
        System.out.println("Transactions: " + list.getAdapter().getItemCount());
        TransactionAdapter adapter = (TransactionAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // row binds a fresh holder for each position, so the printed text is what the adapter
            // produces regardless of which rows the RecyclerView has laid out.
            System.out.println("  " + String.join("  ", row(adapter, i)));
        }
    }
}
