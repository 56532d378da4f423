/*
 * One page of orders from the orders request: orders holds that page's entries from data.orders,
 * and sum holds data.sum, which is 0 when the reply has none.
 */
package com.vallaria.overseasdk.usercenter.bean;

import java.util.List;

public class OrderManager {

    private int sum;
    private List<Order> orders;

    public OrderManager(int sum, List<Order> orders) {
        this.sum = sum;
        this.orders = orders;
    }

    public int getSum() {
        return sum;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
