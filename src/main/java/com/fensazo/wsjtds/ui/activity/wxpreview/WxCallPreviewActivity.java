/*
 * Builds the call preview after the base initView: the duration from sp for TIME goes to the time
 * label, then funId picks one of three layouts. A group call hides the single avatar and fills a
 * grid with one cell per GroupCallUserBean. A video call shows the other user full screen and user
 * 1 in a small frame, and any other call shows the other user's avatar.
 */
package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.GroupCallUserBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxVoiceCallSetActivity;
import com.fensazo.wsjtds.util.SPUtil;

import java.util.List;

/**
 * The call previews: 语音通话 (the other's avatar and name), 微信视频 (the other full screen, user 1
 * small) and 群语音 (the members and their state), each with the duration and its buttons.
 */
public class WxCallPreviewActivity extends WxPreviewActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_call_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_call_time)).setText((String) sp(FunctionCons.TIME, ""));
        ImageView head = findViewById(R.id.iv_call_head);
        TextView name = findViewById(R.id.tv_call_name);
        if (funId == FunctionCons.SHOT_WX_GROUPCALL) {
            head.setVisibility(View.GONE);
            GridLayout grid = findViewById(R.id.gl_call_users);
            List<GroupCallUserBean> users = SQLdaoManager.queryAll(GroupCallUserBean.class);
            // The heading counts the rows, so three members give "3人通话中".
            name.setText(users.size() + "人通话中");
            for (GroupCallUserBean bean : users) {
                // The cell is inflated without attaching, so the grid's layout params apply and
                // the cell itself comes back for the lookups. addView below attaches it.
                View cell = getLayoutInflater().inflate(R.layout.item_wx_call_user, grid, false);
                ImageView image = cell.findViewById(R.id.iv_call_user_head);
                // The state label is taken from STATES by the raw state value, so stored states
                // must lie within its three entries.
                head(image, image(role(bean.getUid())));
                // A member still being called shows dimmed.
                image.setAlpha(bean.getState() == FunctionCons.WX_GROUP_CALL_CONECTING ? 0.4f : 1f);
                ((TextView) cell.findViewById(R.id.tv_call_user_state)).setText(WxVoiceCallSetActivity.STATES[bean.getState()]);
                grid.addView(cell);
            }
            // Returning here skips the single-call name and avatar below.
            return;
        }
        ShopUserBean other = role((Long) sp(Constants.PERSON_ID, 0L));
        name.setText(name(other));
        if (funId == FunctionCons.SHOT_WX_VEDIO) {
            head.setVisibility(View.GONE);
            ImageView bg = findViewById(R.id.iv_call_bg);
            bg.setVisibility(View.VISIBLE);
            head(bg, image(other));
            ImageView me = findViewById(R.id.iv_call_me);
            me.setVisibility(View.VISIBLE);
            // User 1 comes from the SPUtil value person_1_id, which defaults to 0 when unset.
            head(me, image(role((Long) SPUtil.get(mContext, "person_1_id", 0L))));
            ((TextView) findViewById(R.id.tv_call_left)).setText("切到语音通话");
            ((TextView) findViewById(R.id.tv_call_right)).setText("转换摄像头");
        } else {
            head(head, image(other));
        }
    }
}
