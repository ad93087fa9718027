/*
 * Keeps the full member list given at construction and a separate shown list that the view
 * displays. getCount, getItem and getView all read shown, so positions always refer to the current
 * filtered result. Every filter pass scans the full list, so typing more or deleting text both
 * work from all members, and publishResults then replaces shown with the new result.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norvalia.model.MemberSummaryItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions of the top-up firm field: the members whose firm name, mobile number or member code
 * contains the typed text. A picked suggestion fills the field with the firm name.
 */
public class FirmAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int layoutRes;
    /**
     * The caller's list is held as given, not copied; each filter pass reads it again, so later
     * changes to it appear at the next filter.
     */
    private final ArrayList<MemberSummaryItem> members;
    private ArrayList<MemberSummaryItem> shown;

    public FirmAdapter(Context context, int resource, ArrayList<MemberSummaryItem> members) {
        this.context = context;
        this.layoutRes = resource;
        this.members = members;
        // A copy, so shown starts out holding every member and the filter's later replacements
        // never touch the caller's list.
        this.shown = new ArrayList<MemberSummaryItem>(members);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public MemberSummaryItem getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in shown, so the same member gets a different id after the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        MemberSummaryItem item = getItem(position);
        ((TextView) row).setText(item.getFirmName() + " - " + item.getMobileNumber());
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<MemberSummaryItem> found = new ArrayList<MemberSummaryItem>();
                // The typed text is lower-cased with Locale.ROOT and trimmed, so null text and
                // whitespace-only text both become "" and keep every member.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT).trim();
                for (MemberSummaryItem item : members) {
                    // A member matches when any of the three fields contains the text; for
                    // example, " 90 " becomes "90" and keeps any member whose mobile number or
                    // member code contains "90".
                    if (text.isEmpty() || contains(item.getFirmName(), text) || contains(item.getMobileNumber(), text)
                            || contains(item.getMemberCode(), text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread; because a new list is built each pass and swapped in here, the displayed
                // list is never changed in place.
                shown = (ArrayList<MemberSummaryItem>) results.values;
                // An empty result invalidates the data set rather than reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking a suggestion fills the field with the firm name only, not the row's
                // "firm - mobile" text.
                return ((MemberSummaryItem) resultValue).getFirmName();
            }
        };
    }

    private static boolean contains(String value, String text) {
        // A null field never matches, and each field is lower-cased the same way as the typed
        // text, so matching ignores case.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }
}
