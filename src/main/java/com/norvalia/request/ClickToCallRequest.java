/*
 * Sends one of three status-only requests, choosing the request type from the method name, and
 * passes the STMSG text, or the stored error text, to the callback.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.LoginCallback;

import org.json.JSONObject;

/**
 * GetClickToCallCounter, ClickToCallRequest and ChangeMobileNo: status only, STMSG is the text to
 * show. The two numbers are empty for click-to-call.
 */
public class ClickToCallRequest extends SoapRequest {
    private LoginCallback callback;
    private String oldMobile, newMobile;

    public ClickToCallRequest(Context context, LoginCallback callback, String oldMobile, String newMobile) {
        super(context);
        this.callback = callback;
        this.oldMobile = oldMobile;
        this.newMobile = newMobile;
    }

    public void sendRequest(String method) {
        // Any method that is neither ChangeMobileNo nor ClickToCallRequest falls to GCTC; both
        // number tags are sent for every type.
        String reqType = method.equals("ChangeMobileNo") ? "CMN" : method.equals("ClickToCallRequest") ? "CTCR" : "GCTC";
        send(method, reqType, "<OLDMOBILENO>" + oldMobile + "</OLDMOBILENO><NEWMOBILENO>" + newMobile + "</NEWMOBILENO>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        callback.onResult(message(reply));
    }
}
