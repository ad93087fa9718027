/*
 * Loads services and, when STCODE is "0", rebuilds the local operator table from the rows while
 * collecting OperatorItems for the listener. The table is emptied first, so a successful reply
 * with no rows leaves it empty; on failure the table is left as it was and the listener gets an
 * empty list.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.listener.ServiceListListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.OperatorItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * GetServiceList: on success the operator table is emptied and refilled with the reply's rows.
 */
public class ServiceListRequest extends SoapRequest {
    private ServiceListListener listener;
    /**
     * Values under typeKey and modeKey go only into the table, not onto the OperatorItem.
     */
    private String idKey, nameKey, smsCodeKey, typeKey, modeKey, operatorIdKey;

    public ServiceListRequest(Context context, ServiceListListener listener, String idKey, String nameKey, String smsCodeKey,
                              String typeKey, String modeKey, String operatorIdKey, boolean showProgress) {
        super(context);
        this.listener = listener;
        this.idKey = idKey;
        this.nameKey = nameKey;
        this.smsCodeKey = smsCodeKey;
        this.typeKey = typeKey;
        this.modeKey = modeKey;
        this.operatorIdKey = operatorIdKey;
        this.showProgress = showProgress;
    }

    public void requestServiceList(String method) {
        send(method, "GSL", "");
    }

    @Override
    protected void onReply(JSONObject reply) {
        ArrayList<OperatorItem> items = new ArrayList<OperatorItem>();
        // Reads the status SoapRequest stored before calling onReply; a network failure has stored
        // "-1".
        if (AppSettings.getStatusCode().equals("0")) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.clearTable(DatabaseHelper.TABLE_OPERATOR);
            for (JSONObject row : rows(reply)) {
                OperatorItem item = new OperatorItem();
                item.setServiceId(row.optString(idKey));
                item.setServiceName(row.optString(nameKey));
                item.setSmsCode(row.optString(smsCodeKey));
                item.setOperatorId(row.optString(operatorIdKey));
                items.add(item);
                // insertOperator takes the operator id first and the service id fourth, unlike the
                // order in which the item is filled.
                dbHelper.insertOperator(item.getOperatorId(), item.getServiceName(), item.getSmsCode(), item.getServiceId(),
                        row.optString(typeKey), row.optString(modeKey));
            }
            // Closed only after the last row is inserted.
            dbHelper.close();
        }
        listener.onServiceListLoaded(items);
    }
}
