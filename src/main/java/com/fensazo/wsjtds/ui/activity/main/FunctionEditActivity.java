/*
 * Lets the user tick the screenshot functions they use often. initData loads the three function
 * lists into a multiple-choice list and pre-ticks the functions whose ids appear in the stored
 * "&"-joined string. The save button writes the ticked ids back under MAIN_OFTEN_FUN and closes
 * the screen.
 */
package com.fensazo.wsjtds.ui.activity.main;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseActivity;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.constant.FunctionCons;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑常用功能：勾选微信、QQ、支付宝的截图功能，保存为 main_fun_lis（id 以 "&" 连接），截图页的常用功能读它。
 */
public class FunctionEditActivity extends BaseActivity {
    private ListView listView;
    private List<FunctionBean> functions;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_edit;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.fe_list_lv);
        findViewById(R.id.fe_save_bt).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        FunctionModel model = FunctionModel.getInstance(this);
        // The three list constants are joined into one argument. The resulting order fixes which
        // list position holds which function, and save() relies on that same order.
        functions = model.getFunctionList(FunctionCons.FUN_WX_LIS + FunctionCons.FUN_QQ_LIS + FunctionCons.FUN_ZFB_LIS);
        List<String> names = new ArrayList<>();
        for (FunctionBean fun : functions) {
            names.add(fun.getF_ne());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // split drops trailing empty strings, so the trailing "&" that save() writes adds no empty
        // id: "3&7&" gives 3 and 7.
        List<String> often = Arrays.asList(model.getOftenFunString().split("&"));
        for (int i = 0; i < functions.size(); i++) {
            listView.setItemChecked(i, often.contains(String.valueOf(functions.get(i).getF_id())));
        }
    }

    /** 不勾选也可以保存：截图页这时显示添加常用功能的提示 */
    private void save() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < functions.size(); i++) {
            if (listView.isItemChecked(i)) {
                // Every id is followed by "&". Ticking ids 3 and 7 saves "3&7&"; ticking none
                // saves "".
                ids.append(functions.get(i).getF_id()).append("&");
            }
        }
        SPUtil.put(this, FunctionCons.MAIN_OFTEN_FUN, ids.toString());
        finish();
    }
}
