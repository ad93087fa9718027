package com.qualato;

import android.content.Intent;
import android.os.Bundle;

/**
 * A screen that only an Intent reaches and whose content the code does not show: the app's shell
 * (BasePage's toolbar and drawer) with the screen's title. Back returns to the home screen when
 * the screen that opened it finished itself, else to that screen.
 */
public abstract class ShellScreen extends BaseActivity {

    private final int titleId;
    private final boolean backToHome;

    protected ShellScreen(int titleId, boolean backToHome) {
        this.titleId = titleId;
        this.backToHome = backToHome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        showBackTitle(getResources().getString(titleId));
        backImage.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The screen's content inside the shell; empty unless the screen shows something.
     */
    protected int layout() {
        return R.layout.shell_page;
    }

    @Override
    public void onBackPressed() {
        if (backToHome) {
            Intent intent = new Intent(this, HomePage.class);
            intent.putExtra("backpage", "home");
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        finish();
    }
}
