package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.TransactionReportCallback;
import com.norvalia.model.OrderRecord;
import com.norvalia.requests.OfflineReportData;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The offline services report on OtherService.asmx for a date range (d/M/yyyy, FDT and TDT as the
 * AEPS report sends them). The rows replace OfflineReportData.offlineReports: TRNNO orderId, TRNDATE
 * deliveryDate, CUSTNO customerPhone, AMT totalPrice, STATUS status.
 */
public class OfflineReportRequest extends SoapRequest {
    private TransactionReportCallback callback;
    private String fromDate, toDate;

    public OfflineReportRequest(Context context, TransactionReportCallback callback, String fromDate, String toDate) {
        super(context);
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        service = "OtherService.asmx";
        showProgress = true;
    }

    public void execute(String method) {
        send(method, "OSR", "<FDT>" + fromDate + "</FDT><TDT>" + toDate + "</TDT>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<OrderRecord> items = OfflineReportData.offlineReports;
        items.clear();
        for (JSONObject row : rows(reply)) {
            OrderRecord item = new OrderRecord();
            item.setOrderId(row.optString("TRNNO"));
            item.setDeliveryDate(row.optString("TRNDATE"));
            item.setCustomerPhone(row.optString("CUSTNO"));
            item.setTotalPrice(row.optString("AMT"));
            item.setStatus(row.optString("STATUS"));
            items.add(item);
        }
        callback.onResponse(items);
    }
}
