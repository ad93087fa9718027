/*
 * Shared base screen that other screens extend: it installs a crash handler and listens for local
 * broadcasts carrying a push token or a drawer menu choice. A menu choice becomes navigation, a
 * chat link, a last-recharge lookup or a logout. fetchNewsList posts a SOAP request, cuts the JSON
 * object out of the reply, stores its status code and message in AppSettings and writes the joined
 * news text into the home footer. logout posts a form request through the shared Volley queue and,
 * on success or error alike, clears the cached service list, disables the network receiver and
 * restarts at the login screen. Static fields such as newsTitles, newsText and selectedWalletIndex
 * are shared across every instance.
 */
package com.qualato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norvalia.AppController;
import com.norvalia.AppState;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.TextUtil;
import com.norvalia.listener.LastRechargeListener;
import com.norvalia.listener.LogoutListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.CustomerProfile;
import com.norvalia.request.LastRechargeRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qualato.callback.ServiceCallback;
import com.qualato.crash.CrashReportHandler;
import com.qualato.billpay.HomeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements LogoutListener so that onLogout, registered in onCreate through setLogoutListener,
 * routes to logout.
 */
public class BaseActivity extends BasePage implements LogoutListener {

    /**
     * Rebuilt empty at the start of each fetchNewsList call, then filled with each news item
     * followed by "..".
     */
    StringBuilder newsBuilder;
    /**
     * Replaced with a new list on each fetchNewsList call, so a caller holding the old reference
     * keeps seeing the old titles.
     */
    public static ArrayList<String> newsTitles;
    /**
     * Raw STMSG value; whether it is a JSONArray, a JSONObject or plain text decides how
     * fetchNewsList reads it.
     */
    Object statusMessageObject;
    public static String appName = "RechargeApp";
    public static String databasePath = "/data/data/com.rechargeapp/databases/";
    public static Boolean startupServiceLoadPending = true;
    public static Boolean startupMemberLoadPending = true;
    public static String newsText = "";
    /**
     * Mirrors the STCODE that fetchNewsList last stored through AppSettings.setStatusCode.
     */
    public static String statusCode;
    public static String statusMessage;
    String newsId;
    String newsItem;

    static String baseUrl = "http://www.rechargeapp.example/";

