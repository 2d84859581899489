/*
 * One activation-code plan with id, name, price and pay-method string; it has getters only and a
 * toString listing all four fields.
 */
package com.fensazo.wsjtds.bean;

/**
 * 激活码套餐
 */
public class CdkeyGoods {
    /**
     * A primitive int, so it is 0 until a value is set.
     */
    private int id;
    private String name;
    private String price;
    /*支付方式，含 "1" 时可用微信支付*/
    private String pw;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPw() {
        return pw;
    }

    @Override
    public String toString() {
        return "CdkeyGoods{id=" + id + ", name='" + name + "', price='" + price + "', pw='" + pw + "'}";
    }
}
