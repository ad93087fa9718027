package com.norvalia.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.qualato.R;
import com.norvalia.model.AppSettings;
import com.norvalia.model.SessionSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shared by the request classes: sends one MRREQ as a SOAP envelope (to service.asmx unless a class
 * names another page) and hands the MRRESP object to onReply. STCODE is stored through setStatusCode
 * and a plain-text STMSG through setStatusMessage before onReply runs. A failed or unreadable reply
 * stores "-1" and an error text, and onReply gets null.
 */
public abstract class SoapRequest {
    protected Context context;
    protected boolean showProgress = false;
    /**
     * The ASMX page the envelope is posted to.
     */
    protected String service = "service.asmx";

    protected SoapRequest(Context context) {
        this.context = context;
    }

    protected void send(final String method, String reqType, String extraXml) {
        String parameterXML = "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber()
                + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" + extraXml + "</MRREQ>";
        final String soapXml = BasePage.buildSoapEnvelope(parameterXML, method);
        if (showProgress)
            BasePage.showProgressDialog(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SessionSettings.getServiceBaseUrl() + service,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject reply = null;
                        try {
                            reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                            AppSettings.setStatusCode(reply.getString("STCODE"));
                            if (reply.optJSONObject("STMSG") == null && reply.optJSONArray("STMSG") == null)
                                AppSettings.setStatusMessage(reply.optString("STMSG"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            reply = null;
                            AppSettings.setStatusCode("-1");
                            AppSettings.setStatusMessage(method + "  " + context.getString(R.string.error_occured));
                        }
                        finish(reply);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppSettings.setStatusCode("-1");
                AppSettings.setStatusMessage(new BasePage().getErrorMessage(context, method, error));
                finish(null);
            }
        }) {
            @Override
            public byte[] getBody() {
                return soapXml.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/soap+xml";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(BasePage.timeoutSoapRequest, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest, method);
    }

    private void finish(JSONObject reply) {
        if (showProgress)
            BasePage.dismissProgressDialog();
        onReply(reply);
    }

    /**
     * Gets MRRESP, or null when there was no readable reply.
     */
    protected abstract void onReply(JSONObject reply);

    /**
     * The rows of a successful reply: each object of an STMSG array, or the single STMSG object.
     * Empty when STCODE is not "0".
     */
    protected static ArrayList<JSONObject> rows(JSONObject reply) {
        ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
        if (reply != null && reply.optString("STCODE").equals("0")) {
            JSONArray array = reply.optJSONArray("STMSG");
            for (int i = 0; array != null && i < array.length(); i++) {
                rows.add(array.optJSONObject(i));
            }
            if (reply.optJSONObject("STMSG") != null)
                rows.add(reply.optJSONObject("STMSG"));
        }
        return rows;
    }

    /**
     * STMSG as text (a message, or the JSON of a row), or the stored error text without a reply.
     */
    protected static String message(JSONObject reply) {
        return reply == null ? AppSettings.getStatusMessage() : reply.optString("STMSG");
    }
}
