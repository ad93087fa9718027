package com.norvalia;

import android.app.AlertDialog;

import com.norvalia.model.CodeItem;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens in static fields: the menu labels, the member types,
 * the user's level and the level the service menus need, the home grids and request settings.
 */
public class AppState {

    public static String topupRequestLabel, memberListLabel, registrationLabel, walletTransferLabel, topupLabel,
            topupRequestListLabel, voucherLabel, voucherSummaryLabel, memberDebitLabel, prepaidLabel,
            liveElectricityLabel, liveLandlineLabel, liveGasBillLabel, liveInsuranceLabel, liveWaterLabel,
            liveLoanLabel, liveFastagLabel, dthLabel, electricityLabel, landlineLabel, gasLabel, insuranceLabel,
            emiLabel, waterBillLabel, loanLabel, dthActivationLabel, ecommerceLabel, redeemLabel, fastagLabel,
            liveServiceLabel, serviceTopupRequestLabel, aepsLabel, moneyTransferLabel;

    public static int memberType;
    public static int miniStatementMemberType;

    public static AlertDialog alertDialog;

    /**
     * The user's level (login MEMBERTYPE) and the level at which the service menus start (login
     * RTLEVEL). Both are set after a successful DoLogin.
     */
    public static int userLevel;
    public static int requiredLevel;

    /**
     * The main home grid and the small top grid, built by LoginPage.loadItems; null until then.
     */
    public static ArrayList<CodeItem> serviceList;
    public static ArrayList<CodeItem> topServiceList;

    /**
     * The single form field of DoLogin, as DoLogout sends it.
     */
    public static String PARAM_REQ = "sRequest";
    public static int REQUEST_TIME_OUT = 60000;

    /**
     * Request code of the live-bill screen, as HomePage starts it.
     */
    public static int liveRequestCode = 33;
}
