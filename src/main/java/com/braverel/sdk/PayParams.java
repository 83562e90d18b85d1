/*
 * An immutable value for one purchase request, fixed at construction and read only through
 * getters. Nothing is checked, so null names, null ids and any price pass through unchanged. The
 * tests build one with price 6 and expect the stored order to carry the amount as 6.00.
 */
package com.braverel.sdk;

/**
 * What the game pays for: its product, its own order id and the price in yuan.
 */
public class PayParams {
    private final String productId;
    private final String orderID;
    private final int    price;
    private final String productName;
    private final String productDesc;

    public PayParams(String productId, String orderID, int price, String productName, String productDesc) {
        this.productId = productId;
        this.orderID = orderID;
        this.price = price;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderID() {
        return orderID;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
