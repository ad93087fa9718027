/*
 * One-method listener that receives a list of strings from its caller.
 */
package com.norvalia.listener;

import java.util.ArrayList;

public interface StringListListener {
    void onListLoaded(ArrayList<String> inputArray);
}
