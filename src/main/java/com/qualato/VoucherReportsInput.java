package com.qualato;

import android.os.Bundle;

/**
 * Opened by the home grid's voucher-summary tile (extra activity_name, read nowhere). The first commit holds nothing of its content: an empty screen in the app's shell.
 */
public class VoucherReportsInput extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_screen);
    }
}
