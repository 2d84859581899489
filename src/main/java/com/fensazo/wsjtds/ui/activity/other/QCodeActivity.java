/*
 * Works in one of two modes, chosen in initView by the QRCODE_STRING extra. With the extra, the
 * text is encoded into a 600×600 QR bitmap and the pick button is hidden. Without it, the user
 * picks an image; onActivityResult reads it downsampled, shows it and decodes it. encode and
 * decode are static and keep no state.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.ui.fragment.OtherToolsFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码：有 QRCODE_STRING 时显示它的二维码（QRCODE_TYPE 为网址、文本或名片）；没有时从相册选一张图片，
 * 识别其中的二维码。
 */
public class QCodeActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the image pick.
     */
    private static final int PICK_IMAGE = 1;
    /** 识别前把图片缩到长边不超过这么多像素 */
    private static final int MAX_SIDE = 1024;

    private ImageView qrcodeIv;
    private TextView contentTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qcode;
    }

    @Override
    protected void initView() {
        qrcodeIv = findViewById(R.id.iv_qrcode);
        contentTv = findViewById(R.id.qc_content_tv);
        View pick = findViewById(R.id.qc_pick_bt);
        pick.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        String content = getIntent().getStringExtra(FunctionCons.QRCODE_STRING);
        if (content == null) {
            contentTv.setText("请选择一张含有二维码的图片");
            // Scan mode: the pick button stays visible and no code is drawn.
            return;
        }
        pick.setVisibility(View.GONE);
        // 名片是 vCard 文字，只显示二维码
        if (getIntent().getIntExtra(FunctionCons.QRCODE_TYPE, OtherToolsFragment.QRCODE_URL) != OtherToolsFragment.QRCODE_CARD) {
            contentTv.setText(content);
        }
        try {
            qrcodeIv.setImageBitmap(encode(content, 600));
        } catch (WriterException e) {
            // Encoding failed, and the image view stays empty.
            Toast.makeText(this, "内容过长，无法生成二维码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = readImage(data.getData());
        } catch (IOException e) {
            bitmap = null;
        }
        // Both an IOException and an image that BitmapFactory cannot decode end up here.
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picked image replaces the code image, and the text field gets the decoded text or
        // the not-found message.
        qrcodeIv.setImageBitmap(bitmap);
        String text = decode(bitmap);
        contentTv.setText(text == null ? "未识别到二维码" : text);
    }

    private Bitmap readImage(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits MAX_SIDE. For 4000×3000 the long side
        // goes 4000, 2000, 1000, so the image decodes at inSampleSize 4, about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // The stream is opened again because the bounds pass has consumed the first one.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** content 的二维码，size×size 像素，黑码白底 */
    static Bitmap encode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text such as Chinese survive encoding. MARGIN 1 keeps a one-module
        // quiet zone around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The array is row-major, so pixel (x, y) sits at index y×size+x. Set modules are
                // black and the rest are white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /** 图片中二维码的文字；没有二维码时为 null */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every pixel as an ARGB int, with a row stride equal to the width, as
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a better chance of finding codes in difficult images such as
        // photos.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
