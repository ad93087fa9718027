/*
 * Stand-in for the money-transfer SDK fragment (com.novitytech.nppmoneytransfer.MoneyTransferFragment;
 * vendor AAR, not served): shows that it is the stand-in and nothing else.
 */
package com.novitytech.nppmoneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class MoneyTransferFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText("Money-transfer SDK stand-in");
        return text;
    }
}
