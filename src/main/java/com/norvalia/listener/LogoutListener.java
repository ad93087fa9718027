/*
 * Listener with one no-argument method, onLogout, for its implementer.
 */
package com.norvalia.listener;

public interface LogoutListener {
    void onLogout();
}
