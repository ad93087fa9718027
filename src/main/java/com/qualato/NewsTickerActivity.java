/*
 * Shows the news strings held in NewsRequest.newsList through a NewsAdapter in the reportlist
 * layout, and offers a menu whose items depend on the user's level. Back closes an open drawer
 * first. Otherwise it finishes and starts HomePage with CLEAR_TOP and no backpage extra.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalia.AppState;
import com.norvalia.request.NewsRequest;
import com.qualato.adapter.NewsAdapter;
import com.qualato.crash.CrashReportHandler;

public class NewsTickerActivity extends BaseActivity {
	ListView tickerList;
	ImageView backButton;
	@Override
	public void onBackPressed() {
		
		if(drawerLayout!=null && drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}	
		else{
			finish();
			Intent cdIntent=new Intent(NewsTickerActivity.this, HomePage.class);
			cdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cdIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlist);

		// The instanceof check stops a new CrashReportHandler being installed on every onCreate
		// once one is the default.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));

		showBackTitle(getResources().getString(R.string.news));

		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			onBackPressed();
			}
		});

		tickerList=findViewById(R.id.list_report);

		// The adapter gets whatever newsList holds at this moment; nothing here fills or refreshes
		// it.
		NewsAdapter adp = new NewsAdapter(NewsTickerActivity.this, R.layout.newsticker_list_item, NewsRequest.newsList);
		tickerList.setAdapter(adp);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Users at or above requiredLevel get menu_rt. For example, with userLevel 2 and
		// requiredLevel 2 the result is menu_rt, and with userLevel 1 it is menu_signout.
		if (AppState.userLevel >= AppState.requiredLevel)
		{
			inflater.inflate(R.menu.menu_rt, menu);
		} else {
			inflater.inflate(R.menu.menu_signout, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Sign-out returns at once, while recharge status breaks out. The shared return true
		// reports every item as handled, including ids not listed here.
		switch (item.getItemId()) {
			case R.id.action_signout: {
				logout(NewsTickerActivity.this);
				return true;
			}
			case R.id.action_recharge_status: {
				fetchLastRecharge(NewsTickerActivity.this);
				break;
			}

		}
		return true;
	}

}
