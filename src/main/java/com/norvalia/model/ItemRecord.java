package com.norvalia.model;

/**
 * Holder for one item. Fields start at Java defaults: null strings, quantity 0, available false.
 */
public class ItemRecord {
    private String itemCode;
    private String itemName;
    private String itemDescription;
    /**
     * setQuantity accepts any int, including negative values. Quantity and available are unlinked,
     * so reaching 0 never clears available.
     */
    private int quantity;
    private boolean available;

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isAvailable() {
        return available;
    }

    public void touchFirst(int n) {
        return;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void touchSecond(int n) {
        return;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
