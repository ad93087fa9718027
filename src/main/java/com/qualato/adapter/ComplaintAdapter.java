/*
 * Shows complaint records in a RecyclerView, one complaint_status_custom_row per ComplaintItem.
 * onCreateViewHolder inflates a row, and the holder looks up its text views once. onBindViewHolder
 * then fills those views from the item at the given position, putting fixed labels before the
 * description and the reply. The item count is the size of the list given to the constructor.
 */
package com.qualato.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.ComplaintItem;
import com.qualato.R;

import java.util.ArrayList;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    private ArrayList<ComplaintItem> complaints;

    /**
     * Only the list reference is kept; the Activity argument is not stored. Changes made later to
     * that list reach the screen once the adapter is notified.
     */
    public ComplaintAdapter(ArrayList<ComplaintItem> items, Activity activity) {
        complaints = items;
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    @Override
    public void onBindViewHolder(final ComplaintViewHolder holder, int position) {
       // position comes from RecyclerView and stays within 0 to getItemCount() - 1.
       ComplaintItem complaint = complaints.get(position);
       holder.complaintId.setText(complaint.getComplaintId());
       holder.complaintType.setText(complaint.getComplaintType());
       // The label is joined by plain string concatenation, so a null description shows as
       // "Description :null".
       holder.description.setText("Description :" + complaint.getDescription());
       holder.complaintDate.setText(complaint.getComplaintDate());
       // The reply is joined the same way, so a null reply shows as "Reply :null".
       holder.reply.setText("Reply :" + complaint.getReply());
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_status_custom_row , parent, false);
        return new ComplaintViewHolder(view);
    }

    class ComplaintViewHolder extends RecyclerView.ViewHolder {

        TextView complaintId;
        TextView complaintType;
        TextView complaintDate;
        TextView description;
        TextView reply;

        /**
         * The lookups run once per holder, so rebinding a recycled row skips findViewById.
         */
        ComplaintViewHolder(View itemView) {
            super(itemView);

            complaintId=(TextView)itemView.findViewById(R.id.c_id);
            complaintType=(TextView)itemView.findViewById(R.id.c_type);
            complaintDate=(TextView)itemView.findViewById(R.id.cdate);
            description=(TextView)itemView.findViewById(R.id.description);
            TextView status=(TextView)itemView.findViewById(R.id.status);
            reply=(TextView)itemView.findViewById(R.id.reply);
        }
    }
}
