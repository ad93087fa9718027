/*
 * Posts the device id under MDID and hands the reply's STMSG, or the stored error text, to the
 * callback.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.callback.LoginCallback;

import org.json.JSONObject;

/**
 * MapDeviceID: registers the device token; status only.
 */
public class DeviceMapRequest extends SoapRequest {
    private LoginCallback callback;
    private String deviceId;

    public DeviceMapRequest(Context context, LoginCallback callback, String deviceId) {
        super(context);
        this.callback = callback;
        this.deviceId = deviceId;
    }

    public void mapDevice(String method, boolean showProgress) {
        // Must be set before send, which reads it to show the dialog and again in finish to
        // dismiss it.
        this.showProgress = showProgress;
        send(method, "MDID", "<DEVICEID>" + deviceId + "</DEVICEID>");
    }

    @Override
    protected void onReply(JSONObject reply) {
        callback.onResult(message(reply));
    }
}
