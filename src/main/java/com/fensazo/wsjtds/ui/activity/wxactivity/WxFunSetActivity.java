package com.fensazo.wsjtds.ui.activity.wxactivity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.Base2Activity;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.ui.interfaces.OnDialogClickListener;
import com.fensazo.wsjtds.util.SPUtil;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the WeChat function editors (home, moments, calls, new friends, money, pay, bill). The
 * values of the function are labelled rows kept in SP under key(name, fun_id), so tiles that share
 * a screen keep their own values. A list screen also has a form whose 添加 adds a row to its entity;
 * tapping a row deletes it. 预览 saves the values and opens the preview after the disclaimer, as the
 * chat preview does.
 */
public abstract class WxFunSetActivity extends Base2Activity {
    /**
     * Read from the fun_id extra, 0 when absent; it is part of every SP key of this screen.
     */
    protected long funId;
    /** The role library, in the order the role pickers list it. */
    protected List<ShopUserBean> roles;
    private LinearLayout llFields, llRows;
    private Button addButton;
    /** The inputs kept in SP, with their key names. */
    private final Map<View, String> keys = new LinkedHashMap<>();

    /** The SP key of the value name of function funId. */
    public static String key(String name, long funId) {
        // For example key("name", 12) gives "name_12".
        return name + "_" + funId;
    }

    /** Adds the inputs of the function: its values, and on a list screen the form of a row. */
    protected abstract void initFields();

    protected abstract Class<?> previewClass();

    /** Why the values can't be previewed yet (an empty input; on a list screen, no row yet), or null. */
    protected String check() {
        // A screen whose add button is hidden always passes; a list screen passes only with at
        // least one row shown, otherwise it says 请先 plus the button text, such as 请先添加记录.
        return addButton.getVisibility() != View.VISIBLE || hasRows() ? null : "请先" + addButton.getText();
    }

    /** On a list screen: adds the row of the form, or says why it can't (an empty input). */
    protected String addRow() {
        return null;
    }

