package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.WxRedBagBean;
import com.fensazo.wsjtds.constant.Constants;

/**
 * 红包：[发红包]（text 为 WxRedBagBean 的 json），或[收红包]（发送者领取了对方的红包；群里我领取的是
 * 所选成员的红包）
 */
public class WxHongBaoActivity extends WxMsgBaseActivity {
    private EditText et_context;

    @Override
    protected void initFields() {
        mold = Constants.MSG_SENDREDBAG;
        kind("发红包", "领取红包");
        et_context = show(R.id.ll_edit1, "祝福语", R.id.et_edit1);
        // Default wish, which showMsg overwrites when an existing sent packet is edited.
        et_context.setText("恭喜发财，大吉大利");
    }

    @Override
    protected void onKindChanged(boolean kind2) {
        findViewById(R.id.ll_edit1).setVisibility(kind2 ? View.GONE : View.VISIBLE);
        if (isGroup) {
            // Reuses the sender spinner's adapter, so its positions line up with senders.
            this.<Spinner>show(R.id.ll_user, "谁的红包", R.id.sp_user).setAdapter(sp_sender.getAdapter());
            findViewById(R.id.ll_user).setVisibility(kind2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void showMsg() {
        setKind2(Constants.MSG_GETREDBAG.equals(mold));
        // Runs only when owner is set, and selects the member whose id matches it.
        for (int i = 0; owner != null && i < senders.size(); i++) {
            if (owner.equals(senders.get(i).get_id())) {
                ((Spinner) findViewById(R.id.sp_user)).setSelection(i);
            }
        }
        if (Constants.MSG_SENDREDBAG.equals(mold)) {
            // Only a sent packet holds JSON in text; a claimed one's text is empty.
            et_context.setText(new Gson().fromJson(text, WxRedBagBean.class).getBag_context());
        }
    }

    @Override
    protected boolean readMsg() {
        if (rb_kind2.isChecked()) {
            mold = Constants.MSG_GETREDBAG;
            int i = ((Spinner) findViewById(R.id.sp_user)).getSelectedItemPosition();
            // Outside a group, or with no selection (-1), owner is null.
            owner = isGroup && i >= 0 ? senders.get(i).get_id() : null;
            text = "";
            return true;
        }
        mold = Constants.MSG_SENDREDBAG;
        owner = null;
        WxRedBagBean bean = new WxRedBagBean();
        bean.setBag_context(et_context.getText().toString());
        text = new Gson().toJson(bean);
        return notEmpty(bean.getBag_context(), "请输入祝福语");
    }
}
