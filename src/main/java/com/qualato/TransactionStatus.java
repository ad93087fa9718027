package com.qualato;

/**
 * Opened by the drawer's transaction-status item and the home grid; the code shows no content for it.
 */
public class TransactionStatus extends ShellScreen {

    public TransactionStatus() {
        super(R.string.trnstatus, true);
    }
}
