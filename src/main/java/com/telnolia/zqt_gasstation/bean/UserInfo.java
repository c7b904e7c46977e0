/*
 * Carries the attendant's account as serializable fields, with the station's settings nested in
 * GasStationInfo. The int fields read as 0 when never set, while the String and nested fields read
 * as null. Every accessor only reads or writes its field.
 */
package com.telnolia.zqt_gasstation.bean;

import java.io.Serializable;

/**
 * The attendant's account as login and the profile edit return it.
 */
public class UserInfo implements Serializable {

    /**
     * The id is an int, so an account whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String token;
    private String status;
    private String name;
    private String mobile;
    private String gas_qr;
    /**
     * The station id is kept apart from gas_station, and nothing here checks that the two describe
     * the same station.
     */
    private int gas_station_id;
    private GasStationInfo gas_station;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getGas_qr() { return gas_qr; }
    public void setGas_qr(String gas_qr) { this.gas_qr = gas_qr; }
    public int getGas_station_id() { return gas_station_id; }
    public void setGas_station_id(int gas_station_id) { this.gas_station_id = gas_station_id; }
    public GasStationInfo getGas_station() { return gas_station; }
    public void setGas_station(GasStationInfo gas_station) { this.gas_station = gas_station; }

    /**
     * The station's settings: open ("1" or "0"), phone, price with its unit, and service.
     */
    public static class GasStationInfo implements Serializable {
        /**
         * is_show is a String, so "1" and "0" are text, and a caller needs a string comparison or
         * a parse to read it as a flag.
         */
        private String is_show;
        private String tel;
        private String per_cubic;
        private String service;

        public String getIs_show() { return is_show; }
        public void setIs_show(String is_show) { this.is_show = is_show; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getPer_cubic() { return per_cubic; }
        public void setPer_cubic(String per_cubic) { this.per_cubic = per_cubic; }
        public String getService() { return service; }
        public void setService(String service) { this.service = service; }
    }
}
