/*
 * Binds a list of TransactionModel rows to a RecyclerView. Each row inflates item_transaction and
 * shows the type, date and money strings exactly as given, with no formatting. The adapter keeps a
 * reference to the caller's list rather than a copy, so the item count and contents follow that
 * list. Changes to the list appear only after the adapter is notified.
 */
package com.obrolix.manaliclip.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrolix.manaliclip.Model.TransactionModel;
import com.obrolix.manaliclip.R;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    Context context;
    ArrayList<TransactionModel> arrayList;

    public TransactionAdapter(Context context, ArrayList<TransactionModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position runs from 0 to getItemCount()-1, so get stays in range as long as the list is
        // not changed without notifying the adapter.
        TransactionModel model = arrayList.get(position);
        holder.type.setText(model.getType());
        holder.date.setText(model.getDate());
        holder.money.setText(model.getMoney());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the three TextViews once per row view, so rebinding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, date, money;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.transactiontype);
            date = itemView.findViewById(R.id.transactiondate);
            money = itemView.findViewById(R.id.transactionmoney);
        }
    }
}
