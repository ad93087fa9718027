package com.qualato.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner of the report status labels; each row is the given layout with the label in the given
 * text view.
 */
public class StatusSpinnerAdapter extends ArrayAdapter<String> {

    public StatusSpinnerAdapter(Context context, int resource, int textViewId, ArrayList<String> items) {
        super(context, resource, textViewId, items);
    }
}
