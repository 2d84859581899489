package com.fensazo.wsjtds.feedback.activity;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 意见反馈 */
public class FeedbackListActivity extends PlainTitleActivity {
}
