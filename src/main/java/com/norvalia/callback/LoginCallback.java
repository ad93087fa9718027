/*
 * One-method callback through which an operation delivers one string.
 */
package com.norvalia.callback;

public interface LoginCallback {
    void onResult(String result);
}
