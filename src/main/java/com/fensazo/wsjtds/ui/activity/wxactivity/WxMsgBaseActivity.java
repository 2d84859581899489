package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.Constants;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the chat message editors. Extras: chat_type ("chat_wx_alone", or "chat_wx_group" for the
 * group chat) and, to edit a stored message, chat_msg_id. The sender is one of the two chat users
 * (the first is me, num 1) or, in a group, one of GroupInfoModel's users (the first is me, num 1,
 * whose uid is the owner of a red packet I claimed). The message is kept in mold/text/other/hasread
 * while editing and saved as a MsgAloneBean or MsgGroupBean; each editor only shows its fields.
 */
public abstract class WxMsgBaseActivity extends Base2Activity {
    protected static final int REQUEST_PICK = 201;

    protected String mold, text, other;
    protected boolean hasread;
    /*选择的图片或视频（复制到本应用目录后的路径）*/
    protected String picked;

    protected Spinner sp_sender;
    protected RadioButton rb_kind2;
    protected ImageView iv_pick;
    protected CheckBox cb_read;

    protected boolean isGroup;
    protected List<ShopUserBean> senders = new ArrayList<>();
    /*群里我的消息（num 1）存的 uid：我，或我领取的红包的主人（[收红包]）*/
    protected Long owner;
    private MsgAloneBean aloneBean;
    private MsgGroupBean groupBean;

    /** Shows the rows of this message type and sets a new message's mold. */
    protected abstract void initFields();

    /** Puts the stored mold/text/other/hasread into the rows. */
    protected abstract void showMsg();

