package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxFunSetActivity;
import com.fensazo.wsjtds.util.SPUtil;
import com.fensazo.wsjtds.util.UserDataUtils;

/**
 * Base of the WeChat function previews: the function its editor passes (fun_id), the values the
 * editor kept, the roles' names and avatars, the WeChat title bar and the WeChat money font.
 */
public abstract class WxPreviewActivity extends BaseActivity {
    protected long funId;

    @Override
    protected void initView() {
        funId = getIntent().getLongExtra(FunctionCons.FUN_ID, 0);
    }

    /** Fills the title bar: back, title and the right text. */
    protected void titleBar(String title, String right) {
        TextView back = findViewById(R.id.iv_title_left);
        back.setText("<");
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_title_right)).setText(right);
    }

    /** The value name the editor kept for this function; def gives its type. */
    protected Object sp(String name, Object def) {
        return SPUtil.get(mContext, WxFunSetActivity.key(name, funId), def);
    }

    protected ShopUserBean role(Long uid) {
        return SQLdaoManager.queryShopUserById(uid);
    }

    protected String name(ShopUserBean user) {
        return user == null ? "" : user.getName();
    }

    protected void head(ImageView view, String image) {
        if (image != null) {
            UserDataUtils.setImgUrl(mContext, view, image);
        }
    }

    protected String image(ShopUserBean user) {
        return user == null ? null : user.getImage();
    }

    /** An amount in the WeChat font, with two decimals when it is a number. */
    protected void money(TextView view, String prefix, String charge) {
        view.setTypeface(Typeface.createFromAsset(getAssets(), "WeChatSansStd-Bold.ttf"));
        view.setText(prefix + decimals(charge));
    }

    public static String decimals(String charge) {
        try {
            return String.format("%.2f", Double.parseDouble(charge));
        } catch (NumberFormatException e) {
            return charge;
        }
    }

    /** Shows text in view, or hides the view when text is empty. */
    protected void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Adds a row to parent: avatar (none when image is null), name, text and the right text. */
    protected View addRow(ViewGroup parent, String image, String name, String text, String right) {
        View row = getLayoutInflater().inflate(R.layout.item_wx_preview_row, parent, false);
        ImageView head = row.findViewById(R.id.iv_row_head);
        head.setVisibility(image == null ? View.GONE : View.VISIBLE);
        head(head, image);
        ((TextView) row.findViewById(R.id.tv_row_name)).setText(name);
        TextView textView = row.findViewById(R.id.tv_row_text);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.tv_row_right)).setText(right);
        parent.addView(row);
        return row;
    }

    @Override
    protected void initData() {
    }
}
