/*
 * Two rows carry FunctionCons keys; the rest form one post, which addRow stores as a WxMomentBean.
 * The picture button opens the picker, and onActivityResult copies the chosen item into the app's
 * files and keeps its path in image. After a post is added, image and the button go back to their
 * empty state, and showRows lists the posts by author name and text.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.fensazo.wsjtds.bean.WxMomentBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxpreview.WxMomentPreviewActivity;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 微信朋友圈: my signature under the cover (MOMENTSTRING), the place shown under the first post
 * (MOMENTSTRING_POSITION), and the posts (WxMomentBean rows) with their author, text, picture,
 * time and likes. The cover shows user 1.
 */
public class WxMomentSetActivity extends WxFunSetActivity {
    /**
     * onActivityResult matches this code to tell the picture pick apart from other results.
     */
    private static final int REQUEST_IMAGE = 111;
    private Spinner spRole;
    private EditText etText, etTime, etLikes;
    private Button btImage;
    private String image;

    @Override
    protected void initFields() {
        addEdit("个性签名", FunctionCons.MOMENTSTRING, "");
        addEdit("首条位置", FunctionCons.MOMENTSTRING_POSITION, "");
        spRole = addRole("发布者", null);
        etText = addEdit("内容", null, "");
        btImage = addField("配图", null, new Button(mContext));
        btImage.setText("选择图片");
        btImage.setOnClickListener(v -> MatisseUtils.getPhoto(mActivity, 1, 110, REQUEST_IMAGE));
        etTime = addEdit("时间", null, "1小时前");
        etLikes = addEdit("点赞", null, "");
        showAdd("添加动态");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_IMAGE) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && !uris.isEmpty()) {
                // Only the first picked item is used; if copying fails, copyToFiles returns the
                // uri's string, so image may hold a uri.
                image = WxMsgBaseActivity.copyToFiles(mContext, uris.get(0));
                btImage.setText("已选择");
            }
        }
    }

    @Override
    protected void showRows() {
        for (WxMomentBean bean : SQLdaoManager.queryAll(WxMomentBean.class)) {
            addRowView(roleName(bean.getUid()) + "：" + bean.getText(), WxMomentBean.class, bean.get_id());
        }
    }

    @Override
    protected String addRow() {
        if (text(etText).isEmpty()) {
            return "请输入内容";
        }
        // image is null when no picture was chosen, and the post is stored without one; time and
        // likes are stored as typed, possibly empty.
        SQLdaoManager.insertOrReplace(new WxMomentBean(null, roleId(spRole), text(etText), image, text(etTime), text(etLikes)));
        etText.setText("");
        // Cleared so the next post does not reuse this picture.
        image = null;
        btImage.setText("选择图片");
        return null;
    }

    @Override
    protected Class<?> previewClass() {
        return WxMomentPreviewActivity.class;
    }
}