    /** On a list screen: adds each stored row through addRowView. */
    protected void showRows() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_set;
    }

    @Override
    protected void initView() {
        funId = getIntent().getLongExtra(FunctionCons.FUN_ID, 0);
        List<FunctionBean> fun = FunctionModel.getInstance(this).getFunctionList(String.valueOf(funId));
        if (!fun.isEmpty()) {
            // Tiles that share this screen each show their own name.
            setTitle(fun.get(0).getF_ne());
        }
        // The title set above, or the activity's own when no function matched, is passed on with
        // this as the click listener.
        setTitle(getTitle().toString(), "", this);
        roles = SQLdaoManager.queryAllShopUser();
        llFields = findViewById(R.id.ll_fields);
        llRows = findViewById(R.id.ll_rows);
        addButton = findViewById(R.id.bt_add);
        addButton.setOnClickListener(this);
        findViewById(R.id.bt_previews).setOnClickListener(this);
        // Must run last: the add helpers need funId, roles and llFields set above.
        initFields();
    }

    @Override
    protected void initData() {
        // Rows are rebuilt from storage each time, so the list matches the entity after every add
        // or delete.
        llRows.removeAllViews();
        showRows();
    }

    @Override
    protected void savaData() {
        for (Map.Entry<View, String> entry : keys.entrySet()) {
            View view = entry.getKey();
            String key = key(entry.getValue(), funId);
            // The order of the tests matters: a spinner with a tag came from addChoice and is kept
            // as a choice, one without a tag came from addRole and is kept as a role id.
            if (view instanceof EditText) {
                SPUtil.put(mContext, key, text((EditText) view));
            } else if (view instanceof CheckBox) {
                SPUtil.put(mContext, key, ((CheckBox) view).isChecked());
            } else if (view.getTag() != null) {
                SPUtil.put(mContext, key, choice((Spinner) view));
            } else {
                SPUtil.put(mContext, key, roleId((Spinner) view));
            }
        }
    }

    @Override
    public void onClick(View view) {
        String tip;
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.bt_add:
                tip = addRow();
                if (tip == null) {
                    initData();
                } else {
                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_previews:
                tip = check();
                if (tip != null) {
                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Values are saved before the preview opens, so the preview reads the current
                // inputs.
                savaData();
                showDisclaimer();
                // As in the chat editor, the preview opens once the disclaimer has been accepted.
                if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
                    startActivity(new Intent(mActivity, previewClass()).putExtra(FunctionCons.FUN_ID, funId));
                }
                break;
        }
    }

    /** Shows the add button of a list screen. */
    protected void showAdd(String text) {
        addButton.setText(text);
        addButton.setVisibility(View.VISIBLE);
    }

    protected boolean hasRows() {
        return llRows.getChildCount() > 0;
    }

    /** A row of a list screen; tapping it deletes the entity row id. */
    protected void addRowView(String text, Class<?> cls, Long id) {
        View row = getLayoutInflater().inflate(R.layout.item_wx_fun_field, llRows, false);
        ((TextView) row.findViewById(R.id.tv_field_label)).setText(text);
        // The tap asks first; the list is reloaded from storage after the delete.
        row.setOnClickListener(v -> ShowTipDialog("温馨提示", "删除这一条？", "删除", new OnDialogClickListener() {
            @Override
            public void OnDialogOK() {
                SQLdaoManager.deleteById(cls, id);
                initData();
            }

            @Override
            public void OnDialogExit() {
            }
        }));
        llRows.addView(row);
    }

    /** Adds a labelled row holding input; key null: a form input, not kept in SP. */
    protected <V extends View> V addField(String label, String key, V input) {
        ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.item_wx_fun_field, llFields, false);
        ((TextView) row.findViewById(R.id.tv_field_label)).setText(label);
        // Width 0 with weight 1 gives the input the row width the label leaves over.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llFields.addView(row);
        if (key != null) {
            keys.put(input, key);
        }
        return input;
    }

    protected EditText addEdit(String label, String key, String def) {
        EditText edit = new EditText(mContext);
        edit.setSingleLine();
        // With a null key the default is used directly and nothing is read from SP.
        edit.setText(key == null ? def : (String) SPUtil.get(mContext, key(key, funId), def));
        return addField(label, key, edit);
    }

    /** An amount or a count. */
    protected EditText addNumber(String label, String key, String def) {
        EditText edit = addEdit(label, key, def);
        // Digits with a decimal point allowed, no sign.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return edit;
    }

    protected CheckBox addCheck(String label, String key, boolean def) {
        CheckBox check = new CheckBox(mContext);
        check.setChecked((Boolean) SPUtil.get(mContext, key(key, funId), def));
        return addField(label, key, check);
    }

    /** A choice of items, kept as base + its position (the constants of a kind run in a row). */
    protected Spinner addChoice(String label, String key, String[] items, int base) {
        // The stored value minus base is the position: base 3 with 5 stored selects position 2; a
        // value out of range is clamped by spinner().
        int value = key == null ? base : (Integer) SPUtil.get(mContext, key(key, funId), base);
        Spinner spinner = spinner(items, value - base);
        spinner.setTag(base);
        return addField(label, key, spinner);
    }

    /** A choice of the role library, kept as the role's id. */
    protected Spinner addRole(String label, String key) {
        // 0 when there is no key or nothing stored; when no role matches, the first one stays
        // selected.
        long uid = key == null ? 0L : (Long) SPUtil.get(mContext, key(key, funId), 0L);
        String[] names = new String[roles.size()];
        int selection = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = roles.get(i).getName();
            if (roles.get(i).get_id() == uid) {
                selection = i;
            }
        }
        return addField(label, key, spinner(names, selection));
    }

    private Spinner spinner(String[] items, int selection) {
        Spinner spinner = new Spinner(mContext);
        spinner.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, items));
        // Clamped to 0 through length - 1; an empty list gives -1, which max turns into 0.
        spinner.setSelection(Math.max(0, Math.min(selection, items.length - 1)));
        return spinner;
    }

    protected String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    protected int choice(Spinner spinner) {
        // The inverse of addChoice: base plus the selected position.
        return (Integer) spinner.getTag() + spinner.getSelectedItemPosition();
    }

    /** The chosen role, or null when the library is empty. */
    protected ShopUserBean role(Spinner spinner) {
        // Positions match roles because addRole built the names from roles in the same order.
        return roles.isEmpty() ? null : roles.get(spinner.getSelectedItemPosition());
    }

    protected static String roleName(Long uid) {
        ShopUserBean user = SQLdaoManager.queryShopUserById(uid);
        return user == null ? "" : user.getName();
    }

    protected Long roleId(Spinner spinner) {
        ShopUserBean role = role(spinner);
        // 0 stands for no role, the same default addRole reads for an unset key.
        return role == null ? 0L : role.get_id();
    }

    /** The count in edit, 0 when empty. */
    protected int count(EditText edit) {
        try {
            // Decimals and other non-integer text also give 0, not only an empty field.
            return Integer.parseInt(text(edit));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected static String now() {
        // Minute precision in 24-hour form, such as 2000-01-01 09:05.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
