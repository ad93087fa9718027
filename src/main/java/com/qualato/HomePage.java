/*
 * Runs the main screen shown after login. It swaps four fragments into cont_frag from a bottom
 * navigation bar, keeps the device location in AppSettings, and starts two external activities,
 * NPHomePage and EkoPayActivity, after fetching their parameters over SOAP. onCreate builds the
 * permission list and then either requests those permissions or reads the location. It installs
 * the crash handler and runs the startup loads, which are chosen by comparing the AppState levels
 * and limited by static BaseActivity flags. Last, it selects the tab named by the "backpage"
 * extra. The two service callbacks post to OtherService.asmx, cut the JSON object out of the
 * reply, and on STCODE 0 start the matching activity with extras read from the reply and from
 * AppSettings.
 */
package com.qualato;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.norvalia.AppState;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.listener.LogoutListener;
import com.norvalia.listener.MemberListListener;
import com.norvalia.listener.ServiceListListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.MemberItem;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.SessionSettings;
import com.norvalia.request.MemberListRequest;
import com.norvalia.request.ServiceListRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.novitypayrecharge.NPHomePage;
import com.qualato.billpay.HomeFragment;
import com.qualato.billpay.ProfileFragment;
import com.qualato.billpay.ReportFragment;
import com.qualato.billpay.SupportFragment;
import com.qualato.callback.ServiceCallback;
import com.qualato.crash.CrashReportHandler;

import in.co.eko.ekopay.EkoPayActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.norvalia.callback.RequestStatusCallback;

import lib.location.tracker.provider.LocationCallback;
import lib.location.tracker.provider.LocationTracker;
import lib.permission.core.listener.PermissionListener;
import lib.permission.core.model.PermissionType;
import lib.permission.core.request.PermissionRequest;

public class HomePage extends BaseActivity implements LogoutListener, PermissionListener, ServiceCallback, RequestStatusCallback {

    /**
     * Set to 4 in each onCreate and passed to both showUpdateDialog calls there.
     */
    static double appVersionCode;
    /**
     * Created in onCreate and used there to clear and then read TABLE_OPERATOR before deciding
     * whether to request the service list.
     */
    DatabaseHelper dbHelper;


    private String[] requiredPermissions;

    /**
     * Stays null until fetchLastLocation finds no cached location. requestLocationPermissions
     * dereferences it when every permission is already held.
     */
    private LocationTracker locationHelper;
    /**
     * Holds the most recently built request. Its grant result arrives in onPermissionsGranted
     * because this activity is passed as the listener.
     */
    private PermissionRequest permissionRequest;

    /**
     * Filled from a successful access key reply in launchNovityPay. The session id and access key
     * are then put into the NPHomePage intent.
     */
    String sessionId, accessKey, accessTo;
    /**
     * Read from colorPrimary at the start of every launchNovityPay call. The reply handler
     * requires it to be non-null before starting NPHomePage.
     */
    Integer primaryColor;

    /**
     * Request code for the AEPS activity, compared in onActivityResult.
     */
    int aepsRequestCode = 10923;

    private BottomNavigationView bottomNavigation;

    /**
     * onCreate sets four entries here, chosen by SDK level. fetchLastLocation replaces them with
     * fine location alone when no cached fix exists. onAepsSelected and onPermissionsGranted read
     * whichever array is current.
     */
    String[] locationPermissions;

