/*
 * Shows a menu of screenshot tools as four grids of four columns each. The first grid is a
 * frequent-functions list loaded from FunctionModel. The other three are fixed lists built from
 * the parallel wx, qq and zfb name, image and id arrays. Tapping any grid item asks FunctionModel
 * for the activity class of that item's id and starts it, passing the id in the fun_id extra. up()
 * reloads the frequent list, and ensureView then switches between that grid with its edit button
 * and an empty-state tip, and shows the saved avatar when a user id exists.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.base.BaseFragment;
import com.fensazo.wsjtds.base.MenuBase;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.ui.activity.main.FunctionEditActivity;
import com.fensazo.wsjtds.ui.adapter.MostOftenScreenshotsAdapter;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.fensazo.wsjtds.zt.MainNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotFragment extends BaseFragment {
    /**
     * wxName, wxImg and wxFid are parallel arrays read at the same index. wxName.length drives the
     * loop, so a shorter wxImg or wxFid throws ArrayIndexOutOfBoundsException, and extra trailing
     * entries are ignored.
     */
    private static String[] wxName = {"微信单聊", "微信群聊", "微信朋友圈", "微信首页", "语音通话", "群语音", "微信视频", "新朋友",
            "微信红包", "微信转账", "微信零钱", "零钱明细", "微信提现", "微信支付", "支付成功", "交易记录"};
    private static int[] wxImg = {R.mipmap.weixin_danliao, R.mipmap.weixin_qunliao, R.mipmap.pengyouquan,
            R.mipmap.weixin_shouye, R.mipmap.yuying_liaotian, R.mipmap.qun_yuying, R.mipmap.weixin_shiping,
            R.mipmap.xinpengyou,R.mipmap.weixin_hongbao,R.mipmap.weixin_zhuanzhang,R.mipmap.weixin_lingqian,
            R.mipmap.lingqian_mingxi,R.mipmap.weixin_tixian, R.mipmap.weixin_zhifu,R.mipmap.zfb_zhifuzhangdan,
            R.mipmap.weixin_zhangdan};
    /**
     * Each value is the function id given to FunctionModel.getIntent and sent as fun_id. The
     * position in the array, not the value, decides which name and image it pairs with.
     */
    private static int[] wxFid = {9, 11, 13, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    /**
     * Same parallel-array rule as the wx arrays, with four entries in each qq array.
     */
    private static String[] qqName = {"QQ红包", "QQ账户", "QQ提现", "QQ转账"};
    private static int[] qqImg = {R.mipmap.qq_hongbao, R.mipmap.qq_zhanghu, R.mipmap.qq_tixian, R.mipmap.qq_zhuanzhang};
    private static int[] qqFid = {31, 32, 33, 34};
    /**
     * Seven entries per zfb array. The ids 40 and 41 sit among the others, so grid order follows
     * array position, not id value.
     */
    private static String[] zfbName = {"支付宝红包", "支付宝余额", "余额宝","支付宝账单",
            "支付宝提现", "支付宝收款", "支付宝转账"};
    private static int[] zfbImg = {R.mipmap.zfb_hongbao, R.mipmap.zfb_yue, R.mipmap.yue_bao,
            R.mipmap.zfb_zhangdan, R.mipmap.zfb_tixian, R.mipmap.zfb_shoukuan, R.mipmap.zfb_zhuanzhang};
    private static int[] zfbFid = {26, 27, 28, 29, 40, 30, 41};

    @BindView(R.id.fs_wx_screenshot)
    RecyclerView fsWxScreenshot;
    @BindView(R.id.fs_qq_screenshot)
    RecyclerView fsQqScreenshot;
    @BindView(R.id.fs_zfb_screenshot)
    RecyclerView fsZfbScreenshot;
    @BindView(R.id.fs_most_often_screenshots_recycler)
    RecyclerView fsMostOftenScreenshotsRecycler;
    @BindView(R.id.fs_nested_scrollview)
    BounceNestedScrollView fsNestedScrollview;
    @BindView(R.id.fs_most_often_screenshots)
    LinearLayout fsMostOftenScreenshots;

    /**
     * mOSAdapter holds the frequent-functions list and is the only adapter whose data up()
     * replaces. The other three adapters are filled once in initview.
     */
    private MostOftenScreenshotsAdapter mOSAdapter;
    private MostOftenScreenshotsAdapter fWSAdapter;
    private MostOftenScreenshotsAdapter fQSAdapter;
    private MostOftenScreenshotsAdapter fZSAdapter;
    /**
     * Obtained in initview, or in up() if it is still null there. It supplies the frequent list
     * and maps function ids to activity classes.
     */
    private FunctionModel functionModel;

    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    /**
     * Empty-state tip shown in place of the frequent grid; tapping it opens FunctionEditActivity.
     */
    @BindView(R.id.cygn_tip)
    View mCYGNTipV;
    @BindView(R.id.edit_iv)
    View mEditV;

    @Override
    protected void initData() {

        setBanner();

        DataSaveUtils.getInstance().getSwt();

        // Outside MainNewActivity the tap does nothing. With no user id it first opens
        // CodeLoginActivity. In both cases, switching the host to page 2 is posted 300 ms later.
        mAvatarIv.setOnClickListener(v -> {
           if(getActivity() instanceof MainNewActivity){
            if (!Utils.isNotEmpty(Utils.getUserId())) {
                startFragmentActivity(CodeLoginActivity.class);
            }

            mAvatarIv.postDelayed(() -> ((MainNewActivity)getActivity()).setCurrentItem(2), 300);
           }
        });
    }

    @Override
    protected void initview(View view) {

        // The string from getOftenFunString selects which functions appear, and the returned list
        // order becomes the grid order.
        functionModel = FunctionModel.getInstance(getActivity());
        List<FunctionBean> functionList = functionModel.getFunctionList(functionModel.getOftenFunString());
        List<MenuBase> mostOftenList = new ArrayList<>();

        for (FunctionBean fun : functionList) {
            mostOftenList.add(new MenuBase(fun.getF_ne(), fun.getF_im(), fun.getF_id()));
        }

        // 常用功能
        GridLayoutManager mOSLayout = new GridLayoutManager(getActivity(), 4);
        // Vertical is already the GridLayoutManager default, so rows grow downward and items fill
        // four per row from left to right.
        mOSLayout.setOrientation(LinearLayoutManager.VERTICAL);
        fsMostOftenScreenshotsRecycler.setLayoutManager(mOSLayout);
        mOSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, mostOftenList);
        fsMostOftenScreenshotsRecycler.setAdapter(mOSAdapter);
        // The item is read from adapter.getData() at tap time, so after up() replaces the data a
        // tap still maps to the current list. The id is widened to long for getIntent and fun_id,
        // so the started activity must read it with getLongExtra.
        mOSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuBase mb = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), functionModel.getIntent((long) mb.getF_id()));
                intent.putExtra("fun_id", (long) mb.getF_id());
                startActivity(intent);
            }
        });


        List<MenuBase> wxList = new ArrayList<>();

        // Builds one MenuBase per index from the three wx arrays. For example, i = 2 pairs
        // wxName[2] and wxImg[2] with id 13.
        for (int i = 0; i < wxName.length; i++) {
            wxList.add(new MenuBase(wxName[i], wxImg[i], wxFid[i]));
        }

        //微信截图
        GridLayoutManager wxLayout = new GridLayoutManager(getActivity(), 4);
        wxLayout.setOrientation(LinearLayoutManager.VERTICAL);
        fsWxScreenshot.setLayoutManager(wxLayout);
        fWSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, wxList);
        fsWxScreenshot.setAdapter(fWSAdapter);
        fWSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuBase mb = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), functionModel.getIntent((long) mb.getF_id()));
                intent.putExtra("fun_id", (long) mb.getF_id());
                startActivity(intent);
            }
        });

        List<MenuBase> qqList = new ArrayList<>();

        // Same index pairing as the wx loop. For example, i = 3 gives qqName[3] with id 34.
        for (int i = 0; i < qqName.length; i++) {
            qqList.add(new MenuBase(qqName[i], qqImg[i], qqFid[i]));
        }

        //qq截图
        GridLayoutManager qqLayout = new GridLayoutManager(getActivity(), 4);
        qqLayout.setOrientation(LinearLayoutManager.VERTICAL);
        fsQqScreenshot.setLayoutManager(qqLayout);
        fQSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, qqList);
        fsQqScreenshot.setAdapter(fQSAdapter);
        fQSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuBase mb = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), functionModel.getIntent((long) mb.getF_id()));
                intent.putExtra("fun_id", (long) mb.getF_id());
                startActivity(intent);
            }
        });

        List<MenuBase> zfbList = new ArrayList<>();

        // For example, i = 4 gives zfbName[4] and zfbImg[4] with id 40, while i = 5 gives id 30.
        for (int i = 0; i < zfbName.length; i++) {
            zfbList.add(new MenuBase(zfbName[i], zfbImg[i], zfbFid[i]));
        }

        //支付宝截图
        GridLayoutManager zfbLayout = new GridLayoutManager(getActivity(), 4);
        zfbLayout.setOrientation(LinearLayoutManager.VERTICAL);
        fsZfbScreenshot.setLayoutManager(zfbLayout);
        fZSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, zfbList);
        fsZfbScreenshot.setAdapter(fZSAdapter);
        // Same tap handling as the other grids, written as a lambda.
        fZSAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            MenuBase mb = (MenuBase) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), functionModel.getIntent((long) mb.getF_id()));
            intent.putExtra("fun_id", (long) mb.getF_id());
            startActivity(intent);
        });

            mCYGNTipV.setOnClickListener(v -> {
                startFragmentActivity(FunctionEditActivity.class);
            });

        // Runs after mOSAdapter is set, so the choice between tip and grid reflects the first
        // load.
        ensureView();
    }

    /**
     * 刷新常用功能
     */
    public void up() {

        // Any exception while reloading is caught and passed over, which includes a null
        // mOSAdapter when up() runs before initview. In that case the previous list stays on
        // screen, and ensureView still runs afterward.
        try {
            if (functionModel == null) {
                functionModel = FunctionModel.getInstance(getActivity());
            }
            List<FunctionBean> functionList = functionModel.getFunctionList(functionModel.getOftenFunString());
            List<MenuBase> mostOftenList = new ArrayList<>();

            for (FunctionBean fun : functionList) {
                mostOftenList.add(new MenuBase(fun.getF_ne(), fun.getF_im(), fun.getF_id()));
            }
            // setNewData replaces the whole list, so removed functions disappear as well as new
            // ones appearing.
            mOSAdapter.setNewData(mostOftenList);
        }catch (Exception ex){
            ex.getMessage();
        }

        ensureView();
    }


    /**
     * Returns early while any of the three views is null, for example before binding. Otherwise
     * the frequent adapter's item count picks the state: with items, the grid and edit button show
     * and the tip hides. With zero items or no adapter yet, the reverse happens.
     */
    private void ensureView(){
        if (mCYGNTipV==null||fsMostOftenScreenshotsRecycler==null||mEditV==null) {
            return;
        }
        if (mOSAdapter!=null&&mOSAdapter.getItemCount() > 0) {
            mCYGNTipV.setVisibility(View.GONE);
            fsMostOftenScreenshotsRecycler.setVisibility(View.VISIBLE);
            mEditV.setVisibility(View.VISIBLE);
        } else {
            mCYGNTipV.setVisibility(View.VISIBLE);
            fsMostOftenScreenshotsRecycler.setVisibility(View.GONE);
            mEditV.setVisibility(View.GONE);
        }

        // This runs only when a user id exists. It first sets a placeholder avatar, then loads the
        // stored user_icon over it as a circle if the icon is non-empty. Without a user id the
        // avatar is not changed here.
        if (mAvatarIv!=null&&Utils.isNotEmpty(Utils.getUserId())) {
            mAvatarIv.setImageResource(R.mipmap.ic_vip_unlogin);
            String icon = SpUtils.getInstance().getString("user_icon");
            if (!TextUtils.isEmpty(icon))
                CommonUtils.loadCircleImage(getContext(), mAvatarIv, icon);
        }

    }
    // banner图
    private void setBanner() {
            // With one or more stored ads, it collects each ad's image and an empty title.
            // Otherwise it uses three local drawables, each also with an empty title.
            List<Ads> allBanner = DataSaveUtils.getInstance().getAllAds();
            List<Integer> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            List<String> imagesList = new ArrayList<>();
            if (allBanner != null && allBanner.size() > 0) {
                for (Ads ab : allBanner) {
                    imagesList.add(ab.getImg());
                    titles.add("");
                }
            } else {
                images.add(R.mipmap.banner1);
                images.add(R.mipmap.banner2);
                images.add(R.mipmap.banner3);
                titles.add("");
                titles.add("");
                titles.add("");
            }

    }

    @OnClick(R.id.edit_iv)
    public void onViewClicked() {
        startFragmentActivity(FunctionEditActivity.class);
    }



    @Override
    protected int getLayoutID() {
        return R.layout.fragment_screenshot_new;
    }

}
