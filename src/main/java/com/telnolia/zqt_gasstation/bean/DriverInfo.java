/*
 * Holds a driver's card balance and vehicle as plain serializable fields; the nested Vehicle has a
 * brand and model text, and every accessor only reads or writes its field.
 */
package com.telnolia.zqt_gasstation.bean;

import java.io.Serializable;

/**
 * A driver found by card number: the card's balance and the vehicle.
 */
public class DriverInfo implements Serializable {

    /**
     * The balance is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String balance;
    private Vehicle vehicle;

    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public Vehicle getVehicle() { return vehicle; }
    public void setVehicle(Vehicle vehicle) { this.vehicle = vehicle; }

    /**
     * Vehicle is Serializable too, so a DriverInfo that holds one can be serialized whole.
     */
    public static class Vehicle implements Serializable {
        private String brand;
        private String model_info;

        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
        public String getModel_info() { return model_info; }
        public void setModel_info(String model_info) { this.model_info = model_info; }
    }
}
