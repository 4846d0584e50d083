/*
 * Forwards straight to DailyTasksActivity when created and then finishes itself, so Back does not
 * return here; it also holds the rewarded ad unit id as a shared static string.
 */
package com.obrolix.manaliclip.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrolix.manaliclip.DailyTasksActivity;

public class StartSplashActivity extends AppCompatActivity {
    public static String rewarded_ad_id = "ca-app-pub-3940256099942544/5224354917";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DailyTasksActivity.class));
        finish();
    }
}
