/*
 * Reuses a recycled row when given one, otherwise inflates the constructor's layout, and writes
 * each offer's amount and description into plan_amount and plan_desc.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.RechargeOffer;
import com.qualato.R;

import java.util.ArrayList;

/**
 * Offer list of the mobile recharge screen; each row shows the offer's amount and description.
 */
public class PlanAdapter extends ArrayAdapter<RechargeOffer> {
    /**
     * Kept so getView can inflate the same row layout that was passed to the constructor.
     */
    int layoutRes;

    public PlanAdapter(Context context, int layoutResourceId, ArrayList<RechargeOffer> objects) {
        super(context, layoutResourceId, objects);
        this.layoutRes = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both text fields are overwritten on every call, so a reused row never shows the previous
        // offer's text.
        View rowView = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        RechargeOffer offer = getItem(position);
        ((TextView) rowView.findViewById(R.id.plan_amount)).setText(offer.getAmount());
        ((TextView) rowView.findViewById(R.id.plan_desc)).setText(offer.getDescription());
        return rowView;
    }
}
