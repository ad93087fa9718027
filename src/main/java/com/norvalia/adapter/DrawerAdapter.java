/*
 * Inflates the given row layout for each drawer entry, reusing recycled rows, and fills the icon
 * and title views from the DrawerItem at that position.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualato.R;
import com.norvalia.model.DrawerItem;

import java.util.ArrayList;

/**
 * The drawer's rows: icon and title of each DrawerItem. BasePage reads the title back from
 * R.id.title when a row is tapped.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    private final int layoutResourceId;

    public DrawerAdapter(Context context, int layoutResourceId, ArrayList<DrawerItem> items) {
        super(context, layoutResourceId, items);
        // Kept so getView inflates the same layout the superclass received; that layout must
        // contain R.id.drawer_icon and R.id.title.
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is; its icon and title are overwritten below, so no
        // earlier value stays visible.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.drawer_icon)).setImageResource(item.getIcon());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        return row;
    }
}
