/*
 * Shows the about screen and fills the version label with "版本 " followed by
 * BuildConfig.VERSION_NAME. Nothing else is loaded.
 */
package com.fensazo.wsjtds.ui.activity.main;

import android.widget.TextView;

import com.fensazo.wsjtds.BuildConfig;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;

/** 关于我们：应用图标、名称和版本 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.about_version_tv)).setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initData() {
    }
}
