package com.fensazo.wsjtds.base;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the main screen: a BaseActivity whose content runs under a transparent status bar, with
 * room made above the view getStatusBarId names.
 */
public abstract class NewBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the content and run initView and initData before the bar
        // is set up.
        super.onCreate(savedInstanceState);
        // The content runs under a transparent bar, so the status icons are drawn dark.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, findViewById(getStatusBarId()));
    }

    /** The id of the view that sits under the status bar; 0 for none. */
    public int getStatusBarId() {
        return 0;
    }
}
