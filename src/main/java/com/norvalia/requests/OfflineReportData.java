package com.norvalia.requests;

import com.norvalia.model.OrderRecord;

import java.util.ArrayList;

/**
 * Rows of the offline services report that OSerReport lists. No request in the app fills it yet.
 */
public class OfflineReportData {
    public static ArrayList<OrderRecord> offlineReports = new ArrayList<OrderRecord>();
}
