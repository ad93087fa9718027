/*
 * Base activity that wraps every screen layout in a navigation drawer and also serves as a shared
 * toolbox of static and instance helpers. Calling setContentView(int) inflates the drawer shell
 * and header, puts the screen layout into the content frame, and then runs initDrawerLayout.
 * initDrawerLayout binds the toolbar and header views, builds the drawer entries from AppSettings
 * and AppState, and wires each click handler. A drawer tap either runs a server call (balance,
 * click-to-call or a chained data sync) or sends a local "drawer_menu" broadcast carrying the
 * tapped title. State is shared through static fields: the single progress dialog, the header
 * balance views refreshed by broadcastBalanceUpdate, and AppSettings and AppState values that
 * request callbacks read after each call. The remaining helpers build SOAP envelopes for
 * service.asmx, send them with Volley or AndroidNetworking, and turn SQLite cursors into lists.
 */
package com.norvalia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.adapter.DrawerAdapter;
import com.norvalia.request.BalanceRequest;
import com.norvalia.request.ClickToCallRequest;
import com.norvalia.request.DeviceMapRequest;
import com.norvalia.request.GroupListRequest;
import com.norvalia.request.LastRechargeRequest;
import com.norvalia.request.MemberListRequest;
import com.norvalia.request.NewsRequest;
import com.norvalia.request.PatternListRequest;
import com.norvalia.request.PaymentModeRequest;
import com.norvalia.request.ServiceListRequest;
import com.norvalia.listener.ChoiceListener;
import com.norvalia.listener.LastRechargeListener;
import com.norvalia.listener.LogoutListener;
import com.norvalia.callback.LoginCallback;
import com.norvalia.listener.MemberListListener;
import com.norvalia.listener.PatternListListener;
import com.norvalia.listener.ServiceListListener;
import com.norvalia.listener.StringListListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.CustomerProfile;
import com.norvalia.model.DrawerItem;
import com.norvalia.model.MemberItem;
import com.norvalia.model.MemberSummaryItem;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.PatternItem;
import com.norvalia.model.SessionSettings;
import com.norvalia.model.StateItem;
import com.google.android.material.navigation.NavigationView;
import com.qualato.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener   {

    /**
     * Set by validatePin on each failing branch and left unchanged on success, so a caller should
     * read it only right after validatePin returns false. Because it is static, it holds the
     * message from the last failed check made by any instance.
     */
    public static String pinErrorMessage = "";
    public static HashMap<String, Integer> resultCodeMap;
    private LinearLayout toolbar;
    /**
     * Bound in initDrawerLayout, so it stays null until setContentView(int) has run.
     */
    public ListView drawerList;
    /**
     * Bound in initDrawerLayout. ic_logout is looked up inside the toolbar view; the other three
     * are looked up on the whole activity.
     */
    public ImageView backImage,ic_logout, moreImage,notificationImg;

    /**
     * Screen title text that showBackTitle and showHomeTitle rewrite.
     */
    public TextView mainTitle;
    String balanceMessage;
    ArrayList<DrawerItem> drawerItems;
    DrawerItem drawerItem;
    DrawerAdapter drawerAdapter;
    DatabaseHelper dbHelper;
    public DrawerLayout drawerLayout;
    /**
     * Reloaded from assets on every setContentView(int) call and kept static, so it always holds
     * the font from the most recent load.
     */
    public static Typeface appTypeface;
    /**
     * Opened in a browser when the version footer in the drawer is tapped.
     */
    static String webUrl = "https://www.walletapp.example/";

    /**
     * Bound in initDrawerLayout. The drawer list's scroll listener turns it on only while the list
     * is scrolled to the top.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Timeout in milliseconds passed to every Volley DefaultRetryPolicy in this class.
     */
    public static int timeoutSoapRequest = 60000;
    /**
     * One static slot for the loading dialog shared by all activities. showProgressDialog
     * overwrites it, so if a second dialog is shown before the first is dismissed, the reference
     * to the first is lost. dismissProgressDialog acts only on the dialog currently held here.
     */
    static ProgressDialog prgDialog;


    /**
     * Static so that the static refreshBalanceViews can update them without an instance. They
     * point at the header of whichever activity last ran initDrawerLayout, and they are null
     * before that first run.
     */
    static TextView headerUserNames, userBalances;
    static TextView headerUserDiscounts, footerViews;
    static TextView headerOutstandinglbl;
    /**
     * Drawer titles loaded from resources in initDrawerLayout. buildDrawerMenu needs them in place
     * before it runs, and the item click handler compares tapped text against some of them.
     */
    String homepageTitle, balanceDrawTitle;
    String tStatusTitle;
    String clickToCall;
    String synchroniseTitle;
    String ministatementTitle;
    String notificationTitle;
    String chatTitle;
    String contactusTitle;
    /**
     * Set through setLogoutListener. The logout icon calls it without a null check, so it must be
     * set before the user can tap that icon.
     */
    LogoutListener logoutListener;
    /**
     * Inflated in setContentView before initDrawerLayout reads the balance and name views from it.
     * It is then added to the drawer list as a header row that cannot be selected.
     */
    View header;
    SessionManage sessionManager;
    /**
     * The sync chain keeps these requests in fields because each request's listener starts the
     * next request through the next field.
     */
    MemberListRequest memberListTask;
    PatternListRequest patternListTask;
    GroupListRequest groupListTask;
    NewsRequest newsTask;
    PaymentModeRequest paymentModeTask;

    /**
     * Seven right codes, the same count as getMemberMenuLabels and getMenuIconIds. Keep these
     * arrays the same length and order when they are paired by index. Each call returns a new
     * array, so a caller can change its copy freely.
     */
    public static String[] getMemberMenuRights300() {
        return new String[]{"301", "318", "302", "311", "304", "305","303"};
    }

    /**
     * Twenty-one right codes, matching the 21 entries each in getPrepaidIconIds and
     * getPrepaidMenuLabels. Add, remove or reorder an entry in all three together if they are read
     * side by side.
     */
    public static String[] getPrepaidMenuRights() {
        return new String[]{"401", "439", "474", "475", "476", "477", "478", "480","484","402", "440", "441", "442", "443", "447", "444"
                ,"464","418","421",  "410",  "453"};
    }

    /**
     * Four codes, paired with the four entries of getServiceMenuLabels and getUtilityIconIds.
     */
    public static String[] getServiceMenuRights() {
        return new String[]{"466", "424", "409","415"};
    }

    /**
     * Two codes, the same count as getTopupIconIds and getTopupMenuLabels.
     */
    public static String[] getTopupMenuRights300() {
        return new String[]{"310", "319"};
    }

    /**
     * Seven codes, laid out like getMemberMenuRights300 with a different leading digit.
     */
    public static String[] getMemberMenuRights200() {
        return new String[]{"201", "218", "202", "211", "204", "205","203"};
    }

    public static String[] getTopupMenuRights200() {
        return new String[]{"210", "219"};
    }

    /**
     * Some drawables appear twice, for example ic_electricity at indices 2 and 10, so that each of
     * the 21 prepaid labels gets an icon at the same index.
     */
    public static int[] getPrepaidIconIds(){
        return new int[]{R.drawable.ic_prepaid,R.drawable.ic_wallet_trans,
                R.drawable.ic_electricity, R.drawable.ic_landline,
                R.drawable.ic_gas,R.drawable.ic_insurance,
                R.drawable.ic_water, R.drawable.ic_loan,
                R.drawable.ic_toll, R.drawable.ic_dthactivation,
                R.drawable.ic_electricity, R.drawable.ic_landline,
                R.drawable.ic_gas,R.drawable.ic_insurance,
                R.drawable.ic_emi, R.drawable.ic_water,
                R.drawable.ic_loan, R.drawable.ic_dthactivation,
                R.drawable.ic_ecommerce, R.drawable.ic_wallet,
                R.drawable.ic_toll};
    }

    /**
     * Two icons, matching the two top-up codes and labels.
     */
    public static int[] getTopupIconIds(){
        return new int[]{R.drawable.ic_topup, R.drawable.ic_topuptransfer_white};
    }

    /**
     * Four icons, matching the count of getServiceMenuRights and getServiceMenuLabels.
     */
    public static int[] getUtilityIconIds(){
        return new int[]{R.drawable.ic_utilities,R.drawable.ic_kyc,  R.drawable.ic_topup, R.drawable.ic_topuptransfer_white};
    }

    /**
     * Seven icons, the same count as the member rights codes and getMemberMenuLabels.
     */
    public static int[] getMenuIconIds(){
        return new int[]{R.drawable.ic_regestration,R.drawable.ic_wallet_trans,
                R.drawable.topup,
                R.drawable.topuprequestlist,
                R.drawable.voucher, R.drawable.voucher_summary,R.drawable.memberdebit};
    }

    /**
     * Besides returning the labels, this writes them into static AppState fields, so other code
     * reading AppState sees strings in the current locale. The body does the same work as
     * getTopupMenuLabels.
     */
    public static String[] getTopupRequestLabels(Context context) {

        AppState.topupRequestLabel = context.getResources().getString(R.string.topuprequest);
        AppState.memberListLabel = context.getResources().getString(R.string.lbl_memberlst);
        return new String[]{
                AppState.topupRequestLabel,
                AppState.memberListLabel
        };
    }

    /**
     * Resolves each label in the current locale and stores it in AppState before returning the
     * array. The array order matches getMenuIconIds.
     */
    public static String[] getMemberMenuLabels(Context context) {

        AppState.registrationLabel = context.getResources().getString(R.string.txt_Registration);
        AppState.walletTransferLabel = context.getResources().getString(R.string.wallet_transfer);
        AppState.topupLabel = context.getResources().getString(R.string.txt_topup);
        AppState.topupRequestListLabel = context.getResources().getString(R.string.topuprequestlist);
        AppState.voucherLabel = context.getResources().getString(R.string.txt_voucher);
        AppState.voucherSummaryLabel = context.getResources().getString(R.string.txt_vouchersummary);
        AppState.memberDebitLabel = context.getResources().getString(R.string.txt_mdebit);

        return new String[]{
                AppState.registrationLabel,
                AppState.walletTransferLabel,
                AppState.topupLabel,
                AppState.topupRequestListLabel,
                AppState.voucherLabel,
                AppState.voucherSummaryLabel,
                AppState.memberDebitLabel
        };
    }

    /**
     * Does the same work as getMemberMenuLabels: it fills the same AppState fields and returns the
     * same seven strings in the same order.
     */
    public static String[] getMemberMenuTitles(Context context) {

        AppState.registrationLabel = context.getResources().getString(R.string.txt_Registration);
        AppState.walletTransferLabel = context.getResources().getString(R.string.wallet_transfer);
        AppState.topupLabel = context.getResources().getString(R.string.txt_topup);
        AppState.topupRequestListLabel = context.getResources().getString(R.string.topuprequestlist);
        AppState.voucherLabel = context.getResources().getString(R.string.txt_voucher);
        AppState.voucherSummaryLabel = context.getResources().getString(R.string.txt_vouchersummary);
        AppState.memberDebitLabel = context.getResources().getString(R.string.txt_mdebit);

        return new String[]{
                AppState.registrationLabel,
                AppState.walletTransferLabel,
                AppState.topupLabel,
                AppState.topupRequestListLabel,
                AppState.voucherLabel,
                AppState.voucherSummaryLabel,
                AppState.memberDebitLabel
        };
    }

    public static String[] getTopupMenuLabels(Context context) {

        AppState.topupRequestLabel = context.getResources().getString(R.string.topuprequest);
        AppState.memberListLabel = context.getResources().getString(R.string.lbl_memberlst);
        return new String[]{
                AppState.topupRequestLabel,
                AppState.memberListLabel
        };
    }

    /**
     * Fills 21 AppState label fields as a side effect. The returned order lines up with
     * getPrepaidIconIds.
     */
    public static String[] getPrepaidMenuLabels(Context context) {

        AppState.prepaidLabel = context.getResources().getString(R.string.lbl_prepaid);
        AppState.walletTransferLabel = context.getResources().getString(R.string.wallet_transfer);
        AppState.liveElectricityLabel = context.getResources().getString(R.string.live_electricity);
        AppState.liveLandlineLabel = context.getResources().getString(R.string.live_landline);
        AppState.liveGasBillLabel = context.getResources().getString(R.string.live_gas_bill);
        AppState.liveInsuranceLabel = context.getResources().getString(R.string.live_insurance);
        AppState.liveWaterLabel = context.getResources().getString(R.string.live_water);
        AppState.liveLoanLabel = context.getResources().getString(R.string.live_loan);
        AppState.liveFastagLabel = context.getResources().getString(R.string.live_fastag);
        AppState.dthLabel = context.getResources().getString(R.string.lbl_dth);
        AppState.electricityLabel = context.getResources().getString(R.string.electricity);
        AppState.landlineLabel = context.getResources().getString(R.string.lbl_landline);
        AppState.gasLabel  = context.getResources().getString(R.string.gas);
        AppState.insuranceLabel = context.getResources().getString(R.string.insurance);
        AppState.emiLabel = context.getResources().getString(R.string.emi);
        AppState.waterBillLabel = context.getResources().getString(R.string.lbl_waterbill);
        AppState.loanLabel = context.getResources().getString(R.string.loan);
        AppState.dthActivationLabel = context.getResources().getString(R.string.dth_activation);
        AppState.ecommerceLabel = context.getResources().getString(R.string.ecommerce);
        AppState.redeemLabel = context.getResources().getString(R.string.redeem);
        AppState.fastagLabel  = context.getResources().getString(R.string.fasttag);

        return new String[] {
                AppState.prepaidLabel,
                AppState.walletTransferLabel,
                AppState.liveElectricityLabel,
                AppState.liveLandlineLabel,
                AppState.liveGasBillLabel,
                AppState.liveInsuranceLabel,
                AppState.liveWaterLabel,
                AppState.liveLoanLabel,
                AppState.liveFastagLabel,
                AppState.dthLabel,
                AppState.electricityLabel,
                AppState.landlineLabel,
                AppState.gasLabel,
                AppState.insuranceLabel,
                AppState.emiLabel,
                AppState.waterBillLabel,
                AppState.loanLabel,
                AppState.dthActivationLabel,
                AppState.ecommerceLabel,
                AppState.redeemLabel,
                AppState.fastagLabel};
    }

    /**
     * The array order differs from the order of the assignments above: the aeps label is placed
     * second and the top-up request label third. That matches the fourth getUtilityIconIds slot
     * only if the icons are laid out the same way.
     */
    public static String[] getServiceMenuLabels(Context context) {

        AppState.liveServiceLabel = context.getResources().getString(R.string.live_service);
        AppState.serviceTopupRequestLabel = context.getResources().getString(R.string.topuprequest);
        AppState.aepsLabel = context.getResources().getString(R.string.aeps);
        AppState.moneyTransferLabel = context.getResources().getString(R.string.mtransfer);

        return new String[]{
                AppState.liveServiceLabel,
                AppState.aepsLabel,
                AppState.serviceTopupRequestLabel,
                AppState.moneyTransferLabel
        };
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
     */
    public boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Compresses the bitmap into memory and then encodes it. Base64.DEFAULT inserts line breaks
     * into long output. For PNG the quality argument has no effect.
     */
    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Calls cancel rather than dismiss, so any cancel listener on the dialog fires. It does
     * nothing when no dialog exists or it is already hidden.
     */
    public static void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.cancel();
        }
    }

    /**
     * Uses the same pattern as getCurrentDateTime, so a string produced there parses back here.
     * Any parse failure, including a null or malformed string, returns null instead of throwing.
     */
    public static Date parseDateTime(String dateTime) {
        Date date;
        try {
            date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Base64.decode throws IllegalArgumentException on invalid base64 text. BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String b64) {
        byte[] imageAsBytes = Base64.decode(b64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Current local time in the pattern that parseDateTime reads.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Returns true without checking anything when the API level is below 21, or when the context
     * or the permission array is null. Otherwise it returns false at the first permission that is
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 21 && context != null && permissions != null) {
            for (String permission : permissions) {
                // Storage permissions are not checked from API 32 on
                boolean isStoragePermission = Objects.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                        || Objects.equals(permission, "android.permission.READ_EXTERNAL_STORAGE");
                // The value 0 is PackageManager.PERMISSION_GRANTED. Example: on API 33,
                // WRITE_EXTERNAL_STORAGE makes the first clause false, so that permission is
                // skipped; on API 30 the same permission is checked.
                if ((Build.VERSION.SDK_INT < 32 || !isStoragePermission)
                        && ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks every network reported by ConnectivityManager and returns true at the first one in the
     * CONNECTED state. It logs each state it sees along the way, and returns false if the service
     * or the list is null.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    Log.i("Class", networkInfo.getState().toString());
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // A null target returns false without touching the pattern.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Copies the stored discount, outstanding amount and balance into the static header views.
     * initDrawerLayout must already have bound those views, or the first call fails.
     */
    public static void refreshBalanceViews() {
        headerUserDiscounts.setText(AppSettings.getDiscount());
        headerOutstandinglbl.setText(AppSettings.getOutstanding());
        userBalances.setText(AppSettings.getBalance());
    }

    /**
     * Builds a SOAP 1.2 envelope whose header carries the login mobile number and password from
     * AppSettings. The whole parameter XML is URL-encoded into sRequest, so for example "<MRREQ>"
     * travels as "%3CMRREQ%3E" and spaces become "+". Returns null if encoding throws.
     */
    public static String buildSoapEnvelope(String parameterXML, String methodName) {
        String soapXml;
        try {
            String encodedRequest = URLEncoder.encode(parameterXML, "utf-8");
            soapXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Header><NRSoapHeader xmlns=\"http://tempuri.org/\"><UserID>"
                    + AppSettings.getLoginMobileNo() + "</UserID><Password>" + AppSettings.getLoginPassword()
                    + "</Password><Version>1.1</Version></NRSoapHeader></soap:Header><soap:Body><" + methodName
                    + " xmlns=\"http://tempuri.org/\"><sRequest>" + encodedRequest + "</sRequest></" + methodName
                    + "></soap:Body></soap:Envelope>";
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            soapXml = null;
        }
        return soapXml;
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Parses the stored mandatory version on every call, so an empty or non-numeric setting throws
     * NumberFormatException. Example: appVersion 1.2 against "1.5" returns true, and 1.5 against
     * "1.5" returns false.
     */
    public boolean isBelowMandatoryVersion(double appVersion) {  //mandatory
        double mandatoryVersion = Double.parseDouble(AppSettings.getMandatoryVersion());
        if (!(appVersion >= mandatoryVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Same comparison as isBelowMandatoryVersion, using the optional version threshold.
     */
    public boolean isBelowOptionalVersion(double appVersion) {  //optional
        double optionalVersion = Double.parseDouble(AppSettings.getOptionalVersion());
        if (!(appVersion >= optionalVersion)) {
            return true;
        }
        return false;
    }


    /**
     * setContentView must already have assigned drawerLayout and header. The titles and member
     * types are read before buildDrawerMenu because the menu uses both. The drawer list is built
     * before the adapter is created, so the adapter starts with a full list.
     */
    protected void initDrawerLayout() {
        homepageTitle = getResources().getString(R.string.home_page);
        tStatusTitle = getResources().getString(R.string.trnstatus);

        balanceDrawTitle = getResources().getString(R.string.balance_draw);

        contactusTitle = getResources().getString(R.string.contactus);
        synchroniseTitle = getResources().getString(R.string.syncuser);
        ministatementTitle = getResources().getString(R.string.ministatement);
        notificationTitle = getResources().getString(R.string.notification_txt);
        clickToCall = getResources().getString(R.string.ctc_tequest);
        chatTitle = getResources().getString(R.string.chat);

        // Opens a helper on this activity. Later helpers such as getMemberList reuse this field
        // without creating one.
        dbHelper = new DatabaseHelper(this);

        drawerList = (ListView) findViewById(R.id.drawer_list);
        mainTitle = (TextView) findViewById(R.id.maintitle);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        moreImage = (ImageView) findViewById(R.id.more);
        backImage = (ImageView) findViewById(R.id.back);
        notificationImg = (ImageView) findViewById(R.id.notification);
        headerUserNames = (TextView) header.findViewById(R.id.header_userName);
        userBalances = (TextView) header.findViewById(R.id.userBal);
        headerUserDiscounts = (TextView) header.findViewById(R.id.userDisc);
        headerOutstandinglbl = (TextView) header.findViewById(R.id.userOutstanding);

        footerViews = (TextView) findViewById(R.id.footer);

        ic_logout = (ImageView) toolbar.findViewById(R.id.ic_logout);

        // Delegates to the registered listener. Tapping before setLogoutListener has been called
        // hits a null listener.
        ic_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutListener.onLogout();
            }

        });
        // Empty values are skipped so that parseInt does not throw; in that case AppState keeps
        // its earlier value.
        if (!AppSettings.getMemberType().isEmpty()) {
            AppState.memberType = Integer.parseInt(AppSettings.getMemberType());
        }
        if (!AppSettings.getMiniStatementMemberType().isEmpty()) {
            AppState.miniStatementMemberType = Integer.parseInt(AppSettings.getMiniStatementMemberType());
        }
        // Locked closed means swiping does not open the drawer. Programmatic openDrawer still
        // works, so the more icon is the way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        buildDrawerMenu();
        headerUserNames.setText(AppSettings.getFirstName() + " " + AppSettings.getLastName());


        // Activities that override isDrawerEnabled to return false lose the whole toolbar,
        // including the more, back and logout icons.
        if(isDrawerEnabled()) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        userBalances.setText(AppSettings.getBalance());
        headerUserDiscounts.setText(AppSettings.getDiscount());
        headerOutstandinglbl.setText(AppSettings.getOutstanding());
        footerViews.setText("Version : " + SessionSettings.getAppVersion());

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_main);
        // A 10-pixel pull distance starts a refresh, with a large spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(10);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // The refresh is simulated with a fixed 4000 ms delay. After the delay the spinner stops,
        // a balance request is fired without waiting for its answer, and the menu is rebuilt.
        // buildDrawerMenu assigns a new list to drawerItems, so the adapter is cleared and
        // refilled from it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        fetchCurrentBalance();
                        buildDrawerMenu();
                        drawerAdapter.clear();
                        drawerAdapter.addAll(drawerItems);

                    }
                }, 4000);
            }
        });

        // The header goes in before setAdapter; older ListView versions reject addHeaderView after
        // an adapter is set. Passing false makes the header row unselectable. Click positions
        // therefore shift by one, which is why the click handler works from the tapped title text
        // rather than the position.
        drawerAdapter = new DrawerAdapter(this, R.layout.drawer_listview_item, drawerItems);
        drawerList.addHeaderView(header, null, false);
        drawerList.setAdapter(drawerAdapter);
        notificationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the notification screen by an explicit package and class name, so no
                // intent filter is needed.
                Intent intent = new Intent();
                intent.setClassName("com.qualato","com.qualato.NotificationList");
                startActivity(intent);
            }
        });
        // The first argument is the first visible row. Pull-to-refresh is enabled only when row 0
        // is on screen, so scrolling back up the list does not start a refresh halfway down.
        drawerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 0)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });
        footerViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                startActivity(browserIntent);
            }
        });
        // Each branch is chosen by comparing the tapped title with a localized resource string.
        // Titles with no special branch (home, transaction status, mini statement, chat,
        // notification, contact) are sent as a "drawer_menu" local broadcast, and receivers must
        // compare against the same strings.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView textView = (TextView) view.findViewById(R.id.title);

                String selectedItem = textView.getText().toString();
                // Balance branch. Here an offline device gets no message at all; the drawer just
                // closes.
                if (selectedItem.equals(getResources().getString(R.string.balance_draw))) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    try {
                        if (isNetworkConnected(BasePage.this)) {
                            new BalanceRequest(BasePage.this, new LoginCallback() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onResult(String result) {
                                    // These AppSettings values are read when the callback runs,
                                    // not when the request was sent.
                                    String bal = AppSettings.getBalance();
                                    String disc = AppSettings.getDiscount();
                                    SpannableStringBuilder str = new SpannableStringBuilder();
                                    str.append("Your Current Balance :");
                                    // Each span colours just the value after its label. Example:
                                    // "Your Current Balance :" is 22 characters, so a balance of
                                    // "150.00" is coloured from index 22 to 28.
                                    int start = str.length();
                                    str.append(bal);
                                    // Context.getColor(int) needs API 23; the SuppressLint on
                                    // onResult hides that lint warning.
                                    str.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)), start, start + bal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    str.append("\nYour Discount : ");
                                    int startP = str.length();
                                    str.append(disc);
                                    str.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)), startP, startP + disc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Refreshes the header views and tells listeners that the
                                    // balance changed, before the dialog appears.
                                    broadcastBalanceUpdate(BasePage.this);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BasePage.this);
                                    builder.setMessage(str)
                                            .setTitle(SessionSettings.getAppTitle())
                                            .setIcon(R.drawable.information)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();


                                }
                            }, "", 0.00, 0, "", "", "BALANCE","DISCOUNT",true)
                                    .requestBalance("GetBalance");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                } else if (selectedItem.equals(clickToCall)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    try {
                        if (isNetworkConnected(BasePage.this)) {
                            new ClickToCallRequest(BasePage.this, new LoginCallback() {
                                @Override
                                public void onResult(String result) {

                                    if (AppSettings.getStatusCode().equals("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(BasePage.this);
                                        builder.setMessage(AppSettings.getStatusMessage())
                                                .setCancelable(false)
                                                .setTitle(SessionSettings.getAppTitle())
                                                .setIcon(R.drawable.confirmation)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Connectivity is checked again because the user may
                                                        // have waited on the dialog.
                                                        if (isNetworkConnected(BasePage.this)) {
                                                            new ClickToCallRequest(BasePage.this, new LoginCallback() {
                                                                @Override
                                                                public void onResult(String result) {
                                                                    if (AppSettings.getStatusCode().equals("0")) {
                                                                        showErrorDialog(BasePage.this, AppSettings.getStatusMessage(), R.drawable.success);
                                                                    } else {
                                                                        showErrorDialog(BasePage.this, AppSettings.getStatusMessage(), R.drawable.error);
                                                                    }
                                                                }
                                                            }, "", "").sendRequest("ClickToCallRequest");
                                                        } else {
                                                            showErrorDialog(BasePage.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();

                                    } else {
                                        dismissProgressDialog();
                                        showErrorDialog(BasePage.this, AppSettings.getStatusMessage(), R.drawable.error);
                                    }
                                }
                            }, "", "").sendRequest("GetClickToCallCounter");
                        } else {
                            showErrorDialog(BasePage.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                } else if (selectedItem.equals(getResources().getString(R.string.syncuser))) {
                    drawerLayout.closeDrawer(GravityCompat.START);

                    if (!isFinishing())
                        showProgressDialog(BasePage.this);
                    try {

                        if (isNetworkConnected(BasePage.this)) {

                            sessionManager = new SessionManage(BasePage.this);
                            // The constructed object is not kept; only its constructor's effects
                            // remain.
                            new LoginPage(BasePage.this);
                            if (!AppSettings.getMemberType().equals("1") && !AppSettings.getMemberType().equals("2")) {

                                // The news request is created before the service list request
                                // starts because the service listener calls newsTask when it
                                // fires.
                                newsTask = new NewsRequest(BasePage.this, new LoginCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        // The same "home_bal_update" action is also sent by
                                        // broadcastBalanceUpdate; receivers tell them apart by the
                                        // isBal and isNews extras. This one carries the news text.
                                        Intent intentL = new Intent("home_bal_update");
                                        intentL.putExtra("news", result);
                                        intentL.putExtra("isBal", false);
                                        intentL.putExtra("isNews", true);
                                        LocalBroadcastManager.getInstance(BasePage.this).sendBroadcast(intentL);

                                        // Tells "token_send" receivers to show the success dialog
                                        // without a progress indicator.
                                        Intent intent2 = new Intent("token_send");
                                        intent2.putExtra("success_dialog", true);
                                        intent2.putExtra("progressNeed", false);
                                        LocalBroadcastManager.getInstance(BasePage.this).sendBroadcast(intent2);
                                    }
                                });
                                new ServiceListRequest(BasePage.this, new ServiceListListener() {

                                    @Override
                                    public void onServiceListLoaded(ArrayList<OperatorItem> inputArray) {
                                        newsTask.requestNews("GetNewsList");
                                    }

                                }, "SERVICEID", "SERVICENAME", "SMSCODE","SERVICETYPE","SERVICEMODE","OPERATORID", false)
                                        .requestServiceList("GetServiceList");

                            } else {
                                // Chain order: pattern list, then group list, then member list,
                                // then payment modes, then news. Each listener starts the next
                                // step through its field.
                                patternListTask = new PatternListRequest(BasePage.this, new PatternListListener() {
                                    @Override
                                    public void onPatternListLoaded(ArrayList<PatternItem> inputArray) {
                                        groupListTask.requestGroupList("GetGroupList");
                                    }

                                }, "PATTERNID", "PATTERNNAME");

                                groupListTask = new GroupListRequest(BasePage.this, new PatternListListener() {
                                    @Override
                                    public void onPatternListLoaded(ArrayList<PatternItem> inputArray) {
                                        memberListTask.requestMemberList("GetMemberList");
                                    }

                                }, "GROUPID", "GROUPNAME");

                                memberListTask = new MemberListRequest(BasePage.this, new MemberListListener() {
                                    @Override
                                    public void onMemberListLoaded(ArrayList<MemberItem> inputArray) {
                                        paymentModeTask.requestPaymentModes("GetPaymentMode");
                                    }

                                }, "FIRMNAME","MEMBERNAME","MOBILENO","COMMISSION","BALANCE","MEMBERID","MEMBERCODE","DMRBAL");
                                paymentModeTask = new PaymentModeRequest(BasePage.this, new StringListListener() {
                                    @Override
                                    public void onListLoaded(ArrayList<String> inputArray) {
                                        newsTask.requestNews("GetNewsList");
                                    }

                                }, "ID", "NAME", false);
                                newsTask = new NewsRequest(BasePage.this, new LoginCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        Intent intentL = new Intent("home_bal_update");
                                        intentL.putExtra("news", result);
                                        intentL.putExtra("isBal", false);
                                        intentL.putExtra("isNews", true);
                                        LocalBroadcastManager.getInstance(BasePage.this).sendBroadcast(intentL);

                                        Intent intent2 = new Intent("token_send");
                                        intent2.putExtra("success_dialog", true);
                                        intent2.putExtra("progressNeed", false);
                                        LocalBroadcastManager.getInstance(BasePage.this).sendBroadcast(intent2);
                                    }
                                });

                                // The chain starts only after all five request objects have been
                                // assigned, because each listener dereferences the next task's
                                // field when it runs.
                                patternListTask.requestPatternList("GetPatternList", 0);

                            }

                        } else {
                            // showErrorDialog also dismisses the progress dialog opened above.
                            showErrorDialog(BasePage.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                } else {
                    Intent intentLocal = new Intent("drawer_menu");

                    // Adding data to the intent
                    intentLocal.putExtra("menu_name", selectedItem);

                    // Sending local broadcast
                    LocalBroadcastManager.getInstance(BasePage.this).sendBroadcast(intentLocal);
                }
            }
        });

    }

    /**
     * Asks the server for one service's logo and saves it to storage. The request carries the
     * user's mobile number and SMS PIN and is keyed by sid. TAG is used only to label the Volley
     * error log.
     */
    public void downloadServiceLogo(final Context context, final String sid, final String smsCode, final String TAG) {

        try {
            String parameterXML = "<MRREQ>" +
                    "<REQTYPE>GSLOGO</REQTYPE>" +
                    "<MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD>" +
                    "<SID>"+ sid + "</SID>"+
                    "</MRREQ>";

            String soapXml = buildSoapEnvelope(parameterXML, "GetServiceLogo");
            String serviceUrl = SessionSettings.getServiceBaseUrl() + "service.asmx";

            // The whole envelope is sent as the POST body through the getBody and
            // getBodyContentType overrides below. The response listener runs on the main thread.
            Request<String> stringRequest = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.isEmpty()) {
                                String responseData;
                                try {
                                    // The JSON payload sits inside the SOAP XML, so the text from
                                    // the first "{" to the last "}" is cut out. If there is no
                                    // brace, substring gets -1 and throws; the generic catch below
                                    // absorbs that.
                                    int i = response.indexOf("{");
                                    int j = response.lastIndexOf("}");

                                    responseData = response.substring(i, j + 1);
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    Log.d("jsonObject  group2", "" + jsonObject);
                                    JSONObject jsonRootObject = jsonObject.getJSONObject("MRRESP");
                                    String stcode = jsonRootObject.getString("STCODE");
                                    // Stored before branching, so other code can read the outcome
                                    // of the last call from AppSettings.
                                    AppSettings.setStatusCode(stcode);
                                    if(stcode.equals("0")){
                                        JSONObject object = jsonRootObject.getJSONObject("STMSG");
                                        String serviceLogo = object.getString("LOGO");
                                        // An smsCode of "0" names the file after the service id,
                                        // for example "12.jpg" for sid "12". Any other smsCode
                                        // names the file after the code.
                                        if(smsCode.equals("0")){
                                            saveBase64Image(serviceLogo,sid+".jpg",".jpg");
                                        }
                                        else {
                                            saveBase64Image(serviceLogo,smsCode+".jpg",".jpg");
                                        }

                                    }
                                    else {
                                        // On failure STMSG is read as a plain string and kept as
                                        // the status message. No dialog is shown.
                                        String errorMsg = jsonRootObject.getString("STMSG");
                                        AppSettings.setStatusMessage(errorMsg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                }
                                catch (Exception e) {
                                    Crashlytics.logException(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                }
            }) {

                @Override
                public byte[] getBody() {
                    // soapXml is captured from the enclosing method and converted with the
                    // platform default charset.
                    return soapXml.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

            };

            // One retry with a backoff multiplier of 1.0. Volley grows the timeout by itself times
            // the multiplier, so the retry waits up to 120000 ms after a first 60000 ms attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutSoapRequest, 1, 1.0f));

            // The tag groups the request in the shared queue so it can be cancelled by name.
            AppController.getInstance().addToRequestQueue(stringRequest, "ImgDwnld_Req");
        } catch (
                Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }

    }


    /**
     * The second parameter is used as the file name inside a folder named after the app title. The
     * folder sits under external storage when it is mounted and under the data directory
     * otherwise. An existing file is deleted first. Only ".jpeg", ".jpg" and ".png" (any case)
     * write image bytes at quality 90; any other format leaves an empty file. If the text is not
     * an image, imgBitmap is null and compress throws.
     */
    public File saveBase64Image(String base64Str, String folderName, String fileFormat) throws IOException {
        Bitmap imgBitmap = base64ToBitmap(base64Str);

        File mFolder;
        if (isExternalStorageMounted()) {
            mFolder = Environment.getExternalStorageDirectory();
        } else {
            mFolder = Environment.getDataDirectory();
        }
        File f = new File(mFolder.getAbsoluteFile() + "/" + SessionSettings.getAppTitle());
        if (!f.exists()) {
            if (!f.mkdirs()) {
                f.mkdirs();
            }
        }
        // mFile and filePath point to the same location, so the returned File is the one just
        // written.
        File mFile = new File(mFolder.getAbsoluteFile() + "/" + SessionSettings.getAppTitle() + "/" + folderName);
        if (mFile.exists()) mFile.delete();
        String filePath = f.getAbsolutePath() + "/" + folderName;
        FileOutputStream fout = new FileOutputStream(filePath);

        if (fileFormat.equalsIgnoreCase(".jpeg") || fileFormat.equalsIgnoreCase(".jpg")) {
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
        } else if (fileFormat.equalsIgnoreCase(".png")) {
            imgBitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
        }

        fout.flush();
        fout.close();
        return mFile;
    }

    /**
     * Reads the file in 8 KB chunks into memory and encodes it in one piece, so memory use grows
     * with the file size. An IOException or SecurityException returns the empty string instead of
     * throwing. try-with-resources closes the stream on both paths.
     */
    public String encodeFileToBase64(String selectedPath) {     //----Encode file to base64 string-----
        String base64="";

        try (InputStream inputStream=new FileInputStream(selectedPath)) {
            byte[] bytes;
            byte[] buffer=new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output=new ByteArrayOutputStream();

            while ((bytesRead=inputStream.read(buffer)) != -1) {
                output.write(buffer,0,bytesRead);
            }
            bytes=output.toByteArray();
            base64=Base64.encodeToString(bytes,Base64.DEFAULT);
        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        catch (SecurityException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * For content URIs it queries the provider's "_display_name" column. Otherwise, or if that
     * column gives nothing, it uses the last path segment. Example: a path "/docs/photo.jpg" gives
     * "photo.jpg". The URI must have a scheme, since getScheme() is dereferenced directly.
     */
    public String getFileName(Uri uri, Context context) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Looks up the provider's "_data" column for content URIs and falls back to uri.getPath(). A
     * failed lookup shows an error dialog, logs the exception and then returns the fallback. The
     * cursor is closed on every path by finally.
     */
    public String getFilePath(Uri uri, Context context) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                } catch (Exception e) {
                    showErrorDialog(context, getResources().getString(R.string.error_occured), R.drawable.error);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        return result == null ? uri.getPath() : result;
    }

    /**
     * Registers this device's token with the server. It records in the session whether mapping
     * succeeded, judged by status "0" in AppSettings. With showSuccessDialog set, the refresh
     * dialog opens whatever the status, and its Ok button restarts at the home screen. When
     * offline nothing happens and no message appears.
     */
    public void mapDeviceId(final Context context, final SessionManage sessionManage, final boolean showSuccessDialog, boolean showProgress) {
        dbHelper = new DatabaseHelper(context);
        try {
            if (isNetworkConnected(context)) {
                new DeviceMapRequest(context, new LoginCallback() {
                    @Override
                    public void onResult(String result) {

                        if (AppSettings.getStatusCode().equalsIgnoreCase("0")) {
                            sessionManage.setDeviceMapped(true);
                        } else {
                            sessionManage.setDeviceMapped(false);
                        }
                        if (showSuccessDialog) {
                            showRefreshDialog(context);
                        }
                    }
                }, sessionManage.getToken())
                        .mapDevice("MapDeviceID", showProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Dismisses any progress dialog, then shows a dialog that can only be closed with Ok. The
     * dialog is stored in AppState.alertDialog so other code can reach it. A NullPointerException
     * or IllegalStateException is rethrown as a new exception without a message. Any other
     * exception, such as a window token error from a finished activity, is logged and dropped.
     */
    public static void showErrorDialog(Context context, String error, int alertImage) {
        try {

                dismissProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(error).setTitle(SessionSettings.getAppTitle()).setIcon(alertImage).setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                }
                            }
                        );
                AppState.alertDialog = builder.create();
            AppState.alertDialog.setCancelable(false);
            AppState.alertDialog.show();

        } catch (NullPointerException ex) {
            ex.printStackTrace();
            throw new NullPointerException();
        } catch (IllegalStateException ed) {
            ed.printStackTrace();
            throw new IllegalStateException();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The mandatory check wins over the optional one. Example with mandatory "2.1" and optional
     * "2.3": version 2.0 gets the blocking dialog whose Ok opens the update URL, 2.2 gets the
     * plain optional notice, and 2.3 gets nothing.
     */
    public void showUpdateDialog(final Context context, double version) {

        boolean show_optional = isBelowOptionalVersion(version);
        boolean show_mandatory = isBelowMandatoryVersion(version);
        if (show_mandatory) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Update Application. It's Mandatory").setTitle(SessionSettings.getAppTitle()).setIcon(R.drawable.error).setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getUpdateUrl())));
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (show_optional){
            showErrorDialog(context, "Please Update Application", R.drawable.error);
        }
    }

    /**
     * Checks run in a fixed order and the first failure sets pinErrorMessage. Example: "12" fails
     * the four-character length check, and "1234" against a different stored PIN fails the match
     * check. Only length and equality are tested, not whether the characters are digits.
     */
    public boolean validatePin(Context context, String enterPin) {
        String oldPin = AppSettings.getSmsPin();
        if(enterPin.isEmpty()) {
            pinErrorMessage = context.getResources().getString(R.string.plsentersmspin);
            return false;
        } else if(enterPin.length() != 4){
            pinErrorMessage = context.getResources().getString(R.string.plsdigitsmspin);
            return false;
        } else if(!enterPin.equals(oldPin)) {
            pinErrorMessage = context.getResources().getString(R.string.pinentercorrect);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear scan that returns the service name of the first operator whose id matches exactly, or
     * "" when none matches. A null list or null id raises an exception that is caught, and "" is
     * returned.
     */
    public String findServiceNameById(String operatorid, ArrayList<OperatorItem> array_spinner){
        String op = "";
        try {
            for (int i =0; i< array_spinner.size();i++){
                if(array_spinner.get(i).getOperatorId().equals(operatorid)){
                    op = array_spinner.get(i).getServiceName();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return op;
    }

    /**
     * Same scan, matching the service name without regard to case and returning that operator's
     * SMS code.
     */
    public String findSmsCodeByServiceName(String serviceName, ArrayList<OperatorItem> array_spinner){
        String op = "";
        try {
            for (int i =0; i< array_spinner.size();i++){
                if(array_spinner.get(i).getServiceName().equalsIgnoreCase(serviceName)){
                    op = array_spinner.get(i).getSmsCode();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return op;
    }

    /**
     * Loads operators for the fixed filter "1,2,3". When at least one row exists, an "All" entry
     * with blank ids and icon 0 is put at index 0, so real operators start at index 1. An empty
     * result returns an empty list with no "All" entry.
     */
    public ArrayList<OperatorItem> getOperatorList(Context context){
        dbHelper = new DatabaseHelper(context);
        Cursor cursor= dbHelper.getOperators(DatabaseHelper.TABLE_OPERATOR,
                "1,2,3");
        ArrayList<OperatorItem> array_spinner=new ArrayList<OperatorItem>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            //Add All at positon 0

            int i = 0;
            // The placeholder is added inside the loop on its first pass so that it exists only
            // when the cursor has rows.
            do {
                if(i==0){
                    OperatorItem item = new OperatorItem();
                    item.setIcon(0);
                    item.setServiceName("All");
                    item.setSmsCode("");
                    item.setOperatorId("");
                    item.setServiceId("");
                    array_spinner.add(item);

                }
                String id = cursor.getString(cursor.getColumnIndex("OperatorID"));
                String name = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String sms = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String sid = cursor.getString(cursor.getColumnIndex("ServiceID"));
                OperatorItem item = new OperatorItem();
                item.setIcon(R.drawable.imagenotavailable);
                item.setServiceName(name);
                item.setSmsCode(sms);
                item.setOperatorId(id);
                item.setServiceId(sid);
                array_spinner.add(item);
                i++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return  array_spinner;
    }

    /**
     * Like getOperatorList, but the filter comes from the caller and the placeholder uses the
     * lbl_operator string. Each row also carries its plans link and customer care value, and no
     * icon is set on real rows.
     */
    public ArrayList<OperatorItem> getOperatorListFiltered(Context context, String serviceFilter, String subservicefilter, String servicelist){
       dbHelper = new DatabaseHelper(context);
       Cursor cursor= dbHelper.getOperators(DatabaseHelper.TABLE_OPERATOR,
                serviceFilter);
       ArrayList<OperatorItem> array_spinner=new ArrayList<OperatorItem>();
       if(cursor != null && cursor.getCount() > 0) {
           cursor.moveToFirst();
        int i = 0;
            do {
               if(i==0){
                   OperatorItem item = new OperatorItem();
                    item.setIcon(0);
                    item.setServiceName(context.getResources().getString(R.string.lbl_operator));
                    item.setSmsCode("");
                    item.setOperatorId("");
                    item.setServiceId("");
                    item.setCustomerCare("");
                    array_spinner.add(item);

                }
                String id = cursor.getString(cursor.getColumnIndex("OperatorID"));
                String name = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String sms = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String sid = cursor.getString(cursor.getColumnIndex("ServiceID"));
                String plans_link = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));
                String opeCuCare = cursor.getString(cursor.getColumnIndex("OpeCuCare"));

                OperatorItem item = new OperatorItem();

                item.setServiceName(name);
                item.setSmsCode(sms);
                item.setOperatorId(id);
                item.setServiceId(sid);
                item.setPlansLink(plans_link);
                item.setCustomerCare(opeCuCare);
                array_spinner.add(item);
                i++;
            } while (cursor.moveToNext());

       }
        if (cursor != null) cursor.close();

        return  array_spinner;
    }
    /**
     * Shows the back arrow and hides the drawer's more icon, for screens reached from another
     * screen.
     */
    public void showBackTitle(String maintitle) {
        backImage.setVisibility(View.VISIBLE);
        mainTitle.setText(maintitle);
        moreImage.setVisibility(View.GONE);
    }

    /**
     * Reverse of showBackTitle: the more icon is shown and the back arrow hidden.
     */
    public void showHomeTitle(String maintitle) {
        backImage.setVisibility(View.GONE);
        mainTitle.setText(maintitle);
        moreImage.setVisibility(View.VISIBLE);
    }

    /**
     * Reads only rows whose MobileNumber equals the logged-in user's number. The caller names the
     * id and name columns, and the values are stored in the group fields of PatternItem.
     */
    public ArrayList<PatternItem> getgroupList(Context context, String tableName, String idColumn, String nameColumn) {
        ArrayList<PatternItem> array_spinner = new ArrayList<PatternItem>();
        dbHelper = new DatabaseHelper(context);

        Cursor cursor = dbHelper.getRowsByColumn(tableName, "MobileNumber", AppSettings.getMobileNumber());
        if (cursor != null && cursor.moveToFirst()) {

            do {
                String id = cursor.getString(cursor.getColumnIndex(idColumn));
                String name = cursor.getString(cursor.getColumnIndex(nameColumn));
                PatternItem item = new PatternItem();
                item.setGroupId(id);
                item.setGroupName(name);
                array_spinner.add(item);

            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return array_spinner;
    }

    /**
     * Same query as getgroupList, but the values go into the pattern fields of PatternItem.
     */
    public ArrayList<PatternItem> getpatternList(Context context, String tableName, String idColumn, String nameColumn) {
        ArrayList<PatternItem> array_spinner = new ArrayList<PatternItem>();
        dbHelper = new DatabaseHelper(context);

        Cursor cursor = dbHelper.getRowsByColumn(tableName, "MobileNumber", AppSettings.getMobileNumber());
        if (cursor != null && cursor.moveToFirst()) {

            do {
                String id = cursor.getString(cursor.getColumnIndex(idColumn));
                String name = cursor.getString(cursor.getColumnIndex(nameColumn));
                PatternItem item = new PatternItem();

                item.setPatternId(id);
                item.setPatternName(name);
                array_spinner.add(item);

            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return array_spinner;
    }

    /**
     * The order of checks matters: Volley's NoConnectionError extends NetworkError, so it must be
     * tested first or it would get the generic network message. A NoConnectionError while a
     * network is reported connected is treated as a connection error rather than a missing
     * internet connection. Each message is prefixed with the method name and two spaces.
     */
    public String getErrorMessage(Context context,String method,VolleyError error) {

        String msg = "";
        if (error instanceof TimeoutError) {
            msg = method + "  " + context.getResources().getString(R.string.timeout) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error instanceof NoConnectionError) {
            if (!isNetworkConnected(context)) {
                msg = method + "  " + context.getString(R.string.checkinternet);
            } else {
                msg = method + "  " + context.getResources().getString(R.string.connection_error) + " " + context.getResources().getString(R.string.tryAgain);
            }
        } else if (error instanceof AuthFailureError) {
            msg = method + "  " + context.getResources().getString(R.string.networkAuth) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error instanceof ServerError) {
            msg = method + "  " + context.getResources().getString(R.string.serverError) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error instanceof NetworkError) {
            msg = method + "  " + context.getResources().getString(R.string.networkError) + " " + context.getResources().getString(R.string.tryAgain);
        } else {
            msg = method + "  " + context.getResources().getString(R.string.error_occured) + " " + context.getResources().getString(R.string.tryAgain);
        }
        return msg;
    }

    /**
     * Uses the existing dbHelper field rather than opening one, so initDrawerLayout or another
     * helper must have set it first. A null cursor is only logged and gives an empty list.
     */
    public ArrayList<MemberItem> getMemberList() {
        ArrayList<MemberItem> array_spinner = new ArrayList<MemberItem>();
        Cursor cursor = dbHelper.getAllRows(DatabaseHelper.TABLE_MEMBER);
        if (cursor != null) {


            if (cursor.moveToFirst()) {
                do {
                    String membername = cursor.getString(cursor.getColumnIndex("MemberName"));
                    String memberCode = cursor.getString(cursor.getColumnIndex("MemberCode"));
                    String memberId = cursor.getString(cursor.getColumnIndex("MemberId"));
                    String membershopname = cursor.getString(cursor.getColumnIndex("FirmName"));
                    String mobileNumber = cursor.getString(cursor.getColumnIndex("MobileNumber"));
                    String memberCommission = cursor.getString(cursor.getColumnIndex("Commision"));
                    String balance = cursor.getString(cursor.getColumnIndex("Balance"));

                    String dmrBalance = cursor.getString(cursor.getColumnIndex("DMRBal"));

                    MemberItem item = new MemberItem();

                    item.setMemberName(membername);
                    item.setMemberCode(memberCode);
                    item.setMemberId(memberId);
                    item.setFirmName(membershopname);
                    item.setMobileNumber(mobileNumber);
                    item.setCommission(memberCommission);
                    item.setBalance(balance);
                    item.setDmrBalance(dmrBalance);
                    array_spinner.add(item);


                } while (cursor.moveToNext());

            }
            cursor.close();
        } else {
            Log.d("Cursor null", "Cursor null");
        }
        return array_spinner;
    }

    /**
     * An empty filter lists all members; any other text goes to the helper's searchRows. Only the
     * firm, mobile, code and balance columns are copied.
     */
    public ArrayList<MemberSummaryItem> getMemberSummaryList(Context context, String filter) {
        dbHelper = new DatabaseHelper(context);
        ArrayList<MemberSummaryItem> array_spinner = new ArrayList<MemberSummaryItem>();
        Cursor cursor;
        if (filter.isEmpty()) {
            cursor = dbHelper.getAllRows(DatabaseHelper.TABLE_MEMBER);
        } else {
            cursor = dbHelper.searchRows(filter, DatabaseHelper.TABLE_MEMBER);
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MemberSummaryItem item = new MemberSummaryItem();
                item.setFirmName(cursor.getString(cursor.getColumnIndex("FirmName")));
                item.setMobileNumber(cursor.getString(cursor.getColumnIndex("MobileNumber")));
                item.setMemberCode(cursor.getString(cursor.getColumnIndex("MemberCode")));
                item.setBalance(cursor.getString(cursor.getColumnIndex("Balance")));
                array_spinner.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return array_spinner;
    }

    /**
     * The state id is read from the "MemberId" column and the name from "STATE_NAME" of the given
     * table.
     */
    public ArrayList<StateItem> getStateList(Context context, String tableName) {
        ArrayList<StateItem> array_spinner = new ArrayList<StateItem>();
        dbHelper = new DatabaseHelper(context);
        Cursor cursor = dbHelper.getAllRows(tableName);
        if (cursor != null && cursor.moveToFirst()) {

            do {
                int sId = cursor.getInt(cursor.getColumnIndex("MemberId"));
                String sName = cursor.getString(cursor.getColumnIndex("STATE_NAME"));
                StateItem item = new StateItem();
                item.setStateId(sId);
                item.setStateName(sName);
                array_spinner.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return array_spinner;
    }

    /**
     * Fetches states from the server only when the local state table exists but is empty, so a
     * filled table is not refreshed here. The cursor is closed once the request is queued, before
     * any response arrives.
     */
    public void fetchStateList(final Context context) {
        try {
            dbHelper = new DatabaseHelper(context);
            Cursor cursor = dbHelper.getAllRows(DatabaseHelper.TABLE_STATE);
            if (cursor != null && !(cursor.getCount() > 0)) {
                String parameterXML = TextUtil.getRequestXml("GSTL");
                String soapXml = buildSoapEnvelope(parameterXML, "GetStateList");
                String serviceUrl = SessionSettings.getServiceBaseUrl() + "service.asmx";
                Request<String> stringRequest = new StringRequest(Request.Method.POST, serviceUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                if (response != null && !response.isEmpty()) {
                                    String responseData;
                                    try {
                                        int i = response.indexOf("{");
                                        int j = response.lastIndexOf("}");

                                        responseData = response.substring(i, j + 1);
                                        JSONObject jsonObject = new JSONObject(responseData);
                                        Log.d("jsonObject  group2", "" + jsonObject);
                                        JSONObject jsonRootObject = jsonObject.getJSONObject("MRRESP");
                                        String stcode = jsonRootObject.getString("STCODE");
                                        AppSettings.setStatusCode(stcode);
                                        // STMSG is read as a generic value because on success it
                                        // may be an array of states or a single state object, and
                                        // both are handled below.
                                        Object json = jsonRootObject.get("STMSG");

                                        if(stcode.equals("0")){
                                            ArrayList<StateItem> stateList = new ArrayList<StateItem>();
                                            // The table is cleared before parsing. If STMSG is
                                            // neither an array nor an object, an empty list is
                                            // inserted and the table stays empty.
                                            dbHelper.clearTable(DatabaseHelper.TABLE_STATE);
                                            if (json instanceof JSONArray) {
                                                JSONArray oblist = jsonRootObject.getJSONArray("STMSG");
                                                for (int k = 0; k < oblist.length(); k++) {
                                                    JSONObject jsonObject1 = oblist.getJSONObject(k);
                                                    StateItem item = new StateItem();
                                                    item.setStateId(jsonObject1.getInt("STID"));
                                                    item.setStateName(jsonObject1.getString("STNM"));
                                                    stateList.add(item);
                                                }

                                            } else if (json instanceof JSONObject) {
                                                JSONObject  oblist = jsonRootObject.getJSONObject("STMSG");
                                                StateItem item = new StateItem();
                                                item.setStateId(oblist.getInt("STID"));
                                                item.setStateName(oblist.getString("STNM"));
                                                stateList.add(item);

                                            }
                                            dbHelper.insertStates(DatabaseHelper.TABLE_STATE, stateList);
                                            // Toasts here use the context given to the method, so
                                            // it must still be valid when the response arrives.
                                            Toast.makeText(context,"561State Updated Successfully",Toast.LENGTH_LONG).show();

                                        }
                                        else {
                                            String errorMsg = jsonRootObject.getString("STMSG");
                                            AppSettings.setStatusMessage(errorMsg);
                                            Toast.makeText(context,"561 "+ AppSettings.getStatusMessage(),Toast.LENGTH_LONG).show();


                                        }

                                    } catch (Exception ex) {

                                        ex.printStackTrace();
                                    }

                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("561", "Error: " + error.getMessage());

                        Crashlytics.logException(error);
                        Toast.makeText(context,"561 "+ getErrorMessage(context,"561",error),Toast.LENGTH_LONG).show();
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

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutSoapRequest, 1, 1.0f));
                AppController.getInstance().addToRequestQueue(stringRequest, "StateList_Req");

            }
            if (cursor != null) cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context must implement ChoiceListener, or the cast throws ClassCastException when an
     * item is tapped. No item starts selected (-1), and the dialog closes before the chosen index
     * is passed on.
     */
    public static void showSingleChoiceDialog(final Context context, CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        ((ChoiceListener) context).onChoiceSelected(i);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks anything only when from is "validatebothFromToDate"; any other value returns true at
     * once. Both dates are built as two-digit "dd/MM/yyyy" strings, for example day 5 and month 3
     * give "05/03/" followed by the year. The month goes in as given and MM counts from 1. A range
     * is rejected when from is after to or either date is after now. A parse failure is caught and
     * leaves the result true.
     */
    public boolean validateDateRange(Context context, int fromMonth, int fromYear, int fromDay, int toMonth, int toYear, int toDay, String from) {
        boolean valid = true;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            DecimalFormat formatter = new DecimalFormat("00");
            formatter.setRoundingMode(RoundingMode.DOWN);


            // The dates parse to midnight while now includes the current time, so today's date is
            // accepted.
            Calendar now = Calendar.getInstance();

            Calendar calendar = Calendar.getInstance();
            Calendar temp = Calendar.getInstance();
            if ("validatebothFromToDate".equals(from)) {
                String enterDate = String.valueOf(formatter.format(fromDay) + "/" + formatter.format(Integer.parseInt(formatter.format(fromMonth))) + "/" + fromYear);
                calendar.setTime(sdf.parse(enterDate));

                String toDate = String.valueOf(formatter.format(toDay) + "/" + formatter.format(Integer.parseInt(formatter.format(toMonth))) + "/" + toYear);
                temp.setTime(sdf.parse(toDate));
            }
            if ("validatebothFromToDate".equals(from)) {
                if (calendar.after(temp) || temp.before(calendar) ||
                        calendar.after(now) || temp.after(now)) {
                    showErrorDialog(context, "Please enter proper date",R.drawable.error);
                    valid = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
        return valid;
    }

    /**
     * On status "0" it shows RechargeResultDialog through the framework FragmentManager, so
     * context must be an Activity. The loaded customer list is not passed to the dialog here. Any
     * exception while sending is logged and rethrown as a RuntimeException without a message.
     */
    public void fetchLastRecharge(final Context context) {
        try {
            if (isNetworkConnected(context)) {
                new LastRechargeRequest(context, new LastRechargeListener() {


                    @Override
                    public void onLastRechargeLoaded(ArrayList<CustomerProfile> customerList) {

                        if (AppSettings.getStatusCode().equals("0")) {

                            FragmentManager fm = ((Activity) context).getFragmentManager();
                            DialogFragment rechargeResultDialog = new RechargeResultDialog();
                            rechargeResultDialog.setCancelable(false);
                            rechargeResultDialog.show(fm, "dialog");

                        } else {
                            showErrorDialog(context, AppSettings.getStatusMessage(), R.drawable.error);
                        }
                    }
                }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE")
                        .requestLastRecharge("GetLastRecharge");
            } else {
                showErrorDialog(context, getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            throw new RuntimeException();
        }
    }

    /**
     * Pair each registration with unsubscribeLocalReceiver, usually in the matching lifecycle
     * callback, so the receiver does not outlive its screen.
     */
    public static void subscribeLocalReceiver(Context context, BroadcastReceiver receiver, String key) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(key));
    }

    public static void unsubscribeLocalReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Updates the header views first, which needs initDrawerLayout to have run at least once, then
     * broadcasts "home_bal_update" with isBal true and isNews false so home screens can reload
     * their balance.
     */
    public static void broadcastBalanceUpdate(Context context) {
        refreshBalanceViews();
        Intent intentL = new Intent("home_bal_update");
        // Adding data to the intent
        intentL.putExtra("isBal", true);
        intentL.putExtra("isNews", false);
        // Sending local broadcast
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentL);

    }


    /**
     * Dismisses any progress dialog just before showing. Ok starts the activity whose action is
     * the package name plus ".HomePage", with backpage set to "home", and then finishes the
     * current screen, so context must be an Activity. If no activity matches that action, an error
     * dialog is shown instead.
     */
    public void showRefreshDialog(final Context context) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.refresh))
                    .setCancelable(false)
                    .setTitle(SessionSettings.getAppTitle())
                    .setIcon(R.drawable.success)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            try {
                                String homeAction = context.getPackageName() + ".HomePage";
                                Intent i = new Intent(homeAction);
                                i.putExtra("backpage", "home");
                                context.startActivity(i);
                                ((Activity) context).finish();
                            } catch (ActivityNotFoundException actNotFoundEx) {
                                actNotFoundEx.printStackTrace();
                                dismissProgressDialog();
                                try {
                                    showErrorDialog(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dismissProgressDialog();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showErrorDialog(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    /**
     * Fetches the balance through AndroidNetworking rather than Volley. The request carries the
     * mobile number and SMS PIN and is tagged "GetBalance" at high priority. Network errors are
     * ignored without a message. On STCODE 0 it stores balance, discount and the "OS" value as
     * outstanding, then broadcasts the update.
     */
    public void fetchBalance() {
        try {
            String requestType = "BAL";
            String pwd = AppSettings.getSmsPin();
            String mobno = AppSettings.getMobileNumber();

            String parameterXML = "<MRREQ><REQTYPE>" + requestType + "</REQTYPE><MOBILENO>" + mobno + "</MOBILENO><SMSPWD>" + pwd + "</SMSPWD></MRREQ>";
            String soapXml = buildSoapEnvelope(parameterXML, "GetBalance");
            String serviceUrl = SessionSettings.getServiceBaseUrl() + "Service.asmx";
            ANRequest.PostRequestBuilder uploadRequest = AndroidNetworking.post(serviceUrl);
            uploadRequest.setContentType("application/soap+xml");
            uploadRequest.addByteBody(soapXml.getBytes());
            uploadRequest.setTag("GetBalance");
            uploadRequest.setPriority(Priority.HIGH);
            uploadRequest.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                        }

                        @Override
                        public void onResponse(String webresponse) {
                            if (!webresponse.isEmpty()) {
                                String response;
                                try {
                                    int i = webresponse.indexOf("{");
                                    int j = webresponse.lastIndexOf("}");
                                    response = webresponse.substring(i, j + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject jsonRootObject = jsonObject.getJSONObject("MRRESP");
                                    // org.json getInt also accepts a numeric string such as "0",
                                    // so STCODE may come as text or as a number.
                                    int stcode = jsonRootObject.getInt("STCODE");
                                    if (stcode == 0) {
                                        JSONObject locationObject = jsonRootObject.getJSONObject("STMSG");
                                        AppSettings.setBalance(locationObject.getString("BALANCE"));
                                        AppSettings.setDiscount(locationObject.getString("DISCOUNT"));
                                        AppSettings.setOutstanding(locationObject.getString("OS"));
                                        broadcastBalanceUpdate(BasePage.this);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the balance request with the trailing flag false, where the drawer's balance branch
     * passes true. The callback saves a message in balanceMessage and broadcasts the new balance.
     * Offline calls do nothing.
     */
    protected void fetchCurrentBalance() {
        try {
            if (isNetworkConnected(this)) {
                new BalanceRequest(this, new LoginCallback() {
                    @Override
                    public void onResult(String result) {
                        balanceMessage = "Your Current Balance is " + AppSettings.getBalance();
                        broadcastBalanceUpdate(BasePage.this);
                    }
                }, "", 0.00, 0, "", "", "BALANCE","DISCOUNT",false)
                        .requestBalance("GetBalance");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);

        }
    }

    /**
     * Activities that override this to return false get no toolbar, because initDrawerLayout hides
     * it.
     */
    protected boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Rebuilds the drawer list from scratch on each call, with between six and nine entries. The
     * order is home, balance, optional chat, transaction status, optional mini statement, optional
     * click-to-call, sync, notification and contact. The chat entry appears when any member right
     * equals "209", "309" or "408" regardless of case; for example rights {"201","309"} include
     * it.
     */
    protected void buildDrawerMenu() {
        boolean ischat = false;
        if(AppSettings.getMemberRights()!=null) {
            for (int i = 0; i < AppSettings.getMemberRights().length; i++) {
                if (AppSettings.getMemberRights()[i].equalsIgnoreCase("209") ||AppSettings.getMemberRights()[i].equalsIgnoreCase("309") ||AppSettings.getMemberRights()[i].equalsIgnoreCase("408")) {
                    ischat = true;
                    break;
                }
            }
        }
        drawerItems = new ArrayList<DrawerItem>();

        drawerItem = new DrawerItem();
        drawerItem.setTitle(homepageTitle);
        drawerItem.setIcon(R.drawable.drawer_homepage);
        drawerItems.add(drawerItem);

        drawerItem = new DrawerItem();
        drawerItem.setTitle(balanceDrawTitle);
        drawerItem.setIcon(R.drawable.drawer_wallet);
        drawerItems.add(drawerItem);

        if(ischat) {
            drawerItem = new DrawerItem();
            drawerItem.setTitle(chatTitle);
            drawerItem.setIcon(R.drawable.drawer_chat);
            drawerItems.add(drawerItem);
        }

        drawerItem = new DrawerItem();
        drawerItem.setTitle(tStatusTitle);
        drawerItem.setIcon(R.drawable.drawer_trnstatus);
        drawerItems.add(drawerItem);

        // The mini statement entry appears when the member type is at least the threshold. For
        // example, type 3 with threshold 2 includes it, while type 1 does not.
        if (AppState.memberType >= AppState.miniStatementMemberType) {
            drawerItem = new DrawerItem();
            drawerItem.setTitle(ministatementTitle);
            drawerItem.setIcon(R.drawable.drawer_ministatement);
            drawerItems.add(drawerItem);
        }

        if (AppSettings.isClickToCallEnabled()) {
            drawerItem = new DrawerItem();
            drawerItem.setTitle(clickToCall);
            drawerItem.setIcon(R.drawable.ctc);
            drawerItems.add(drawerItem);
        }

        drawerItem = new DrawerItem();
        drawerItem.setTitle(synchroniseTitle);
        drawerItem.setIcon(R.drawable.drawer_synchronize);
        drawerItems.add(drawerItem);


        drawerItem = new DrawerItem();
        drawerItem.setTitle(notificationTitle);
        drawerItem.setIcon(R.drawable.drawer_notification);
        drawerItems.add(drawerItem);


        drawerItem = new DrawerItem();
        drawerItem.setTitle(contactusTitle);
        drawerItem.setIcon(R.drawable.drawer_contactus);
        drawerItems.add(drawerItem);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Closes the drawer and passes the item to onOptionsItemSelected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        drawerLayout.closeDrawer(GravityCompat.START);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces the static dialog, so only the newest one can be dismissed through
     * dismissProgressDialog. The custom layout is set after show because ProgressDialog installs
     * its own content when it is first shown. A transparent window background leaves only the
     * custom layout visible. The dialog cannot be cancelled by the user and must be closed in
     * code.
     */
    public static void showProgressDialog(Context context) {

        try {
            prgDialog = new ProgressDialog(context);
            prgDialog.show();
            if (prgDialog.getWindow() != null) {
                prgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            prgDialog.setContentView(R.layout.progress_dialog);
            prgDialog.setIndeterminate(true);
            prgDialog.setCancelable(false);
            prgDialog.setCanceledOnTouchOutside(false);
        } catch (ClassCastException e) {
            e.printStackTrace();
            showErrorDialog(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    /**
     * Each layout passed to setContentView(int) is inflated into the activity_content frame of the
     * shared drawer shell, and the shell becomes the real content view. The header must be
     * inflated before initDrawerLayout reads its views. The overloads taking a View are not
     * overridden, so they skip the drawer.
     */
    @Override
    public void setContentView(int layoutResID) {
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.basexml, null);
        header = getLayoutInflater().inflate(R.layout.nav_header, null, false);
        FrameLayout frameLayout = (FrameLayout) drawerLayout.findViewById(R.id.activity_content);

        getLayoutInflater().inflate(layoutResID, frameLayout, true);

        super.setContentView(drawerLayout);
        appTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        initDrawerLayout();
    }

    /**
     * Must be called before the logout icon is tapped, since the icon's click handler calls this
     * listener directly.
     */
    public void setLogoutListener(LogoutListener fragment) {
        logoutListener = fragment;
    }
}
