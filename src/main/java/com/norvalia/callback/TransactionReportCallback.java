/*
 * One-method callback passing a list of OrderRecord rows to its implementer.
 */
package com.norvalia.callback;

import com.norvalia.model.OrderRecord;

import java.util.ArrayList;

public interface TransactionReportCallback {
    void onResponse(ArrayList<OrderRecord> items);
}
