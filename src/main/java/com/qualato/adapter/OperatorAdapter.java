/*
 * Binds each OperatorItem into a grid cell with its name and a logo looked up by resource name at
 * bind time. Each cell gets a click listener bound to that item, so a tap hands the listener the
 * name, service id and SMS code of the item last bound to the cell. The prefix chosen by the
 * caller decides which set of bundled logos is searched.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.listener.OperatorSelectionListener;
import com.norvalia.model.OperatorItem;
import com.qualato.R;

import java.util.ArrayList;

/**
 * Operator grid of the recharge and bill screens. Each cell shows the operator's name and the
 * bundled logo named drawablePrefix + SMS code ("pr", "d", or "" for billers); a tap reports
 * the operator's name, service id and SMS code to the listener.
 */
public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorHolder> {
    private final Context context;
    private final int layoutRes;
    private final ArrayList<OperatorItem> items;
    private final String drawablePrefix;
    /**
     * Called on every tap with no null check, so the caller must pass a listener.
     */
    private final OperatorSelectionListener listener;

    public OperatorAdapter(Context context, int layoutResourceId, ArrayList<OperatorItem> objects,
                           String drawablePrefix, OperatorSelectionListener listener) {
        this.context = context;
        this.layoutRes = layoutResourceId;
        this.items = objects;
        this.drawablePrefix = drawablePrefix;
        this.listener = listener;
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new OperatorHolder(rowView);
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {
        final OperatorItem item = items.get(position);
        holder.name.setText(item.getServiceName());
        // The drawable name is the prefix followed directly by the SMS code; for example, prefix
        // "d" and code "5" look up a drawable named "d5".
        int logoId = context.getResources().getIdentifier(drawablePrefix + item.getSmsCode(), "drawable", context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name, and the placeholder is used
        // instead; a logo is set on every bind, so a recycled cell never keeps the previous
        // operator's logo.
        holder.logo.setImageResource(logoId != 0 ? logoId : R.drawable.imagenotavailable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured when the cell is bound, and each rebind replaces the
                // listener, so a tap reports the operator the cell shows now.
                listener.onOperatorSelected(item.getServiceName(), item.getServiceId(), item.getSmsCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the logo and name views once per inflated cell.
     */
    static class OperatorHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        OperatorHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.operator_logo);
            name = (TextView) itemView.findViewById(R.id.operator_name);
        }
    }
}
