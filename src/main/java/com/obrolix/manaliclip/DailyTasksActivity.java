/*
 * Runs a seven-day reward streak screen where each day's button unlocks in order and, when
 * pressed, loads and shows a rewarded video ad whose reward marks that day done. onCreate reads
 * the stored completed-day rows from NewDatabaseHandler and labels the finished days. It enables
 * the next day only if the latest stored date is before today. When the ad grants its reward, the
 * listener relabels the button, posts a transaction and a wallet update to the server through
 * Volley, and stores a new row so later launches see the progress. The fields userid,
 * currentodaysdate and dateToStr are set in onCreate or in the reward callback and read later by
 * the request builders.
 */
package com.obrolix.manaliclip;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.obrolix.manaliclip.Activity.StartSplashActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyTasksActivity extends AppCompatActivity {
    /**
     * The seven day buttons start disabled with the inactive colour; onCreate calls
     * enableDayButton at most once, so at most one day opens per launch.
     */
    Button day1task,day2task,day3task,day4task,day5task,day6task,day7task;
    /**
     * Stores one row per completed day; its row count decides which days show as completed and
     * which one opens next.
     */
    NewDatabaseHandler databaseHandler;
    /**
     * Today's date in dd/MMM/yyyy form, captured once in onCreate; rows saved later in the same
     * session carry the date the screen was opened, not the time of the reward.
     */
    String currentodaysdate;
    /**
     * Shown when a day button is pressed and hidden by every ad callback except
     * onRewardedVideoAdLeftApplication.
     */
    LinearLayout lineardailytask;
    /**
     * userid comes from the "prefs" store with "0" when absent; dateToStr holds the reward time in
     * yyyy-MM-dd HH:mm:ss form, which the transaction request sends.
     */
    String userid,dateToStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_tasks);

        // Read before any request is built, because both request bodies send this id.
        SharedPreferences prefs2 = getSharedPreferences("prefs",MODE_PRIVATE);
        userid = prefs2.getString("userid","0");

        lineardailytask = findViewById(R.id.lineardailytask);
        lineardailytask.setVisibility(View.GONE);

        day1task = findViewById(R.id.day1task);
        day2task = findViewById(R.id.day2task);
        day3task = findViewById(R.id.day3task);
        day4task = findViewById(R.id.day4task);
        day5task = findViewById(R.id.day5task);
        day6task = findViewById(R.id.day6task);
        day7task = findViewById(R.id.day7task);

        // Every day starts locked; only the branches after the database read re-enable one of
        // them.
        day1task.setEnabled(false);
        day2task.setEnabled(false);
        day3task.setEnabled(false);
        day4task.setEnabled(false);
        day5task.setEnabled(false);
        day6task.setEnabled(false);
        day7task.setEnabled(false);

        day1task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day2task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day3task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day4task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day5task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day6task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));
        day7task.setBackgroundColor(getResources().getColor(R.color.deactivecolor));

        // Created before the click listeners and the task query below, which both use it.
        databaseHandler = new NewDatabaseHandler(this);

        // Each listener passes its own button and its day key; buttonClick uses the key to pick
        // the completed label and to store the row.
        day1task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day1task, "day1");
            }
        });

        day2task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day2task, "day2");
            }
        });

        day3task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day3task, "day3");
            }
        });

        day4task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day4task, "day4");
            }
        });

        day5task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day5task, "day5");
            }
        });

        day6task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day6task, "day6");
            }
        });

        day7task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonClick( day7task, "day7");
            }
        });




        //taking current date on calendar

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // This pattern must match the one in datecompare, because today's string is parsed back
        // with it there.
        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy");
        String formattedDate = df.format(c);
        currentodaysdate = formattedDate;

       // The list size is used as the number of completed days, and its last element as the most
       // recent completion.
       List<DailyTasksModel> completedtask = databaseHandler.getAllDailyTasks();

        // With no rows yet, the streak starts at day one.
        if(completedtask.size() == 0){
            enableDayButton("day1");
        }

        // Completed labels are set only for counts one to seven; a longer list leaves every label
        // as the layout set it.
        if (completedtask.size()>0){


            if(completedtask.size() == 1){
                day1task.setText("Day 1 Completed");
            }

            if(completedtask.size() == 2) {
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
            }

            if(completedtask.size() == 3){
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
                day3task.setText("Day 3 Completed");
            }

            if(completedtask.size() == 4){
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
                day3task.setText("Day 3 Completed");
                day4task.setText("Day 4 Completed");
            }

            if(completedtask.size() == 5){
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
                day3task.setText("Day 3 Completed");
                day4task.setText("Day 4 Completed");
                day5task.setText("Day 5 Completed");
            }

            if(completedtask.size() == 6){
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
                day3task.setText("Day 3 Completed");
                day4task.setText("Day 4 Completed");
                day5task.setText("Day 5 Completed");
                day6task.setText("Day 6 Completed");
            }

            if(completedtask.size() == 7){
                day1task.setText("Day 1 Completed");
                day2task.setText("Day 2 Completed");
                day3task.setText("Day 3 Completed");
                day4task.setText("Day 4 Completed");
                day5task.setText("Day 5 Completed");
                day6task.setText("Day 6 Completed");
                day7task.setText("Day 7 Completed");
            }


            // The last element's date is taken as the latest completion.
            String lastcompleteddate = completedtask.get(completedtask.size()-1).getDate();


            // The next day opens only when the last completion falls on an earlier day, so a day
            // finished today keeps every button locked until the date changes. For example, three
            // rows with the third dated before today enable "day4"; seven rows give "day8", which
            // matches no branch in enableDayButton, so nothing opens.
            if(datecompare(lastcompleteddate,currentodaysdate)){
                enableDayButton("day"+(completedtask.size()+1));
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Clears the listener on the ad instance returned by getRewardedVideoAdInstance, dropping
        // the anonymous listener that references this activity's buttons and layout.
        MobileAds.getRewardedVideoAdInstance(this).setRewardedVideoAdListener(null);
        super.onDestroy();
    }

    // true when olddate lies before newdate
    public Boolean datecompare(String olddate, String newdate){
        Boolean result = false;

        SimpleDateFormat dates = new SimpleDateFormat("dd/MMM/yyyy");

        try {
            // Both strings are parsed with the same pattern; before is strict, so two equal dates
            // give false and keep the next day locked.
            if (dates.parse(olddate).before(dates.parse(newdate)))
            {
                result = true;
            }
        } catch (ParseException e) {
            // If either string fails to parse, the raw text is compared in String order instead,
            // returning true only when olddate sorts first.
            if (olddate.compareTo(newdate) < 0)
            {
                result = true;
            }
        }


        return result;

    }

    public void buttonClick(final Button buttonView, final String dayoftaskdone){
        // Stays visible until the first ad callback hides it.
        lineardailytask.setVisibility(View.VISIBLE);

        // The rewarded ad instance comes from MobileAds for this activity; a new listener is set
        // on each click, so the latest click's button and day key receive the callbacks.
        final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(this);
                         RewardedVideoAdListener listener = new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdOpened() {

                    lineardailytask.setVisibility(View.GONE);

                }

                @Override
                public void onRewardedVideoStarted() {
                    lineardailytask.setVisibility(View.GONE);

                }

                @Override
                public void onRewardedVideoAdClosed() {

                    lineardailytask.setVisibility(View.GONE);

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                                // Reward handling happens only here, not on close or completion,
                                // so closing the ad before the reward leaves the day unmarked.
                                lineardailytask.setVisibility(View.GONE);

                                buttonView.setBackgroundColor(getResources().getColor(R.color.deactivecolor));

                                // Stays null for a key other than day1 to day7; the click
                                // listeners pass only those seven keys.
                                String dayoftask = null;

                                if (dayoftaskdone.equalsIgnoreCase("day1")){
                                    dayoftask = "Day 1 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day2")){
                                    dayoftask = "Day 2 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day3")){
                                    dayoftask = "Day 3 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day4")){
                                    dayoftask = "Day 4 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day5")){
                                    dayoftask = "Day 5 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day6")){
                                    dayoftask = "Day 6 Completed";
                                }
                                if (dayoftaskdone.equalsIgnoreCase("day7")){
                                    dayoftask = "Day 7 Completed";
                                }

                                // Disabling the button keeps the finished day from being pressed
                                // again in this session.
                                buttonView.setEnabled(false);

                                buttonView.setText( dayoftask);

                                Date now = new Date();
                                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Must be set before callTransactionMethod, because that request's
                                // getParams reads this field when the body is built.
                                dateToStr = sdfDate.format(now);

                                // Both requests are queued one after the other and neither waits
                                // for the other; the local row below is written whatever the
                                // server replies.
                                callTransactionMethod();

                                callWalletUpdateMethod();

                                    // The serial number is always 1 here; onCreate reads back only
                                    // the row count and the last row's date.
                                    DailyTasksModel dailyTasksModel =  new DailyTasksModel(1,currentodaysdate,dayoftaskdone);

                                databaseHandler.addDailyTask(dailyTasksModel);


                }

                // Leaves the container as it is; onRewardedVideoAdLoaded already hid it before the
                // ad was shown.
                @Override
                public void onRewardedVideoAdLeftApplication() {



                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                    // A failed load only hides the container; the button stays enabled, so the day
                    // can be tried again.
                    lineardailytask.setVisibility(View.GONE);



                }

                @Override
                public void onRewardedVideoCompleted() {

                    lineardailytask.setVisibility(View.GONE);

                }

                @Override
                public void onRewardedVideoAdLoaded() {

                    try{

                        lineardailytask.setVisibility(View.GONE);

                        // The ad is shown only if the instance still reports it loaded; a
                        // NullPointerException here is only printed.
                        if(mAd.isLoaded()){
                            mAd.show();
                        }

                    }
                    catch (NullPointerException e){

                        e.printStackTrace();
                    }



                }
            };

            // The listener is set before loadAd so that onRewardedVideoAdLoaded can show the ad
            // once it arrives.
            mAd.setRewardedVideoAdListener(listener);
        // The ad unit id is read from StartSplashActivity's static field.
        mAd.loadAd(StartSplashActivity.rewarded_ad_id,new AdRequest.Builder().build());


    }


    //enabling next day's button
    public void enableDayButton(String daynow){

        // Each key is checked separately and case is ignored; a key outside day1 to day7 changes
        // nothing.
        if(daynow.equalsIgnoreCase("day1")){

            day1task.setEnabled(true);
            day1task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day1task.setText("Day 1 Enabled");

        }

        if(daynow.equalsIgnoreCase("day2")){

            day2task.setEnabled(true);
            day2task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day2task.setText("Day 2 Enabled");

        }

        if(daynow.equalsIgnoreCase("day3")){

            day3task.setEnabled(true);
            day3task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day3task.setText("Day 3 Enabled");

        }

        if(daynow.equalsIgnoreCase("day4")){

            day4task.setEnabled(true);
            day4task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day4task.setText("Day 4 Enabled");

        }

        if(daynow.equalsIgnoreCase("day5")){

            day5task.setEnabled(true);
            day5task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day5task.setText("Day 5 Enabled");

        }

        if(daynow.equalsIgnoreCase("day6")){

            day6task.setEnabled(true);
            day6task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day6task.setText("Day 6 Enabled");

        }

        if(daynow.equalsIgnoreCase("day7")){

            day7task.setEnabled(true);
            day7task.setBackgroundColor(getResources().getColor(R.color.activecolor));
            day7task.setText("Day 7 Enabled");

        }


    }

    //posts the reward transaction and shows a confirmation dialog
    private void callTransactionMethod() {
        // Posts to the base address plus post_user_transaction_add; the values from getParams are
        // sent as form fields in the POST body.
        StringRequest transactionRequest = new StringRequest(Request.Method.POST, Constants.baseurl+"post_user_transaction_add",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // Expects an object holding an ALL_IN_ONE_VIDEO array; the first
                            // element's msg and success are read, and any missing key jumps to the
                            // catch without showing a dialog.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
                            final JSONObject obj = array.getJSONObject(0);
                            String message = obj.getString("msg");
                            String success = obj.getString("success");

                            {

                                // The dialog is shown whenever parsing succeeds, whatever value
                                // success holds.
                                final Dialog dialog = new Dialog(DailyTasksActivity.this);
                                dialog.setContentView(R.layout.dialogone);
                                dialog.setTitle(R.string.app_name);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                Button dialogButton = dialog.findViewById(R.id.okbtn);
                                // if button is clicked, close the custom dialog
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                    }
                                });

                                dialog.show();

                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    NetworkResponse response = error.networkResponse;
                    // Only a 400 reply with a body shows the server's msg; other status codes or a
                    // missing network response end without any message.
                    if (response != null && response.data != null) {
                        String res = new String(response.data, "UTF-8");

                        if (response.statusCode == 400) {
                            String res1 = new JSONObject(res).getString("msg");
                            Toast.makeText(getApplicationContext(), res1, Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "error message" + res1);


                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e1) {
                    // Couldn't properly decode data to string
                    e1.printStackTrace();
                    // Reached when the body cannot be decoded as UTF-8 or is not JSON with msg; a
                    // generic toast takes the place of the server text.
                    Log.e("TAG", "UNKNOWN ERROR :" + e1.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called when Volley builds the request body after this method returns; user_id is
                // "0" when the prefs had no stored id.
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", userid+"");
                params.put("type", "Video Reward Bonus" );
                params.put("date", dateToStr );
                // A fixed amount, the same figure the wallet update sends.
                params.put("money", "0.050" );

                return params;
            }
        };

        // Queued through the application's addToRequestQueue; Volley delivers the response and
        // error callbacks on the main thread, so they can touch views.
        MyApplication.getAppInstance().addToRequestQueue(transactionRequest);


    }

    private void callWalletUpdateMethod() {
        // Posts the same fixed amount to post_user_wallet_update for this user.
        StringRequest walletUpdateRequest = new StringRequest(Request.Method.POST, Constants.baseurl+"post_user_wallet_update",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // The reply is parsed only to check its shape; msg and success are
                            // read and not used, and nothing is shown on success.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
                            final JSONObject obj = array.getJSONObject(0);
                            String message = obj.getString("msg");
                            String success = obj.getString("success");

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String res = new String(response.data, "UTF-8");

                        // Same handling as the transaction request: only a 400 reply whose body is
                        // JSON with msg is shown to the user.
                        if (response.statusCode == 400) {
                            String res1 = new JSONObject(res).getString("msg");
                            Toast.makeText(getApplicationContext(), res1, Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "error message" + res1);


                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e1) {
                    // Couldn't properly decode data to string
                    e1.printStackTrace();
                    Log.e("TAG", "UNKNOWN ERROR :" + e1.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends only the user id and the wallet amount.
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", userid+"");
                params.put("wallet", "0.050" );

                return params;
            }
        };

        MyApplication.getAppInstance().addToRequestQueue(walletUpdateRequest);


    }


}
