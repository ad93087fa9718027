package com.qualato;

/**
 * Opened by the login screen's forgot-password link; the code shows no content for it.
 */
public class ForgetPwd extends ShellScreen {

    public ForgetPwd() {
        super(R.string.forgetpwd, false);
    }
}
