/*
 * Mutable holder of four strings, each with a getter and setter; its fields are a subset of
 * MemberItem's, so a member can be copied across field by field.
 */
package com.norvalia.model;

/**
 * A member as the top-up screen lists it (firm, mobile, code, balance).
 */
public class MemberSummaryItem {
    private String firmName;
    private String mobileNumber;
    private String memberCode;
    /**
     * Kept as text; parse it before comparing or summing amounts.
     */
    private String balance;

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
