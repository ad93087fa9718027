/*
 * Logs a member in with one form POST, copies the reply's profile fields into AppSettings and its
 * two level numbers into AppState, then turns the member's rights into two menu lists. The
 * constructor stores a context in a static field that the request callbacks and dialogs use.
 * buildMaps makes six maps from right code to label and icon. loadItems picks two of those maps by
 * the user's level, keeps the entries whose right the member holds, and puts them in
 * AppState.serviceList and AppState.topServiceList. loadItems reads the rights and levels that a
 * successful login stores, so it works only after those are set and after buildMaps.
 */
package com.norvalia;

import android.content.Context;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.callback.LoginCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.model.CodeEntry;
import com.norvalia.model.CodeItem;
import com.norvalia.model.SessionSettings;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.qualato.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from sessionManager2, every field is static, so all instances and calls share one set of
 * arrays, maps and last-built items.
 */
public class LoginPage extends BasePage {
    /**
     * Created anew on each successful login and used only to save the raw reply as a preference.
     */
    SessionManage sessionManager2;
    
    /**
     * Static and overwritten by each constructor call. A request still in flight therefore uses
     * the most recently passed context, which may not be the one from its own instance.
     */
    static Context appContext;

    /**
     * Scratch arrays that loadItems rebuilds on every call: labels and codes feed serviceList,
     * while altLabels and altCodes feed topServiceList.
     */
    static String[] labels, altLabels;
    static int[] codes, altCodes;

    /**
     * Keyed by member right code and filled by buildMaps. loadItems reads them, so buildMaps must run
     * first or the lookups hit a null map.
     */
    static HashMap<String, CodeEntry> pageMapA, pageMapB, pageMapC, pageMapD, pageMapE, pageMapF;

    /**
     * Only records the context. It must run before sendLoginRequest, whose dialogs and session
     * manager use appContext.
     */
    public LoginPage(Context context) {
        appContext = context;
    }

    /**
     * Linear search with equals, so matches are exact and case-sensitive. A null array throws
     * NullPointerException, while a null item matches only a null element.
     */
    public static boolean containsString(String[] array, String item) {
        return Arrays.asList(array).contains(item);
    }

    /**
     * Each of these holds the item or entry built last. Each loop step assigns a new object, so
     * the lists and maps keep their own references and these fields are only the most recent ones.
     */
    static CodeItem lastItem, lastAltItem;
    static CodeEntry entryA, entryB, entryC, entryD, entryE, entryF;

