/*
 * Fills one vertical row container with one of five lists chosen by funId; any other id gets the
 * chat list. Each list reads its rows from the database in stored order, builds them with addRow
 * or an inflated card, and sets the title bar. Only the chat list makes the bottom tabs and unread
 * badges visible. The friend and pay lists index label arrays of their set-up activities by a
 * stored value minus a base constant.
 */
package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.WxChangeListPreviewAdapter;
import com.fensazo.wsjtds.bean.MsgWxMainBean;
import com.fensazo.wsjtds.bean.NewFriendBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.TransactionRecordBean;
import com.fensazo.wsjtds.bean.WxChangeBean;
import com.fensazo.wsjtds.bean.WxPayBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxNewFriendSetActivity;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxPaySetActivity;

import java.util.List;

/**
 * The list previews: 微信首页, 新的朋友, the 微信支付 chat, the bill (交易记录) and 零钱明细 (drawn by
 * WxChangeListPreviewAdapter).
 */
public class WxListPreviewActivity extends WxPreviewActivity {
    private LinearLayout llRows;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_list_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        llRows = findViewById(R.id.ll_list_rows);
        // A Java switch cannot take a long, so funId is cast to int.
        switch ((int) funId) {
            case FunctionCons.SHOT_WX_NEWFRIEND:
                showNewFriends();
                break;
            case FunctionCons.SHOT_WX_PAY:
                showPay();
                break;
            case FunctionCons.SHOT_WX_PAYLSIT:
                showBill();
                break;
            case FunctionCons.SHOT_WX_CHANGELIST:
                showChangeList();
                break;
            default:
                showMain();
                break;
        }
    }

    private void showMain() {
        List<MsgWxMainBean> list = SQLdaoManager.queryAll(MsgWxMainBean.class);
        int sum = 0;
        for (MsgWxMainBean bean : list) {
            View row = addRow(llRows, bean.getImage(), bean.getName(), bean.getText(), bean.getTime());
            // Only rows with unread messages show a row badge, but every count, 0 included, goes
            // into the sum.
            if (bean.getNotread() > 0) {
                TextView badge = row.findViewById(R.id.tv_row_badge);
                badge.setText(String.valueOf(bean.getNotread()));
                badge.setVisibility(View.VISIBLE);
            }
            sum += bean.getNotread();
        }
        // A non-empty sp value for WM_NOTREAD_NUM overrides the sum. With rows of 2 and 3 unread
        // and no value, the title reads 微信(5) and the tab badge reads 5.
        String notread = (String) sp(FunctionCons.WM_NOTREAD_NUM, "");
        if (TextUtils.isEmpty(notread)) {
            notread = String.valueOf(sum);
        }
        // Only the exact text "0" counts as none: it drops the count from the title and hides the
        // tab badge.
        boolean none = "0".equals(notread);
        titleBar(none ? "微信" : "微信(" + notread + ")", "+");
        findViewById(R.id.iv_title_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_list_tabs).setVisibility(View.VISIBLE);
        TextView badge = findViewById(R.id.tv_tab_badge);
        badge.setText(notread);
        badge.setVisibility(none ? View.INVISIBLE : View.VISIBLE);
        // The tab dot follows WM_NOTREAD_IMG and shows when that value is unset.
        findViewById(R.id.iv_tab_dot).setVisibility((Boolean) sp(FunctionCons.WM_NOTREAD_IMG, true) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showNewFriends() {
        titleBar("新的朋友", "添加朋友");
        findViewById(R.id.tv_list_search).setVisibility(View.VISIBLE);
        for (NewFriendBean bean : SQLdaoManager.queryAll(NewFriendBean.class)) {
            ShopUserBean user = role(bean.getUid());
            // States are stored starting from Constants.FRIEND, so the state minus FRIEND indexes
            // WxNewFriendSetActivity.STATES.
            View row = addRow(llRows, image(user), name(user), bean.getText(), WxNewFriendSetActivity.STATES[bean.getState() - Constants.FRIEND]);
            // Rows in the FRIEND_STRANGE state have their right label restyled as a green button
            // with white text and 24 by 8 pixel padding.
            if (bean.getState() == Constants.FRIEND_STRANGE) {
                TextView accept = row.findViewById(R.id.tv_row_right);
                accept.setBackgroundResource(R.drawable.wx_button_green);
                accept.setTextColor(Color.WHITE);
                accept.setPadding(24, 8, 24, 8);
            }
        }
    }

    private void showPay() {
        titleBar("微信支付", "...");
        for (WxPayBean bean : SQLdaoManager.queryAll(WxPayBean.class)) {
            View card = getLayoutInflater().inflate(R.layout.item_wx_pay_card, llRows, false);
            // type is the offset from WX_PAY_MAKE_CASH, and it picks both the card title from
            // TYPES and the party label from PARTIES.
            int type = bean.getType() - FunctionCons.WX_PAY_MAKE_CASH;
            // A stored name wins. An empty name falls back to the name of the role with the bean's
            // uid.
            String party = TextUtils.isEmpty(bean.getName()) ? name(role(bean.getUid())) : bean.getName();
            ((TextView) card.findViewById(R.id.tv_card_time)).setText(bean.getTime());
            ((TextView) card.findViewById(R.id.tv_card_title)).setText(WxPaySetActivity.TYPES[type]);
            money(card.findViewById(R.id.tv_card_charge), "¥", bean.getCharge());
            ((TextView) card.findViewById(R.id.tv_card_text)).setText(WxPaySetActivity.PARTIES[type] + "　" + party);
            llRows.addView(card);
        }
    }

    private void showBill() {
        titleBar("账单", "");
        for (TransactionRecordBean bean : SQLdaoManager.queryAll(TransactionRecordBean.class)) {
            // The row gets no image and no right text, and the time goes in the second text. The
            // right label is then filled with the amount.
            TextView charge = addRow(llRows, null, bean.getTitle(), bean.getTime(), null).findViewById(R.id.tv_row_right);
            // Incoming amounts get a plus sign and the wx_paylist_addmoney colour; outgoing ones
            // get a minus and qq_black.
            money(charge, bean.getIsget() ? "+" : "-", bean.getCharge());
            charge.setTextSize(17);
            charge.setTextColor(getResources().getColor(bean.getIsget() ? R.color.wx_paylist_addmoney : R.color.qq_black));
        }
    }

    private void showChangeList() {
        titleBar("零钱明细", "");
        // The adapter is used only to build row views. With no ListView here, each getView call
        // gets null for the old view and nothing is recycled.
        WxChangeListPreviewAdapter adapter = new WxChangeListPreviewAdapter(mContext, SQLdaoManager.queryAll(WxChangeBean.class));
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // bottomMargin is in pixels, so it leaves a one-pixel gap under each row.
            params.bottomMargin = 1;
            llRows.addView(adapter.getView(i, null, llRows), params);
        }
    }
}
