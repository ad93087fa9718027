package com.qualato;

/**
 * Opened by the home grid's wallet-transfer tile; the code shows no content for it.
 */
public class WalletTransfer extends ShellScreen {

    public WalletTransfer() {
        super(R.string.wallet_transfer, true);
    }
}
