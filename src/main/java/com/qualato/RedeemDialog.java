package com.qualato;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Dialog of the home grid's redeem tile. The first commit holds nothing of its content, so it
 * shows only the tile's title.
 */
public class RedeemDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.redeem);
        return dialog;
    }
}
