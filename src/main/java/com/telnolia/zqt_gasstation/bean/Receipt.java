package com.telnolia.zqt_gasstation.bean;

import java.io.Serializable;

/**
 * A payment's answer: the recorded order and the driver with the new balance.
 */
public class Receipt implements Serializable {

    /**
     * Uses the history row's type, so OrderItem must stay Serializable for a Receipt to serialize.
     */
    private OrderData.OrderItem order;
    private DriverInfo driver;

    public OrderData.OrderItem getOrder() { return order; }
    public void setOrder(OrderData.OrderItem order) { this.order = order; }
    public DriverInfo getDriver() { return driver; }
    public void setDriver(DriverInfo driver) { this.driver = driver; }
}
