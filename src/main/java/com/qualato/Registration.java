package com.qualato;

import android.os.Bundle;

/**
 * Opened by the home grid's registration tile. The first commit holds nothing of its content: an empty screen in the app's shell.
 */
public class Registration extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_screen);
    }
}
