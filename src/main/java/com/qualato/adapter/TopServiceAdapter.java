/*
 * Shows a list of CodeItem tiles, each a gridview_row with the item's label and icon, and turns a
 * tap into a call on the hosting activity. A tap reads the tile's label, and open compares it with
 * five string resources in turn. The live-service tile calls onTabSelected(466) and the AEPS tile
 * calls onAepsSelected. The top-up request tile runs ServiceGridAdapter's loadTopupRequests, and
 * the money-transfer and member-list tiles go through start. A label that matches none of them
 * does nothing.
 */
package com.qualato.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.CodeItem;
import com.qualato.LowBalanceMemList;
import com.qualato.NPPMoneyTransferHome;
import com.qualato.R;
import com.qualato.callback.ServiceCallback;

import java.util.ArrayList;

/**
 * Small top grid of the home tab (service codes 466, 424, 409, 415; 210, 219 for a distributor).
 * Like ServiceGridAdapter, a tap is routed by the tile title; the context must be the activity
 * implementing ServiceCallback.
 */
public class TopServiceAdapter extends RecyclerView.Adapter<TopServiceAdapter.TopServiceViewHolder> {

    /**
     * Cast to ServiceCallback and to Activity when a tile is tapped, so an application context
     * here throws ClassCastException on the first tap.
     */
    private Context context;
    private ArrayList<CodeItem> items;

    public TopServiceAdapter(Context context, ArrayList<CodeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TopServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_row, parent, false);
        return new TopServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopServiceViewHolder holder, int position) {
        CodeItem item = items.get(position);
        holder.titleText.setText(item.getLabel());
        holder.iconView.setImageResource(item.getIconId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind time, so a recycled
                // holder opens the tile it shows now.
                open(items.get(holder.getAdapterPosition()).getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(String title) {
        Resources res = context.getResources();
        if (title.equals(res.getString(R.string.live_service))) {
            ((ServiceCallback) context).onTabSelected(466);
        } else if (title.equals(res.getString(R.string.aeps))) {
            ((ServiceCallback) context).onAepsSelected();
        } else if (title.equals(res.getString(R.string.topuprequest))) {
            // Same load as ServiceGridAdapter's top-up request list tile.
            new ServiceGridAdapter(null, (Activity) context, items).loadTopupRequests(context);
        } else if (title.equals(res.getString(R.string.mtransfer))) {
            start(NPPMoneyTransferHome.class);
        } else if (title.equals(res.getString(R.string.lbl_memberlst))) {
            start(LowBalanceMemList.class);
        }
    }

    /**
     * Opens the screen in place of the home screen, as ServiceGridAdapter's tiles do.
     */
    private void start(Class<?> screen) {
        // Finishing the activity after starting the screen takes it off the back stack. The
        // transition is set right after startActivity so that it applies to this switch.
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(activity, screen));
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        activity.finish();
    }

    static class TopServiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconView;

        TopServiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_text);
            iconView = itemView.findViewById(R.id.item_image);
        }
    }
}
