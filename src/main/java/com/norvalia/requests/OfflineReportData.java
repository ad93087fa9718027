package com.norvalia.requests;

import com.norvalia.model.OrderRecord;

import java.util.ArrayList;

/**
 * Rows of the offline services report that OSerReport lists, filled by OfflineReportRequest.
 */
public class OfflineReportData {
    public static ArrayList<OrderRecord> offlineReports = new ArrayList<OrderRecord>();
}
