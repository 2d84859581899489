/*
 * Lets the user build and edit a list of one-on-one chat messages kept in the local database and
 * shown in a drag-sortable list. initData loads every MsgAloneBean row into an AloneAdapter
 * together with both users' avatars, and onResume reloads rows and avatars each time the screen
 * returns from an editor. A bottom dialog picks a kind of message to create, while tapping a row
 * reopens the editor that matches the row's mold label and passes the row id. Dragging a row
 * rewrites the stored order, the right title action wipes every message after a confirmation, and
 * the preview button opens the chat preview only once the disclaimer flag is stored.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.AloneAdapter;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.EmotionConstants;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxAloneChatActivity;
import com.fensazo.wsjtds.ui.dialog.BottomDialog;
import com.fensazo.wsjtds.ui.interfaces.OnDialogClickListener;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.view.draglist.DragSortListView;

import java.util.List;

/**
 * The activity is its own listener for view clicks, adapter delete callbacks, bottom-dialog picks
 * and list-row clicks, so all user input comes back to the methods below.
 */
public class WxAloneSetActivity extends Base2Activity implements View.OnClickListener, AloneAdapter.ItemDeleteListener, BottomDialog.OnBottomItemClickListener, AdapterView.OnItemClickListener {
    private Button bt_add_dialog, bt_preview;
    private LinearLayout ll_setdata;
    private ImageView iv_image1, iv_image2;
    private DragSortListView lv_msg;

