package com.fensazo.wsjtds.ui.activity.wxpreview;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.adapter.WxChangeListPreviewAdapter;
import com.fensazo.wsjtds.bean.WxChangeBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;

/** 零钱明细 as WeChat shows it: the WxChangeBean rows drawn by WxChangeListPreviewAdapter. */
public class WxChangeListActivity extends WxPreviewActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_list_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar("零钱明细", "");
        LinearLayout rows = findViewById(R.id.ll_list_rows);
        WxChangeListPreviewAdapter adapter = new WxChangeListPreviewAdapter(mContext, SQLdaoManager.queryAll(WxChangeBean.class));
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 1;
            rows.addView(adapter.getView(i, null, rows), params);
        }
    }
}
