/*
 * One-method listener that receives a list of OperatorItem rows.
 */
package com.norvalia.listener;

import com.norvalia.model.OperatorItem;

import java.util.ArrayList;

public interface ServiceListListener {
    void onServiceListLoaded(ArrayList<OperatorItem> inputArray);
}