    /**
     * Turns the manifest-declared NetworkStateReceiver off at the package-manager level, so it
     * gets no broadcasts even while the app is not running. The setting persists across restarts,
     * and DONT_KILL_APP keeps the process alive. logout calls this on both its success and its
     * error path.
     */
    public static void disableNetworkReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, NetworkStateReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Counterpart of disableNetworkReceiver that switches NetworkStateReceiver back on with the
     * same persistent component setting.
     */
    public static void enableNetworkReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, NetworkStateReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Both collections are reset before the network check, so with no connection newsTitles ends
     * up empty while newsText and the footer keep their previous values.
     */
    public void fetchNewsList(Context context) {
        newsBuilder = new StringBuilder();
        newsTitles = new ArrayList<>();
        try {
            if (isNetworkConnected(context)) {

                // Builds the GNL request from the stored mobile number and SMS PIN. If either is
                // null, trim throws, and the outer catch only prints the trace.
                String sRequest = "<MRREQ><REQTYPE>GNL</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() +
                        "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD></MRREQ>";

                // Wraps the request XML in a SOAP envelope for the GetNewsList operation.
                String soapXmlRequest = BasePage.buildSoapEnvelope(sRequest, "GetNewsList");

                final ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://www.rechargeapp.example/mRechargeWSA/service.asmx");
                // The envelope is sent as the raw body with a soap+xml content type, and the tag
                // lets requests for this operation be cancelled by name.
                ANRequest mANRequest = requestBuilder
                        .setContentType("application/soap+xml")
                        .addByteBody(soapXmlRequest.getBytes())
                        .setTag("GetNewsList")
                        .setPriority(Priority.HIGH)
                        .build();

                // The call is asynchronous, so the outer try only covers building the request, and
                // the listener below runs later on its own.
                mANRequest.getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String serviceResponse) {
                        // An empty reply is ignored, so neither the footer nor the stored status
                        // changes.
                        if (!serviceResponse.isEmpty()) {
                            try {
                                // Cuts from the first "{" to the last "}", so a reply such as
                                // <x>{"MRRESP":{...}}</x> yields only the JSON. With no brace,
                                // indexOf gives -1, substring throws, and the catch below shows
                                // the error dialog.
                                String serviceResponseJson = serviceResponse.substring(serviceResponse.indexOf("{"), serviceResponse.lastIndexOf("}") + 1);
                                JSONObject serviceResponseObj = new JSONObject(serviceResponseJson);
                                JSONObject mainResponseObj = serviceResponseObj.getJSONObject("MRRESP");
                                // The status code is stored through setStatusCode. Other screens read
                                // it back with getStatusCode and compare it with "0".
                                AppSettings.setStatusCode(statusCode = mainResponseObj.getString("STCODE"));

                                statusMessageObject = mainResponseObj.get("STMSG");
                                // An array of messages is read as news whatever STCODE holds. For
                                // example, items "A" and "B" give newsText "A..B.." and newsTitles
                                // [A, B].
                                if (statusMessageObject instanceof JSONArray) {
                                    JSONArray jsonArray = mainResponseObj.getJSONArray("STMSG");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject onlyOneMessage = jsonArray.getJSONObject(i);
                                        // newsId is overwritten on each pass, so only the last
                                        // item's id is kept.
                                        newsId = onlyOneMessage.getString("NEWSID");
                                        newsItem = onlyOneMessage.getString("NEWS");
                                        newsBuilder.append(newsItem);
                                        newsBuilder.append("..");
                                        newsTitles.add(newsItem);
                                    }

                                } else {

                                    // For a single object, only code "0" means news. Any other
                                    // code, or a plain-text STMSG, stores STMSG through
                                    // setStatusMessage, which other screens show as the error text.
                                    if (statusCode.equals("0") && statusMessageObject instanceof JSONObject) {
                                        JSONObject onlyOneMessage = mainResponseObj.getJSONObject("STMSG");
                                        newsId = onlyOneMessage.getString("NEWSID");
                                        newsItem = onlyOneMessage.getString("NEWS");
                                        newsBuilder.append(newsItem);
                                        newsBuilder.append("..");
                                        newsTitles.add(newsItem);
                                    } else {
                                        AppSettings.setStatusMessage(mainResponseObj.getString("STMSG"));
                                    }
                                }

                                // On the status-message path nothing was appended, so newsText
                                // becomes "" and the footer is cleared.
                                newsText = newsBuilder.toString();
                                // Writes straight into HomeFragment's static footer view. If that
                                // view is null, the exception is caught below and the error dialog
                                // is shown.
                                HomeFragment.footerText.setText(newsText);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showErrorDialog(BaseActivity.this, "  " + getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The networking library gives an error code of 0 when no HTTP response
                        // arrived. Only the logging differs between the two branches, and both
                        // show the same dialog.
                        if (anError.getErrorCode() != 0) {
                            Log.d("AppDebug", "onError errorCode : " + anError.getErrorCode());
                            Log.d("AppDebug", "onError errorBody : " + anError.getErrorBody());
                            Log.d("AppDebug", "onError errorDetail : " + anError.getErrorDetail());
                            showErrorDialog(BaseActivity.this, getResources().getString(R.string.common_error), R.drawable.error);
                        } else {
                            Log.d("AppDebug", "onError errorDetail : " + anError.getErrorDetail());
                            showErrorDialog(BaseActivity.this, getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set fresh by tokenReceiver each time a token broadcast arrives.
     */
    SessionManage session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Crash Handler and reporter code
         */
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, "BaseActivity"));

        }

        setLogoutListener(this);

        // tokenReceiver is registered again in onResume, which first drops this registration so a
        // token broadcast is handled once, and removed in onPause.
        subscribeLocalReceiver(BaseActivity.this, tokenReceiver, "token_send");
        // Unlike tokenReceiver, the drawer receiver stays registered from onCreate until
        // onDestroy, so it also reacts while the screen is paused.
        subscribeLocalReceiver(BaseActivity.this, drawerMenuReceiver, "drawer_menu");
    }

    @Override
    protected void onDestroy() {
        unsubscribeLocalReceiver(BaseActivity.this, drawerMenuReceiver);
        super.onDestroy();
    }

    /**
     * Stores the current Firebase token in a new session and then maps the device id. The
     * success_dialog and progressNeed extras default to false when absent.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            session = new SessionManage(context);
            session.setToken(FirebaseInstanceId.getInstance().getToken());
            try {
                mapDeviceId(BaseActivity.this, session, intent.getBooleanExtra("success_dialog", false), intent.getBooleanExtra("progressNeed", false));
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                showErrorDialog(BaseActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
            }
        }
    };

    /**
     * Compares the menu_name extra with each menu string resource. The broadcast must carry
     * menu_name, since equals is called on it directly. Each check is an independent if, so every
     * resource that matches runs its branch.
     */
    BroadcastReceiver drawerMenuReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {

            String menuName = intent.getStringExtra("menu_name");
            if (menuName.equals(getResources().getString(R.string.home_page))) {
                drawerLayout.closeDrawer(Gravity.START);
                // Home passes backpage "home", and each navigating branch finishes this screen so
                // it does not stay under the new one.
                Intent intent1 = new Intent(BaseActivity.this, HomePage.class);
                intent1.putExtra("backpage", "home");
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }

            if (menuName.equals(getResources().getString(R.string.trnstatus))) {
                drawerLayout.closeDrawer(Gravity.START);
                Intent intent1 = new Intent(context, TransactionStatus.class);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }

            if (menuName.equals(getResources().getString(R.string.contactus))) {
                drawerLayout.closeDrawer(Gravity.START);
                Intent intent1 = new Intent(context, ContactUs.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
            }

            if (menuName.equals(getResources().getString(R.string.chat))) {
                drawerLayout.closeDrawer(Gravity.START);

                // Opens a send link for the chat number with a +91 prefix, only when the chat
                // package is installed. This branch does not finish the current screen.
                if (isPackageInstalled("com.whatsapp")) {
                /*whatsapp is installed*/
                    Intent whatsapp = new Intent(Intent.ACTION_VIEW);
                    String url = "http://api.whatsapp.com/send?phone=+91" + AppSettings.getChatNumber();
                    whatsapp.setData(Uri.parse(url));
                    startActivity(whatsapp);
                } else {
                    Toast.makeText(BaseActivity.this, "Whats app not installed on your device", Toast.LENGTH_SHORT).show();
                }
            }

            if (menuName.equals(getResources().getString(R.string.notification_txt))) {
                drawerLayout.closeDrawer(Gravity.START);
                Intent intent1 = new Intent(context, NotificationList.class);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
            if (menuName.equals(getResources().getString(R.string.btn_logout))) {
                drawerLayout.closeDrawer(Gravity.START);
                // The drawer is closed first, then logout shows its progress dialog and posts the
                // request.
                logout(BaseActivity.this);
            }
            if (menuName.equals(getResources().getString(R.string.ministatement))) {
                drawerLayout.closeDrawer(Gravity.START);
                try {
                    // Without a connection the lookup is never sent, and the checkinternet message
                    // is shown instead.
                    if (isNetworkConnected(BaseActivity.this)) {
                        // The listener decides from the stored status code rather than from the
                        // list it receives, and on success it opens LastRecharge with returnPage
                        // "home".
                        LastRechargeRequest lastRechargeRequestObj = new LastRechargeRequest(BaseActivity.this, new LastRechargeListener() {
                            @Override
                            public void onLastRechargeLoaded(ArrayList<CustomerProfile> customerProfileArrayList) {
                                // Success is judged from getStatusCode being "0", the same store
                                // fetchNewsList fills from STCODE. Otherwise the text from
                                // getStatusMessage is shown.
                                if (AppSettings.getStatusCode().equals("0")) {
                                    Intent intent1 = new Intent(context, LastRecharge.class);
                                    intent1.putExtra("returnPage", "home");
                                    startActivity(intent1);
                                    finish();
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                } else {
                                    showErrorDialog(context, AppSettings.getStatusMessage(), R.drawable.error);
                                }

                            }

                        }
                                , "TRNNO"
                                , "SERNAME"
                                , "CUSTNO"
                                , "AMT"
                                , "STATUS"
                                , "TRNDATE"
                                , "OPRID"
                                , "STATUSMSG"
                                , "SERID"
                                , "SERTYPE"
                        );
                        // Sends the request under the GetLastRecharge operation. The listener
                        // above fires when the result is loaded.
                        lastRechargeRequestObj.requestLastRecharge("GetLastRecharge");
                    } else {
                        showErrorDialog(context, getResources().getString(R.string.checkinternet), R.drawable.error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }

        }

    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Presence is judged by whether getPackageInfo throws NameNotFoundException. GET_ACTIVITIES
     * only adds detail that is not used here.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    String sessionToken;

    /**
     * The context must be an Activity, because both callbacks cast it to call finish. On success
     * and on error the same clean-up runs, so the user reaches the login screen even when the
     * server is unreachable.
     */
    public void logout(final Context context) {
        String requestXml = TextUtil.getLogoutRequest();
        showProgressDialog(context);

        // Volley delivers both callbacks on the main thread, so the Toast, the dialog dismissal
        // and the navigation are allowed there.
        Request<String> postRequest = new StringRequest(Request.Method.POST, "https://www.rechargeapp.example/mRechargeWSA/service.asmx/DoLogout",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Logging Out ... ", Toast.LENGTH_SHORT).show();
                        Log.d("", response);
                        // Clearing the cached service list means the next login loads it again.
                        AppState.serviceList = null;
                        disableNetworkReceiver(context);
                        // Cancels any other queued request tagged "Logout". This request has
                        // already delivered its result at this point.
                        AppController.getInstance().getRequestQueue().cancelAll("Logout");
                        dismissProgressDialog();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TOP removes any screens that sit above an
                        // existing login screen before it is shown.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("", "Error: " + error.getMessage());
                        AppState.serviceList = null;
                        disableNetworkReceiver(context);
                        AppController.getInstance().getRequestQueue().cancelAll("Logout");
                        dismissProgressDialog();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes these params as a form body for POST, so the server receives
                // sRequest=<logout XML>.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sRequest", requestXml);
                return params;
            }
        };

        // Uses the BasePage timeout with one retry and a backoff multiplier of 1.0, which allows
        // up to two attempts with the same timeout each time.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutSoapRequest, 1, 1.0f));
        // The "Logout" tag is what cancelAll in the callbacks matches.
        AppController.getInstance().addToRequestQueue(postRequest, "Logout");

    }

    public void openFile(File url, Context context) {
        try {
            Uri uri = Uri.fromFile(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Check what kind of file you are trying to open, by comparing the url with extensions,
            // and set the matching intent (mime) type so Android knows what application to use

            if (url.toString().contains(".jpeg") || url.toString().contains(".jpg") || url.toString().contains(".png")) {
                // JPG file
                intent.setDataAndType(uri, "image/*");
            } else if (url.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else {
                // Without an explicit type, the system infers one from the URI when it looks for a
                // viewer.
                intent.setData(uri);
            }

            ((Activity) context).startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Reached when no installed app accepts the intent.
            showErrorDialog(context, "File supported application is not installed in your device", R.drawable.error);
            Crashlytics.logException(e);
        } catch (NullPointerException n) {
            n.printStackTrace();
            showErrorDialog(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
            Crashlytics.logException(n);
        }
    }

    /**
     * A 1-based wallet index that is static, so the last choice carries over to the next dialog on
     * any screen.
     */
    static int selectedWalletIndex = 1;

    /**
     * The context must implement ServiceCallback, since OK casts it and passes
     * selectedWalletIndex. For example, picking the third row (i = 2) stores 3, and the next
     * dialog preselects row 3 - 1 = 2, which is the third row again.
     */
    public void showWalletSelection(final Context context, CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Wallet Selection");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((ServiceCallback) context).onTabSelected(selectedWalletIndex);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel discards any row picked in this dialog and resets to the first wallet, so
                // the next dialog opens with the first row checked.
                selectedWalletIndex = 1;
                dialogInterface.dismiss();

            }
        });

        // The dialog's rows are 0-based, so one is subtracted from the stored index here and added
        // back in the click handler.
        builder.setSingleChoiceItems(items, selectedWalletIndex - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedWalletIndex = i + 1;
                    }
                }
        );

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Dropping tokenReceiver here means token broadcasts sent while the screen is paused are not
     * handled.
     */
    protected void onPause() {
        unsubscribeLocalReceiver(BaseActivity.this, tokenReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Unregistering before registering keeps a single registration, whether or not onPause ran
        // first.
        unsubscribeLocalReceiver(BaseActivity.this, tokenReceiver);
        subscribeLocalReceiver(BaseActivity.this, tokenReceiver, "token_send");
        super.onResume();
    }

    @Override
    public void onLogout() {
        // Called through the LogoutListener set in onCreate, with this activity as the context
        // that logout needs.
        logout(this);
    }

    /**
     * Nothing happens when the given activity has no focused view. The view supplies the window
     * token, while the input manager comes from this activity.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
