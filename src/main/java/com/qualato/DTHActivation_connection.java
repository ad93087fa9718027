package com.qualato;

/**
 * Opened by the home grid's DTH-activation tile; the code shows no content for it.
 */
public class DTHActivation_connection extends ShellScreen {

    public DTHActivation_connection() {
        super(R.string.dth_activation, true);
    }
}
