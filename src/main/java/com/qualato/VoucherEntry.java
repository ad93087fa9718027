package com.qualato;

/**
 * Opened by the home grid's voucher tile; the code shows no content for it.
 */
public class VoucherEntry extends ShellScreen {

    public VoucherEntry() {
        super(R.string.txt_voucher, true);
    }
}
