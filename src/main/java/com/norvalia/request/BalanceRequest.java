/*
 * Sends either a balance query or a wallet transfer through SoapRequest. On reply it copies the
 * balance and discount found under the caller-given keys into AppSettings, then reports the STMSG
 * text to the callback. The constructor fixes every transfer field, so one instance serves one
 * transfer.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.LoginCallback;
import com.norvalia.model.AppSettings;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetBalance (balance and discount of the STMSG object into AppSettings) and TopupTransfer
 * (moves amount to memberCode from the given wallet; STMSG is the message, and the sender's new
 * balance and discount stand beside STCODE).
 */
public class BalanceRequest extends SoapRequest {
    private LoginCallback callback;
    private String memberCode, voucherFlag, remarks, balanceKey, discountKey;
    private double amount;
    private int walletId;

    public BalanceRequest(Context context, LoginCallback callback, String memberCode, double amount, int walletId,
                          String voucherFlag, String remarks, String balanceKey, String discountKey, boolean showProgress) {
        super(context);
        this.callback = callback;
        this.memberCode = memberCode;
        this.amount = amount;
        this.walletId = walletId;
        this.voucherFlag = voucherFlag;
        this.remarks = remarks;
        this.balanceKey = balanceKey;
        this.discountKey = discountKey;
        this.showProgress = showProgress;
    }

    /**
     * Any method name other than GetBalance is sent as a transfer (TT) with the stored member,
     * amount and wallet; amount is a double, so 500 goes out as 500.0.
     */
    public void requestBalance(String method) {
        if (method.equals("GetBalance")) {
            send(method, "BAL", "");
        } else {
            send(method, "TT", "<MEMBERCODE>" + memberCode + "</MEMBERCODE><AMOUNT>" + amount + "</AMOUNT><WT>" + walletId
                    + "</WT><VOUCHER>" + voucherFlag + "</VOUCHER><REMARKS>" + remarks + "</REMARKS>");
        }
    }

    @Override
    protected void onReply(JSONObject reply) {
        // rows holds STMSG rows only when STCODE is "0"; the reply itself is added when balanceKey
        // sits beside STCODE, so a transfer reply still updates the balance.
        ArrayList<JSONObject> rows = rows(reply);
        if (reply != null && reply.has(balanceKey))
            rows.add(reply);
        // When several rows carry values the last one wins; a row without a key stores an empty
        // string.
        for (JSONObject row : rows) {
            AppSettings.setBalance(row.optString(balanceKey));
            AppSettings.setDiscount(row.optString(discountKey));
        }
        // message falls back to the stored error text when the reply is null.
        callback.onResult(message(reply));
    }
}
