package com.telnolia.zqt_gasstation.bean;

/**
 * Whether the station is open and where its contract stands ("created" once approved).
 */
public class ContractStatus {

    /**
     * Both fields are strings, so compare them as text, for example status against "created".
     */
    private String is_show;
    private String status;

    public String getIs_show() { return is_show; }
    public void setIs_show(String is_show) { this.is_show = is_show; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
