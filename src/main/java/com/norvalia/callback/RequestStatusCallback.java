/*
 * One-method callback with no arguments, asking its implementer to show a status message.
 */
package com.norvalia.callback;

public interface RequestStatusCallback {
    void showStatusMessage();
}
