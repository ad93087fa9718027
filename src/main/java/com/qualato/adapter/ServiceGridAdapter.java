/*
 * Shows a grid of service tiles, each with a label and icon from a CodeItem, and turns a tap on a
 * tile into the matching action. onBindViewHolder sets the tile and attaches a click listener. The
 * listener compares the tapped tile's label with string resources one by one, and the first match
 * decides what happens. Most matches build an Intent, start it with a slide transition and finish
 * the host activity. The rest hand off to EcommerceLauncher, to the activity as ServiceCallback,
 * to the fragment as LiveServiceListener, to a RedeemDialog, or to loadTopupRequests, and return
 * without finishing.
 */
package com.qualato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.async.ListRequestTask;
import com.norvalia.interfaces.TopupListCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.model.CodeItem;
import com.norvalia.model.TopupRequestItem;
import com.crashlytics.android.Crashlytics;
import com.ecommerce.modulelib.EcommerceLauncher;
import com.qualato.DTHActivation_connection;
import com.qualato.R;
import com.qualato.RechargeActivity;
import com.qualato.RedeemDialog;
import com.qualato.Registration;
import com.qualato.TopupRequestList;
import com.qualato.TopupTransfer;
import com.qualato.TransactionStatus;
import com.qualato.VoucherEntry;
import com.qualato.VoucherReportsInput;
import com.qualato.WalletTransfer;
import com.qualato.callback.LiveServiceListener;
import com.qualato.callback.ServiceCallback;
import com.qualato.memberdebit;

import java.util.ArrayList;

public class ServiceGridAdapter extends RecyclerView.Adapter<ServiceGridAdapter.ServiceViewHolder> {

    /**
     * The empty list set here is replaced by the constructor argument.
     */
    private ArrayList<CodeItem> items = new ArrayList<>();
    /**
     * Host activity, used for resources, drawables, starting screens and finishing. The AEPS tile
     * casts it to ServiceCallback.
     */
    private Activity activity;
    /**
     * Receives live-service taps. It must implement LiveServiceListener, or those taps throw
     * ClassCastException.
     */
    private Fragment fragment;

