/*
 * Lets the user move money to a member firm. A firm is picked from the autocomplete list, or comes
 * in through intent extras when pageType is "Memeberlist". A wallet is then chosen (a choice
 * dialog when the wallet type is 2, otherwise wallet 1), and loadOutstanding fetches that member's
 * balance and outstanding into the details panel. Submit checks firm, amount, member code and, in
 * PIN mode, the PIN, and opens the confirm dialog only once detailsLoaded is true; confirm sends a
 * BalanceRequest for "TopupTransfer" to detailsWallet, and OK on the success dialog clears the
 * form. The static BaseActivity.selectedWalletIndex is shared with the wallet choice and reset to
 * 1 after each attempt.
 */
package com.qualato;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.request.MemberOutstandingRequest;
import com.norvalia.request.BalanceRequest;
import com.norvalia.callback.MemberOutstandingCallback;
import com.norvalia.callback.LoginCallback;
import com.norvalia.model.MemberOutstanding;
import com.norvalia.model.MemberSummaryItem;
import com.norvalia.model.AppSettings;
import com.qualato.adapter.FirmAdapter;
import com.qualato.callback.ServiceCallback;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;

public class TopupTransfer extends BaseActivity implements ServiceCallback {
    AutoCompleteTextView firmAutoComplete;
    ArrayList<MemberSummaryItem> firmList = null;
    EditText amountEdit;
    Button submitButton;
    FirmAdapter firmAdapter;
    EditText pinEdit;
    /**
     * Builders kept as fields and reused for every confirm and every success result.
     */
    AlertDialog.Builder confirmDialog, resultDialog;

    String memberCodeText = "";
    /**
     * Only voucherFlag starts as ""; memberName, memberMobile, pageType and balanceLabel start
     * null.
     */
    String memberName, memberMobile, pageType, balanceLabel, voucherFlag = "";
    TextView mobileView, nameView, balanceView, memberCodeView, outstandingView, balanceLabelView;
    LinearLayout detailsLayout;
    double amount;
    CheckBox voucherCheck;

    /**
     * Fetches the outstanding figures for memberCodeText in the given wallet. On status "0" it
     * marks the details loaded and remembers the wallet. It then fills the panel from the first
     * returned item, together with the name, mobile and label already held in fields. Any other
     * status shows the server message and leaves detailsLoaded unchanged.
     */
    private void loadOutstanding(Context ctx, int walletId) {
        if (BasePage.isNetworkConnected(TopupTransfer.this)) {
            new MemberOutstandingRequest(TopupTransfer.this, new MemberOutstandingCallback() {
                @Override
                public void onResponse(ArrayList<MemberOutstanding> items) {
                    if(AppSettings.getStatusCode().equals("0")){
                        detailsLoaded = true;
                        detailsWallet = walletId;
                        balanceLabelView.setText(balanceLabel);
                        nameView.setText(memberName);
                        mobileView.setText(memberMobile);
                        // Only the first returned item is shown.
                        balanceView.setText(items.get(0).getBalance());
                        memberCodeView.setText(memberCodeText);
                        outstandingView.setText(items.get(0).getOutstanding());
                        detailsLayout.setVisibility(View.VISIBLE);
                    } else {
                        BasePage.showErrorDialog(TopupTransfer.this, AppSettings.getStatusMessage(), R.drawable.error);
                    }
                }
            }, memberCodeText, walletId, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").execute("GetMemberOutstanding");
        } else {
            // With no connection nothing is sent, and detailsLoaded stays false as the firm's pick
            // left it.
            BasePage.showErrorDialog(TopupTransfer.this, getResources().getString(R.string.checkinternet), R.drawable.error);
        }
    }
    @Override
    public void onAepsSelected() {

    }

    /**
     * The position argument isn't read: the wallet comes from BaseActivity.selectedWalletIndex, so
     * callers set that first. Index 2 uses the DMR balance label and anything else the plain one,
     * e.g. index 1 shows R.string.balance. Exceptions are printed and swallowed.
     */
    @Override
    public void onTabSelected(int position) {
        try {
            Log.d("Selected Wallet", BaseActivity.selectedWalletIndex +"");
            balanceLabel = (BaseActivity.selectedWalletIndex == 2) ? getResources().getString(R.string.dmr_bal) : getResources().getString(R.string.balance);
            loadOutstanding(TopupTransfer.this, BaseActivity.selectedWalletIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only after a successful outstanding load. Submit refuses to confirm until then, and
     * picking a firm or the OK after a successful transfer resets it.
     */
    boolean detailsLoaded = false;
    /**
     * The wallet of the last successful outstanding load, the one whose balance is shown; the
     * transfer goes to it even after selectedWalletIndex is reset.
     */
    int detailsWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topuptransfer);
        // Installs a CrashReportHandler for the whole process only if the current default isn't
        // one already, so recreating the screen doesn't replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }
        showBackTitle(getResources().getString(R.string.txt_topup));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopupTransfer.this.onBackPressed();
            }
        });

