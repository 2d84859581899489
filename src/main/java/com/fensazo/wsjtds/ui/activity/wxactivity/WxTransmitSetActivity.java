/*
 * Edits a forwarded chat record: the title, the content and an optional picked image go into
 * WxArticleBean JSON in text, which showMsg reads back. The title starts as 聊天记录 and is the only
 * required field.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;

import com.google.gson.Gson;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.WxArticleBean;
import com.fensazo.wsjtds.constant.Constants;

/** 聊天记录：[转发]，text 为 WxArticleBean（图片、标题、内容）的 json */
public class WxTransmitSetActivity extends WxMsgBaseActivity {
    private EditText et_title, et_context;

    @Override
    protected void initFields() {
        mold = Constants.MSG_TRANSMIT;
        et_title = show(R.id.ll_edit1, "标题", R.id.et_edit1);
        et_title.setText("聊天记录");
        et_context = show(R.id.ll_edit2, "内容", R.id.et_edit2);
        et_context.setHint("如 小明：在吗");
        show(R.id.ll_pick, "图片（可不选）", R.id.iv_pick);
    }

    @Override
    protected void showMsg() {
        WxArticleBean bean = new Gson().fromJson(text, WxArticleBean.class);
        et_title.setText(bean.getTitle());
        et_context.setText(bean.getContext());
        showPicked(bean.getImage_path());
    }

    @Override
    protected boolean readMsg() {
        WxArticleBean bean = new WxArticleBean();
        bean.setTitle(et_title.getText().toString());
        bean.setContext(et_context.getText().toString());
        // The picked image path goes in as it stands, whether or not an image was chosen.
        bean.setImage_path(picked);
        text = new Gson().toJson(bean);
        // text already holds the new JSON before the title check, so it is written even when the
        // check fails.
        return notEmpty(bean.getTitle(), "请输入标题");
    }
}
