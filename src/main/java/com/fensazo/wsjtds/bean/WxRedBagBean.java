package com.fensazo.wsjtds.bean;

/**
 * [发红包] 消息的内容，以 json 存在消息的 text 里
 */
public class WxRedBagBean {
    /*祝福语*/
    private String bag_context;

    public String getBag_context() {
        return bag_context;
    }

    /**
     * Stores the text as given; null or empty is not rejected.
     */
    public void setBag_context(String bag_context) {
        this.bag_context = bag_context;
    }
}
