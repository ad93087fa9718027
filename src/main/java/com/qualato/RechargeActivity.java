/*
 * Hosts RechargeFragment and passes on the starting intent's position extra (0 if absent) as the
 * fragment's position argument. showFragment either pops back to an existing back-stack entry with
 * the same tag, or replaces the content frame and records a new entry under that tag. Back runs
 * the inherited handling and then starts HomePage with backpage home and a slide-back animation.
 */
package com.qualato;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualato.billpay.RechargeFragment;
import com.qualato.callback.DashboardMarker;

public class RechargeActivity extends BaseActivity {


	private FrameLayout contentFrame;
	private Fragment currentFragment;
	private Bundle fragmentArgs;
	ImageView backButton;
	int position = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent cdIntent = new Intent(RechargeActivity.this, HomePage.class);
		cdIntent.putExtra("backpage", "home");
		startActivity(cdIntent);
		this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		showBackTitle(getResources().getString(R.string.rechargeandbill));

		contentFrame = findViewById(R.id.frame_content);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);

		currentFragment = new RechargeFragment();
		fragmentArgs = new Bundle();
		fragmentArgs.putInt("position", position);
		currentFragment.setArguments(fragmentArgs);

		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});


		showFragment(currentFragment, currentFragment.getClass().getSimpleName());

		Typeface type_title = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");



	}

	public void showFragment(Fragment fragment, String tag) {

		boolean fragmentPopped = false;
		// With flags 0, popBackStackImmediate pops down to the newest entry named tag and keeps
		// that entry. It returns false when no such entry exists, as on the first call from
		// onCreate.
		fragmentPopped = getSupportFragmentManager().popBackStackImmediate(tag, 0);

		if (!fragmentPopped) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(contentFrame.getId(), fragment);
			ft.addToBackStack(tag);
			// commitAllowingStateLoss lets the commit go through even after state is saved; if the
			// activity is later restored, this transaction is not part of the restored state.
			ft.commitAllowingStateLoss();

		}
	}

	public void onRechargeResult(DashboardMarker result) {
	}
}
