/*
 * Plain mutable holder of eight strings, one per MEMBER column written by
 * DatabaseHelper.insertMember, each with a getter and setter, so values can be copied between a
 * row and an item field by field.
 */
package com.norvalia.model;

/**
 * One member of GetMemberList, as stored in the member table.
 */
public class MemberItem {
    private String memberName;
    private String memberCode;
    private String memberId;
    private String firmName;
    private String mobileNumber;
    /**
     * Spelled commission here but Commision in the table, so code copying between the two has to
     * map the names by hand.
     */
    private String commission;
    /**
     * Balances stay as the text received; any arithmetic or comparison needs them parsed first.
     */
    private String balance;
    /**
     * Corresponds to the DMRBal column.
     */
    private String dmrBalance;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDmrBalance() {
        return dmrBalance;
    }

    public void setDmrBalance(String dmrBalance) {
        this.dmrBalance = dmrBalance;
    }
}
