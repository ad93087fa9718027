/*
 * Lists AEPS transaction records in a ListView using row recycling. getView inflates a row only
 * when convertView is null and stores a holder with the row's text views as its tag. On every call
 * it fills those views from the item at that position, so a recycled row never keeps the previous
 * item's values. The amount is shown with a rupee sign in front.
 */
package com.qualato.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.AepsTransaction;
import com.qualato.R;

import java.util.ArrayList;

public class TransactionAdapter extends ArrayAdapter<AepsTransaction> {


    /**
     * Layout inflated for new rows; it must contain every view id looked up below.
     */
    private int layoutRes;
    /**
     * Must be an Activity, because getView casts it to get the layout inflater; any other Context
     * throws ClassCastException on the first inflation.
     */
    private Context context;
    /**
     * The list given to the superclass, read directly by position.
     */
    private ArrayList<AepsTransaction> items;

    public TransactionAdapter(Context context, int resource, ArrayList<AepsTransaction> items) {
        super(context, resource, items);
        this.layoutRes = resource;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // already available row inflated
        View rowView = convertView;

        // seems it is the first inflation
        if (rowView == null) {
            // attachToRoot is false, so the ListView adds the row itself.
            rowView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);

            TransactionViewHolder viewHolder = new TransactionViewHolder();


            viewHolder.trnId = (TextView) rowView.
                    findViewById(R.id.trn_id);
            viewHolder.custNo = (TextView) rowView.
                    findViewById(R.id.cust_no);
            viewHolder.trnDate = (TextView) rowView.
                    findViewById(R.id.trn_date);
            viewHolder.amount = (TextView) rowView.
                    findViewById(R.id.amount);
            viewHolder.status = (TextView) rowView.
                    findViewById(R.id.status);
            // These four lookups have no cast and rely on the generic findViewById inferring
            // TextView from the holder field's type.
            viewHolder.serviceType =  rowView.
                    findViewById(R.id.service_type);
            viewHolder.bankCode =  rowView.
                    findViewById(R.id.bank_code);
            viewHolder.bankRefNo =  rowView.
                    findViewById(R.id.bank_refno);
            viewHolder.remarks =  rowView.
                    findViewById(R.id.remarks);


            // The tag carries the holder, so later calls with this row as convertView skip every
            // findViewById. The getTag cast below assumes each convertView came from this method.
            rowView.setTag(viewHolder);
        }

        TransactionViewHolder holder = (TransactionViewHolder) rowView.getTag();
        AepsTransaction item = items.get(position);
        holder.trnId.setText(item.getTrnNo());
        holder.trnDate.setText(item.getTrnDate());
        holder.custNo.setText(item.getCustomerNo());
        // A value of 250 shows as ₹250, because the rupee sign is concatenated in front of
        // whatever getAmount returns.
        holder.amount.setText("\u20B9" + item.getAmount());
        holder.serviceType.setText(item.getServiceType());
        holder.custNo.setText(item.getCustomerNo());
        holder.status.setText(item.getStatusText());
        holder.remarks.setText(item.getStatusMsg());
        holder.bankRefNo.setText(item.getBankRefNo());
        holder.bankCode.setText(item.getBankCode());

        return rowView;
    }

    /**
     * Holds one row's views so they are looked up once per inflation, not once per bind.
     */
    static class TransactionViewHolder {
        TextView trnId;
        TextView trnDate;
        TextView amount;
        TextView status;
        TextView serviceType;
        TextView custNo;
        TextView bankCode;
        TextView bankRefNo;
        TextView remarks;
    }


}
