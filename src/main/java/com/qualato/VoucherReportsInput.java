package com.qualato;

/**
 * Opened by the home grid's voucher-summary tile (extra activity_name, read nowhere); the code shows no content for it.
 */
public class VoucherReportsInput extends ShellScreen {

    public VoucherReportsInput() {
        super(R.string.txt_vouchersummary, true);
    }
}
