package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.TransactionReportCallback;
import com.norvalia.model.OrderRecord;
import com.norvalia.service.OrderRepository;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetTransactionReport for a date range (d/M/yyyy), operator ("" for all) and status. The rows
 * replace OrderRepository.orders. Keys in the callers' order land in: TRNNO orderId, TRNDATE
 * deliveryDate, CUSTOMERMOBILE customerPhone, AMOUNT totalPrice, STATUSTEXT status, SERVICENAME
 * customerName, SERVICEID deliveryAddress, SERVICETYPE tax (the report tabs filter on it), OPRID
 * paymentStatus, STATUSMSG note.
 */
public class TransactionReportRequest extends SoapRequest {
    private TransactionReportCallback callback;
    private String fromDate, toDate, operatorId, statusId;
    private String[] keys;

    public TransactionReportRequest(Context context, TransactionReportCallback callback, String fromDate, String toDate,
                                    String operatorId, String statusId, String... keys) {
        super(context);
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.operatorId = operatorId;
        this.statusId = statusId;
        this.keys = keys;
    }

    public void execute(String method) {
        send(method, "GTR", "<FROMDATE>" + fromDate + "</FROMDATE><TODATE>" + toDate + "</TODATE><OPERATORID>" + operatorId
                + "</OPERATORID><STATUS>" + statusId + "</STATUS>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<OrderRecord> items = OrderRepository.orders;
        items.clear();
        for (JSONObject row : rows(reply)) {
            OrderRecord item = new OrderRecord();
            item.setOrderId(row.optString(keys[0]));
            item.setDeliveryDate(row.optString(keys[1]));
            item.setCustomerPhone(row.optString(keys[2]));
            item.setTotalPrice(row.optString(keys[3]));
            item.setStatus(row.optString(keys[4]));
            item.setCustomerName(row.optString(keys[5]));
            item.setDeliveryAddress(row.optString(keys[6]));
            item.setTax(row.optString(keys[7]));
            item.setPaymentStatus(row.optString(keys[8]));
            item.setNote(row.optString(keys[9]));
            items.add(item);
        }
        callback.onResponse(items);
    }
}
