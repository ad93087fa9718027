package com.norvalia.service;

import com.norvalia.model.OrderRecord;

import java.util.ArrayList;

/**
 * The rows of the last transaction report (request.TransactionReportRequest); never null.
 */
public class OrderRepository {
    public static ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
}
