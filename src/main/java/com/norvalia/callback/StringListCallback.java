/*
 * One-method callback passing a list of strings to its implementer.
 */
package com.norvalia.callback;

import java.util.ArrayList;

public interface StringListCallback {
    void onResult(ArrayList<String> arrList);
}
