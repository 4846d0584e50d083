package com.obrolix.manaliclip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obrolix.manaliclip.Adapter.TransactionAdapter;

import apistub.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the API stand-in for each test and points the JVM's HTTP proxy at it, as the README's start does. */
public abstract class WithApiStandIn {
    protected ApiServer api;

    @Before
    public void startApi() throws IOException {
        api = new ApiServer(0);
        proxyTo(api.port());
    }

    @After
    public void stopApi() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        api.stop();
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper, where the app's network answers arrive, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The type, date and money that the list's row at the position shows. */
    static String[] row(TransactionAdapter adapter, int position) {
        TransactionAdapter.ViewHolder row = adapter.createViewHolder(null, 0);
        adapter.bindViewHolder(row, position);
        String[] shown = new String[3];
        int[] ids = {R.id.transactiontype, R.id.transactiondate, R.id.transactionmoney};
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) row.itemView.findViewById(ids[i])).getText().toString();
        return shown;
    }
}
