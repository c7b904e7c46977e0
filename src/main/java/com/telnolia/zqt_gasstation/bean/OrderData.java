/*
 * Models one page of order history as an item list plus a total count. The nested OrderItem is
 * also the order inside a payment's Receipt. OrderItem keeps every field as raw text, with no
 * parsing or checks. OrderData itself is not Serializable, but its OrderItem is.
 */
package com.telnolia.zqt_gasstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One element of the history answer: the first carries the page's list, the second the total.
 */
public class OrderData {

    /**
     * The list stays null on an element that carries only the count.
     */
    private List<OrderItem> list;
    /**
     * The total is kept as text and stays null on the element that carries the list.
     */
    private String count;

    public List<OrderItem> getList() { return list; }
    public void setList(List<OrderItem> list) { this.list = list; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    /**
     * OrderItem is a static, Serializable class, so one item can be serialized or passed on
     * without its enclosing page.
     */
    public static class OrderItem implements Serializable {
        private String code;
        private String type;
        private String oil_type;
        private String volume;
        /**
         * total, actual_total, settlement_total and preferential are independent strings, and no
         * code here computes one from another.
         */
        private String total;
        private String actual_total;
        private String settlement_total;
        private String preferential;
        /**
         * created_at and paid_at hold the server's text unchanged, so any date parsing or
         * formatting is left to whoever shows them.
         */
        private String created_at;
        private String paid_at;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getOil_type() { return oil_type; }
        public void setOil_type(String oil_type) { this.oil_type = oil_type; }
        public String getVolume() { return volume; }
        public void setVolume(String volume) { this.volume = volume; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public String getActual_total() { return actual_total; }
        public void setActual_total(String actual_total) { this.actual_total = actual_total; }
        public String getSettlement_total() { return settlement_total; }
        public void setSettlement_total(String settlement_total) { this.settlement_total = settlement_total; }
        public String getPreferential() { return preferential; }
        public void setPreferential(String preferential) { this.preferential = preferential; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public String getPaid_at() { return paid_at; }
        public void setPaid_at(String paid_at) { this.paid_at = paid_at; }
    }
}
