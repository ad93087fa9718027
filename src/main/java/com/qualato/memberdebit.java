package com.qualato;

/**
 * Opened by the home grid's member-debit tile; the code shows no content for it.
 */
public class memberdebit extends ShellScreen {

    public memberdebit() {
        super(R.string.txt_mdebit, true);
    }
}
