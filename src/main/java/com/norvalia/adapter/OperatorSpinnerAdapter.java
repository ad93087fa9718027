/*
 * Lets ArrayAdapter inflate and recycle the rows, then replaces each row's text, which would
 * otherwise be the item's toString(), with its service name.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.OperatorItem;

import java.util.ArrayList;

/**
 * Spinner of operators by service name (the row layout's root is a TextView).
 */
public class OperatorSpinnerAdapter extends ArrayAdapter<OperatorItem> {

    public OperatorSpinnerAdapter(Context context, int layoutResourceId, ArrayList<OperatorItem> items) {
        super(context, layoutResourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter itself requires this layout's root to be a TextView, so the cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getServiceName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down list shows the same service-name text as the closed spinner.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getServiceName());
        return view;
    }
}
