/*
 * Keeps a list view and the stored group-message rows in step. initData loads the rows once, and
 * onResume reloads them whenever an editor or the settings screen returns. Each drag, delete or
 * clear writes to the database as it happens, so leaving the screen has nothing to save. The add
 * dialog and a row click both open an editor with the group chat type; a row click also passes the
 * message id, so the editor loads that row and saves over it. The header shows up to three member
 * avatars and the title that the group preview uses.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import static com.fensazo.wsjtds.constant.Constants.*;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.GroupAdapter;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.GroupUserBean;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.EmotionConstants;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxGroupChatActivity;
import com.fensazo.wsjtds.ui.dialog.BottomDialog;
import com.fensazo.wsjtds.ui.interfaces.OnDialogClickListener;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.view.draglist.DragSortListView;

import java.util.List;

/**
 * Editor for the messages of the group chat (MsgGroupBean rows, listed by GroupAdapter): added and
 * edited through the message editors in group mode, deleted, dragged into a new order or cleared.
 * The row above shows the group and opens its settings; the preview opens after the disclaimer.
 */
public class WxGroupSetActivity extends Base2Activity implements GroupAdapter.ItemDeleteListener, BottomDialog.OnBottomItemClickListener, AdapterView.OnItemClickListener {
    /** The add dialog's types and their editors; a group draws no transfer or invitation. */
    private static final int[] ITEMS = {R.id.dialog_msg_text, R.id.dialog_msg_picture, R.id.dialog_msg_voice,
            R.id.dialog_msg_emoji, R.id.dialog_msg_redbag, R.id.dialog_msg_usercard, R.id.dialog_msg_transfer,
            R.id.dialog_msg_time, R.id.dialog_msg_systemtip, R.id.dialog_msg_shipin};
    /**
     * Matched to ITEMS by index: the Nth button opens the Nth editor, so the two arrays must keep
     * the same length and order.
     */
    private static final Class<?>[] EDITORS = {WxTextActivity.class, WxPictureActivity.class, WxVoiceActivity.class,
            WxExpressionActivity.class, WxHongBaoActivity.class, WxUserCardSetActivity.class, WxTransmitSetActivity.class,
            WxTimeActivity.class, WxSystemActivity.class, WxShiPinActivity.class};

