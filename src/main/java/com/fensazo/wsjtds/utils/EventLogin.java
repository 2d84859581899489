/*
 * Holds a single phone number string, which can be read and replaced after construction.
 */
package com.fensazo.wsjtds.utils;

public class EventLogin {

    private String Phone;

    public EventLogin(String phone) {
        Phone = phone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
