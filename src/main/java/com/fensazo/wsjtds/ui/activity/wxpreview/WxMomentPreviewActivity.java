/*
 * Fills the moments preview after the base initView. The header shows user 1, from the SPUtil
 * value person_1_id, and the signature. One inflated card per stored WxMomentBean follows in
 * stored order. Each card shows the poster's avatar, name, text and time, and adds an image and
 * likes only when they are set.
 */
package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.WxMomentBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.util.SPUtil;

/** 微信朋友圈: the cover with user 1's name and avatar, the signature, then the posts. */
public class WxMomentPreviewActivity extends WxPreviewActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        ShopUserBean me = role((Long) SPUtil.get(mContext, "person_1_id", 0L));
        ((TextView) findViewById(R.id.tv_moment_name)).setText(name(me));
        head(findViewById(R.id.iv_moment_head), image(me));
        ((TextView) findViewById(R.id.tv_moment_sign)).setText((String) sp(FunctionCons.MOMENTSTRING, ""));
        String position = (String) sp(FunctionCons.MOMENTSTRING_POSITION, "");
        LinearLayout rows = findViewById(R.id.ll_moment_rows);
        for (WxMomentBean bean : SQLdaoManager.queryAll(WxMomentBean.class)) {
            View post = getLayoutInflater().inflate(R.layout.item_wx_moment_preview, rows, false);
            ShopUserBean user = role(bean.getUid());
            head(post.findViewById(R.id.iv_moment_item_head), image(user));
            ((TextView) post.findViewById(R.id.tv_moment_item_name)).setText(name(user));
            ((TextView) post.findViewById(R.id.tv_moment_item_text)).setText(bean.getText());
            ((TextView) post.findViewById(R.id.tv_moment_item_time)).setText(bean.getTime());
            // An empty image path leaves the image view as the layout has it. A set path makes the
            // view visible and loads it through head.
            if (!TextUtils.isEmpty(bean.getImage())) {
                ImageView image = post.findViewById(R.id.iv_moment_item_image);
                image.setVisibility(View.VISIBLE);
                head(image, bean.getImage());
            }
            // The child count is read before this card is added, so only the first card gets the
            // MOMENTSTRING_POSITION text and later cards get an empty string.
            show(post.findViewById(R.id.tv_moment_item_position), rows.getChildCount() == 0 ? position : "");
            // Non-empty likes get a heart prefix, so "A,B" becomes "♡ A,B". Empty likes stay
            // empty.
            show(post.findViewById(R.id.tv_moment_item_likes), TextUtils.isEmpty(bean.getLikes()) ? "" : "♡ " + bean.getLikes());
            rows.addView(post);
        }
    }
}
