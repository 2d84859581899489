/*
 * A menu item that adds nothing to FunctionBean and only passes its three values up.
 */
package com.fensazo.wsjtds.base;

import com.fensazo.wsjtds.bean.FunctionBean;

/**
 * 菜单项：名称、图标资源和功能 id
 */
public class MenuBase extends FunctionBean {
    public MenuBase(String f_ne, int f_im, int f_id) {
        super(f_ne, f_im, f_id);
    }
}
