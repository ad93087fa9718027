package com.norvalia.model;

/**
 * Plain holder for one bank account entry. Every field stays null until its setter runs, and setters
 * store values without any checks.
 */
public class TransferRecord {
    private String bankName;
    private String accountNumber;
    private String ifsc;
    private String branchName;
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setAccountName(String u) {
        accountName = u;
    }

    public void touchHook(String n) {
        return;
    }

    public void setBankName(String t) {
        bankName=t;
    }

    public void setAccountNumber(String s) {
        accountNumber=s;
    }

    public void setBranchName(String l) {
        branchName=l;

    }

    public void setIfsc(String c) {
        ifsc=c;
    }

    /**
     * Shows only bankName and accountNumber joined by " - ", so a record with neither set prints "null -
     * null".
     */
    @Override
    public String toString() {
        return bankName+" - "+accountNumber;
    }
}