    public ServiceGridAdapter(Fragment fragment, Activity activity, ArrayList<CodeItem> items) {
        this.activity = activity;
        this.fragment = fragment;
        this.items = items;
    }


    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(final ServiceViewHolder holder, int position) {
        CodeItem item = items.get(position);

        // If getDrawable throws, for example for an icon id that does not resolve, the stack trace
        // is printed and the tile keeps the title, which was set first.
        try {
            holder.titleText.setText(item.getLabel());
            holder.iconView.setImageDrawable(activity.getDrawable(item.getIconId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is attached on each bind. It reads the position at click time through
        // getAdapterPosition, so a tile that has since moved still maps to its current item.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = items.get(holder.getAdapterPosition()).getLabel();
                Intent intent = null;

                // Routing depends on the displayed text, so renaming a string resource, or two
                // tiles sharing the same text in some locale, changes which branch runs. The first
                // equal label wins.
                if (title.equals(activity.getResources().getString(R.string.lbl_prepaid))) {
                    intent = new Intent(activity, RechargeActivity.class);
                    // The bill tiles send a "position" extra from 0 to 9 in this chain's order.
                    // For example, prepaid sends 0, electricity sends 2 and fasttag sends 9.
                    intent.putExtra("position", 0);
                } else if (title.equals(activity.getResources().getString(R.string.lbl_dth))) {
                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 1);

                } else if (title.equals(activity.getResources().getString(R.string.electricity))) {
                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 2);

                } else if (title.equals(activity.getResources().getString(R.string.landline))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 3);

                } else if (title.equals(activity.getResources().getString(R.string.gas))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 4);

                } else if (title.equals(activity.getResources().getString(R.string.water))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 5);


                } else if (title.equals(activity.getResources().getString(R.string.insurance))) {
                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 6);

                } else if (title.equals(activity.getResources().getString(R.string.emi))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 7);

                } else if (title.equals(activity.getResources().getString(R.string.loan))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 8);


                } else if (title.equals(activity.getResources().getString(R.string.fasttag))) {

                    intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("position", 9);


                } else if (title.equals(activity.getResources().getString(R.string.dth_activation))) {

                    // DTH activation opens its own screen with no extras, then falls through to
                    // the shared start, transition and finish.
                    intent = new Intent(activity, DTHActivation_connection.class);

                } else if (title.equals(activity.getResources().getString(R.string.ecommerce))) {


                    // The launcher opens the ecommerce module itself. The return skips the shared
                    // startActivity and finish, so the host stays open.
                    EcommerceLauncher.launch(activity);
                    return;


                } else if (title.equals(activity.getResources().getString(R.string.aeps))) {
                    ((ServiceCallback)activity).onAepsSelected();
                    // The AEPS branch above casts the host to ServiceCallback and returns, so the
                    // host does not finish; a host that does not implement the interface throws
                    // ClassCastException.
                    return;

                } else if (title.equals(activity.getResources().getString(R.string.wallet_transfer))) {
                    intent = new Intent(activity, WalletTransfer.class);

                } else if (title.equals(activity.getResources().getString(R.string.live_electricity))) {
                    // Each live tile passes its own label string to the fragment and returns,
                    // leaving the host activity open. The fragment tells the services apart only
                    // by that string.
                    String current = activity.getResources().getString(R.string.live_electricity);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(current);
                    return;

                } else if (title.equals(activity.getResources().getString(R.string.live_landline))) {
                    String landline = activity.getResources().getString(R.string.live_landline);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(landline);
                    return;
                } else if (title.equals(activity.getResources().getString(R.string.live_gas_bill))) {
                    String gas = activity.getResources().getString(R.string.live_gas_bill);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(gas);
                    return;
                } else if (title.equals(activity.getResources().getString(R.string.live_insurance))) {
                    String insurance = activity.getResources().getString(R.string.live_insurance);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(insurance);
                    return;
                } else if (title.equals(activity.getResources().getString(R.string.live_water))) {
                    String water = activity.getResources().getString(R.string.live_water);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(water);
                    return;
                } else if (title.equals(activity.getResources().getString(R.string.live_loan))) {
                    String loan = activity.getResources().getString(R.string.live_loan);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(loan);
                    return;
                } else if (title.equals(activity.getResources().getString(R.string.live_fastag))) {
                    String fastag = activity.getResources().getString(R.string.live_fastag);
                    ((LiveServiceListener) fragment).onLiveServiceSelected(fastag);
                    return;

                } else if (title.equals(activity.getResources().getString(R.string.txt_Registration))) {
                    // Registration opens with no extras and then finishes the host like the other
                    // intent branches.
                    intent = new Intent(activity, Registration.class);

                } else if (title.equals(activity.getResources().getString(R.string.txt_topup))) {
                    intent = new Intent(activity, TopupTransfer.class);
                    // TopupTransfer gets "pagetype" set to "home" as its entry point.
                    intent.putExtra("pagetype", "home");

                } else if (title.equals(activity.getResources().getString(R.string.txt_voucher))) {
                    intent = new Intent(activity, VoucherEntry.class);

                } else if (title.equals(activity.getResources().getString(R.string.trnstatus))) {
                    intent = new Intent(activity, TransactionStatus.class);

                } else if (title.equals(activity.getResources().getString(R.string.txt_vouchersummary))) {
                    // VoucherReportsInput gets "activity_name" set to "Homepage".
                    intent = new Intent(activity, VoucherReportsInput.class);
                    intent.putExtra("activity_name", "Homepage");
                } else if (title.equals(activity.getResources().getString(R.string.txt_mdebit))) {
                    intent = new Intent(activity, memberdebit.class);
                } else if(title.equalsIgnoreCase(activity.getResources().getString(R.string.topuprequestlist))){
                    // loadTopupRequests starts its own screen after the fetch, so the return keeps
                    // the shared code below from starting a null intent.
                    loadTopupRequests(activity);
                    return;
                }
                else if (title.equals(activity.getResources().getString(R.string.redeem))) {
                    // Uses the platform FragmentManager from android.app, not the androidx one,
                    // and shows the dialog under the tag "dialog". The host stays open.
                    FragmentManager fm = activity.getFragmentManager();
                    RedeemDialog dialog = new RedeemDialog();
                    dialog.show(fm, "dialog");

                    return;
                } else {
                    // unknown tile: nothing to open
                    return;
                }
                // Reached only from branches that assigned intent. Every other branch returns
                // earlier, so intent is never null here.
                activity.startActivity(intent);

                // The transition must follow startActivity. Finishing removes the host from the
                // back stack, so Back does not return to this grid.
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                activity.finish();
            }
        });
    }


    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // gridview_row must contain item_text and item_image. parent is passed so the row's layout
        // params apply without attaching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_row, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * rowView is the whole item view, so the entire tile, not just the icon or text, receives the
     * click.
     */
    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconView;
        View rowView;

        ServiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_text);
            iconView = itemView.findViewById(R.id.item_image);
            rowView = itemView;
        }
    }

    /**
     * Loads topup requests before opening their list. The list opens only when
     * AppSettings.getStatusCode() is "0"; any other value shows AppSettings.getStatusMessage() in an
     * error dialog.
     */
    void loadTopupRequests(final Context context) {
        // Any exception, whether from the network check or from building the task, is printed and
        // reported to Crashlytics, and the user sees no dialog.
        try {

            // When offline, no request is made and the checkinternet error dialog is shown
            // instead.
            if (BasePage.isNetworkConnected(context)) {
                // The string arguments and the method name "GetTopupRequestList" go to
                // ListRequestTask unchanged. The callback then ignores requestList and decides
                // from AppSettings alone.
                new ListRequestTask(context, new TopupListCallback() {

                    @Override
                    public void onListLoaded(ArrayList<TopupRequestItem> requestList) {

                        if(AppSettings.getStatusCode().equals("0")) {
                            Intent in = new Intent(context, TopupRequestList.class);
                            // Starts and finishes through the adapter's activity, not context, so
                            // the transition and finish apply to the host screen.
                            activity.startActivity(in);
                            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                            activity.finish();
                        }else{
                            BasePage.showErrorDialog(context, AppSettings.getStatusMessage(),R.drawable.error);

                        }

                    }
                }, "FIRMNAME", "ORDERID", "ORDERAMT", "MEMBERCODE", "TOPUPAMT", "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT", "WTN").fetch("GetTopupRequestList");
            } else {
                BasePage.showErrorDialog(context,context.getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

}