        // The static wallet index outlives this screen, so each opening starts again from wallet
        // 1.
        BaseActivity.selectedWalletIndex = 1;
        detailsLayout = findViewById(R.id.topup_layout2);
        // INVISIBLE keeps the panel's space in the layout while hiding it until a load succeeds;
        // the success OK later uses GONE.
        detailsLayout.setVisibility(View.INVISIBLE);
        firmAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        firmAutoComplete.requestFocus();
        firmList = new ArrayList<MemberSummaryItem>();
        amountEdit = (EditText) findViewById(R.id.topup_amnt);
        submitButton = (Button) findViewById(R.id.button);
        pinEdit = (EditText) findViewById(R.id.smspin);
        confirmDialog = new AlertDialog.Builder(this);
        resultDialog = new AlertDialog.Builder(this);
        nameView = findViewById(R.id.topup_name);
        mobileView = findViewById(R.id.topup_mob);
        balanceView = findViewById(R.id.topup_bal);
        memberCodeView = findViewById(R.id.topup_mcode);
        outstandingView = findViewById(R.id.topup_outstanding);
        balanceLabelView = findViewById(R.id.txt_bal);
        voucherCheck = findViewById(R.id.generate_voucher);
        // The PIN field is shown, and later checked, only in PIN mode.
        if (AppSettings.isSmsPinRequired()) {
            pinEdit.setVisibility(View.VISIBLE);
        } else {
            pinEdit.setVisibility(View.GONE);
        }

        // Suggestions come from getMemberSummaryList with an empty filter and appear after three
        // typed characters; without a list no adapter is set.
        firmList = getMemberSummaryList(this, "");
        if (firmList != null) {
            firmAdapter = new FirmAdapter(this, R.layout.autocompletetextview_layout, firmList);
            firmAutoComplete.setThreshold(3);
            firmAutoComplete.setAdapter(firmAdapter);
        }