    /**
     * The level picks the sources: at or above requiredLevel it uses the prepaid and service lists, at
     * requiredLevel-2 the member and top-up lists, and at requiredLevel-1 the member titles and top-up
     * lists. Any other level gets no items.
     */
    public static void loadItems(Context ctx) {
        // Start empty so that a level matching no branch yields empty lists instead of the
        // previous call's entries. Both names may share one zero-length array because it is never
        // written.
        labels = altLabels = new String[0];
        codes = altCodes = new int[0];

        // The menu sources depend on the user's level relative to the required level
        if (AppState.userLevel >= AppState.requiredLevel) {
            // The first loop compacts. It walks every label index i, and when the member holds
            // right i it writes that right's label and icon at the next free slot. With four
            // labels and rights matching i = 0 and 2, labels becomes [label0, label2, null, null].
            // The rights array must be at least as long as the label list.
            labels = new String[getPrepaidMenuLabels(ctx).length];
            codes = new int[getPrepaidIconIds().length];

            for (int i = 0, index = 0; i < labels.length; i++) {
                // AppSettings.getMemberRights() is called on each step and must already be set,
                // which a successful login does.
                if (containsString(AppSettings.getMemberRights(), getPrepaidMenuRights()[i])) {
                    // Looked up by the same right string that buildMaps used as the key, so the
                    // entry carries the label and icon built there.
                    CodeEntry entry = pageMapC.get(getPrepaidMenuRights()[i]);
                    labels[index] = entry.getLabel();
                    codes[index] = entry.getIconId();
                    index++;
                }
            }

            // Same compaction for the second list, using the service rights and pageMapF.
            altLabels = new String[getServiceMenuLabels(ctx).length];
            altCodes = new int[getUtilityIconIds().length];

            for (int i = 0, foundCount = 0; i < altLabels.length; i++) {
                if (containsString(AppSettings.getMemberRights(), getServiceMenuRights()[i])) {
                    CodeEntry entry = pageMapF.get(getServiceMenuRights()[i]);
                    altLabels[foundCount] = entry.getLabel();
                    altCodes[foundCount] = entry.getIconId();
                    foundCount++;
                }
            }

        } else if (AppState.userLevel == AppState.requiredLevel - 2) {
            // Member labels are paired with the getMemberMenuRights200 keys and pageMapA, then
            // top-up request labels with pageMapD.
            labels = new String[getMemberMenuLabels(ctx).length];
            codes = new int[getMenuIconIds().length];

            for (int i = 0, count = 0; i < labels.length; i++) {
                if (containsString(AppSettings.getMemberRights(), getMemberMenuRights200()[i])) {
                    CodeEntry entry = pageMapA.get(getMemberMenuRights200()[i]);
                    labels[count] = entry.getLabel();
                    codes[count] = entry.getIconId();
                    count++;
                }
            }

            altLabels = new String[getTopupRequestLabels(ctx).length];
            altCodes = new int[getTopupIconIds().length];

            for (int i = 0, index = 0; i < altLabels.length; i++) {
                if (containsString(AppSettings.getMemberRights(), getTopupMenuRights200()[i])) {
                    CodeEntry entry = pageMapD.get(getTopupMenuRights200()[i]);
                    altLabels[index] = entry.getLabel();
                    altCodes[index] = entry.getIconId();
                    index++;
                }
            }

        } else if (AppState.userLevel == AppState.requiredLevel - 1) {
            // Member titles are paired with the getMemberMenuRights300 keys and pageMapB. The
            // second list takes its size from getTopupMenuLabels, but its entries come from
            // pageMapE, which buildMaps fills from the top-up request labels.
            labels = new String[getMemberMenuTitles(ctx).length];
            codes = new int[getMenuIconIds().length];

            for (int i = 0, idx = 0; i < labels.length; i++) {
                if (containsString(AppSettings.getMemberRights(), getMemberMenuRights300()[i])) {
                    CodeEntry entry = pageMapB.get(getMemberMenuRights300()[i]);
                    labels[idx] = entry.getLabel();
                    codes[idx] = entry.getIconId();
                    idx++;
                }
            }

            altLabels = new String[getTopupMenuLabels(ctx).length];
            altCodes = new int[getTopupIconIds().length];

            for (int i = 0, counter = 0; i < altLabels.length; i++) {
                if (containsString(AppSettings.getMemberRights(), getTopupMenuRights300()[i])) {
                    CodeEntry entry = pageMapE.get(getTopupMenuRights300()[i]);
                    altLabels[counter] = entry.getLabel();
                    altCodes[counter] = entry.getIconId();
                    counter++;
                }
            }
        }

        // The second pass turns the compacted arrays into list items. Unused tail slots are still
        // null and 0 from array creation, so the check skips them. A matched entry whose icon id
        // is 0 is dropped as well.
        int limit = labels.length;
        // A new list on each call replaces the previous one rather than adding to it.
        AppState.serviceList = new ArrayList<>();

        for (int i = 0; i < limit; i++) {
            if (labels[i] != null && codes[i] != 0) {
                lastItem = new CodeItem();
                lastItem.setLabel(labels[i]);
                lastItem.setIconId(codes[i]);
                AppState.serviceList.add(lastItem);
            }
        }

        // Built the same way from the alt arrays, with its own limit of altLabels.length.
        AppState.topServiceList = new ArrayList<>();
        int altLimit = altLabels.length;

        for (int i = 0; i < altLimit; i++) {
            if (altLabels[i] != null && altCodes[i] != 0) {
                lastAltItem = new CodeItem();
                lastAltItem.setLabel(altLabels[i]);
                lastAltItem.setIconId(altCodes[i]);
                AppState.topServiceList.add(lastAltItem);
            }
        }
    }

