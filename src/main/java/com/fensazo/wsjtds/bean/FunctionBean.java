/*
 * Holds a feature's label, icon resource and feature id, all fixed by the constructor; MenuBase
 * extends it without adding anything.
 */
package com.fensazo.wsjtds.bean;

/**
 * 功能：名称、图标资源和功能 id（FunctionCons）
 */
public class FunctionBean {
    private String f_ne;
    private int f_im;
    private int f_id;

    public FunctionBean(String f_ne, int f_im, int f_id) {
        this.f_ne = f_ne;
        this.f_im = f_im;
        this.f_id = f_id;
    }

    public String getF_ne() {
        return f_ne;
    }

    public int getF_im() {
        return f_im;
    }

    public int getF_id() {
        return f_id;
    }
}
