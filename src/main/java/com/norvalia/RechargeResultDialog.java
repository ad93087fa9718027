/*
 * Reads only LastRechargeRequest's static list, so it shows whatever the latest GetLastRecharge
 * left there. With a null or empty list it still opens, titled, with an empty message and an Ok
 * button.
 */
package com.norvalia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.norvalia.model.CustomerProfile;
import com.norvalia.model.SessionSettings;
import com.norvalia.request.LastRechargeRequest;

/**
 * Shows the last recharge that GetLastRecharge returned (the first row of
 * LastRechargeRequest.lastRecharges, whose CustomerProfile fields carry the reply keys).
 */
public class RechargeResultDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = "";
        if (LastRechargeRequest.lastRecharges != null && !LastRechargeRequest.lastRecharges.isEmpty()) {
            CustomerProfile recharge = LastRechargeRequest.lastRecharges.get(0);
            // Each label is paired with the CustomerProfile getter that holds that value, e.g. the
            // amount comes from getZipCode, so a label and its getter must change together.
            message = "Transaction No : " + recharge.getFirstName()
                    + "\nService : " + recharge.getLastName()
                    + "\nCustomer No : " + recharge.getPhoneNumber()
                    + "\nAmount : " + recharge.getZipCode()
                    + "\nStatus : " + recharge.getState()
                    + "\nDate : " + recharge.getBirthDate()
                    + "\nOperator Ref : " + recharge.getEmail()
                    + "\nMessage : " + recharge.getAddressLine();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(SessionSettings.getAppTitle())
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The button only closes the dialog; nothing else follows.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
