/*
 * Binds each MenuItem2 title and icon into menu_list_row and routes a tap by the row's title text.
 * open compares that title in turn with string resources and starts the matching screen. For the
 * mini statement it sends a local "drawer_menu" broadcast instead of starting a screen. Because
 * routing compares displayed text, the titles in the list must equal those resources exactly in
 * the current locale, or the tap opens nothing.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualato.AEPSRptInput;
import com.qualato.ChangeMobNo;
import com.qualato.OSerRptInput;
import com.qualato.R;
import com.qualato.TransactionReport;
import com.qualato.TransactionStatus;
import com.qualato.model.MenuItem2;
import com.qualato.settingList;

import java.util.ArrayList;

/**
 * Rows of the report and profile tabs (and of the settings screen). A tap is routed by the row
 * title; a title with no screen in the app opens nothing.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Used to look up resources, start screens and send the broadcast; the slide animation is
     * applied only when this is an Activity.
     */
    private Context context;
    private ArrayList<MenuItem2> items;

    public MenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_row, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // The icon is given by drawable name; an unknown name leaves the image empty.
        int iconId = context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName());
        if (iconId != 0) {
            holder.iconView.setImageResource(iconId);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time through getAdapterPosition, not captured at
                // bind time, so the tap resolves to the item the row holds now.
                open(items.get(holder.getAdapterPosition()).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(String title) {
        Resources res = context.getResources();
        Intent intent;
        // The checks run in order and the first title that matches exactly, case included, decides
        // the screen.
        if (title.equals(res.getString(R.string.trnreport))) {
            intent = new Intent(context, TransactionReport.class);
        } else if (title.equals(res.getString(R.string.aeps_report))) {
            intent = new Intent(context, AEPSRptInput.class);
        } else if (title.equals(res.getString(R.string.offlineservices))) {
            intent = new Intent(context, OSerRptInput.class);
        } else if (title.equals(res.getString(R.string.transactionstatus))) {
            intent = new Intent(context, TransactionStatus.class);
        } else if (title.equals(res.getString(R.string.ministatement))) {
            // The mini statement is the drawer's: BaseActivity loads it on this broadcast.
            Intent menuIntent = new Intent("drawer_menu");
            menuIntent.putExtra("menu_name", title);
            LocalBroadcastManager.getInstance(context).sendBroadcast(menuIntent);
            // Returning here skips both startActivity and the transition animation.
            return;
        } else if (title.equals(res.getString(R.string.setting))) {
            intent = new Intent(context, settingList.class);
        } else if (title.equals(res.getString(R.string.changemobileno))) {
            intent = new Intent(context, ChangeMobNo.class);
        } else {
            // no screen in the app for this row
            return;
        }
        context.startActivity(intent);
        // Only an Activity can override the transition; with any other context the screen starts
        // without the animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Looks up the title and icon views once per inflated row, so rebinding does not repeat the
     * findViewById calls.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconView;

        MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.menu_title);
            iconView = itemView.findViewById(R.id.menu_icon);
        }
    }
}
