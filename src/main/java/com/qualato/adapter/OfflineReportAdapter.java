/*
 * Fills five TextViews per row from an OrderRecord, in the layout passed to the constructor. That
 * layout must contain trn_id, trn_date, cust_no, amount and status, since each lookup result is
 * used without a null check.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.OrderRecord;
import com.qualato.R;

import java.util.ArrayList;

/**
 * Rows of the offline services report: transaction number, date, customer number, amount and
 * status.
 */
public class OfflineReportAdapter extends ArrayAdapter<OrderRecord> {

    /**
     * Kept so getView can inflate the same layout that was passed to ArrayAdapter.
     */
    private final int layoutRes;

    public OfflineReportAdapter(Context context, int resource, ArrayList<OrderRecord> items) {
        super(context, resource, items);
        this.layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        // The date column shows getDeliveryDate and the customer column shows getCustomerPhone;
        // the amount gets a rupee sign prefixed, so a total price of "150" shows as "₹150".
        OrderRecord item = getItem(position);
        ((TextView) row.findViewById(R.id.trn_id)).setText(item.getOrderId());
        ((TextView) row.findViewById(R.id.trn_date)).setText(item.getDeliveryDate());
        ((TextView) row.findViewById(R.id.cust_no)).setText(item.getCustomerPhone());
        ((TextView) row.findViewById(R.id.amount)).setText("\u20B9" + item.getTotalPrice());
        ((TextView) row.findViewById(R.id.status)).setText(item.getStatus());
        return row;
    }
}
