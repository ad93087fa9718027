/*
 * Reuses a recycled row when the list view supplies one, otherwise inflates the layout given to
 * the constructor, and writes only the circle name into its desc TextView.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.CircleItem;
import com.qualato.R;

import java.util.ArrayList;

/**
 * Circle list of the simple-plan picker; each row shows the circle name in the row's desc text.
 */
public class CircleAdapter extends ArrayAdapter<CircleItem> {
    /**
     * Kept so getView can inflate the same row layout that was passed to the constructor.
     */
    int layoutRes;

    public CircleAdapter(Context context, int layoutResourceId, ArrayList<CircleItem> objects) {
        super(context, layoutResourceId, objects);
        this.layoutRes = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old views, but the name is overwritten below on every call, so no
        // stale circle name remains.
        View rowView = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        TextView name = (TextView) rowView.findViewById(R.id.desc);
        name.setText(getItem(position).getCircleName());
        return rowView;
    }
}
