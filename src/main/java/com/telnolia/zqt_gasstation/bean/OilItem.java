/*
 * Describes one fuel grade as plain fields: a numeric id and text for its type, unit price and
 * price.
 */
package com.telnolia.zqt_gasstation.bean;

public class OilItem {

    /**
     * The id is a boxed Integer, so it stays null when never set.
     */
    private Integer oil_id;
    private String oil_type;
    /**
     * unit_price and price are separate text fields, and nothing here relates one to the other.
     */
    private String unit_price;
    private String price;

    public Integer getOil_id() { return oil_id; }
    public void setOil_id(Integer oil_id) { this.oil_id = oil_id; }
    public String getOil_type() { return oil_type; }
    public void setOil_type(String oil_type) { this.oil_type = oil_type; }
    public String getUnit_price() { return unit_price; }
    public void setUnit_price(String unit_price) { this.unit_price = unit_price; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
