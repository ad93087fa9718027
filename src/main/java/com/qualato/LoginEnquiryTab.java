/*
 * Hosts two tabs, the login screen and the enquiry screen. Each is started as an embedded activity
 * through a LocalActivityManager, whose create, pause and resume steps are driven from this
 * activity's own lifecycle.
 */
package com.qualato;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.qualato.crash.CrashReportHandler;

public class LoginEnquiryTab extends TabActivity implements
		TabHost.OnTabChangeListener {
	TabHost tabHost;
	LocalActivityManager lam;
	Intent intent;
	TabHost.TabSpec tabSpec1;
	TabHost.TabSpec tabSpec2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        // make sure current handler is not already CrashReportHandler

        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
        {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }

		// With false, the manager can keep more than one embedded activity running at the same
		// time.
		lam = new LocalActivityManager(this, false);
		// Forwards the saved state so the embedded activities can restore it.
		lam.dispatchCreate(savedInstanceState);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabSpec1 = tabHost.newTabSpec("tab1");
		tabSpec2 = tabHost.newTabSpec("tab2");
		intent = new Intent().setClass(this, LoginActivity.class);

		// Setting title on first tab
		tabSpec1.setIndicator(getResources().getString(R.string.btn_login));
		tabSpec1.setContent(intent);
		tabHost.addTab(tabSpec1);

		// The intent field is reused for the second tab after the first spec has taken the login
		// intent.
		intent = new Intent().setClass(this, Enquiry.class);
		// Setting title on second tab
		tabSpec2.setIndicator(getResources().getString(R.string.enquiry));
		tabSpec2.setContent(intent);
		tabHost.addTab(tabSpec2);

		// The login tab is shown first.
		tabHost.setCurrentTab(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes whether this activity is finishing so the embedded activities pause or finish
		// with it.
		lam.dispatchPause(isFinishing());
	}

	@Override
	protected void onResume() {
		super.onResume();
		lam.dispatchResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		System.out.println(tabId);
	}
}
