package com.fensazo.wsjtds.ui.activity.zfbactivity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;

import java.util.ArrayList;

/**
 * Preview of a QQ or Alipay money screen, from the editor's extras: the title bar and the head in
 * the screen's colour (with its background image, avatar, name, note, amount and caption), then the
 * label–value rows.
 */
public class MoneyPreviewActivity extends Base2Activity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_money_preview;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        int color = intent.getIntExtra("color", Color.GRAY);
        setTitle(intent.getStringExtra("title"), "", this);
        findViewById(R.id.title_bar).setBackgroundColor(color);
        findViewById(R.id.fl_head).setBackgroundColor(color);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.iv_title_left)).setTextColor(Color.WHITE);
        showText(R.id.tv_name, intent.getStringExtra(ZfbMoneySetActivity.NAME));
        showText(R.id.tv_note, intent.getStringExtra(ZfbMoneySetActivity.NOTE));
        String money = intent.getStringExtra(ZfbMoneySetActivity.MONEY);
        showText(R.id.tv_amount, money == null ? null : "¥" + money);
        showText(R.id.tv_caption, intent.getStringExtra("caption"));
        showImage(R.id.iv_head, intent.getStringExtra(ZfbMoneySetActivity.HEAD));
        showImage(R.id.iv_bg, intent.getStringExtra(ZfbMoneySetActivity.BG));
        ArrayList<String> labels = intent.getStringArrayListExtra("labels");
        ArrayList<String> values = intent.getStringArrayListExtra("values");
        LinearLayout llRows = findViewById(R.id.ll_rows);
        for (int i = 0; i < labels.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_money_row, llRows, false);
            ((TextView) row.findViewById(R.id.tv_label)).setText(labels.get(i));
            ((TextView) row.findViewById(R.id.tv_value)).setText(values.get(i));
            llRows.addView(row);
        }
    }

    private void showText(int id, String text) {
        TextView tv = findViewById(id);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void showImage(int id, String path) {
        if (!TextUtils.isEmpty(path)) {
            ImageView iv = findViewById(id);
            iv.setVisibility(View.VISIBLE);
            trySetImage(iv, path);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void savaData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
