/*
 * Forces labels on every item of a bottom navigation view and turns off per-item shifting by
 * reaching into its internal menu view.
 */
package com.qualato;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Shows every bottom-navigation item with its label and without the shifting animation.
 */
public class BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    public static void configure(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Relies on the first child being the BottomNavigationMenuView; any other child makes the
        // cast throw ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            ((BottomNavigationItemView) menuView.getChildAt(i)).setShifting(false);
        }
    }
}
