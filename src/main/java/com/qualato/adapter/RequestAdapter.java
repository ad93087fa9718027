/*
 * Serves the request list as groups, and builds each group's children on demand through details,
 * which returns seven "label : value" strings on every call. The accept and reject buttons in a
 * group row open a confirm dialog. CONFIRM starts TopupRequestStatusRequest with
 * "UpdateTopupRequest" and status "A" or "R", passing the context cast to RequestStatusCallback,
 * so the context must implement that interface. refresh only calls TopupRequestList's static
 * refreshList.
 */
package com.qualato.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvalia.callback.RequestStatusCallback;
import com.norvalia.model.TopupRequestItem;
import com.norvalia.request.TopupRequestStatusRequest;
import com.qualato.R;
import com.qualato.TopupRequestList;

import java.util.ArrayList;

/**
 * The pending top-up requests: one group per request (firm, amount, date, accept and reject), its
 * details as the group's children. The context is the screen that takes the status reply.
 */
public class RequestAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<TopupRequestItem> requests;

    /**
     * This constructor leaves context and requests null, so only getGroupCount (which returns 0)
     * and refresh can be called without a NullPointerException.
     */
    public RequestAdapter() {
    }

    public RequestAdapter(Context context, ArrayList<TopupRequestItem> requests) {
        this.context = context;
        this.requests = requests;
    }

    /**
     * Redraws the request list on screen.
     */
    public void refresh() {
        TopupRequestList.refreshList();
    }

    /**
     * Rebuilds the seven strings on each call, with labels from string resources; for example, a
     * discount of 2 percent and 20 rupees gives the discount label followed by " : 2% (20)".
     */
    private String[] details(TopupRequestItem item) {
        return new String[]{
                context.getString(R.string.req_order_id) + " : " + item.getOrderId(),
                context.getString(R.string.req_member_code) + " : " + item.getMemberCode(),
                context.getString(R.string.req_topup_amount) + " : " + item.getTopupAmt(),
                context.getString(R.string.req_bank) + " : " + item.getBankName(),
                context.getString(R.string.req_payment_mode) + " : " + item.getPaymentMode(),
                context.getString(R.string.req_discount) + " : " + item.getDiscPer() + "% (" + item.getDiscRs() + ")",
                context.getString(R.string.req_wallet) + " : " + item.getWtn()
        };
    }

    @Override
    public int getGroupCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always 7, since details returns an array of fixed length; the array is built only to be
        // counted.
        return details(requests.get(groupPosition)).length;
    }

    @Override
    public TopupRequestItem getGroup(int groupPosition) {
        return requests.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // childPosition must be 0 to 6; any other value goes past the end of the seven-element
        // array.
        return details(requests.get(groupPosition))[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.request_group_row, parent, false);
        }
        TopupRequestItem item = getGroup(groupPosition);
        ((TextView) row.findViewById(R.id.firm_name)).setText(item.getFirmName());
        ((TextView) row.findViewById(R.id.order_amount)).setText("\u20B9" + item.getOrderAmt());
        ((TextView) row.findViewById(R.id.order_date)).setText(item.getOrderDate());
        // Both listeners are set again on every bind, so a recycled row acts on the request it
        // shows now; "A" is sent for accept and "R" for reject.
        row.findViewById(R.id.req_accept).setOnClickListener(v -> confirm(item, R.string.req_accept, "A"));
        row.findViewById(R.id.req_reject).setOnClickListener(v -> confirm(item, R.string.req_reject, "R"));
        return row;
    }

    /**
     * Asks before the decision is sent; its reply reaches the screen's showStatusMessage.
     */
    private void confirm(final TopupRequestItem item, int action, final String status) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
        confirmDialog.setTitle(R.string.app_name);
        confirmDialog.setIcon(R.drawable.confirmation);
        // The req_confirm format gets four arguments in this order: the action label, the order
        // id, the top-up amount with a rupee sign, and the firm name.
        confirmDialog.setMessage(context.getString(R.string.req_confirm, context.getString(action), item.getOrderId(),
                "\u20B9" + item.getTopupAmt(), item.getFirmName()));
        confirmDialog.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is sent only after CONFIRM; if the context does not implement
                // RequestStatusCallback, this cast throws ClassCastException on the tap.
                new TopupRequestStatusRequest(context, (RequestStatusCallback) context, item).execute("UpdateTopupRequest", status);
            }
        });
        // With a null listener, CANCEL only dismisses the dialog and sends nothing.
        confirmDialog.setNegativeButton("CANCEL", null);
        confirmDialog.show();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.request_child_row, parent, false);
        }
        ((TextView) row).setText(getChild(groupPosition, childPosition));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so tapping a detail line does nothing.
        return false;
    }
}
