/*
 * Plugs the BankCardBean table into LibraryActivity with card mode on, so the card number is shown
 * and must be filled in.
 */
package com.fensazo.wsjtds.ui.activity.other;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.BankCardBean;

/** 银行卡库：银行卡（BankCardBean）的银行名称、卡号和图标 */
public class BankCardLibraryActivity extends LibraryActivity<BankCardBean> {

    public BankCardLibraryActivity() {
        super(BankCardBean.class, true);
    }

    @Override
    Long idOf(BankCardBean row) {
        return row.get_id();
    }

    @Override
    String nameOf(BankCardBean row) {
        return row.getName();
    }

    @Override
    String numberOf(BankCardBean row) {
        return row.getNumber();
    }

    @Override
    String imageOf(BankCardBean row) {
        return row.getImage();
    }

    @Override
    BankCardBean fill(BankCardBean row, String name, String number, String image) {
        // Keeps the row's _id when editing, so insertOrReplace overwrites that row. A null id
        // makes a new row.
        return new BankCardBean(row == null ? null : row.get_id(), name, number, image);
    }

    @Override
    String defaultImage() {
        // The default image is the drawable's resource id written as decimal text, not a file
        // path.
        return String.valueOf(R.mipmap.bank_logo_1);
    }
}
