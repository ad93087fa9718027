package com.norvalia.request;

import android.content.Context;

import com.norvalia.listener.LastRechargeListener;
import com.norvalia.model.CustomerProfile;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetLastRecharge: the latest transactions, kept in lastRecharges for the screens that show them.
 * Keys in the callers' order land in: TRNNO firstName, SERNAME lastName, CUSTNO phoneNumber,
 * AMT zipCode, STATUS state, TRNDATE birthDate, OPRID email, STATUSMSG addressLine, SERID city,
 * SERTYPE country.
 */
public class LastRechargeRequest extends SoapRequest {
    public static ArrayList<CustomerProfile> lastRecharges = new ArrayList<CustomerProfile>();
    private LastRechargeListener listener;
    private String[] keys;

    public LastRechargeRequest(Context context, LastRechargeListener listener, String... keys) {
        super(context);
        this.listener = listener;
        this.keys = keys;
    }

    public void requestLastRecharge(String method) {
        send(method, "GLR", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<CustomerProfile> items = new ArrayList<CustomerProfile>();
        for (JSONObject row : rows(reply)) {
            CustomerProfile item = new CustomerProfile();
            item.setFirstName(row.optString(keys[0]));
            item.setLastName(row.optString(keys[1]));
            item.setPhoneNumber(row.optString(keys[2]));
            item.setZipCode(row.optString(keys[3]));
            item.setState(row.optString(keys[4]));
            item.setBirthDate(row.optString(keys[5]));
            item.setEmail(row.optString(keys[6]));
            item.setAddressLine(row.optString(keys[7]));
            item.setCity(row.optString(keys[8]));
            item.setCountry(row.optString(keys[9]));
            items.add(item);
        }
        lastRecharges = items;
        listener.onLastRechargeLoaded(items);
    }
}
