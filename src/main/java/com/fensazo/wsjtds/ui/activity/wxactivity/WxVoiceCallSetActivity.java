package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.bean.GroupCallUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxCallPreviewActivity;

/**
 * 语音通话, 微信视频 and 群语音: the call's duration (TIME) and the other user (PERSON_ID), or for
 * the group voice call its members (GroupCallUserBean rows) with their WX_GROUP_CALL_* state.
 */
public class WxVoiceCallSetActivity extends WxFunSetActivity {
    /** The labels of WX_GROUP_CALL_NORMAL, WX_GROUP_CALL_CHATTING and WX_GROUP_CALL_CONECTING. */
    public static final String[] STATES = {"通话中", "正在讲话", "等待接听"};
    private EditText etTime;
    private Spinner spRole, spState;

    @Override
    protected void initFields() {
        etTime = addEdit("通话时长", FunctionCons.TIME, "00:25");
        // Only the group call has member rows. spRole and spState stay null for the other kinds,
        // and showAdd is called only here.
        if (funId == FunctionCons.SHOT_WX_GROUPCALL) {
            spRole = addRole("成员", null);
            spState = addChoice("状态", null, STATES, FunctionCons.WX_GROUP_CALL_NORMAL);
            showAdd("添加成员");
        } else {
            // Stored under PERSON_ID, which WxCallPreviewActivity reads as the other user.
            addRole("对方", Constants.PERSON_ID);
        }
    }

    @Override
    protected void showRows() {
        if (funId != FunctionCons.SHOT_WX_GROUPCALL) {
            return; // the members belong to the group voice call only
        }
        for (GroupCallUserBean bean : SQLdaoManager.queryAll(GroupCallUserBean.class)) {
            // The state indexes STATES, so it must be 0, 1 or 2.
            addRowView(roleName(bean.getUid()) + "：" + STATES[bean.getState()], GroupCallUserBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        SQLdaoManager.insertOrReplace(new GroupCallUserBean(null, roleId(spRole), choice(spState)));
        return null;
    }

    @Override
    protected String check() {
        // Every kind needs a duration before the base checks run.
        return text(etTime).isEmpty() ? "请输入通话时长" : super.check();
    }

    @Override
    protected Class<?> previewClass() {
        return WxCallPreviewActivity.class;
    }
}
