/*
 * Overrides three hooks of ZfbMoneySetActivity for this family of money editors: the field table
 * for a function id, the default function id, and the accent colour for an id.
 */
package com.fensazo.wsjtds.ui.activity.qqactivity;

import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.activity.zfbactivity.ZfbMoneySetActivity;

/**
 * Editor of the QQ money screens (red packet, account, withdraw, transfer), chosen by the fun_id
 * extra; the account keeps its values under the FunctionCons QQCOUNT_ keys.
 */
public class QQMoneySetActivity extends ZfbMoneySetActivity {

    @Override
    protected String[][] fields(long fid) {
        // Each table starts with a one-element row holding only text, followed by rows of label,
        // storage key and a kind constant inherited from the parent. The long id is cast because a
        // switch can't take a long.
        switch ((int) fid) {
            case FunctionCons.SHOT_QQ_REDBAG:
                return new String[][]{{"已存入余额，可用于发红包、转账"}, {"发红包的人", "qqhb_name", NAME},
                        {"祝福语", "qqhb_wish", NOTE}, {"金额", "qqhb_charge", MONEY}};
            case FunctionCons.SHOT_QQ_MAKECASH:
                return new String[][]{{"提现申请已提交"}, {"到账银行卡", "qqtx_cardid", CARD},
                        {"提现金额", "qqtx_charge", MONEY}, {"申请时间", "qqtx_time", TEXT}};
            case FunctionCons.SHOT_QQ_TRANSFER:
                return new String[][]{{"转账成功"}, {"收款人", "qqzz_name", NAME},
                        {"金额", "qqzz_charge", MONEY}, {"转账时间", "qqzz_time", TEXT}};
            // Any id not matched above falls here, including the account id that defaultFid
            // returns. This is the only table whose keys come from FunctionCons rather than from
            // literals.
            default:
                return new String[][]{{"QQ钱包余额（元）"}, {"头像", FunctionCons.QQ_COUNT_IMG_PATH, HEAD},
                        {"背景", FunctionCons.QQCOUNT_BGPATH, BG}, {"余额", FunctionCons.QQCOUNT_CHARGE, MONEY},
                        {"QQ币", FunctionCons.QQCOUNT_QQCOIN, TEXT}};
        }
    }

    @Override
    protected long defaultFid() {
        return FunctionCons.SHOT_QQ_COUNT;
    }

    @Override
    protected int color(long fid) {
        // Only the red-packet id gets the parent's RED. Every other id, the account default
        // included, gets the fixed ARGB value 0xFF12B7F5.
        return fid == FunctionCons.SHOT_QQ_REDBAG ? RED : 0xFF12B7F5;
    }
}
