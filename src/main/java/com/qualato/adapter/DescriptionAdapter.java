/*
 * Shows a list of DescriptionItem objects in a spinner-style list, putting each item's main
 * description into the text view with id desc. Both getView and getDropDownView go through
 * createView, which inflates a new row on every call and does not use convertView.
 */
package com.qualato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.DescriptionItem;
import com.qualato.R;

import java.util.ArrayList;

public class DescriptionAdapter extends ArrayAdapter<DescriptionItem> {
	/**
	 * Layout inflated for each row, closed or drop-down; it must have a TextView with id desc.
	 */
	int layoutRes;
	/**
	 * The same list handed to the superclass, read by index in createView.
	 */
	ArrayList<DescriptionItem> items;

	public DescriptionAdapter(Context context, int layoutResourceId,
							  ArrayList<DescriptionItem> objects) {
		super(context, layoutResourceId, objects);

		items = objects;
		this.layoutRes = layoutResourceId;

	}

	public View createView(int position, View convertView, ViewGroup parent) {
		// a new row is inflated every time
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(layoutRes, parent, false);

		// The holder is never set as a tag, so it is rebuilt on every call.
		DescriptionHolder descriptionHolder = new DescriptionHolder();

		descriptionHolder.descText = (TextView) rowView
				.findViewById(R.id.desc);

		// Throws IndexOutOfBoundsException if position is past the end of the list.
		DescriptionItem rowData = items.get(position);

		descriptionHolder.descText.setText(rowData.getDescription());

		return rowView;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	static class DescriptionHolder {
		TextView descText;

	}

}
