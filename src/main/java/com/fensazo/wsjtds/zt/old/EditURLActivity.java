package com.fensazo.wsjtds.zt.old;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.easyphotos.EasyPhotos;
import com.fensazo.wsjtds.store.Key;
import com.fensazo.wsjtds.utils.MatisseUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;

/** 网页截图: opens the address typed in; 保存 writes the whole page as one image to Key.SAVE_PATH. */
public class EditURLActivity extends Base2Activity {
    private EditText etUrl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without this the WebView draws only the part on screen.
        WebView.enableSlowWholeDocumentDraw();
        // Android requires the call above before any WebView is created, so it stays ahead of this
        // line.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_url;
    }

    @Override
    protected void initView() {
        setTitle("网页截图", "保存", this);
        etUrl = findViewById(R.id.et_url);
        webView = findViewById(R.id.wv_page);
        findViewById(R.id.bt_open).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the user follows inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    private void open() {
        String url = etUrl.getText().toString().trim();
        if (url.isEmpty()) {
            ToastUtils.showShortToast("请输入网址");
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    /** The page is as tall as its content, and at least as tall as the view. */
    @Override
    protected void savaData() {
        // getUrl stays null until a page has been loaded, so this is how an empty view is
        // detected.
        if (webView.getUrl() == null) {
            ToastUtils.showShortToast("请先打开网页");
            return;
        }
        // The content height is scaled by the zoom to get view pixels, so 2000 × 1.5 gives 3000. A
        // page shorter than the view still fills the view's height.
        int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale()));
        Bitmap page = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(page));
        File file = EasyPhotos.saveBitmapToDir(this, Key.SAVE_PATH, "web", page);
        ToastUtils.showShortToast(file == null ? "保存失败" : "已保存到" + file.getPath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                open();
                break;
            case R.id.tv_title_right:
                // Saving waits on the picture permissions, with savaData passed as the callback
                // for when they are granted.
                PermissionUtils.checkAndRequestMorePermissions(this, MatisseUtils.PICTURE_PERMISSION, 1, this::savaData);
                break;
            // Any other click routed here closes the screen.
            default:
                finish();
                break;
        }
    }
}
