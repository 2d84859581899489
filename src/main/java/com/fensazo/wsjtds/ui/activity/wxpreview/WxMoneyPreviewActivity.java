/*
 * Fills one detail page chosen by funId after the base initView; any other id gets the red packet
 * page. All five pages share the same views: a head image that holds either a tinted icon or an
 * avatar, a title, a sub text, the amount, a note, rows in a container, and up to two buttons. The
 * title bar is cleared first, and some pages then set their own title. Values come from sp, except
 * the change balance, which comes from the database.
 */
package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.LooseChangeBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;

/**
 * The money detail previews: 红包详情, 转账详情, 我的零钱, 提现详情 and 支付成功: an icon or the
 * sender's avatar, a title and a text, the amount in the WeChat font, a note, the detail rows and
 * the buttons.
 */
public class WxMoneyPreviewActivity extends WxPreviewActivity {
    /**
     * GREEN tints a received transfer, a withdrawal and a payment. ORANGE tints a pending transfer
     * and the change balance. GRAY tints any other transfer state.
     */
    private static final int GREEN = 0xFF07C160, ORANGE = 0xFFFA9D3B, GRAY = 0xFFB2B2B2;
    private ImageView ivHead;
    private TextView tvTitle, tvSub, tvCharge, tvNote;
    private LinearLayout llRows;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_money_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        ivHead = findViewById(R.id.iv_money_head);
        tvTitle = findViewById(R.id.tv_money_title);
        tvSub = findViewById(R.id.tv_money_sub);
        tvCharge = findViewById(R.id.tv_money_charge);
        tvNote = findViewById(R.id.tv_money_note);
        llRows = findViewById(R.id.ll_money_rows);
        titleBar("", "");
        switch ((int) funId) {
            case FunctionCons.SHOT_WX_TRANSFER:
                showTransfer();
                break;
            case FunctionCons.SHOT_WX_CHANGE:
                showChange();
                break;
            case FunctionCons.SHOT_WX_MAKECASH:
                showWithdraw();
                break;
            case FunctionCons.SHOT_WX_PAYOK:
                showPayOk();
                break;
            default:
                showRedPacket();
                break;
        }
    }

    /**
     * Loads the money icon and tints it with a single colour through a colour filter.
     */
    private void icon(int color) {
        ivHead.setImageResource(R.drawable.wx_money_icon);
        ivHead.setColorFilter(color);
    }

    private void button(int id, String text) {
        show(findViewById(id), text);
    }

    private void showRedPacket() {
        findViewById(R.id.rl_title_bar).setBackgroundResource(R.color.wx_hongbao);
        ShopUserBean sender = role((Long) sp(FunctionCons.REDBAG_SENDER_ID, 0L));
        head(ivHead, image(sender));
        show(tvTitle, name(sender) + "发出的红包");
        show(tvSub, (String) sp(FunctionCons.REDBAG_WISH, ""));
        String charge = (String) sp(FunctionCons.REDBAG_CHARGE, "");
        String number = (String) sp(FunctionCons.REDBAG_NUMBER, "1");
        // hasGet counts as true when unset.
        boolean hasGet = (Boolean) sp(FunctionCons.REDBAG_HASGET, true);
        // The one who sent it sees no amount of his own on top.
        if (hasGet && !(Boolean) sp(FunctionCons.REDBAG_ISSEND, false)) {
            money(tvCharge, "", charge);
            tvCharge.append(" 元");
            show(tvNote, "已存入零钱，可直接消费");
        } else {
            show(tvCharge, "");
            show(tvNote, "");
        }
        // With number "3", the summary reads 已领取1/3个 when the packet was taken and 3个红包，等待对方领取
        // otherwise. The getter row follows only when it was taken.
        addRow(llRows, null, hasGet ? "已领取1/" + number + "个" : number + "个红包，等待对方领取", null, "");
        if (hasGet) {
            ShopUserBean getter = role((Long) sp(FunctionCons.REDBAG_GETER_ID, 0L));
            addRow(llRows, image(getter), name(getter), (String) sp(FunctionCons.REDBAG_TIME, ""), decimals(charge) + "元");
        }
    }

    private void showTransfer() {
        // State 0 is awaiting, 1 is received, and any other value is shown as returned. titles is
        // indexed by state, so the state must be 0, 1 or 2.
        int state = (Integer) sp(FunctionCons.TRANSFER_STATE, 0);
        boolean isGet = (Boolean) sp(FunctionCons.TRANSFER_ISGET, true);
        String name = (String) sp(FunctionCons.TRANSFER_NAME, "");
        icon(state == 1 ? GREEN : state == 0 ? ORANGE : GRAY);
        // isGet picks the receiver's wording ("待你收款", "你已收款"). Otherwise the sender's wording puts
        // the stored name in the title.
        String[] titles = {isGet ? "待你收款" : "待" + name + "确认收款", isGet ? "你已收款" : name + "已收款", "已退还"};
        show(tvTitle, titles[state]);
        show(tvSub, "");
        money(tvCharge, "¥", (String) sp(FunctionCons.TRANSFER_CHARGE, ""));
        // The note needs state 1 and isGet together. The receive-time row below needs state 1
        // alone.
        show(tvNote, state == 1 && isGet ? "已存入零钱" : "");
        addRow(llRows, null, "转账时间", null, (String) sp(FunctionCons.TRANSFER_SEND_TIME, ""));
        if (state == 1) {
            addRow(llRows, null, "收款时间", null, (String) sp(FunctionCons.TRANSFER_GET_TIME, ""));
        }
    }

    private void showChange() {
        titleBar("", "零钱明细");
        // The balance is the LooseChangeBean row with id 1, and it shows 0 when no such row
        // exists.
        LooseChangeBean change = SQLdaoManager.queryById(LooseChangeBean.class, 1L);
        icon(ORANGE);
        show(tvTitle, "我的零钱");
        show(tvSub, "");
        money(tvCharge, "¥", change == null ? "0" : change.getCharge());
        show(tvNote, "");
        button(R.id.tv_money_button1, "充值");
        button(R.id.tv_money_button2, "提现");
    }

    private void showWithdraw() {
        titleBar("提现详情", "");
        icon(GREEN);
        show(tvTitle, "提现申请已提交，等待银行处理");
        show(tvSub, "");
        String charge = (String) sp(FunctionCons.MAKECASH_CHARGE, "");
        money(tvCharge, "¥", charge);
        show(tvNote, "");
        addRow(llRows, null, "到账银行卡", null, (String) sp(FunctionCons.MAKECASH_CARDINFO, ""));
        // The fee row shows unless MAKECASH_ISNEEDCHARGE is false; an unset value counts as true.
        if ((Boolean) sp(FunctionCons.MAKECASH_ISNEEDCHARGE, true)) {
            // 0.1% of the amount, at least 0.10.
            double fee = 0.1;
            try {
                // "500" gives max(0.1, 0.5) = 0.5, and "50" gives max(0.1, 0.05) = 0.1. An empty
                // or non-numeric amount keeps 0.1.
                fee = Math.max(fee, Double.parseDouble(charge) * 0.001);
            } catch (NumberFormatException ignored) {
            }
            addRow(llRows, null, "服务费", null, "¥" + decimals(String.valueOf(fee)));
        }
        addRow(llRows, null, "提现时间", null, (String) sp(FunctionCons.MAKECASH_TIME, ""));
    }

    private void showPayOk() {
        icon(GREEN);
        show(tvTitle, "支付成功");
        // Only WX_PAY_BUSINESS_CASH counts as a business; an unset type defaults to the person
        // case.
        boolean business = (Integer) sp(FunctionCons.PAY_TYPE, FunctionCons.WX_PAY_PERSON_CASH) == FunctionCons.WX_PAY_BUSINESS_CASH;
        // A business shows its stored name, and a person shows the name of the role with
        // PAY_PERSONID.
        show(tvSub, business ? (String) sp(FunctionCons.PAY_NAME, "") : name(role((Long) sp(FunctionCons.PAY_PERSONID, 0L))));
        money(tvCharge, "¥", (String) sp(FunctionCons.PAY_CHARGE, ""));
        show(tvNote, "");
        addRow(llRows, null, "支付时间", null, (String) sp(FunctionCons.TIME, ""));
        // The official account row appears only in the business case.
        if (business) {
            addRow(llRows, null, "关注公众号", null, (String) sp(FunctionCons.PAY_GONGZHOGNHAO, ""));
        }
        button(R.id.tv_money_button1, "完成");
    }
}
