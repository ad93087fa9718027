package com.qualato.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One text row per news or notification item; the row layout is a single TextView.
 */
public class NewsAdapter extends ArrayAdapter<String> {

    public NewsAdapter(Context context, int rowLayout, ArrayList<String> items) {
        super(context, rowLayout, items);
    }
}
