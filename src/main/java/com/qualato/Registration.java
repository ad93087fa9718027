package com.qualato;

/**
 * Opened by the home grid's registration tile; the code shows no content for it.
 */
public class Registration extends ShellScreen {

    public Registration() {
        super(R.string.txt_Registration, true);
    }
}
