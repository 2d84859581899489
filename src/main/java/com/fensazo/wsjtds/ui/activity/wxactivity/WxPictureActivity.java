/*
 * Edits an image or video message. The kind radio decides the mold and whether the duration row
 * shows, and the picker offers every MIME type.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.constant.Constants;
import com.zhihu.matisse.MimeType;

import java.util.Set;

/** 图片消息：[图片]（图片路径），或[视频]（视频路径，otherString 为时长） */
public class WxPictureActivity extends WxMsgBaseActivity {
    private EditText et_time;

    @Override
    protected void initFields() {
        mold = Constants.MSG_IMAGE;
        kind("图片", "视频");
        show(R.id.ll_pick, "选择图片", R.id.iv_pick);
        et_time = show(R.id.ll_edit2, "视频时长", R.id.et_edit2);
        et_time.setHint("如 00:15");
        // Hides the duration row at start, because the listener fires only on later kind changes.
        onKindChanged(false);
    }

    @Override
    protected void onKindChanged(boolean kind2) {
        findViewById(R.id.ll_edit2).setVisibility(kind2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Set<MimeType> pickTypes() {
        return MimeType.ofAll();
    }

    @Override
    protected void showMsg() {
        setKind2(Constants.MSG_VEDIO.equals(mold));
        showPicked(text);
        et_time.setText(other);
    }

    @Override
    protected boolean readMsg() {
        mold = rb_kind2.isChecked() ? Constants.MSG_VEDIO : Constants.MSG_IMAGE;
        // When editing, picked already holds the stored path from showMsg.
        text = picked;
        // An image keeps no duration, so switching back from video clears other.
        other = rb_kind2.isChecked() ? et_time.getText().toString() : null;
        return notEmpty(text, "请选择图片或视频");
    }
}
