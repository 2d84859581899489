/*
 * Chooses its form by funId. Each case adds rows with FunctionCons keys and defaults, and sets
 * etCharge to the amount field, which check() requires. Only the change case has no key for its
 * amount; savaData writes that amount as LooseChangeBean row 1 after the base save. The preview
 * opens the money preview screen.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;

import com.fensazo.wsjtds.bean.BankCardBean;
import com.fensazo.wsjtds.bean.LooseChangeBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxMoneyPreviewActivity;

import java.util.List;

/**
 * The money details, one per tile: 微信红包 (REDBAG_*), 微信转账 (TRANSFER_*), 微信零钱 (the
 * LooseChangeBean row 1), 微信提现 (MAKECASH_*) and 支付成功 (PAY_*, TIME). Each needs its amount.
 */
public class WxRedPacketSetActivity extends WxFunSetActivity {
    /** The labels of TRANSFER_STATE 0, 1 and 2. */
    public static final String[] TRANSFER_STATES = {"待收款", "已收款", "已退还"};
    /** The labels of WX_PAY_PERSON_CASH and WX_PAY_BUSINESS_CASH. */
    public static final String[] PAY_TYPES = {"个人", "商家"};
    private EditText etCharge;

    @Override
    protected void initFields() {
        // user2 may be null, and the transfer name then defaults to empty.
        String other = user2 == null ? "" : user2.getName();
        // funId is cast to int for the switch, and any id not listed here gets the red-packet
        // form.
        switch ((int) funId) {
            case FunctionCons.SHOT_WX_TRANSFER:
                addEdit("对方昵称", FunctionCons.TRANSFER_NAME, other);
                etCharge = addNumber("金额", FunctionCons.TRANSFER_CHARGE, "");
                addChoice("状态", FunctionCons.TRANSFER_STATE, TRANSFER_STATES, 0);
                addCheck("我是收款方", FunctionCons.TRANSFER_ISGET, true);
                addEdit("转账时间", FunctionCons.TRANSFER_SEND_TIME, now());
                addEdit("收款时间", FunctionCons.TRANSFER_GET_TIME, now());
                break;
            case FunctionCons.SHOT_WX_CHANGE:
                // Row 1 is the one savaData writes, so the field starts from the stored balance,
                // or empty when there is none.
                LooseChangeBean change = SQLdaoManager.queryById(LooseChangeBean.class, 1L);
                etCharge = addNumber("零钱", null, change == null ? "" : change.getCharge());
                break;
            case FunctionCons.SHOT_WX_MAKECASH:
                List<BankCardBean> cards = SQLdaoManager.queryAll(BankCardBean.class);
                String card = "";
                if (!cards.isEmpty()) {
                    String number = cards.get(0).getNumber();
                    // The default is the first stored card's name plus its last four digits;
                    // Math.max keeps the start at 0 for short numbers, so 12345678 gives 尾号5678
                    // and 123 gives 尾号123.
                    card = cards.get(0).getName() + " 尾号" + number.substring(Math.max(0, number.length() - 4));
                }
                addEdit("到账银行卡", FunctionCons.MAKECASH_CARDINFO, card);
                etCharge = addNumber("金额", FunctionCons.MAKECASH_CHARGE, "");
                addEdit("提现时间", FunctionCons.MAKECASH_TIME, now());
                addCheck("收取服务费", FunctionCons.MAKECASH_ISNEEDCHARGE, true);
                break;
            case FunctionCons.SHOT_WX_PAYOK:
                // Both the person row and the shop rows are added, whichever payee type is chosen.
                addChoice("收款方", FunctionCons.PAY_TYPE, PAY_TYPES, FunctionCons.WX_PAY_PERSON_CASH);
                addRole("个人", FunctionCons.PAY_PERSONID);
                addEdit("商家名称", FunctionCons.PAY_NAME, "");
                addEdit("商家公众号", FunctionCons.PAY_GONGZHOGNHAO, "");
                etCharge = addNumber("金额", FunctionCons.PAY_CHARGE, "");
                addEdit("支付时间", FunctionCons.TIME, now());
                break;
            default:
                addRole("发红包的人", FunctionCons.REDBAG_SENDER_ID);
                addEdit("祝福语", FunctionCons.REDBAG_WISH, "恭喜发财，大吉大利");
                etCharge = addNumber("领取金额", FunctionCons.REDBAG_CHARGE, "");
                addNumber("红包个数", FunctionCons.REDBAG_NUMBER, "1");
                addCheck("已领取", FunctionCons.REDBAG_HASGET, true);
                addRole("领取人", FunctionCons.REDBAG_GETER_ID);
                addEdit("领取时间", FunctionCons.REDBAG_TIME, "12:00");
                addCheck("我发出的", FunctionCons.REDBAG_ISSEND, false);
                break;
        }
    }

    @Override
    protected String check() {
        // Every case sets etCharge, so this check applies to every form; an empty amount blocks
        // saving with this tip.
        return text(etCharge).isEmpty() ? "请输入金额" : null;
    }

    @Override
    protected void savaData() {
        // The base save runs first, then the balance row is written.
        super.savaData();
        if (funId == FunctionCons.SHOT_WX_CHANGE) {
            // Fixed id 1, the same row initFields reads.
            SQLdaoManager.insertOrReplace(new LooseChangeBean(1L, text(etCharge)));
        }
    }

    @Override
    protected Class<?> previewClass() {
        return WxMoneyPreviewActivity.class;
    }
}