    private AloneAdapter adapter;
    /**
     * Rows as read from the database; onItemClick indexes into it by list position and the drop
     * listener writes it back, and onResume replaces it with a fresh query that it also hands to
     * the adapter.
     */
    private List<MsgAloneBean> datas;
    private BottomDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_set;
    }

    @Override
    protected void initView() {

        // The right-hand title text is the "clear" action; its clicks and the left back icon are
        // handled in onClick through tv_title_right and iv_title_left.
        setTitle("微信单聊", "清空", this);
        ll_setdata = findViewById(R.id.ll_setdata);
        iv_image1 = findViewById(R.id.iv_wxalone_image1);
        iv_image2 = findViewById(R.id.iv_wxalone_image2);

        lv_msg = findViewById(R.id.lv_dialogue);
        // onDrop is an instance field, so it is already built when initView runs and the listener
        // is never null here.
        lv_msg.setDropListener(onDrop);
        bt_add_dialog = findViewById(R.id.bt_add_dialogue);
        bt_preview = findViewById(R.id.bt_previews);
        // The right-hand avatar and the counter text belong to a layout shared with other chat
        // setups and have no use for a two-person chat.
        findViewById(R.id.iv_wxalone_image3).setVisibility(View.GONE);//隐藏右侧图片
        findViewById(R.id.group_tv_numtip).setVisibility(View.GONE);//隐藏文字
        ll_setdata.setOnClickListener(this);
        bt_add_dialog.setOnClickListener(this);
        bt_preview.setOnClickListener(this);
        lv_msg.setOnItemClickListener(this);
        EmotionConstants.init(this);
    }

    @Override
    protected void initData() {
        // Paints the two header avatars before the list is filled.
        flasImage();

        datas = SQLdaoManager.queryAllMsgAloneBean();
        // The adapter receives both users' avatars plus the string stored under "person_chat_b",
        // which is empty when nothing was saved.
        adapter = new AloneAdapter(mContext, datas, getUserImage(user1), getUserImage(user2), (String) SPUtil.get(mContext, "person_chat_b", ""));
        lv_msg.setAdapter(adapter);
        // Scrolls to the newest message; with no rows the count is 0 and this passes -1.
        lv_msg.setSelection(adapter.getCount() - 1);
        adapter.setItemDeleteListener(this);


    }

    @Override
    protected void savaData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Editors and the base-settings screen started from here change the database and user
        // images, so every resume re-reads messages and avatars before redrawing the list.
        datas = SQLdaoManager.queryAllMsgAloneBean();
        //刷新数据
        flasImage();
        adapter.setImage1(getUserImage(user1));
        adapter.setImage2(getUserImage(user2));
        adapter.setAloneItems(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets each header avatar only when that user exists; a null user leaves its image view
     * untouched.
     */
    private void flasImage() {
        if (user1 != null) {
            trySetImage(iv_image1, getUserImage(user1));
        }
        if (user2 != null) {
            trySetImage(iv_image2, getUserImage(user2));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                showDeleteTip();
                break;
            case R.id.ll_setdata:
                startActivity(new Intent(mActivity, WxChatBaseSetActivity.class));
                break;
            case R.id.bt_add_dialogue://添加对话
                addBottomDialog();
                break;
            case R.id.bt_previews://预览
                // The flag is read straight after showDisclaimer returns, so navigation happens
                // only if is_confirm_disclaimer is already true at that moment.
                showDisclaimer();
                if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
                    Intent intent = new Intent();
                    intent.putExtra("chat_type", "chat_wx_alone");

                    // Passes on the fun_id this screen was started with, or -1 when it was started
                    // without one.
                    intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));

                    intent.setClass(mActivity, WxAloneChatActivity.class);

                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 清空信息提示框
     */
    private void showDeleteTip() {

        // Shows a confirmation; only OnDialogOK touches data, and the dialog's exit button changes
        // nothing.
        ShowTipDialog("温馨提示", "此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑", "清除", new OnDialogClickListener() {
            @Override
            public void OnDialogOK() {
                SQLdaoManager.deleteAllAloneMsgBean();
                // Re-queries after the bulk delete so the adapter shows what the database now
                // holds, normally an empty list.
                List<MsgAloneBean> list = SQLdaoManager.queryAllMsgAloneBean();
                adapter.setAloneItems(list);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void OnDialogExit() {
            }
        });
    }

    /**
     * 拖动列表监听  若拖动就保存数据库
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position skips the database rewrite.
            if (from != to) {
                // The item is read before it is removed so it can be put back at the target; for
                // rows A, B, C a drag from 0 to 2 takes out A and inserts it at index 2 of B, C,
                // then insertAllAloneMsg saves datas so the new order persists.
                MsgAloneBean item = (MsgAloneBean) adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
                SQLdaoManager.insertAllAloneMsg(datas);

            }
        }
    };

    /**
     * 删除数据回调；
     */
    @Override
    public void DeleteOnClick(int position, Long id) {
        // Deletes the stored row by its database id, not its list position, then redraws the list.
        SQLdaoManager.deleteMsgAloneBean(id);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加聊天对话框
     */
    private void addBottomDialog() {
        // Every id in the array is a clickable entry of this dialog layout; clicks on any of them
        // arrive in OnBottomItemClick with the clicked view.
        int dialogLayout = R.layout.dialog_choose_msg_type_alone_layout;
        int[] dialogIntList = new int[]{R.id.dialog_msg_text,//文字消息

                R.id.dialog_msg_picture,//图片消息
                R.id.dialog_msg_voice,//语音信息
                R.id.dialog_msg_emoji,//自定义表情
                R.id.dialog_msg_redbag,//红包
                R.id.dialog_msg_sendmoney,//收转账信息
                R.id.dialog_msg_usercard,//个人名片
                R.id.dialog_msg_transfer,//聊天记录
                R.id.dialog_msg_time,//时间信息
                R.id.dialog_msg_systemtip,//系统提示信息
                R.id.dialog_msg_shipin,//视频聊天
                R.id.dialog_msg_invide2group //邀请加入群聊
        };
        (dialog = new BottomDialog(mContext, dialogLayout, dialogIntList)).setOnCenterClickListener(this);
        dialog.show();
    }

    @Override
    public void OnBottomItemClick(BottomDialog dialog, View view) {
        // New messages get chat_type "chat_wx_alone" but no chat_msg_id, unlike onItemClick, so
        // the editor opens without an existing row to load.
        Intent intent = new Intent();
        intent.putExtra("chat_type", "chat_wx_alone");
        // An id with no case below, for example a view in the dialog layout that is not in the id
        // array, starts nothing.
        switch (view.getId()) {

            case R.id.dialog_msg_voice://语音信息
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_text://文字消息
                intent.setClass(mActivity, WxTextActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_picture://图片消息
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_redbag://红包消息
                intent.setClass(mActivity, WxHongBaoActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_sendmoney://收款消息/转账消息
                intent.setClass(mActivity, WxTransferActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_time://时间消息
                intent.setClass(mActivity, WxTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_systemtip://系统提示
                intent.setClass(mActivity, WxSystemActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_transfer://聊天记录
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_shipin://视频聊天
                intent.setClass(mActivity, WxShiPinActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_emoji://自定义表情
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_usercard://个人名片
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_invide2group://邀请入群
                intent.setClass(mActivity, WxGroupInvideActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 对话列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes datas directly, so datas must stay in the same order as the rows on
        // screen.
        MsgAloneBean aloneBean = datas.get(position);
        Intent intent = new Intent();
        intent.putExtra("chat_type", "chat_wx_alone");
        // The row id lets the editor load and update this exact message instead of adding a new
        // one.
        intent.putExtra("chat_msg_id", aloneBean.get_id());
        // The stored mold label picks the editor; several labels share one, such as image and
        // video both opening WxPictureActivity and the send and receive red-packet labels both
        // opening WxHongBaoActivity. A label with no case opens nothing, and a null mold throws
        // NullPointerException in the string switch.
        switch (aloneBean.getMold()) {
            case "[文本]":
                intent.setClass(mActivity, WxTextActivity.class);
                startActivity(intent);
                break;
            case "[图片]":
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case "[视频]":
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case "[语音]":
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case "[时间]":
                intent.setClass(mActivity, WxTimeActivity.class);
                startActivity(intent);
                break;
            case "[系统提示]":
                intent.setClass(mActivity, WxSystemActivity.class);
                startActivity(intent);
                break;
            case "[发红包]":
                intent.setClass(mActivity, WxHongBaoActivity.class);
                startActivity(intent);
                break;
            case "[收红包]":
                intent.setClass(mActivity, WxHongBaoActivity.class);
                startActivity(intent);
                break;
            case "[转账]":
                intent.setClass(mActivity, WxTransferActivity.class);
                startActivity(intent);
                break;
            case "[收钱]":
                intent.setClass(mActivity, WxTransferActivity.class);
                startActivity(intent);
                break;
            case "[视频聊天]":
                intent.setClass(mActivity, WxShiPinActivity.class);
                startActivity(intent);
                break;
            case "[语音聊天]":
                intent.setClass(mActivity, WxShiPinActivity.class);
                startActivity(intent);
                break;
            case "[表情]":
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case "[名片]":
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case "[转发]":
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case "[邀请入群]":
                intent.setClass(mActivity, WxGroupInvideActivity.class);
                startActivity(intent);
                break;

        }

    }

}
