/*
 * Edits the one-to-one chat's settings. Picking a user from the role library writes its id, name
 * and image under person_1_* or person_2_* and updates the inherited user1 or user2. A background
 * is picked with Matisse, copied into app files, and the returned path is stored under bgKey.
 * Every change ends in initData, which redraws both users and the background. bgKey is the field a
 * subclass replaces to point the same background code at another key. savaData is empty because
 * each choice is written as soon as it is made.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.EnumSet;
import java.util.List;

/**
 * Settings of the one-to-one chat: the two users (SP person_1_* is me on the right, person_2_* the
 * other on the left), the chat background (person_chat_b, "" for the default) and the font size.
 * The group chat's settings take the background and the font size from here.
 */
public class WxChatBaseSetActivity extends Base2Activity {
    /**
     * Request code that onActivityResult matches to recognise the image picker's reply.
     */
    private static final int REQUEST_BG = 202;

    /** The SP key of the chat background. */
    protected String bgKey = "person_chat_b";
    private ImageView iv_person1, iv_person2;
    private TextView tv_person1, tv_person2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_chat_base_set;
    }

    @Override
    protected void initView() {
        setTitle("聊天设置", "", this);
        iv_person1 = findViewById(R.id.iv_person1);
        iv_person2 = findViewById(R.id.iv_person2);
        tv_person1 = findViewById(R.id.tv_person1);
        tv_person2 = findViewById(R.id.tv_person2);
        findViewById(R.id.ll_person1).setOnClickListener(this);
        findViewById(R.id.ll_person2).setOnClickListener(this);
        findViewById(R.id.ll_chat_bg).setOnClickListener(this);
        findViewById(R.id.ll_font).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // showUser skips a null user, so a side that has not been chosen keeps whatever the layout
        // showed.
        showUser(user1, iv_person1, tv_person1);
        showUser(user2, iv_person2, tv_person2);
        showBackground();
    }

    /** Shows the background kept under bgKey, or 默认 when there is none. */
    protected void showBackground() {
        String bg = (String) SPUtil.get(mContext, bgKey, "");
        ImageView iv_chat_bg = findViewById(R.id.iv_chat_bg);
        ((TextView) findViewById(R.id.tv_chat_bg)).setText(Utils.isEmpty(bg) ? "默认" : "");
        if (Utils.isEmpty(bg)) {
            // Clearing the drawable removes a previously shown picture after the user resets to
            // the default.
            iv_chat_bg.setImageDrawable(null);
        } else {
            trySetImage(iv_chat_bg, bg);
        }
    }

    private void showUser(ShopUserBean user, ImageView image, TextView name) {
        if (user != null) {
            trySetImage(image, user.getImage());
            name.setText(user.getName());
        }
    }

    @Override
    protected void savaData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_person1:
                chooseUser(1);
                break;
            case R.id.ll_person2:
                chooseUser(2);
                break;
            case R.id.ll_chat_bg:
                new AlertDialog.Builder(mContext).setTitle("聊天背景")
                        .setItems(new String[]{"从相册选择", "恢复默认背景"}, (d, which) -> {
                            if (which == 0) {
                                Matisse.from(mActivity).choose(EnumSet.of(MimeType.IMAGE)).maxSelectable(1).forResult(REQUEST_BG);
                            } else {
                                SPUtil.put(mContext, bgKey, "");
                                initData();
                            }
                        }).show();
                break;
            case R.id.ll_font:
                startActivity(new Intent(mActivity, WxFontSetActivity.class));
                break;
        }
    }

    /** Picks user n (1 me, 2 the other) from the role library. */
    private void chooseUser(int n) {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        // A dialog position maps straight into users because the names array is built in the same
        // order.
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle(n == 1 ? "选择我" : "选择对方")
                .setItems(names, (d, which) -> {
                    ShopUserBean user = users.get(which);
                    // Each pick writes three keys; for n 2 they are person_2_id, person_2_n and
                    // person_2_i. The in-memory user is replaced too, because showUser draws from
                    // that field.
                    SPUtil.put(mContext, "person_" + n + "_id", user.get_id());
                    SPUtil.put(mContext, "person_" + n + "_n", user.getName());
                    SPUtil.put(mContext, "person_" + n + "_i", user.getImage());
                    if (n == 1) {
                        user1 = user;
                    } else {
                        user2 = user;
                    }
                    initData();
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data is ignored. Only the first returned Uri
        // is used.
        if (requestCode == REQUEST_BG && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (!uris.isEmpty()) {
                // The picked content is copied through WxMsgBaseActivity.copyToFiles, and the
                // value it returns is stored instead of the Uri.
                SPUtil.put(mContext, bgKey, WxMsgBaseActivity.copyToFiles(mContext, uris.get(0)));
                initData();
            }
        }
    }
}
