package com.telnolia.zqt_gasstation.bean;

import java.util.List;

/**
 * A station's fuel offer: its type ("gas", "oil" or "oag"), the LNG prices and its oil items.
 */
public class StationInfo {

    private String type;
    private String price;
    private String per_cubic1;
    /**
     * OilItem is not Serializable, so making StationInfo serializable would need OilItem to be
     * serializable too.
     */
    private List<OilItem> oil;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPer_cubic1() { return per_cubic1; }
    public void setPer_cubic1(String per_cubic1) { this.per_cubic1 = per_cubic1; }
    public List<OilItem> getOil() { return oil; }
    public void setOil(List<OilItem> oil) { this.oil = oil; }
}
