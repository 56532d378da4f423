/*
 * One order as the orders request reads it: orderId and price are kept as the strings the server
 * sent, or "" when a key is missing.
 */
package com.vallaria.overseasdk.usercenter.bean;

public class Order {

    private String orderId;
    private String price;

    public Order(String orderId, String price) {
        this.orderId = orderId;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }
}
