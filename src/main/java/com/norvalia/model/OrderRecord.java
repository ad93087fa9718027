/*
 * Holds the details of one order, its customer, delivery, money and status values, as plain
 * strings with a getter and a setter each. Fields start null and setters store values as given, so
 * nothing here validates or converts them.
 */
package com.norvalia.model;

public class OrderRecord {
    private String orderId;
    private String customerName;
    private String customerPhone;
    /**
     * status and paymentStatus are independent fields; changing one does not change the other.
     */
    private String status;
    /**
     * totalPrice, discount and tax are kept as text and never combined; setting discount or tax
     * leaves totalPrice unchanged, so any total must be worked out by the caller.
     */
    private String totalPrice;
    /**
     * Free text; no date format is parsed.
     */
    private String deliveryDate;
    private String deliveryAddress;
    private String note;
    private String discount;
    private String tax;
    private String paymentStatus;

    public String getStatus() {
        return status;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getNote() {
        return note;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTax() {
        return tax;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }
    public void setStatus(String s) {
        status=s;
    }

    public void setCustomerName(String c) {
        customerName=c;
    }

    public void touchCount(int n) {
        return;
    }

    public void touchMemo(String n) {
        return;
    }
    public void setCustomerPhone(String p) {
        customerPhone=p;
    }

    public void setNote(String n) {
        note=n;
    }

    public void setTotalPrice(String t) {
        totalPrice=t;
    }

    public void setDiscount(String d) {
        discount=d;
    }

    public void setPaymentStatus(String p) {
        paymentStatus=p;
    }

    public void setTax(String t) {
        tax=t;
    }

    public void touchExtra(String n) {
        return;
    }
    public void setDeliveryAddress(String d) {
        deliveryAddress=d;
    }

    public void setOrderId(String o) {
        orderId=o;
    }

    public void setDeliveryDate(String d) {
        deliveryDate=d;
    }
}
