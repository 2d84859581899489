package com.fensazo.wsjtds.ui.interfaces;

import com.fensazo.wsjtds.bean.MsgAloneBean;

/**
 * 聊天预览里点了一个红包
 */
public interface OnRedBagClickListener {
    void onRedBagClick(MsgAloneBean msg);
}
