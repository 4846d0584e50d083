/*
 * Shows the signed-in user's transactions in a vertical list. onCreateView reads the stored user
 * id, sets up the RecyclerView and sends a GET request through the app-wide Volley queue. The
 * success callback clears the shared list and hands the body to parseTransactions, which builds
 * TransactionModel rows, reverses their order and attaches a new adapter. The list and
 * recyclerview fields are shared between view setup and the asynchronous callback, so the view
 * must be inflated before the request goes out.
 */
package com.obrolix.manaliclip.InnerFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.obrolix.manaliclip.Adapter.TransactionAdapter;
import com.obrolix.manaliclip.Model.TransactionModel;
import com.obrolix.manaliclip.MyApplication;
import com.obrolix.manaliclip.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionFragment extends Fragment {

    RecyclerView recyclerview;
    TransactionModel transactionModel;
    ArrayList<TransactionModel> arrayListtransaction = new ArrayList<>();
    TransactionAdapter transactionAdapter;
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, container, false);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Falls back to the string "0" when no id has been saved, so the request is still sent,
        // with user_id=0.
        userid = sharedPreferences.getString("userid", "0");



        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerview.setLayoutManager(linearLayout);

        // The layout manager is set first because the response arrives asynchronously and may
        // attach the adapter at any later point.
        makeJsonObjectRequest("http://api.example/manaliclip/api/post_user_transaction_view?user_id="+userid);


        return view;
    }



    private void makeJsonObjectRequest(String urlJsonObj) {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                urlJsonObj, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Parsing json object response
                // response will be a json object
                arrayListtransaction.clear();
                // The list was emptied just above, so each response replaces the earlier rows
                // instead of appending duplicates.
                parseTransactions(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list keeps whatever it showed before.
                VolleyLog.e("tagg", "Error: " + error.getMessage());
            }
        });
        // Each attempt times out after 5000 ms, while the retry count and backoff use Volley's
        // defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Submitting the request to the queue
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }


    private void parseTransactions(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing key, a non-object entry or a missing field throws JSONException. That
            // skips the adapter update, and the error is only logged.
            JSONArray array_transactions = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
            for (int i = 0; i < array_transactions.length(); i++) {

                JSONObject jsonObject1 = array_transactions.getJSONObject(i);
                String id = jsonObject1.getString("id");
                String type = jsonObject1.getString("type");
                String date = jsonObject1.getString("date");
                String money = jsonObject1.getString("money");

                transactionModel = new TransactionModel(id,type,date,money);
                arrayListtransaction.add(transactionModel);

            }

            // Reverses the server's order in place, so rows received as 1, 2, 3 display as 3, 2,
            // 1.
            Collections.reverse(arrayListtransaction);
            // A new adapter is built on every successful parse and wraps the same list object.
            transactionAdapter = new TransactionAdapter(getContext(), arrayListtransaction);

            recyclerview.setAdapter(transactionAdapter);


        } catch (JSONException e) {
            Log.e("tagg", "Json parsing error: " + e.getMessage());
        }
    }

}