    /**
     * Builds each map by pairing index i of a label list, an icon list and a rights list, keyed by
     * the right. If a rights list repeats a key, HashMap.put keeps the label and icon of the later
     * index. Every rights and icon list must be at least as long as its label list, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void buildMaps(Context ctx) {
        pageMapA = new HashMap<>();
        String[] memberLabels = getMemberMenuLabels(ctx);
        for (int i = 0; i < memberLabels.length; i++) {
            entryA = new CodeEntry();
            entryA.setLabel(memberLabels[i]);
            entryA.setIconId(getMenuIconIds()[i]);
            pageMapA.put(getMemberMenuRights200()[i], entryA);
        }

        // Uses the same icon list as group A but takes the member titles as labels, keyed by the
        // 300 rights.
        pageMapB = new HashMap<>();
        String[] memberTitles = getMemberMenuTitles(ctx);
        for (int i = 0; i < memberTitles.length; i++) {
            entryB = new CodeEntry();
            entryB.setLabel(memberTitles[i]);
            entryB.setIconId(getMenuIconIds()[i]);
            pageMapB.put(getMemberMenuRights300()[i], entryB);
        }

        pageMapC = new HashMap<>();
        String[] prepaidLabels = getPrepaidMenuLabels(ctx);
        for (int i = 0; i < prepaidLabels.length; i++) {
            entryC = new CodeEntry();
            entryC.setLabel(prepaidLabels[i]);
            entryC.setIconId(getPrepaidIconIds()[i]);
            pageMapC.put(getPrepaidMenuRights()[i], entryC);
        }

        pageMapD = new HashMap<>();
        String[] topupLabels = getTopupRequestLabels(ctx);
        for (int i = 0; i < topupLabels.length; i++) {
            entryD = new CodeEntry();
            entryD.setLabel(topupLabels[i]);
            entryD.setIconId(getTopupIconIds()[i]);
            pageMapD.put(getTopupMenuRights200()[i], entryD);
        }

        pageMapE = new HashMap<>();
        // Uses the same labels and icons as group D, keyed instead by the 3xx top-up rights.
        String[] pendingLabels = getTopupRequestLabels(ctx);
        for (int i = 0; i < pendingLabels.length; i++) {
            entryE = new CodeEntry();
            entryE.setLabel(pendingLabels[i]);
            entryE.setIconId(getTopupIconIds()[i]);
            pageMapE.put(getTopupMenuRights300()[i], entryE);
        }

        // Service labels are paired with utility icons and keyed by the service rights. loadItems
        // reads this map together with pageMapC when the level is at or above the required one.
        pageMapF = new HashMap<>();
        String[] serviceLabels = getServiceMenuLabels(ctx);
        for (int j = 0; j < serviceLabels.length; j++) {
            entryF = new CodeEntry();
            entryF.setLabel(serviceLabels[j]);
            entryF.setIconId(getUtilityIconIds()[j]);
            pageMapF.put(getServiceMenuRights()[j], entryF);
        }
    }

    /**
     * Posts resultCode as the only form field to the named endpoint. errorMessage is used only for
     * network errors, and mobileNo and mPassword are stored only when the status is "0".
     * loginCallback.onResult runs for every reply that parses, whatever its status. It does not
     * run for an empty body, a parse failure or a network error.
     */
    public void sendLoginRequest(String errorMessage, String url, final String mobileNo, final String mPassword, final String resultCode, final LoginCallback loginCallback) {
        // Kept because url is reassigned to the full address below, so the url parameter serves
        // only as the endpoint name appended to the base address.
        final String endpoint = url;
        StringRequest stringRequest;
        // Used both to queue the request and, when a reply arrives, to cancel every other queued
        // request with the same tag, such as a second login sent before this one answered.
        final String TAG_REQUEST = "Send_Login";

        // Shown before the request is built. This method dismisses it only on the failure paths,
        // so it is still showing when onResult runs after a parsed reply.
        BasePage.showProgressDialog(appContext);

        try {
            // Endpoint "E" becomes serviceBaseUrl + "service.asmx/E". The key is concatenated with no
            // separator added.
            url = SessionSettings.getServiceBaseUrl() + "service.asmx/" + endpoint;

            // Volley delivers onResponse and onErrorResponse on the main thread, so the dialogs
            // and AppSettings writes in them happen there.
            stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AppController.getInstance().getRequestQueue().cancelAll(TAG_REQUEST);
                    // A null or empty body shows the generic message, without calling the callback.
                    if (response != null && !response.isEmpty()) {
                        try {
                            // Keeps the text from the first { to the last }, so for a body like
                            // abc{"MRRESP":{...}}xyz only the JSON object is parsed. A body with
                            // no braces makes indexOf return -1 and substring throw, which the
                            // last catch handles.
                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObjMain = new JSONObject(response);
                            // Every field is read from the MRRESP object, and getString, getInt
                            // and getBoolean throw JSONException when a key is missing.
                            JSONObject jObjMRResp = jsonObjMain.getJSONObject("MRRESP");
                            AppSettings.setStatusMessage(jObjMRResp.getString("STMSG"));
                            AppSettings.setStatusCode(jObjMRResp.getString("STCODE"));
                            // Any other status skips the profile block but still reaches the
                            // callback with STMSG and STCODE stored. Inside the block, a missing
                            // key stops it midway: setters already run keep their new values, the
                            // callback is skipped and the error dialog shows.
                            if (AppSettings.getStatusCode().equals("0")) {
                                sessionManager2 = new SessionManage(appContext);
                                AppSettings.setLoginMobileNo(mobileNo);
                                AppSettings.setLoginPassword(mPassword);
                                String memberRightsText = jObjMRResp.getString("MRIGHTS");

                                // For "101,205,300" this gives ["101","205","300"]. No trimming is
                                // done, so "101, 205" yields " 205", which containsString won't
                                // match. An empty MRIGHTS gives one empty string.
                                String memberRights[] = memberRightsText.split(",");
                                // Saves the whole trimmed reply, not just MRRESP.
                                sessionManager2.setPreference("PREF_KEY_CURRENT_LOG", jsonObjMain.toString());

                                AppSettings.setBalance(jObjMRResp.getString("BAL"));
                                AppSettings.setMemberCode(jObjMRResp.getString("MEMBERCODE"));
                                AppSettings.setFirstName(jObjMRResp.getString("FNAME"));
                                AppSettings.setLastName(jObjMRResp.getString("LNAME"));
                                AppSettings.setBirthDate(jObjMRResp.getString("BDATE"));
                                AppSettings.setCommission(jObjMRResp.getString("COMM"));
                                AppSettings.setCity(jObjMRResp.getString("CITY"));
                                AppSettings.setEmail(jObjMRResp.getString("EMAIL"));
                                AppSettings.setPattern(jObjMRResp.getString("PATTERN"));
                                AppSettings.setFirm(jObjMRResp.getString("FIRM"));
                                AppSettings.setAddress(jObjMRResp.getString("ADD"));
                                AppSettings.setMobileNumber(jObjMRResp.getString("MOBNO"));
                                AppSettings.setSmsPin(jObjMRResp.getString("SMSPWD"));
                                AppSettings.setSmsTo(jObjMRResp.getString("SMSTO"));
                                // The user's level, read back with the required level (RTLEVEL) below.
                                AppSettings.setMemberType(jObjMRResp.getString("MEMBERTYPE"));
                                AppSettings.setMemberId(jObjMRResp.getString("MEMBERID"));
                                AppSettings.setLoginLogId(jObjMRResp.getString("LOGINLOGID"));
                                AppSettings.setSmsPinRequired(jObjMRResp.getBoolean("SMSPINREQ"));
                                AppSettings.setContactNo(jObjMRResp.getString("CUNO"));
                                AppSettings.setContactEmail(jObjMRResp.getString("CUEMAIL"));
                                AppSettings.setContactSite(jObjMRResp.getString("CUSITE"));
                                AppSettings.setContactAddress1(jObjMRResp.getString("CUADD1"));
                                AppSettings.setContactAddress2(jObjMRResp.getString("CUADD2"));
                                AppSettings.setContactAddress3(jObjMRResp.getString("CUADD3"));
                                AppSettings.setContactCity(jObjMRResp.getString("CUCITY"));
                                AppSettings.setContactState(jObjMRResp.getString("CUSTATE"));
                                AppSettings.setParentId(jObjMRResp.getString("PARENTID"));
                                AppSettings.setParentFirm(jObjMRResp.getString("PARENTFIRM"));
                                AppSettings.setRequiredLevel(jObjMRResp.getString("RTLEVEL"));
                                AppSettings.setChatNumber(jObjMRResp.getString("CWT"));

                                // Set to "0" on every successful login rather than read from the
                                // reply.
                                AppSettings.setStatusFlag("0");

                                AppSettings.setCti(jObjMRResp.getString("CTI"));
                                AppSettings.setOptionalVersion(jObjMRResp.getString("VER"));
                                AppSettings.setMandatoryVersion(jObjMRResp.getString("MVER"));
                                AppSettings.setUpdateUrl(jObjMRResp.getString("PATH"));
                                AppSettings.setPgs(jObjMRResp.getString("PGS"));
                                AppSettings.setOutstanding(jObjMRResp.getString("OS"));
                                AppSettings.setAn(jObjMRResp.getString("AN"));
                                AppSettings.setPcn(jObjMRResp.getString("PCN"));
                                AppSettings.setStId(jObjMRResp.getInt("STID"));
                                AppSettings.setPc(jObjMRResp.getString("PC"));
                                AppSettings.setWalletType(jObjMRResp.getInt("WT"));
                                AppSettings.setChn(jObjMRResp.getInt("CHN"));

                                // Only 1 enables click-to-call; any other number disables it.
                                int CTCS = jObjMRResp.getInt("CTCS");
                                if (CTCS == 1) {
                                    AppSettings.setClickToCallEnabled(true);
                                } else {
                                    AppSettings.setClickToCallEnabled(false);
                                }

                                // OTP and DEVID are optional and default to 0 and an empty string
                                // when absent, while every other key read here is required.
                                if (jObjMRResp.has("OTP")) {
                                    AppSettings.setOtp(jObjMRResp.getInt("OTP"));
                                } else {
                                    AppSettings.setOtp(0);
                                }

                                // Rights are stored only after all required keys have been read,
                                // so a reply missing one leaves the previous rights in place.
                                AppSettings.setMemberRights(memberRights);

                                if (jObjMRResp.has("DEVID")) {
                                    AppSettings.setDeviceId(jObjMRResp.getString("DEVID"));
                                } else {
                                    AppSettings.setDeviceId("");
                                }

                                // Both must be decimal integers, or parseInt throws
                                // NumberFormatException, which is caught below after every setting
                                // is stored. For MEMBERTYPE "4" and RTLEVEL "5", userLevel is
                                // requiredLevel - 1, so loadItems uses the member titles and the
                                // 300 top-up rights.
                                AppState.userLevel = Integer.parseInt(AppSettings.getMemberType());
                                AppState.requiredLevel = Integer.parseInt(AppSettings.getRequiredLevel());
                            }
                            // Passes the status code string, where "0" means the profile was
                            // stored.
                            loginCallback.onResult(AppSettings.getStatusCode());

                        } catch (NullPointerException e) {
                            // All three catch clauses behave alike: they log locally and to
                            // Crashlytics, close the progress dialog and show a generic error,
                            // without calling the callback.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.dismissProgressDialog();
                            BasePage.showErrorDialog(appContext, appContext.getResources().getString(R.string.inconvinience), R.drawable.error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.dismissProgressDialog();
                            BasePage.showErrorDialog(appContext, appContext.getResources().getString(R.string.inconvinience), R.drawable.error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.dismissProgressDialog();
                            BasePage.showErrorDialog(appContext, appContext.getResources().getString(R.string.inconvinience), R.drawable.error);
                        }
                    } else {
                        BasePage.dismissProgressDialog();
                        BasePage.showErrorDialog(appContext, appContext.getResources().getString(R.string.inconvinience), R.drawable.error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts land here once retries run out. The dialog
                    // text comes from getErrorMessage, using the caller's errorMessage and the
                    // error.
                    Crashlytics.logException(error);
                    BasePage.dismissProgressDialog();
                    BasePage.showErrorDialog(appContext, getErrorMessage(appContext, errorMessage, error), R.drawable.error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The key comes from AppState.PARAM_REQ, and StringRequest sends the map
                    // form-encoded in the POST body.
                    params.put(AppState.PARAM_REQ, resultCode);
                    return params;
                }
            };

            int socketTimeout = AppState.REQUEST_TIME_OUT;
            // The timeout comes from AppState.REQUEST_TIME_OUT in milliseconds, with Volley's
            // default retry count and backoff multiplier, so on a timeout the same POST may be
            // sent again.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(retryPolicy);

            // Queued under TAG_REQUEST so the response handler can cancel by that tag.
            AppController.getInstance().addToRequestQueue(stringRequest, TAG_REQUEST);

        } catch (Exception e) {
            // Only failures while building or queuing the request reach here. They are printed,
            // and no dialog change or callback follows.
            e.printStackTrace();
        }

    }
}
