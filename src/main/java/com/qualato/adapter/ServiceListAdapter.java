/*
 * Binds each OrderRecord into the row layout the caller supplies, writing seven fields into views
 * that the holder looks up once per inflated row. That layout must contain all seven ids, since
 * the holder's lookups are used without null checks.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.OrderRecord;
import com.qualato.R;

import java.util.ArrayList;

/**
 * Rows of one transaction-report tab: transaction number, date, service, customer number, amount,
 * status and its message.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.RowHolder> {

    private final Context context;
    private final ArrayList<OrderRecord> items;
    /**
     * The row layout comes from the caller, so different report tabs can each pass their own
     * layout, as long as it holds the same seven ids.
     */
    private final int layoutRes;

    public ServiceListAdapter(Context context, ArrayList<OrderRecord> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.layoutRes = rowLayout;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        OrderRecord item = items.get(position);
        holder.trnId.setText(item.getOrderId());
        holder.trnDate.setText(item.getDeliveryDate());
        // The service column is filled from getCustomerName, and the remarks column further down
        // from getNote.
        holder.service.setText(item.getCustomerName());
        holder.custNo.setText(item.getCustomerPhone());
        // The total price is shown with a rupee sign prefixed, so "250" shows as "₹250".
        holder.amount.setText("\u20B9" + item.getTotalPrice());
        holder.status.setText(item.getStatus());
        holder.remarks.setText(item.getNote());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the seven TextViews per inflated row, so binding only sets text and never searches
     * the row's views again.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView trnId, trnDate, service, custNo, amount, status, remarks;

        RowHolder(View row) {
            super(row);
            trnId = row.findViewById(R.id.trn_id);
            trnDate = row.findViewById(R.id.trn_date);
            service = row.findViewById(R.id.service_name);
            custNo = row.findViewById(R.id.cust_no);
            amount = row.findViewById(R.id.amount);
            status = row.findViewById(R.id.status);
            remarks = row.findViewById(R.id.remarks);
        }
    }
}
