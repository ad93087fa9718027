/*
 * Inflates the support layout and wires its two rows to open, which starts the chosen screen from
 * the host activity with a slide-in transition. Unlike the home grid's tiles, the host is not
 * finished, so back returns to this tab.
 */
package com.qualato.billpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qualato.BankDetailsActivity;
import com.qualato.ContactUs;
import com.qualato.R;

/**
 * Support tab of the home screen: bank details (which returns to this tab) and contact us.
 */
public class SupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        view.findViewById(R.id.support_bank_details).setOnClickListener(v -> open(BankDetailsActivity.class));
        view.findViewById(R.id.support_contact_us).setOnClickListener(v -> open(ContactUs.class));
        return view;
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
        // Set right after startActivity so the slide applies to this launch.
        getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