    /**
     * Broadcast receiver registered for home balance update broadcasts
     */

    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to false when absent, so an intent without "isNews" skips the
            // inner branch.
            boolean isNewNotification = intent.getBooleanExtra("isNews", false);
            if (isNewNotification) {
                boolean isBalance = intent.getBooleanExtra("isBal", false);
            }
        }
    };

    /**
     * Does anything only when both fine and coarse location are granted. Otherwise it returns
     * silently. A cached fix is written straight into AppSettings. With no cached fix, it creates
     * the tracker, narrows the permission array and calls requestLocationPermissions, which finds
     * the permission held and starts live updates.
     */
    private void fetchLastLocation() {

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // Passing false to getBestProvider lets it name a disabled provider.
            // getLastKnownLocation then returns null for that provider, which sends control to the
            // tracker branch below.
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));

            if (location != null) {
                // Concatenating with "" gives the Double.toString form, so a longitude of 77.5 is
                // stored as "77.5".
                AppSettings.setLongitude(location.getLongitude() + "");
                AppSettings.setLatitude(location.getLatitude() + "");
                AppSettings.setAccuracy(location.getAccuracy() + "");
            } else {
                locationHelper = new LocationTracker(this);
                // Replaces the four-entry array from onCreate. Later permission checks in
                // onAepsSelected and onPermissionsGranted then test fine location only.
                locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                requestLocationPermissions(locationPermissions);
            }
        }
    }

    /**
     * Each show method builds a new fragment and replaces whatever cont_frag holds. Nothing is
     * added to the back stack, so switching tabs keeps no history to return to.
     */
    private void showSupportFragment() {
        SupportFragment startFragment = new SupportFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_frag, startFragment);
        // commit schedules the transaction, so the fragment attaches on a later main-thread pass
        // rather than before this method returns.
        transaction.commit();
    }

    private void showHomeFragment() {
        HomeFragment startFragment = new HomeFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_frag, startFragment);
        transaction.commit();
    }

    private void showProfileFragment() {
        ProfileFragment startFragment = new ProfileFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_frag, startFragment);
        transaction.commit();
    }

    private void showReportsFragment() {
        ReportFragment startFragment = new ReportFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_frag, startFragment);
        transaction.commit();
    }

    /**
     * Asks for the given permissions if any is missing. Otherwise it starts location updates
     * through locationHelper, so locationHelper must already be set. Only
     * fetchLastLocation assigns it.
     */
    private void requestLocationPermissions(String[] allPermissions) {

        if(!BasePage.hasPermissions(HomePage.this,allPermissions)) {
            // Uses request code 5000 with this activity as listener. When all requested
            // permissions are granted, onPermissionsGranted calls back into this method, which
            // then takes the update branch.
            PermissionRequest.Builder requestBuilder = PermissionRequest.builder()
                    .withActivity(this)
                    .withRequestCode(5000)
                    .withListener(this)
                    .withType(PermissionType.LOCATION);
            requestBuilder.withRationale("Permissions are required for app to work properly");
            permissionRequest = requestBuilder.build();

            permissionRequest.request();
        }
        else if(locationHelper.canGetLocation()) {
                // Permission already granted, proceed with location services
                locationHelper.setMode(1);
                // The callback keeps only the first fix. It writes latitude, longitude and
                // accuracy to AppSettings and stops the updates. Errors are ignored, so
                // AppSettings keeps its earlier values.
                locationHelper.requestUpdates(new LocationCallback() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onLocation(Location location) {
                        // String.valueOf yields the same text as the "" concatenation used in
                        // fetchLastLocation, so both paths store one format.
                        AppSettings.setLatitude(String.valueOf(location.getLatitude()));
                        AppSettings.setLongitude(String.valueOf(location.getLongitude()));
                        AppSettings.setAccuracy(String.valueOf(location.getAccuracy()));

                        // Stopping here makes the request one-shot. Later movement does not change
                        // AppSettings until a new request is made.
                        locationHelper.stopUpdates();

                    }
                });
        }
    }

    /**
     * setChecked on BottomNavigationItemView is a restricted API of the material library. This
     * annotation silences the lint error raised by the loop below.
     */
    @SuppressLint("RestrictedApi")
    private void setupBottomNavigation() {

        BottomNavigationHelper.configure(bottomNavigation);

        // Set item selection listener
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Returning true marks the tapped item as selected. An unknown id returns false
                // and leaves the current selection unchanged.
                int itemId = item.getItemId();

                if (itemId == R.id.nav_home) {
                    showHomeFragment();
                    return true;
                } else if (itemId == R.id.nav_reports) {
                    showReportsFragment();
                    return true;
                } else if (itemId == R.id.nav_support) {
                    showSupportFragment();
                    return true;
                } else if (itemId == R.id.nav_profile) {
                    showProfileFragment();
                    return true;
                }

                return false;
            }
        });

        // Force unselect all items initially
        ViewGroup menuView = (com.google.android.material.bottomnavigation.BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        // Child 0 is cast to the menu view, and every item is unchecked. No tab shows as selected
        // until onCreate calls setSelectedItemId, which also fires the listener above.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            com.google.android.material.bottomnavigation.BottomNavigationItemView itemView = (com.google.android.material.bottomnavigation.BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false); // This un-checks all items
        }
    }


    /**
     * Fetches a session id and access key, then opens NPHomePage with them and with the stored
     * location. Without a network connection it returns without showing anything. Exceptions
     * thrown before the request is sent are caught by the outer handler and only logged.
     */
    private void launchNovityPay(final int servicetype) {

        try {
            primaryColor = getResources().getColor(R.color.colorPrimary);

            if (BasePage.isNetworkConnected(HomePage.this)) {
                BasePage.showProgressDialog(HomePage.this);

                // Each "--" becomes "-", scanning left to right without overlap. "ab--cd" gives
                // "ab-cd", and "a---b" gives "a--b".
                String x_id = AppSettings.getDeviceId().replace("--", "-");

                String stringBuilder = "<MRREQ>" +
                        "<REQTYPE>" +"NWGAK"+ "</REQTYPE>" +
                        "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO>" +
                        "<SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                        "<DID>" + x_id + "</DID>" +
                        "</MRREQ>";

                // Wraps the request XML in a SOAP envelope for the NWLA_GetAccessKey method.
                // getBytes uses the platform default charset for the body.
                String Soap = BasePage.buildSoapEnvelope(stringBuilder,"NWLA_GetAccessKey");

                // The value from SessionSettings.getServiceBaseUrl() is the base that
                // "OtherService.asmx" is appended to. It must therefore end where that name can
                // follow directly.
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(SessionSettings.getServiceBaseUrl()+"OtherService.asmx");
                request.setContentType("application/soap+xml");
                request.addByteBody(Soap.getBytes());
                // The tag identifies this call inside AndroidNetworking, which can cancel requests
                // by tag.
                request.setTag("NWLA_GetAccessKey");
                request.setPriority(Priority.HIGH);
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {

                        // An error code of 0 means no HTTP status came back, so only the detail is
                        // logged. Otherwise the code and body are logged as well.
                        if (anError.getErrorCode() != 0) {
                            Log.d("", "onError errorCode : " + anError.getErrorCode());
                            Log.d("", "onError errorBody : " + anError.getErrorBody());

                            Log.d("", "onError errorDetail : " + anError.getErrorDetail());

                        } else {
                            Log.d("", "onError errorDetail : " + anError.getErrorDetail());
                        }

                        // The progress dialog is closed before the error dialog, so the two never
                        // overlap.
                        BasePage.dismissProgressDialog();

                        BasePage.showErrorDialog(HomePage.this,getResources().getString(R.string.common_error), R.drawable.error);
                    }

                    @Override
                    public void onResponse(String response) {

                        if (!response.isEmpty()) {
                            try {

                                BasePage.dismissProgressDialog();

                                // Keeps the text from the first "{" through the last "}",
                                // stripping the SOAP wrapper around the JSON. With no brace,
                                // indexOf returns -1 and substring throws, which the catch below
                                // turns into the common error dialog.
                                response = response.substring(response.indexOf("{"),
                                        response.lastIndexOf("}") + 1);
                                JSONObject result = new JSONObject(response);


                                JSONObject jsonObject = result.getJSONObject("MRRESP");

                                // STCODE is read as an int and compared as text. Only the value 0
                                // counts as success, and any other code shows the server's STMSG.
                                String STATUSCODE = jsonObject.getInt("STCODE") + "";
                                if (STATUSCODE.equalsIgnoreCase("0")) {
                                    String responseStr = jsonObject.getString("STMSG");

                                    sessionId = jsonObject.getString("SESSIONID");
                                    accessKey = jsonObject.getString("ACCESSKEY");
                                    accessTo = jsonObject.getString("ACCESSTO");

                                    // Missing SESSIONID, ACCESSKEY or ACCESSTO keys make getString
                                    // throw a JSONException, which the catch below reports with
                                    // the common error text.
                                    if(sessionId!=null && accessKey!=null && primaryColor!=null) {

                                        Intent intent = new Intent(HomePage.this, NPHomePage.class);
                                        intent.putExtra("sesionkey", sessionId);
                                        intent.putExtra("app_name", getResources().getString(R.string.app_name));
                                        intent.putExtra("accesskey", accessKey);
                                        intent.putExtra("Latitude", AppSettings.getLatitude());
                                        intent.putExtra("Longitude", AppSettings.getLongitude());
                                        intent.putExtra("Accuracy", AppSettings.getAccuracy());
                                        // Only service 424 adds Sertype "6" and ATstatus true.
                                        // Service 466 opens the same screen without those extras.
                                        if(servicetype==424) {
                                            intent.putExtra("Sertype", "6");
                                            intent.putExtra("ATstatus",true);
                                        }
                                        intent.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                                        intent.putExtra("Colour", "#22529e");
                                        // Request code 33 does not match aepsRequestCode, so
                                        // onActivityResult does not refresh the balance when this
                                        // screen returns.
                                        startActivityForResult(intent, 33);


                                    }
                                    else {
                                        BasePage.showErrorDialog(HomePage.this,"Empty Response",R.drawable.error);
                                    }

                                } else {

                                    BasePage.showErrorDialog(HomePage.this,jsonObject.getString("STMSG"),R.drawable.error);

                                }
                            } catch (Exception e) {
                                // Parsing and JSON key failures end here. The progress dialog was
                                // already dismissed at the start of the try.
                                e.printStackTrace();

                                BasePage.showErrorDialog(HomePage.this,getResources().getString(R.string.common_error), R.drawable.error);


                            }
                        } else {
                            BasePage.showErrorDialog(HomePage.this,getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    }
                });

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests AEPS parameters and starts EkoPayActivity with them. When the current permission
     * array is not fully granted, it only requests the permissions and returns, so the user must
     * select the service again afterwards.
     */
    @Override
    public void onAepsSelected() {

        if(BasePage.isNetworkConnected(HomePage.this)) {

            if (!BasePage.hasPermissions(HomePage.this,locationPermissions)) {
                requestLocationPermissions(locationPermissions);
            }
            else {

                BasePage.showProgressDialog(HomePage.this);

                // Unlike launchNovityPay, this request sends no device id, only the mobile number
                // and SMS pin.
                String stringBuilder = "<MRREQ>" +
                        "<REQTYPE>" + "AEP"+ "</REQTYPE>" +
                        "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO>" +
                        "<SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                        "</MRREQ>";
                String Soap = BasePage.buildSoapEnvelope(stringBuilder,"AEPSParameter");

                ANRequest.PostRequestBuilder request = AndroidNetworking.post(SessionSettings.getServiceBaseUrl()+"OtherService.asmx");

                request.setContentType("application/soap+xml");
                request.addByteBody(Soap.getBytes());
                request.setTag("AEPSParameter");
                request.setPriority(Priority.HIGH);
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {

                        if (anError.getErrorCode() != 0) {
                            // As in launchNovityPay, an error code of 0 means no HTTP status was
                            // received, so only the detail is logged.
                            Log.d("HomePage", "onError errorCode : " + anError.getErrorCode());
                            Log.d("HomePage", "onError errorBody : " + anError.getErrorBody());

                            Log.d("HomePage", "onError errorDetail : " + anError.getErrorDetail());

                        } else {
                            Log.d("HomePage", "onError errorDetail : " + anError.getErrorDetail());
                        }

                        BasePage.showErrorDialog(HomePage.this,"Error Occured, Please try again later",R.drawable.error);

                    }

                    @Override
                    public void onResponse(String response) {

                        if (!response.isEmpty()) {
                            try {
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject result = new JSONObject(response);

                                JSONObject jsonObject = result.getJSONObject("MRRESP");

                                int STATUSCODE = jsonObject.getInt("STCODE");

                                // Runs only after STCODE has been parsed, and before either the
                                // success branch or the failure branch.
                                BasePage.dismissProgressDialog();

                                if (STATUSCODE==0) {
                                    // On success STMSG is read as a JSON object holding the
                                    // activity parameters. The failure branch reads the same key
                                    // as plain text.
                                    JSONObject responseStr = jsonObject.getJSONObject("STMSG");

                                    Intent aepsIntent = new Intent(HomePage.this, EkoPayActivity.class);

                                    Bundle bundle = new Bundle();

                                    // The environment and product are fixed. Every other bundle
                                    // value is copied from a key of STMSG, and a missing key
                                    // throws, so the activity does not start and the error dialog
                                    // appears.
                                    bundle.putString("environment", "production");
                                    bundle.putString("product", "aeps");
                                    bundle.putString("secret_key_timestamp", responseStr.getString("SKT"));
                                    bundle.putString("secret_key", responseStr.getString("SK"));
                                    bundle.putString("developer_key", responseStr.getString("DK"));
                                    bundle.putString("initiator_id", responseStr.getString("IID"));
                                    bundle.putString("callback_url", responseStr.getString("ACBU"));
                                    bundle.putString("user_code", responseStr.getString("UC"));
                                    bundle.putString("initiator_logo_url", responseStr.getString("ILU"));
                                    bundle.putString("partner_name", responseStr.getString("SN"));
                                    bundle.putString("language", responseStr.getString("LNG"));

                                    aepsIntent.putExtras(bundle);

                                    // aepsRequestCode ties this result to the branch in
                                    // onActivityResult.
                                    startActivityForResult(aepsIntent, aepsRequestCode);

                                } else {

                                    BasePage.showErrorDialog(HomePage.this,jsonObject.getString("STMSG"),R.drawable.error);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                BasePage.showErrorDialog(HomePage.this,"Error Occured, Please try again later",R.drawable.error);

                            }
                        } else {
                            BasePage.showErrorDialog(HomePage.this,"Error Occured, Please try again later",R.drawable.error);
                        }
                    }
                });

            }
        }
        else {
            BasePage.showErrorDialog(HomePage.this,getResources().getString(R.string.checkinternet),R.drawable.error);
        }

    }

    /**
     * Only 424 and 466 start NovityPay. Every other code is ignored.
     */
    @Override
    public void onTabSelected(int serviceCode) {

        // Codes 424 and 466 share one call and pass the code through, so launchNovityPay can tell
        // them apart.
        switch (serviceCode) {

            case 424:
            case 466:
                launchNovityPay(serviceCode);

                break;


        }
    }

    /**
     * Proceeds only when the granted count equals the current permission array length. With four
     * requested and three granted, nothing happens. On a match, requestLocationPermissions now
     * finds the permissions held and starts location updates.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> permissionsList) {

        if(locationPermissions.length==permissionsList.size()){

            requestLocationPermissions(locationPermissions);

        }
    }

/**
 * Handles only aepsRequestCode. Results for request code 33 from NPHomePage, and for any other
 * code, pass to super and nothing more.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == aepsRequestCode) {
        if (resultCode == RESULT_OK) {

            // RESULT_OK reads the "result" extra but shows nothing.
            String response = data.getStringExtra("result");

        } else if (resultCode == RESULT_CANCELED) {
            String msg;
            // A cancelled result with no intent shows a toast. A cancelled result whose "result"
            // extra is null or empty shows a different toast.
            if (data == null) {
                msg = "data is blank";
                Toast.makeText(HomePage.this, msg, Toast.LENGTH_LONG).show();
            } else {
                String response = data.getStringExtra("result");
                if (response == null || response.equalsIgnoreCase("")) {
                    msg = "response is blank";
                    Toast.makeText(HomePage.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }

        // Runs after every AEPS result code, including codes other than OK and cancelled, so the
        // balance is refreshed however the activity ended.
        fetchCurrentBalance();
    }
}

    /**
     * Back always shows a confirmation dialog. "No" closes it through a null listener, and "yes"
     * calls logout with this activity.
     */
    @Override
    public void onBackPressed() {

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(HomePage.this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Do you want to exit?");
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                logout(HomePage.this);
            }
        });

        final androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);

        showHomeTitle(getResources().getString(R.string.app_name));


        // The instanceof check installs the handler once per process, so recreating this activity
        // does not wrap the handler a second time.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }

        // Check for location permission and fetch location
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the two storage permissions are replaced by notification and media image
            // permissions. Both arrays start with fine and coarse location.
            locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES};
        }
        else {
            locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        // When any permission is missing, the platform request uses code 1 and the location is not
        // read here. When all are held, the location is read immediately.
        if (!BasePage.hasPermissions(this, locationPermissions)) {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    locationPermissions,
                    1
            );
        } else {
            // Permissions already granted, fetch location immediately
            fetchLastLocation();
        }

        SessionManage session = new SessionManage(HomePage.this);

        if(isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
        }
        else{
            File root = Environment.getDataDirectory();
        }

        BaseActivity.enableNetworkReceiver(HomePage.this);

        dbHelper = new DatabaseHelper(HomePage.this);

        // Registers balanceReceiver for "home_bal_update". onDestroy unregisters the same
        // instance.
        BasePage.subscribeLocalReceiver(HomePage.this, balanceReceiver,"home_bal_update");

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);


        bottomNavigation = findViewById(R.id.bottomNavigation);

        appVersionCode=4;

        try {

            // Both values must be non-empty before parsing. A NumberFormatException leaves
            // AppState's levels as they were and shows a toast.
            if(!AppSettings.getMemberType().equalsIgnoreCase("") && !AppSettings.getRequiredLevel().equalsIgnoreCase("")) {

                AppState.userLevel = Integer.parseInt(AppSettings.getMemberType());
                AppState.requiredLevel = Integer.parseInt(AppSettings.getRequiredLevel());
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            Toast.makeText(HomePage.this, getResources().getString(R.string.numberformaterror), Toast.LENGTH_LONG).show();
        }

        try {
            // Level comparison picks which startup loads run. The static flags limit each branch
            // to a single pass while they stay false.
            if (AppState.userLevel >= AppState.requiredLevel) {
                // The flag is static and set false only after this branch finishes. Later HomePage
                // instances in the same process skip it, while an exception before the reset
                // leaves it true, so the next onCreate tries again.
                if (BaseActivity.startupServiceLoadPending) {

                    fetchNewsList(HomePage.this);

                    // The table is cleared just before it is read. Whenever the clear leaves it
                    // empty, the count check below requests a fresh service list.
                    dbHelper.clearTable(DatabaseHelper.TABLE_OPERATOR);

                    Cursor cur = dbHelper.getAllRows(DatabaseHelper.TABLE_OPERATOR);
                    if (cur == null || cur.getCount() <= 0) {
                        //Service List
                        ServiceListRequest mTask = new ServiceListRequest(HomePage.this, new ServiceListListener() {
                            @Override
                            public void onServiceListLoaded(ArrayList<OperatorItem> arrList) {
                            }
                        },
                                "SERVICEID",
                                "SERVICENAME",
                                "SMSCODE",
                                "SERVICETYPE",
                                "SERVICEMODE",
                                "OPERATORID",
                                true);
                        // The listener ignores the loaded list. The column names passed above are
                        // the keys the request uses for each operator field.
                        mTask.requestServiceList("GetServiceList");

                    }
                    cur.close();
                    // The update dialog runs in this branch before the flag is reset, so it
                    // appears at most once per process through this path.
                    showUpdateDialog(HomePage.this, appVersionCode);
                    BaseActivity.startupServiceLoadPending = false;

                }
            } else {
                // Taken when userLevel is below requiredLevel. This branch loads news and the
                // member list under its own static flag, separate from the service branch.
                if (BaseActivity.startupMemberLoadPending) {
                    fetchNewsList(HomePage.this);

                    try {

                        MemberListRequest task = new MemberListRequest(HomePage.this, new MemberListListener() {
                            @Override
                            public void onMemberListLoaded(ArrayList<MemberItem> arrList) {

                            }
                        }, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE","DMRBAL");
                        // The listener ignores the result. An exception from the request is logged
                        // here and does not stop the update dialog or the flag reset.
                        task.requestMemberList("GetMemberList");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Crashlytics.logException(ex);
                    }

                    showUpdateDialog(HomePage.this, appVersionCode);
                    BaseActivity.startupMemberLoadPending = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            Crashlytics.logException(ex);
        }

        // This must run before the switch below, because setSelectedItemId fires the listener set
        // up here, and that listener loads the fragment.
        setupBottomNavigation();

        try {
            fetchStateList(HomePage.this);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // A null or empty extra means "home". An unmatched value such as "wallet" selects nothing,
        // so cont_frag stays empty and no tab appears checked.
        String pageToOpen = intent.getStringExtra("backpage");

        if(pageToOpen ==null || pageToOpen.isEmpty()) {

            pageToOpen ="home";
        }

        switch (pageToOpen) {

            case "home":

                bottomNavigation.setSelectedItemId(R.id.nav_home);

                break;

            case "report":
                bottomNavigation.setSelectedItemId(R.id.nav_reports);

                break;

            case "support":
                bottomNavigation.setSelectedItemId(R.id.nav_support);

                break;

            case "profile":
                bottomNavigation.setSelectedItemId(R.id.nav_profile);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the activity is torn down.
        BasePage.unsubscribeLocalReceiver(HomePage.this, balanceReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Closes any open progress dialog, such as one left showing by a pending request, before
        // the activity pauses.
        BasePage.dismissProgressDialog();

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void showStatusMessage() {

        // StatusCode "0" shows StatusMessage as an information dialog and broadcasts a balance update.
        // Any other value shows the same text as an error.
        if (AppSettings.getStatusCode().equals("0")) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HomePage.this);
            builder.setTitle(R.string.app_name);
            builder.setMessage(AppSettings.getStatusMessage()).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            // The balance broadcast is sent before the dialog is shown, whether or not the user
            // presses OK.
            BasePage.broadcastBalanceUpdate(HomePage.this);
            builder.show();


        } else {
            BasePage.showErrorDialog(HomePage.this,AppSettings.getStatusMessage(),R.drawable.error);


        }

    }


}
