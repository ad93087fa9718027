/*
 * Shows the sign-in screen. onCreate sets session-wide settings, loads a saved login and theme
 * from the local database, asks for runtime permissions and wires the help links, password field
 * and login button. Location comes from the last known fix or, failing that, from a
 * LocationTracker. It is stored in AppSettings and added to the login request. Tapping login
 * validates the fields, saves or clears the remembered credentials and builds a request through
 * TextUtil for sendLoginRequest. That method's callback registers the push token when needed and
 * then opens a PIN dialog or the home page.
 */
package com.qualato;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.LoginPage;
import com.norvalia.TextUtil;
import com.norvalia.ThemeSettings;
import com.norvalia.callback.LoginCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.model.SessionSettings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qualato.crash.CrashReportHandler;

import com.crashlytics.android.Crashlytics;
import lib.location.tracker.provider.LocationCallback;
import lib.location.tracker.provider.LocationTracker;
import lib.permission.core.listener.PermissionListener;
import lib.permission.core.model.PermissionType;
import lib.permission.core.request.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements PermissionListener so the location permission dialog built in
 * checkPermissionsAndLocate reports back through onPermissionsGranted.
 */
public class LoginActivity extends AppCompatActivity implements PermissionListener {

    CheckBox rememberCheckBox;
	EditText usernameField;
	EditText passwordField;
	BaseActivity baseActivity;
	String deviceModel;
	String osVersion;
	String appVersion;
	SessionManage sessionManager;
	private Typeface fontTypeface;
	TextView careNumberView, careEmailView, termsTextView;
	LinearLayout loginButtonLayout, enquiryLayout;
	TextView forgotPasswordView, footerView;
    private LocationTracker locationHelper;
    /**
     * Reassigned in two places: onCreate sets the four-permission startup list, and
     * requestLocation narrows it to fine location only before starting the tracker, so later
     * checks compare against whichever set was assigned last.
     */
    String[] requiredPermissions;
    Button promoButton;
    /**
     * Filled from the saved login in onCreate and again from the fields on each login tap;
     * sendLoginRequest reads these fields rather than taking the credentials as parameters.
     */
    String userId, password;
	private PermissionRequest permissionDialog;

    /**
     * Static, so they belong to the class rather than one screen instance; both are closed in
     * onCreate right after their first row is read.
     */
    public static Cursor savedLoginCursor = null;
	public static Cursor themeCursor = null;
	DatabaseHelper dbHelper = null;

	File storageDir;

	String deviceId = "";

	/**
	 * Single quote, double quote and space; checked both while typing and again when login is
	 * tapped.
	 */
	char[] forbiddenPasswordChars = { '\'', '\"', ' ' };
	

    /**
     * Acts only when both fine and coarse location are already granted; otherwise it does nothing
     * and relies on onRequestPermissionsResult to call it again.
     */
    private void requestLocation() {
        if (
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Coarse accuracy with no cost lets the manager pick a cheaper provider; the false
            // passed to getBestProvider allows a disabled provider to be chosen, so the cached fix
            // can be absent.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            // A cached fix is stored as-is; a live tracker is started only when there is none.
            if (location != null) {
                AppSettings.setLongitude(String.valueOf(location.getLongitude()));
                AppSettings.setLatitude(String.valueOf(location.getLatitude()));
                AppSettings.setAccuracy(String.valueOf(location.getAccuracy()));
            } else {
                locationHelper = new LocationTracker(this);
                requiredPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                checkPermissionsAndLocate(requiredPermissions);
            }
        }
    }

