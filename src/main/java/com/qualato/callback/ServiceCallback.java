/*
 * Host callbacks: one for a selected tab position, one for choosing AEPS.
 */
package com.qualato.callback;

public interface ServiceCallback {
    void onTabSelected(int position);
    void onAepsSelected();
}
