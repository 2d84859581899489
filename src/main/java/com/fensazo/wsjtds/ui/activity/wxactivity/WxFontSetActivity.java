/*
 * Lets the user preview and choose a chat font-size preset on a sample screen of three avatars
 * with message text under a title. On start it loads the saved WxFontBean, or the font2 preset
 * when none is saved, applies it with setSize and sets the FontResizeView to its text size. Each
 * size the view reports is mapped to one of eight presets, which is applied at once and saved as a
 * level, while the full bean is saved only when the user leaves with back.
 */
package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.WxFontBean;
import com.fensazo.wsjtds.util.DensityUtils;
import com.fensazo.wsjtds.util.WxFontUtils;
import com.fensazo.wsjtds.widget.FontResizeView;

public class WxFontSetActivity extends Base2Activity {

    private RoundedImageView headImg1, headImg2, headImg3;
    private TextView titleText, contentText1, contentText2, contentText3;
    /**
     * The preset currently shown; every change in the resize listener replaces it and
     * onBackPressed saves it.
     */
    private WxFontBean mWxFontBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_font_set;
    }

    @Override
    protected void initView() {
        initStatuBar(R.color.main_title, true);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        titleText = findViewById(R.id.tv_title);
        // The title uses a typeface loaded from the app's assets, so it differs from the system
        // font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf");
        titleText.setTypeface(typeface);
        headImg1 = findViewById(R.id.iv_userhead);
        headImg2 = findViewById(R.id.iv_userhead_1);
        headImg3 = findViewById(R.id.iv_userhead_2);
        contentText1 = findViewById(R.id.tv_chatcontent);
        contentText2 = findViewById(R.id.tv_chatcontent_1);
        contentText3 = findViewById(R.id.tv_chatcontent_2);

        FontResizeView resizeView = findViewById(R.id.font_resize_view);

        // Nothing saved yet means the second preset, font2, is the default.
        if (WxFontUtils.getWxFont(this) == null) {
            mWxFontBean = WxFontUtils.font2();
        } else {
            mWxFontBean = WxFontUtils.getWxFont(this);
        }
        setSize(mWxFontBean);
        // The resize control starts at the text size of the loaded preset so its position matches
        // the preview.
        resizeView.setFontSize(mWxFontBean.getTextSize());
        resizeView.setOnFontChangeListener(fontScaleSize -> {
            Log.e("哈哈", "当前的字体大小：" + fontScaleSize);
            int fontSizeLevel;//字体大小状态，从1~8，依次增大
            Log.i("fontScaleSize", fontScaleSize + ",当前的字体大小");
            // Only the odd sizes 13 to 27 map to presets, each step of 2 raising the level by one;
            // for example 19 gives level 4 and font4. Any other size saves level 1 but leaves
            // mWxFontBean unchanged, so the preview keeps the previous preset.
            if (fontScaleSize == 13) {
                fontSizeLevel = 1;
                mWxFontBean = WxFontUtils.font1();
            } else if (fontScaleSize == 15) {
                fontSizeLevel = 2;
                mWxFontBean = WxFontUtils.font2();
            } else if (fontScaleSize == 17) {
                fontSizeLevel = 3;
                mWxFontBean = WxFontUtils.font3();
            } else if (fontScaleSize == 19) {
                fontSizeLevel = 4;
                mWxFontBean = WxFontUtils.font4();
            } else if (fontScaleSize == 21) {
                fontSizeLevel = 5;
                mWxFontBean = WxFontUtils.font5();
            } else if (fontScaleSize == 23) {
                fontSizeLevel = 6;
                mWxFontBean = WxFontUtils.font6();
            } else if (fontScaleSize == 25) {
                fontSizeLevel = 7;
                mWxFontBean = WxFontUtils.font7();
            } else if (fontScaleSize == 27) {
                fontSizeLevel = 8;
                mWxFontBean = WxFontUtils.font8();
            } else {
                fontSizeLevel = 1;
            }
            setSize(mWxFontBean);
            // The level is written on every change, while the matching bean is written only in
            // onBackPressed.
            WxFontUtils.saveFontSizeLevel(this, fontSizeLevel);
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Applies one preset to the whole preview; a null bean falls back to font2.
     */
    private void setSize(WxFontBean wxFont) {
        if (wxFont == null) {
            wxFont = WxFontUtils.font2();
        }
        // Head size is in dp and becomes pixels for both width and height, so the avatars stay
        // square, and all three share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.Dp2Px(this, wxFont.getHeadSize()),
                DensityUtils.Dp2Px(this, wxFont.getHeadSize()));
        headImg1.setLayoutParams(params);
        headImg2.setLayoutParams(params);
        headImg3.setLayoutParams(params);
        // TextView.setTextSize with a single float treats the value as sp.
        titleText.setTextSize(wxFont.getTitleSize());
        contentText1.setTextSize(wxFont.getTextSize());
        contentText2.setTextSize(wxFont.getTextSize());
        contentText3.setTextSize(wxFont.getTextSize());

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Saves the current preset before closing; the back arrow also goes through here, so both
        // exits store the choice.
        WxFontUtils.saveWxFont(this, mWxFontBean);
        super.onBackPressed();
    }

    @Override
    protected void savaData() {

    }
}