    private DragSortListView lv_msg;
    private GroupAdapter adapter;
    /**
     * drop, onItemClick and the clear action all index into this list by row position, so it must
     * hold the rows in the order the list shows them.
     */
    private List<MsgGroupBean> datas;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_set;
    }

    @Override
    protected void initView() {
        setTitle("微信群聊", "清空", this);
        lv_msg = findViewById(R.id.lv_dialogue);
        // A drag that ends on another row calls drop(from, to).
        lv_msg.setDropListener(this::drop);
        lv_msg.setOnItemClickListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(this);
        findViewById(R.id.bt_previews).setOnClickListener(this);
        EmotionConstants.init(this);
    }

    @Override
    protected void initData() {
        // Seeds the members on first launch, before the rows load.
        initGroupUser();
        datas = SQLdaoManager.queryAll(MsgGroupBean.class);
        adapter = new GroupAdapter(mContext, datas);
        adapter.setItemDeleteListener(this);
        lv_msg.setAdapter(adapter);
    }

    /** The first time, the group gets a name and the role library's next four as members. */
    private void initGroupUser() {
        // The flag makes seeding run once, and it is written only after the members and the name
        // are stored.
        if ((Boolean) SPUtil.get(mContext, IS_INIT_GROUP_USER, false)) {
            return;
        }
        // The role stored under GROUP_PERSON_ID (0L when unset) is skipped, so it is never added
        // as one of the other members.
        Long myId = (Long) SPUtil.get(mContext, GROUP_PERSON_ID, 0L);
        for (ShopUserBean user : SQLdaoManager.queryAllShopUser()) {
            // The member count is queried again for each role, so adding stops once four rows
            // exist, counting rows already stored; with six roles and an empty table, the first
            // four roles other than myId are added.
            if (!user.get_id().equals(myId) && SQLdaoManager.queryAll(GroupUserBean.class).size() < 4) {
                SQLdaoManager.insertOrReplace(new GroupUserBean(null, user.get_id()));
            }
        }
        SPUtil.put(mContext, GROUP_CHAT_NAME, "相亲相爱一家人");
        SPUtil.put(mContext, IS_INIT_GROUP_USER, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editors and the settings started from here change the rows and the group.
        datas = SQLdaoManager.queryAll(MsgGroupBean.class);
        adapter.setAloneItems(datas);
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, the newest message.
        lv_msg.setSelection(adapter.getCount() - 1);
        List<ShopUserBean> users = GroupInfoModel.getInstance(mContext).getShopUserList();
        int[] images = {R.id.iv_wxalone_image1, R.id.iv_wxalone_image2, R.id.iv_wxalone_image3};
        // Slot i shows user i only while the list has that many users; with two users, the third
        // slot is hidden.
        for (int i = 0; i < images.length; i++) {
            ImageView image = findViewById(images[i]);
            image.setVisibility(i < users.size() ? View.VISIBLE : View.GONE);
            if (i < users.size()) {
                trySetImage(image, users.get(i).getImage());
            }
        }
        ((TextView) findViewById(R.id.group_tv_numtip)).setText(WxGroupChatActivity.title(mContext));
    }

    /**
     * Left empty because every change is written as it happens.
     */
    @Override
    protected void savaData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                ShowTipDialog("温馨提示", "此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑", "清除", new OnDialogClickListener() {
                    @Override
                    public void OnDialogOK() {
                        // The table is emptied first, then the in-memory list, then the view, so
                        // screen and store agree.
                        SQLdaoManager.deleteAll(MsgGroupBean.class);
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void OnDialogExit() {
                    }
                });
                break;
            case R.id.ll_setdata:
                // Its changes appear when onResume runs on return.
                startActivity(new Intent(mActivity, WxGroupBaseSetActivity.class));
                break;
            case R.id.bt_add_dialogue:
                // Reuses the one-to-one type layout with ITEMS as its clickable ids; the two
                // buttons hidden below are not in ITEMS.
                BottomDialog dialog = new BottomDialog(mContext, R.layout.dialog_choose_msg_type_alone_layout, ITEMS);
                dialog.findViewById(R.id.dialog_msg_sendmoney).setVisibility(View.GONE);
                dialog.findViewById(R.id.dialog_msg_invide2group).setVisibility(View.GONE);
                dialog.setOnCenterClickListener(this);
                dialog.show();
                break;
            case R.id.bt_previews:
                showDisclaimer();
                // The flag is read right after showDisclaimer returns, and the preview opens only
                // if it is true at that moment.
                if (SpUtils.getInstance().getBoolean(IS_CONFIRM_DISCLAIMER)) {
                    // fun_id is passed on as received, or -1 when absent.
                    startActivity(new Intent(mActivity, WxGroupChatActivity.class).putExtra(CHAT_TYPE, CHAT_WX_GROUP)
                            .putExtra("fun_id", getIntent().getLongExtra("fun_id", -1)));
                }
                break;
        }
    }

    /** A row dropped elsewhere: the new order is stored. */
    private void drop(int from, int to) {
        // Equal positions change nothing, so the store is not rewritten.
        if (from != to) {
            // The row is taken before removal and reinserted at to in the shortened list; for rows
            // A B C D, drop(0, 2) removes A to give B C D, then inserts it to give B C A D.
            MsgGroupBean item = datas.get(from);
            adapter.remove(from);
            adapter.insert(item, to);
            // The whole list is handed to the store in its new order, which onResume reloads.
            SQLdaoManager.insertAllGroupMsg(datas);
        }
    }

    @Override
    public void DeleteOnClick(int position, Long id) {
        // Only the stored row is deleted here; position is not used.
        SQLdaoManager.deleteById(MsgGroupBean.class, id);
    }

    @Override
    public void OnBottomItemClick(BottomDialog dialog, View view) {
        // The tapped id is looked up in ITEMS and the same index picks the editor; with no message
        // id, the editor starts a new message.
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == view.getId()) {
                startActivity(new Intent(mActivity, EDITORS[i]).putExtra(CHAT_TYPE, CHAT_WX_GROUP));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgGroupBean bean = datas.get(position);
        // The message id makes the editor load this row and save over it.
        startActivity(new Intent(mActivity, editorOf(bean.getMold())).putExtra(CHAT_TYPE, CHAT_WX_GROUP)
                .putExtra(CHAT_MSG_ID, bean.get_id()));
    }

    /**
     * Maps a stored mold to the editor that writes it. Kinds that share an editor map together:
     * image and video, sent and claimed red packet, video and voice call. Any other mold falls
     * back to the text editor; for example, MSG_GETREDBAG opens WxHongBaoActivity, whose showMsg
     * then checks the claim kind.
     */
    private static Class<?> editorOf(String mold) {
        switch (mold) {
            case MSG_IMAGE:
            case MSG_VEDIO:
                return WxPictureActivity.class;
            case MSG_SOUND:
                return WxVoiceActivity.class;
            case MSG_EMOJ:
                return WxExpressionActivity.class;
            case MSG_SENDREDBAG:
            case MSG_GETREDBAG:
                return WxHongBaoActivity.class;
            case MSG_USERCARD:
                return WxUserCardSetActivity.class;
            case MSG_TRANSMIT:
                return WxTransmitSetActivity.class;
            case MSG_TIME:
                return WxTimeActivity.class;
            case MSG_TIPS:
                return WxSystemActivity.class;
            case MSG_VIEDIOCHAT:
            case MSG_SOUNDCHAT:
                return WxShiPinActivity.class;
            default:
                return WxTextActivity.class;
        }
    }
}
