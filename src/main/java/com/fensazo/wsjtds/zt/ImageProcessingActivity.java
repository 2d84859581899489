package com.fensazo.wsjtds.zt;

import com.fensazo.wsjtds.base.PlainTitleActivity;

/** 图片处理 */
public class ImageProcessingActivity extends PlainTitleActivity {
}
