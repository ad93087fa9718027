/*
 * Stand-in for the e-commerce module's entry point (com.ecommerce.modulelib.EcommerceLauncher;
 * vendor AAR, not served): launch only says, in a toast, that the module was asked to open.
 */
package com.ecommerce.modulelib;

import android.app.Activity;
import android.widget.Toast;

public class EcommerceLauncher {

    public static void launch(Activity activity) {
        Toast.makeText(activity, "E-commerce module stand-in, opened from " + activity.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
    }
}