        // Extras missing from the intent leave these fields null; the submit checks treat a null
        // member code like an empty one.
        Intent firmIntent = getIntent();
        this.memberCodeText = firmIntent.getStringExtra("membercode");
        this.memberMobile = firmIntent.getStringExtra("membermob");
        this.memberName = firmIntent.getStringExtra("memberfname");
        this.pageType = firmIntent.getStringExtra("pagetype");
        firmAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a suggestion replaces the member held in the fields, so submit uses the
                // picked firm's code, not the typed text.
                if (firmAdapter.getCount() > 0) {
                    hideKeyboard(TopupTransfer.this);
                    final MemberSummaryItem item = firmAdapter.getItem(i);
                    memberName = item.getFirmName();
                    memberMobile = item.getMobileNumber();
                    memberCodeText = item.getMemberCode();
                    // The new firm's details must load before the confirm step opens again.
                    detailsLoaded = false;

                    try {
                        // A wallet type of exactly 2 lets the user choose between two wallets; any
                        // other value goes straight to wallet 1.
                        if (AppSettings.getWalletType() == 2) {
                            CharSequence wallets[] = new CharSequence[]{"DMR/Regular Wallet", "AEPS Wallet"};
                            showWalletSelection(TopupTransfer.this, wallets);
                        } else {
                            BaseActivity.selectedWalletIndex = 1;
                            onTabSelected(1);
                        }

                    } catch (Exception e) {
                        // A failure here is not rethrown; a new CrashReportHandler is installed
                        // and the exception itself is dropped.
                        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(TopupTransfer.this));
                    }
                }
            }
        });
        // Coming from the member list, the firm name is prefilled and the wallet choice or
        // outstanding load starts at once for the member from the extras, without a pick.
        if (pageType.equals("Memeberlist")) {
            try {
                firmAutoComplete.setText(memberName);
                if (AppSettings.getWalletType() == 2) {
                    CharSequence wallets[] = new CharSequence[]{"Reguler Wallet", "DMR WAllet"};
                    showWalletSelection(TopupTransfer.this, wallets);
                } else {
                    selectedWalletIndex = 1;
                    onTabSelected(1);
                }
            } catch (Exception ex) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
            }
        }

        // The checks run in a fixed order, and the first failure sets an error on its field and
        // returns. For example, firm "ABC" with amount "0" parses to 0.0 and stops at the
        // correct-amount error, while "250" passes as 250.0. Nothing is sent from here; this only
        // opens the confirm dialog.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsed before the checks so the zero check below sees the current entry. An
                // empty field leaves the previous amount, but the empty check returns first. Text
                // that is no number, such as a lone ".", counts as 0.
                if (!amountEdit.getText().toString().isEmpty()) {
                    try {
                        amount = Double.parseDouble(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0.0d;
                    }
                }
                if (firmAutoComplete.getText().toString().isEmpty()) {
                    firmAutoComplete.setError(getResources().getString(R.string.plsenterfirm));
                    firmAutoComplete.requestFocus();
                    return;
                } else if (amountEdit.getText().toString().isEmpty()) {
                    amountEdit.setError(getResources().getString(R.string.plsenteramnt));
                    amountEdit.requestFocus();
                    return;
                } else if (amount <= 0.0d) {
                    amountEdit.setError(getResources().getString(R.string.plsentercrectamnt));
                    amountEdit.requestFocus();
                    return;
                } else if (memberCodeText == null || memberCodeText.isEmpty()) {
                    firmAutoComplete.setError(getResources().getString(R.string.lbl_firmvalid));
                    firmAutoComplete.requestFocus();
                    return;
                } else {
                    if (AppSettings.isSmsPinRequired()) {
                        String smsPin = pinEdit.getText().toString();
                        // In PIN mode a PIN that validatePin rejects moves focus to the PIN field
                        // and stops before any dialog.
                        if (!validatePin(TopupTransfer.this, smsPin)) {
                            pinEdit.setError(BasePage.pinErrorMessage);
                            pinEdit.requestFocus();
                            return;
                        }
                    }
                    // Sent as the string "1" or "0".
                    voucherFlag = (voucherCheck.isChecked()) ? "1" : "0";
                    // Without a successful load for the current firm, the selectWallet error is
                    // shown instead of the confirm dialog.
                    if(detailsLoaded){
                        // Shows the values that will be sent, e.g. amount 250 appears as "250.0"
                        // since amount is a double; the balance is the text the last load put in
                        // balanceView.
                        String message = "Are you sure you want to transfer money? \nMCode : " + memberCodeText + "\nFirm : " + memberName + "\n" +
                                "Amount : " + amount + "\n" + balanceLabel + " : " + balanceView.getText();
                        // The same builder is reused for every submit; setting the buttons again
                        // replaces the listeners from the previous one.
                        confirmDialog.setTitle(R.string.app_name);
                        confirmDialog.setIcon(R.drawable.confirmation);
                        confirmDialog.setMessage(message);
                        confirmDialog.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (BasePage.isNetworkConnected(TopupTransfer.this)) {
                                        // Sends the transfer for memberCodeText and amount to
                                        // detailsWallet, the wallet whose balance the user saw,
                                        // with the voucher flag. The trailing strings and true are
                                        // passed to BalanceRequest as they are.
                                        new BalanceRequest(TopupTransfer.this, new LoginCallback() {
                                            @Override
                                            public void onResult(String msg) {
                                                // Comparing from the literal keeps a null status
                                                // code on the error path instead of throwing.
                                                if ("0".equals(AppSettings.getStatusCode())) {
                                                    resultDialog.setTitle(R.string.app_name);
                                                    resultDialog.setMessage(AppSettings.getStatusMessage());
                                                    resultDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Clears the status message and the form, hides the
                                                            // panel and clears detailsLoaded, so the next
                                                            // transfer needs a fresh firm and load;
                                                            // memberCodeText and detailsWallet keep their
                                                            // values.
                                                            AppSettings.setStatusMessage("");
                                                            firmAutoComplete.setText("");
                                                            amountEdit.setText("");
                                                            if (AppSettings.isSmsPinRequired()) {
                                                                pinEdit.setText("");
                                                            }
                                                            selectedWalletIndex = 1;
                                                            voucherCheck.setChecked(false);
                                                            detailsLayout.setVisibility(View.GONE);
                                                            firmAutoComplete.requestFocus();
                                                            detailsLoaded = false;
                                                        }
                                                    });
                                                    // Sent as soon as the transfer succeeds, before the
                                                    // user presses OK.
                                                    BasePage.broadcastBalanceUpdate(TopupTransfer.this);
                                                    // Not cancelable, so the form reset in OK cannot be
                                                    // skipped.
                                                    resultDialog.setCancelable(false);
                                                    resultDialog.show();
                                                } else {
                                                    BasePage.showErrorDialog(TopupTransfer.this, AppSettings.getStatusMessage(), R.drawable.error);
                                                }
                                                // Runs after success and error alike.
                                                selectedWalletIndex = 1;
                                            }
                                        }, memberCodeText, amount, detailsWallet, voucherFlag, "", "BALANCE", "DISCOUNT", true).requestBalance("TopupTransfer");
                                    } else {
                                        // With no connection nothing is sent and the entered
                                        // values stay for another try.
                                        BasePage.showErrorDialog(TopupTransfer.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                                    }

                                } catch (Exception e) {
                                    Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(TopupTransfer.this));
                                    e.printStackTrace();
                                }
                            }
                        });
                        confirmDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                firmAutoComplete.requestFocus();
                                // Cancel keeps detailsLoaded and detailsWallet, so a second submit
                                // opens the confirm dialog again without reloading.
                                selectedWalletIndex = 1;
                                arg0.dismiss();
                            }
                        });
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                    } else {
                        BasePage.showErrorDialog(TopupTransfer.this, getResources().getString(R.string.selectWallet), R.drawable.error);
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i;
        // When opened from LowBalanceMemList, back returns there with
        // Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is reused and the screens above
        // it are closed.
        if (this.pageType.equals("Memeberlist")) {
            i = new Intent(this, LowBalanceMemList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // Any other page type returns to HomePage with "backpage" set to "home".
            i = new Intent(this, HomePage.class);
            i.putExtra("backpage", "home");
        }
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks BasePage to dismiss its progress dialog when the screen leaves the foreground.
        BasePage.dismissProgressDialog();
    }
}
