/*
 * Plugs the ShopUserBean table into LibraryActivity with card mode off, so only the nickname and
 * avatar are shown and edited.
 */
package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.util.UserDataUtils;

/** 角色库：微信用户（ShopUserBean）的昵称和头像 */
public class RoleLibraryActivity extends LibraryActivity<ShopUserBean> {

    public RoleLibraryActivity() {
        super(ShopUserBean.class, false);
    }

    @Override
    Long idOf(ShopUserBean row) {
        return row.get_id();
    }

    @Override
    String nameOf(ShopUserBean row) {
        return row.getName();
    }

    @Override
    String numberOf(ShopUserBean row) {
        // There is no number for roles. The number view is hidden and fill ignores this value.
        return null;
    }

    @Override
    String imageOf(ShopUserBean row) {
        return row.getImage();
    }

    @Override
    ShopUserBean fill(ShopUserBean row, String name, String number, String image) {
        // Keeps the _id when editing, so insertOrReplace overwrites that row. The number argument
        // is dropped.
        return new ShopUserBean(row == null ? null : row.get_id(), name, image);
    }

    @Override
    String defaultImage() {
        // Each new-role dialog gets its starting avatar from randomImage1.
        return UserDataUtils.randomImage1();
    }
}