    /** Reads the rows into mold/text/other/hasread; false when something is missing. */
    protected abstract boolean readMsg();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_msg_edit;
    }

    @Override
    protected void initView() {
        setTitle(getTitle().toString(), "", this);
        sp_sender = findViewById(R.id.sp_sender);
        rb_kind2 = findViewById(R.id.rb_kind2);
        iv_pick = findViewById(R.id.iv_pick);
        cb_read = findViewById(R.id.cb_read);
        iv_pick.setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        // Set before initFields, because editors already read isGroup there and in onKindChanged.
        isGroup = Constants.CHAT_WX_GROUP.equals(getIntent().getStringExtra(Constants.CHAT_TYPE));
        initFields();
    }

    @Override
    protected void initData() {
        if (isGroup) {
            // Group senders come from GroupInfoModel. Outside a group the list is user1 then
            // user2, and either may be null.
            senders = GroupInfoModel.getInstance(mContext).getShopUserList();
        } else {
            senders.add(user1);
            senders.add(user2);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < senders.size(); i++) {
            // Index 0 is always me. A null user shows an empty name.
            names.add((senders.get(i) == null ? "" : senders.get(i).getName()) + (i == 0 ? "（我）" : ""));
        }
        sp_sender.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, names));

        long id = getIntent().getLongExtra(Constants.CHAT_MSG_ID, -1);
        // -1 means a new message: the fields keep what initFields set, and saving creates a new
        // row.
        if (id == -1) {
            return;
        }
        int sender = 0;
        if (isGroup) {
            groupBean = SQLdaoManager.queryById(MsgGroupBean.class, id);
            mold = groupBean.getMold();
            text = groupBean.getText();
            other = groupBean.getOther();
            hasread = groupBean.getHasread();
            // For my message (num 1), the stored uid is kept as owner, since a claim by me stores
            // the packet's owner there. The search is then skipped and index 0 stays selected. For
            // other messages an unknown or null uid also leaves index 0.
            owner = groupBean.getNum() == 1 ? groupBean.getUid() : null;
            for (int i = 1; i < senders.size() && owner == null; i++) {
                if (senders.get(i).get_id().equals(groupBean.getUid())) {
                    sender = i;
                }
            }
        } else {
            aloneBean = SQLdaoManager.queryById(MsgAloneBean.class, id);
            mold = aloneBean.getMold();
            text = aloneBean.getText();
            other = aloneBean.getOtherString();
            hasread = aloneBean.getHasread();
            // num 1 is me (index 0); anything else is the other user.
            sender = aloneBean.getNum() == 1 ? 0 : 1;
        }
        sp_sender.setSelection(sender);
        showMsg();
    }

    @Override
    protected void savaData() {
        int sender = sp_sender.getSelectedItemPosition();
        if (isGroup) {
            // No id was given, so a new row is created. Otherwise the loaded row is overwritten.
            if (groupBean == null) {
                groupBean = new MsgGroupBean();
            }
            // Time and system tips have no sender: their uid stays null.
            Long uid = sender < 0 || findViewById(R.id.ll_sender).getVisibility() != View.VISIBLE ? null : senders.get(sender).get_id();
            // With me selected, an owner set by the red packet editor replaces my own id, so a
            // claim keeps whose packet it was.
            groupBean.setUid(sender == 0 && owner != null ? owner : uid);
            // No selection (-1) counts as me.
            groupBean.setNum(sender <= 0 ? 1 : 2);
            groupBean.setMold(mold);
            groupBean.setText(text);
            groupBean.setOther(other);
            groupBean.setHasread(hasread);
            SQLdaoManager.insertOrReplace(groupBean);
        } else {
            if (aloneBean == null) {
                aloneBean = new MsgAloneBean();
            }
            aloneBean.setNum(sender <= 0 ? 1 : 2);
            aloneBean.setMold(mold);
            aloneBean.setText(text);
            aloneBean.setOtherString(other);
            aloneBean.setHasread(hasread);
            SQLdaoManager.insertOrReplace(aloneBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_pick:
                // One item, of the types pickTypes allows.
                Matisse.from(mActivity).choose(pickTypes()).maxSelectable(1).forResult(REQUEST_PICK);
                break;
            case R.id.bt_save:
                // Nothing is saved and the screen stays open while readMsg reports something
                // missing.
                if (readMsg()) {
                    savaData();
                    finish();
                }
                break;
        }
    }

    /** What the picker offers: images, unless the editor takes videos too. */
    protected Set<MimeType> pickTypes() {
        return EnumSet.of(MimeType.IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (!uris.isEmpty()) {
                showPicked(copyToFiles(mContext, uris.get(0)));
            }
        }
    }

    protected void showPicked(String path) {
        picked = path;
        // An empty path only clears picked; the image view keeps what it showed.
        if (Utils.isNotEmpty(path)) {
            trySetImage(iv_pick, path);
        }
    }

    /**
     * The picker's grant to read a picked item ends with this screen, so the item is copied into
     * the app's own files; the path of the copy is what the message keeps.
     */
    public static String copyToFiles(Context context, Uri uri) {
        // Named by the current milliseconds, so every pick makes a new file; nothing here removes
        // old ones.
        File file = new File(context.getFilesDir(), "chat_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // The caller always gets a string back: the uri as text when the copy failed.
            return uri.toString();
        }
    }

    /** Shows row rowId with label (null keeps the layout's) and gives its view viewId. */
    protected <T extends View> T show(int rowId, String label, int viewId) {
        // Child 0 of the row must be its label TextView.
        ViewGroup row = findViewById(rowId);
        row.setVisibility(View.VISIBLE);
        if (label != null) {
            ((TextView) row.getChildAt(0)).setText(label);
        }
        return row.findViewById(viewId);
    }

    /** Shows the choice between two kinds of the message; the first is checked. */
    protected void kind(String kind1, String kind2) {
        RadioGroup group = findViewById(R.id.rg_kind);
        group.setVisibility(View.VISIBLE);
        ((RadioButton) findViewById(R.id.rb_kind1)).setText(kind1);
        rb_kind2.setText(kind2);
        // The listener fires only when the checked button changes. An editor whose rows must be
        // set for the first kind calls onKindChanged(false) itself, as the picture editor does.
        group.setOnCheckedChangeListener((g, checkedId) -> onKindChanged(checkedId == R.id.rb_kind2));
    }

    protected void setKind2(boolean kind2) {
        ((RadioButton) findViewById(kind2 ? R.id.rb_kind2 : R.id.rb_kind1)).setChecked(true);
    }

    /** Editors whose rows differ between the two kinds show or hide them here. */
    protected void onKindChanged(boolean kind2) {
    }

    /** False, after telling the user tip, when value is empty. */
    protected boolean notEmpty(String value, String tip) {
        if (Utils.isEmpty(value)) {
            ToastUtils.showShortToast(tip);
            return false;
        }
        return true;
    }
}
