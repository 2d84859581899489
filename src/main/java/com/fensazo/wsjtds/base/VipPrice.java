/*
 * Holds one VIP plan's name, current price and original price as strings, set once by the
 * constructor and read through getters; there are no setters.
 */
package com.fensazo.wsjtds.base;

/**
 * 会员套餐价格：名称、现价和原价
 */
public class VipPrice {
    private String name;
    private String price;
    private String original;

    public VipPrice(String name, String price, String original) {
        this.name = name;
        this.price = price;
        this.original = original;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }
}