    /**
     * Either shows the library permission dialog, whose answer comes back through
     * onPermissionsGranted under request code 5000, or, when permission is already held, asks the
     * tracker for updates.
     */
    private void checkPermissionsAndLocate(String[] requiredPermissions) {
        if (!BasePage.hasPermissions(this,requiredPermissions)) {
			PermissionRequest.Builder permissionDialogBuilder = PermissionRequest.builder().withActivity(this)
                    .withRequestCode(5000).withListener(this)
                    .withType(PermissionType.LOCATION);
			permissionDialogBuilder.withRationale("Permissions are required for app to work properly");
			this.permissionDialog = permissionDialogBuilder.build();
			permissionDialog.request();
        } else {
            // locationHelper is created by requestLocation just before it calls this method.
            if (locationHelper.canGetLocation()){
                locationHelper.setMode(1);
                locationHelper.requestUpdates(new LocationCallback() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onLocation(Location location) {
                        AppSettings.setLatitude(String.valueOf(location.getLatitude()));
                        AppSettings.setLongitude(String.valueOf(location.getLongitude()));
                        AppSettings.setAccuracy(String.valueOf(location.getAccuracy()));
                        // Updates stop after the first fix, so only one reading is stored per
                        // request.
                        locationHelper.stopUpdates();
                    }
                });
            }
        }
    }

	// used to perform the login request
	public void sendLoginRequest(Context act, String loginRequest, String method) {
		{
			// LoginPage sends the request with the credentials held in userId and password and
			// reports the outcome through onResult.
			LoginPage login = new LoginPage(LoginActivity.this);
			login.sendLoginRequest("121", method, userId, password, loginRequest,
					new LoginCallback() {

						@Override
						public void onResult(String s) {
							String message="";
							try
                            {
								// A result of "0" means success; any other value shows the status
								// message held in AppSettings.
								if(s.equalsIgnoreCase("0")){
                                    // The push token is fetched and the device mapped when no
                                    // token is stored, or when the stored one differs from the
                                    // device id in AppSettings; a matching token skips both steps.
                                    if (!sessionManager.hasToken()) {
                                        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
                                        sessionManager.setToken(firebaseInstanceId.getToken());
                                        // Mapping is skipped if the fetched token is empty.
                                        if (!sessionManager.getToken().isEmpty()) {
                                            try{
                                                BasePage basePage = new BasePage();
                                                basePage.mapDeviceId(LoginActivity.this, sessionManager, false, false);
                                            }catch (Exception e){
                                                e.printStackTrace();
												Crashlytics.logException(e);
                                                message = getResources().getString(R.string.error_occured);
                                                BasePage.showErrorDialog(LoginActivity.this, message, R.drawable.error);
                                            }
                                        }
                                    }
                                    else if (!sessionManager.getToken().equals(AppSettings.getDeviceId())) {
                                        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
                                        sessionManager.setToken(firebaseInstanceId.getToken());
                                        if (!sessionManager.getToken().isEmpty()) {
                                            try{
                                                BasePage basePage = new BasePage();
                                                basePage.mapDeviceId(LoginActivity.this, sessionManager, false, false);
                                            }catch (Exception e){
                                                e.printStackTrace();
												Crashlytics.logException(e);
                                                message = getResources().getString(R.string.error_occured);
                                                BasePage.showErrorDialog(LoginActivity.this, message, R.drawable.error);
                                            }
                                        }
                                    }
                                    // The progress dialog is closed only after the token work and
                                    // before navigating.
                                    BasePage.dismissProgressDialog();
                                    // Selected index 1 shows SetPinDialog instead of going home;
                                    // setCancelable(false) keeps back presses and outside taps
                                    // from closing it.
                                    if(AppSettings.getSelectedIndex() == 1){
                                        FragmentManager fm = getFragmentManager();
                                        SetPinDialog settpinFragment = new SetPinDialog();
                                        settpinFragment.setCancelable(false);
                                        settpinFragment.show(fm, "dialog");
                                    } else {
									    Intent intent = new Intent(LoginActivity.this, HomePage.class);
									    intent.putExtra("backpage", "home");
									    startActivity(intent);
									    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    }
								}else{
									    BasePage.dismissProgressDialog();
									    String error = AppSettings.getStatusMessage();
									    BasePage.showErrorDialog(LoginActivity.this, error, R.drawable.error);
								}
							}
							catch (Exception e)
						    {
								// Any exception while handling the result, such as a null result
								// string reaching equalsIgnoreCase, is logged and shown as a
								// generic error.
								Crashlytics.logException(e);
							    e.printStackTrace();
								message = getResources().getString(R.string.error_occured);
								BasePage.showErrorDialog(LoginActivity.this, message, R.drawable.error);
						    }

						}
					});
		}
	}

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> perms)
    {
        // Retries only when the number of granted permissions matches the number requested; a
        // partial grant leaves the location unset.
        if (requiredPermissions.length == perms.size())
        {
            checkPermissionsAndLocate(requiredPermissions);
        }
    }

	@Override
	public void onBackPressed() {
		// Closes this activity and every one below it in the task instead of returning to an
		// earlier screen.
		finishAffinity();
	}

	/**
	 * Submit-time version of the live password check; it returns true at the first forbidden
	 * character found.
	 */
	private boolean containsForbiddenChar(String text) {
		for (char ch : forbiddenPasswordChars) {
			if (text.contains(Character.toString(ch))) {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

        // make sure current handler is not already CrashReportHandler

        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
        {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, "LoginActivity"));
        }

        // These settings must be set before anything below reads them; for example, the footer
        // text shows getAppVersion.
        SessionSettings.setAppName(BaseActivity.appName);
        SessionSettings.setAppTitle(getResources().getString(R.string.app_name));
        SessionSettings.setServiceBaseUrl("https://www.payapp.example/mRechargeWSA/");
        SessionSettings.setRetryCount(R.drawable.icon);
        SessionSettings.setAppVersion("1.3");
        SessionSettings.setDeviceId("com.qualato");

		careNumberView = (TextView) findViewById(R.id.tv_cust_care_no);
		careEmailView = (TextView) findViewById(R.id.tv_cust_care_email);
		termsTextView = (TextView) findViewById(R.id.tv_terms_condition);
		enquiryLayout = (LinearLayout) findViewById(R.id.ll_enquiry);

		careNumberView.setText(Html.fromHtml("<u>" + "+910000000000" + "</u>"));
		careEmailView.setText(Html.fromHtml("<u>" + "support@payapp.example" + "</u>"));

		careNumberView.setOnClickListener(v -> {
			// ACTION_DIAL only opens the dialer with the number filled in; no call is placed
			// without the user.
			Intent _intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+910000000000", null));
			startActivity(_intent);
		});

		// Enquiry
		enquiryLayout.setOnClickListener(v -> {

			Intent _intent = new Intent(LoginActivity.this, Enquiry.class);
			startActivity(_intent);
		});

		/*
		 * Intent to mail id
		 */
		careEmailView.setOnClickListener(v -> {
			try {
				Intent _intent = new Intent(Intent.ACTION_SEND);
				_intent.setType("text/plain");
				_intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@payapp.example" });
				// The chooser is limited to one mail app package; if starting it throws, the catch
				// shows a toast.
				_intent.setPackage("com.google.android.gm");
				startActivity(Intent.createChooser(_intent, "Select App To Compose Mail"));
			}
			catch (Exception e)
			{
				Toast.makeText(LoginActivity.this, "Gmail app is not installed", Toast.LENGTH_SHORT).show();
			}
		});

		termsTextView.setOnClickListener(v -> {
			try
			{
				String uri = "https://payapp.example/Web/TermsConditions.aspx";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(i);
			}
			catch (Exception e)
			{
				Toast.makeText(LoginActivity.this, "No Activity found", Toast.LENGTH_SHORT).show();
			}
		});

		// to open database
		dbHelper = new DatabaseHelper(LoginActivity.this);
		// Old rows in the records table are purged every time this screen is created.
		dbHelper.deleteOldRecords(DatabaseHelper.TABLE_RECORDS,
				-24);

		// read data table where savedLogin is stored
		savedLoginCursor = dbHelper
				.getAllRows(DatabaseHelper.TABLE_LOGIN);

		// read saved theme name from THEME table
		themeCursor = dbHelper.getAllRows(DatabaseHelper.TABLE_THEME);

		// Used below only for its external-storage check.
		baseActivity = new BaseActivity();

		deviceModel = android.os.Build.MODEL;
		osVersion = android.os.Build.VERSION.RELEASE;

		appVersion = "1.3";

		Animation _animation = AnimationUtils.loadAnimation(this, R.anim.scal);
		_animation.reset();
		ImageView _imageButton = findViewById(R.id.item_image);
		_imageButton.clearAnimation();
		_imageButton.startAnimation(_animation);

		// Android 13 (TIRAMISU) and later ask for notification and media-image permissions in
		// place of the storage permissions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			requiredPermissions = new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.POST_NOTIFICATIONS,
					Manifest.permission.READ_MEDIA_IMAGES
			};
		}
		else
        {
			requiredPermissions = new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
		}

        // The result for request code 1 arrives in onRequestPermissionsResult, which then calls
        // requestLocation; if everything is already granted, location is fetched right away.
        if (!BasePage.hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 1);
        } else {
            requestLocation();
        }

        loginButtonLayout = (LinearLayout) findViewById(R.id.btn);
        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        rememberCheckBox = (CheckBox) findViewById(R.id.chkRem);
        footerView = (TextView) findViewById(R.id.footer_login);

        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        usernameField.setTypeface(fontTypeface);
        passwordField.setTypeface(fontTypeface);

        footerView.setText("Version : " + SessionSettings.getAppVersion());

        if( "https://www.payapp.example/mRechargeWSA/".toLowerCase().contains("www.recharge-one.example")
                || "https://www.payapp.example/mRechargeWSA/".toLowerCase().contains("www.recharge-two.example")
                || "https://www.payapp.example/mRechargeWSA/".toLowerCase().contains("www.recharge-three.example")
        )
        {
            promoButton.setVisibility(View.GONE);
        }

		BaseActivity.startupServiceLoadPending = true;
		BaseActivity.startupMemberLoadPending = true;

		sessionManager = new SessionManage(LoginActivity.this);

		passwordField.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Runs on every edit, so the error dialog appears again after each change
						// while a forbidden character remains in the field.
						String passwordInput = s.toString();
						boolean foundForbiddenChar = false;
						for (char ch : forbiddenPasswordChars) {
							if (passwordInput.contains(Character.toString(ch))) {
								foundForbiddenChar = true;
							}

						}
						if (foundForbiddenChar) {
							BasePage.showErrorDialog(LoginActivity.this,
									getResources()
											.getString(
													R.string.pwd_errormsg),
									R.drawable.error);
						}

					}

				});

		// Falls back to the data directory when external storage is not mounted.
		storageDir = baseActivity.isExternalStorageMounted() ? Environment.getExternalStorageDirectory()
				: Environment.getDataDirectory();

		File myNewFolder = new File(storageDir.getAbsoluteFile() + "/" + SessionSettings.getAppTitle());
		if (!myNewFolder.exists()) {
			// mkdirs returns false on failure; a failure is retried once and the second result is
			// not checked.
			if (!myNewFolder.mkdirs()) {
				myNewFolder.mkdirs();
			}
		}

        // Only the first saved row is used; filling both fields also ticks Remember, so the next
        // login keeps the saved row.
        if (savedLoginCursor  != null) {
        	if (savedLoginCursor.getCount() > 0) {
        		savedLoginCursor.moveToFirst();
        		userId = savedLoginCursor.getString(savedLoginCursor	.getColumnIndex("UserID"));
        		password = savedLoginCursor.getString(savedLoginCursor .getColumnIndex("Password"));

        		usernameField.setText(userId);
        		passwordField.setText(password);
        		rememberCheckBox.setChecked(true);
        	}
        }
        if (savedLoginCursor  != null) {
        	savedLoginCursor.close();
        }

        if (themeCursor != null) {
			if (themeCursor.moveToFirst()) {
				// The saved theme name goes into static ThemeSettings for other screens to read.
				ThemeSettings.themeName = themeCursor
						.getString(themeCursor
								.getColumnIndex("Themename"));

			}
		}
		if (themeCursor != null) {
			themeCursor.close();
		}

		// Touching the right-hand compound drawable shows the password while the finger is down:
		// DOWN switches to plain text and UP restores the password type. Returning true consumes
		// these touches.
		passwordField.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Raw X is compared with the field's right edge minus the drawable width; for
                    // example, a right edge of 1000 and a 60-wide icon means touches at x 940 or
                    // more count.
                    if (event.getRawX() >= (passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width())) {
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        return true;
                    }
                }else if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if (event.getRawX() >= (passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width())) {
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                        return true;
                    }
                }
                return false;
            }
        });

		loginButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order and stop at the first failure: empty user id, empty
				// password, forbidden password character, then a user id with any non-alphanumeric
				// character.
				if (usernameField.getText().toString().trim().isEmpty()) {
					usernameField.setError(getResources().getString(
							R.string.plsenteruseid));
					usernameField.requestFocus();

				}

				else if (passwordField.getText().toString().trim().isEmpty()) {

					passwordField.setError(getResources()
							.getString(R.string.plsenterpassword));
					passwordField.requestFocus();

				}

				else if (containsForbiddenChar(passwordField.getText().toString())) {
							EditText textField = passwordField;
							textField.setError(getResources()
									.getString(
											R.string.pwd_errormsg));
							textField.requestFocus();
						}
					else {
						if (! usernameField.getText().toString().trim().isEmpty()){
						EditText textField = usernameField;
						Boolean foundNonAlphaNumeric = false;
						// Any character that is not a letter or digit fails the check; for
						// example, "ab_12" fails on '_'. The loop does not stop early, but the
						// outcome is the same.
						for (int i = 0; i < usernameField.getText().toString().length(); i++) {

							char ch = usernameField.getText().toString().charAt(i);

							if (!Character.isLetterOrDigit(ch)) {
								foundNonAlphaNumeric = true;
							}
						}
						if (foundNonAlphaNumeric) {
							textField.setError(getResources()
									.getString(R.string.uid_error));
							usernameField.requestFocus();
							return;
						}
						}

						// To check remember me
						if (rememberCheckBox.isChecked()) {
							dbHelper.clearTable(DatabaseHelper.TABLE_LOGIN);
							dbHelper.saveLogin(usernameField
									.getText().toString(), passwordField
									.getText().toString());
						} else {
							dbHelper.clearTable(DatabaseHelper.TABLE_LOGIN);
						}

						userId = usernameField.getText().toString();
						password = passwordField.getText().toString();

						// Without a network connection, no request is built and an error dialog is
						// shown instead.
						if (!BasePage.isNetworkConnected(LoginActivity.this)) {
							BasePage.showErrorDialog(LoginActivity.this,
									getResources().getString(
									R.string.checkinternet),
									R.drawable.error);

						}  else {
							String loginRequest = null;

							// the first-login flag depends on whether the number is already stored
							Cursor cursor = dbHelper.getRowsByColumn(
									DatabaseHelper.TABLE_USERS,
									"MobileNumber", userId);

							// The flag sent is 0 when the user id is found in the users table and
							// 1 otherwise; for example, a user id never stored on this device
							// sends 1.
							if (cursor != null && cursor.getCount() > 0) {
									loginRequest = TextUtil
											.buildLoginRequest(
													userId,
													password,
													deviceModel + "-"
															+ deviceId,
													osVersion, appVersion,
													0, AppSettings.getLongitude(), AppSettings.getLatitude());
							} else {
									loginRequest = TextUtil
											.buildLoginRequest(
													userId,
													password,
													deviceModel + "-"
															+ deviceId,
													osVersion, appVersion,
													1, AppSettings.getLongitude(), AppSettings.getLatitude());

							}
							cursor.close();
							// "DoLogin" is passed through to LoginPage as the method name.
							sendLoginRequest(LoginActivity.this,
									loginRequest, "DoLogin");
						}

					}
				
			}
		});

		forgotPasswordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(LoginActivity.this, ForgetPwd.class);
				// Opens the password reset screen for a result under request code 1.
				startActivityForResult(i, 1);
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
	            String url = BaseActivity.baseUrl;
	            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open progress dialog when the screen leaves the foreground.
		BasePage.dismissProgressDialog();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
		super.onRequestPermissionsResult(requestCode, perms, results);

		// requestCode is not checked; location is fetched only once every permission in the
		// current requiredPermissions is held, so denying any one of them skips it.
		if (BasePage.hasPermissions(this,requiredPermissions))
		{
            requestLocation();
        }
    }
}
