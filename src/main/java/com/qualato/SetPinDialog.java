package com.qualato;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown after a login whose reply asks for a PIN to be set; the code holds no PIN-setting request,
 * so OK goes on to the home screen as a plain login does.
 */
public class SetPinDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.set_pin)
                .setIcon(R.drawable.icon)
                .setPositiveButton("OK", (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), HomePage.class);
                    intent.putExtra("backpage", "home");
                    startActivity(intent);
                })
                .create();
    }
}
