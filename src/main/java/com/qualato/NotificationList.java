/*
 * Lists notifications. When the network is up, it asks the server for GetNotificationsList through
 * StringListRequest. The callback then shows the strings with a NewsAdapter, or shows the empty
 * view when none come back. Offline, neither view's visibility is touched. The back image and the
 * system back key both go through onBackPressed.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.crashlytics.android.Crashlytics;
import com.norvalia.callback.StringListCallback;
import com.norvalia.requests.StringListRequest;
import com.qualato.adapter.NewsAdapter;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;

public class NotificationList extends BaseActivity {
	ListView reportList;
	TextView emptyView;
	@Override
	public void onBackPressed() {

		// HomePage is started with a slide-back animation and this screen finishes, so back does
		// not return to it.
		Intent intent = new Intent(this, HomePage.class);
		intent.putExtra("backpage", "home");
		startActivity(intent);
		this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlist);

		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));

		showBackTitle(getResources().getString(R.string.notification_txt));
		notificationImg.setVisibility(View.GONE);

		ImageView backButton = findViewById(R.id.back);
		backButton.setOnClickListener(view -> onBackPressed());

		reportList=findViewById(R.id.list_report);
		emptyView = findViewById(R.id.tv_no_data);

		try {

			if(BasePage.isNetworkConnected(this)) { //call network service for getting the notification list

				StringListRequest notificationRequest = new StringListRequest(this, new StringListCallback() {
					@Override
					public void onResult(ArrayList<String> arrList) {

						// Null and an empty list both show tv_no_data. Only a list with at least
						// one string gets an adapter.
						if (arrList == null || arrList.isEmpty()) {
							reportList.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							reportList.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							NewsAdapter adp = new NewsAdapter(NotificationList.this, R.layout.newsticker_list_item, arrList);
							reportList.setAdapter(adp);
						}
					}
				});
				notificationRequest.callService("GetNotificationsList"); //request the notification list
			}


		} catch(Exception exp) {
			exp.printStackTrace();
			Crashlytics.logException(exp);
		}
	}

}
