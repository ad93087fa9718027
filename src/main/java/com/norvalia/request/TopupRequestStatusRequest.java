package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.RequestStatusCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.model.TopupRequestItem;

import org.json.JSONObject;

/**
 * UpdateTopupRequest: accepts (STATUS "A") or rejects ("R") a top-up request by its ORDERID, with the
 * user's SMS PIN. STCODE and STMSG are stored where showStatusMessage reads them; on success the
 * request leaves TopupRequestListRequest.topupRequests.
 */
public class TopupRequestStatusRequest extends SoapRequest {
    private RequestStatusCallback callback;
    private TopupRequestItem request;

    public TopupRequestStatusRequest(Context context, RequestStatusCallback callback, TopupRequestItem request) {
        super(context);
        this.callback = callback;
        this.request = request;
        showProgress = true;
    }

    public void execute(String method, String status) {
        send(method, "UTR", "<ORDERID>" + request.getOrderId() + "</ORDERID><STATUS>" + status + "</STATUS>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        if (AppSettings.getStatusCode().equals("0"))
            TopupRequestListRequest.topupRequests.remove(request);
        callback.showStatusMessage();
    }
}
