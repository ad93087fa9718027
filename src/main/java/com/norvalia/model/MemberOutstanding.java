package com.norvalia.model;

/**
 * A member's balance in the chosen wallet and outstanding (GetMemberOutstanding).
 */
public class MemberOutstanding {
    private String balance;
    private String outstanding;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }
}
