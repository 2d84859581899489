/*
 * Generic list editor for one database table, shared by the role library and the bank-card
 * library. Subclasses map a row to its id, name, number and image, and build rows back through
 * fill. initData reloads every row into the list. A tap opens the edit dialog, a long press asks
 * before deleting, and the add button opens the same dialog with no row. An image picked inside
 * the dialog comes back through onActivityResult, which updates editImage and editImageIv, so
 * saving uses the latest pick.
 */
package com.fensazo.wsjtds.ui.activity.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.ui.activity.wxactivity.WxMsgBaseActivity;
import com.fensazo.wsjtds.util.UserDataUtils;


/**
 * 角色库和银行卡库：列出一张表的记录（图片、名称，银行卡还有卡号）；添加，点按编辑，长按删除。
 * 图片从相册选，复制到应用目录后保存路径。
 */
abstract class LibraryActivity<T> extends BaseActivity {
    private static final int PICK_IMAGE = 1;

    /**
     * Used both to query the table and to cast adapter items back to T.
     */
    private final Class<T> cls;
    /** 银行卡：还有卡号 */
    private final boolean card;
    private ListView listView;
    private ImageView editImageIv;
    /**
     * Image of the dialog that is open now. edit() resets both fields, and onActivityResult
     * updates them after a pick.
     */
    private String editImage;

    LibraryActivity(Class<T> cls, boolean card) {
        this.cls = cls;
        this.card = card;
    }

    abstract Long idOf(T row);

    abstract String nameOf(T row);

    /** 卡号；角色为 null */
    abstract String numberOf(T row);

    abstract String imageOf(T row);

    /** 新记录（row 为 null）或改过的 row，写好这些值 */
    abstract T fill(T row, String name, String number, String image);

    /** 新记录的默认图片 */
    abstract String defaultImage();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_library;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.lib_list_lv);
        findViewById(R.id.lib_add_bt).setOnClickListener(v -> edit(null));
        // getItemAtPosition returns Object, and cls.cast checks that it is a T.
        listView.setOnItemClickListener((parent, view, position, id) -> edit(cls.cast(parent.getItemAtPosition(position))));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            T row = cls.cast(parent.getItemAtPosition(position));
            new AlertDialog.Builder(this)
                    .setMessage("删除“" + nameOf(row) + "”？")
                    .setPositiveButton("删除", (d, which) -> {
                        SQLdaoManager.deleteById(cls, idOf(row));
                        // Rebuilds the list from the table, so the deleted row disappears.
                        initData();
                    })
                    .setNegativeButton("取消", null)
                    .show();
            // Returning true consumes the long press, so the tap handler does not also run.
            return true;
        });
    }

    @Override
    protected void initData() {
        listView.setAdapter(new ArrayAdapter<T>(this, R.layout.item_library, SQLdaoManager.queryAll(cls)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused. show() sets the image, name and number every time, so
                // no old values remain.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_library, parent, false);
                show(view, getItem(position));
                return view;
            }
        });
    }

    private void show(View view, T row) {
        UserDataUtils.setImgUrl(this, view.findViewById(R.id.lib_image_iv), imageOf(row));
        ((TextView) view.findViewById(R.id.lib_name_tv)).setText(nameOf(row));
        TextView number = view.findViewById(R.id.lib_number_tv);
        number.setVisibility(card ? View.VISIBLE : View.GONE);
        // For roles, numberOf returns null, and the view is hidden anyway.
        number.setText(numberOf(row));
    }

    /** 添加（row 为 null）或编辑 row；名称（银行卡还有卡号）不能为空 */
    private void edit(T row) {
        View view = getLayoutInflater().inflate(R.layout.dialog_library_edit, null);
        EditText nameEt = view.findViewById(R.id.lib_name_et);
        EditText numberEt = view.findViewById(R.id.lib_number_et);
        numberEt.setVisibility(card ? View.VISIBLE : View.GONE);
        nameEt.setHint(card ? "银行名称" : "昵称");
        editImageIv = view.findViewById(R.id.lib_image_iv);
        // A new record starts with defaultImage(). An edited one keeps its own image unless
        // another is picked.
        editImage = row == null ? defaultImage() : imageOf(row);
        if (row != null) {
            nameEt.setText(nameOf(row));
            numberEt.setText(numberOf(row));
        }
        UserDataUtils.setImgUrl(this, editImageIv, editImage);
        editImageIv.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(row == null ? "添加" : "编辑")
                .setView(view)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = nameEt.getText().toString().trim();
            String number = numberEt.getText().toString().trim();
            // && binds tighter than ||, so this rejects an empty name in every case and an empty
            // number only in card mode. Both values are trimmed first.
            if (TextUtils.isEmpty(name) || card && TextUtils.isEmpty(number)) {
                Toast.makeText(this, card ? "请输入银行名称和卡号" : "请输入昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            // editImage is read at save time, so a picture picked while the dialog was open is
            // included.
            SQLdaoManager.insertOrReplace(fill(row, name, number, editImage));
            dialog.dismiss();
            initData();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the current image in place.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The value returned by copyToFiles, not the content URI, becomes the saved image.
        editImage = WxMsgBaseActivity.copyToFiles(this, data.getData());
        UserDataUtils.setImgUrl(this, editImageIv, editImage);
    }
}
