/*
 * Builds a screen of screenshot function menus: a rotating banner, a horizontal row of often-used
 * functions read from FunctionModel, and three four-column grids filled from fixed parallel
 * arrays. initview wires each list to a MostOftenScreenshotsAdapter. When an item is clicked,
 * FunctionModel resolves the activity class for the item's function id, and that activity is
 * started with the id as the long extra fun_id. initData sets up the banner and shows or hides the
 * denglu button from a switch list saved in DataSaveUtils. up() rebuilds only the often-used row,
 * so it relies on initview having created mOSAdapter first.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.BaseFragment;
import com.fensazo.wsjtds.base.MenuBase;
import com.fensazo.wsjtds.bean.FunctionBean;
import com.fensazo.wsjtds.model.FunctionModel;
import com.fensazo.wsjtds.ui.activity.main.FunctionEditActivity;
import com.fensazo.wsjtds.ui.adapter.MostOftenScreenshotsAdapter;
import com.fensazo.wsjtds.util.GlideImageLoader;
import com.fensazo.wsjtds.widget.BounceNestedScrollView;
import com.fensazo.wsjtds.zt.CodeLoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

//截图
public class ScreenshotFragment1 extends BaseFragment {

    @BindView(R.id.fs_title)
    RelativeLayout fsTitle;
    @BindView(R.id.fs_banner)
    Banner fsBanner;
    @BindView(R.id.fs_card)
    CardView fsCard;
    @BindView(R.id.fs_most_often_screenshots)
    LinearLayout fsMostOftenScreenshots;
    @BindView(R.id.fs_most_often_screenshots_recycler)
    RecyclerView fsMostOftenScreenshotsRecycler;
    @BindView(R.id.fs_wx_screenshot)
    RecyclerView fsWxScreenshot;
    @BindView(R.id.fs_qq_screenshot)
    RecyclerView fsQqScreenshot;
    @BindView(R.id.fs_zfb_screenshot)
    RecyclerView fsZfbScreenshot;
    @BindView(R.id.fs_nested_scrollview)
    BounceNestedScrollView fsNestedScrollview;
    @BindView(R.id.denglu)
    ImageView denglu;
    /**
     * All four adapters use the same type; the first backs the horizontal row and is the only one
     * up() refreshes, while the other three hold fixed grid data.
     */
    private MostOftenScreenshotsAdapter mOSAdapter,//最常用
                                 fWSAdapter,//微信
                                 fQSAdapter,//QQ
                                      fZSAdapter;//支付宝
    /**
     * Set in initview, or lazily in up(); every item click handler calls getIntent on it, so it
     * must be set before any click.
     */
    private FunctionModel functionModel;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_screenshot;
    }

    @Override
    protected void initData() {
        setBanner();
        //登录
        List<Swt> swt = DataSaveUtils.getInstance().getSwt();
        if (swt == null || swt.equals("")) {
            denglu.setVisibility(View.GONE);//隐藏
        } else {
            // Only entries whose code is S0370664 decide visibility: a val1 of 1 shows denglu and
            // any other value hides it. With several matching entries the last one wins, and with
            // none the view keeps the visibility its layout gives it.
            for (Swt s : swt) {
                if (s.getCode().equals("S0370664")) {
                    if (s.getVal1() == 1) {
                        denglu.setVisibility(View.VISIBLE);
                    } else {
                        denglu.setVisibility(View.GONE);//隐藏
                    }
                }
            }
        }
        //登录跳转
        denglu.setOnClickListener(v -> {
            // The listener is attached whether or not the button ended up visible.
            startActivity(new Intent(getActivity(), CodeLoginActivity.class));
        });
    }
    /**
     * wxName, wxImg and wxFid are read by the same index i, so entry i of each gives one menu item
     * its name, icon resource and function id. The loop runs to wxName.length, so the other two
     * arrays need at least as many entries; all three hold 16, which fills four full rows of the
     * four-column grid.
     */
    private static String[] wxName = {"微信单聊", "微信群聊", "微信朋友圈", "微信首页", "语音通话", "群语音", "微信视频", "新朋友","微信红包","微信转账",
                                        "微信零钱","零钱明细","微信提现","微信支付","支付成功","交易记录"};
    private static int[] wxImg = {R.mipmap.weixin_danliao, R.mipmap.weixin_qunliao,
                            R.mipmap.pengyouquan, R.mipmap.weixin_shouye,R.mipmap.yuying_liaotian,
                            R.mipmap.qun_yuying, R.mipmap.weixin_shiping, R.mipmap.xinpengyou,
                            R.mipmap.weixin_hongbao,R.mipmap.weixin_zhuanzhang, R.mipmap.weixin_lingqian,
                            R.mipmap.lingqian_mingxi,R.mipmap.weixin_tixian,R.mipmap.weixin_zhifu,
                            R.mipmap.zfb_zhifuzhangdan,R.mipmap.weixin_zhangdan};
    /**
     * Ids follow the display order of wxName rather than ascending order, e.g. index 2 is paired
     * with id 13 and index 3 with id 12.
     */
    private static int[] wxFid = {9,11,13,12,14,15,16,17,18,19,20,21,22,23,24,25};

    /**
     * Same parallel-array layout as the wx arrays; four entries fill exactly one grid row.
     */
    private static String[] qqName = {"QQ红包", "QQ账户", "QQ提现", "QQ转账"
    };
    private static int[] qqImg = {R.mipmap.qq_hongbao, R.mipmap.qq_zhanghu,
            R.mipmap.qq_tixian, R.mipmap.qq_zhuanzhang

    };
    private static int[] qqFid = {31,32,33,34};

    /**
     * Seven entries lay out as one row of four and one row of three; ids 40 and 41 sit at index 4
     * and 6, around the 26 to 30 run.
     */
    private static String[] zfbName = {"支付宝红包", "支付宝余额", "余额宝","支付宝账单", "支付宝提现","支付宝收款","支付宝转账"
    };
    private static int[] zfbImg = {R.mipmap.zfb_hongbao, R.mipmap.zfb_yue,
            R.mipmap.yue_bao, R.mipmap.zfb_zhangdan, R.mipmap.zfb_tixian,R.mipmap.zfb_shoukuan,R.mipmap.zfb_zhuanzhang

    };
    private static int[] zfbFid = {26,27,28,29,40,30,41};

    @Override
    protected void initview(View view) {
        functionModel = FunctionModel.getInstance(getActivity());
        // getOftenFunString supplies the saved often-used selection, and getFunctionList turns it
        // into FunctionBean items. Each item is copied into a MenuBase with name, image and id, so
        // all four adapters share one item type.
        List<FunctionBean> list = functionModel.getFunctionList(functionModel.getOftenFunString());
        List<MenuBase> baseList = new ArrayList<>();
        for (FunctionBean bean : list) {
            baseList.add(new MenuBase(bean.getF_ne(),bean.getF_im(),bean.getF_id()));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal linear layout makes the often-used items scroll sideways in one row, using
        // the _h item layout, while the grids below use the plain item layout.
        fsMostOftenScreenshotsRecycler.setLayoutManager(linearLayoutManager);//设置横向布局
        mOSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout_h, baseList);//实例化适配器
        fsMostOftenScreenshotsRecycler.setAdapter(mOSAdapter);//设置适配器
        //最常用
        mOSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data rather than the local list, so
                // after up() replaces that data a click still matches what is shown.
                MenuBase base = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                // getIntent maps the function id to the activity class to open; the id is passed
                // as a long extra named fun_id, so the receiving side has to read it as a long.
                intent.setClass(getActivity(), functionModel.getIntent((long) base.getF_id()));
                intent.putExtra("fun_id",(long)base.getF_id());
                startActivity(intent);
            }
        });
        //微信
        List<MenuBase> wxbaseList = new ArrayList<>();
        for (int i = 0;i<wxName.length;i++) {
            wxbaseList.add(new MenuBase(wxName[i],wxImg[i],wxFid[i]));
        }
        // Four columns, vertical: the 16 wx items fill four rows.
        GridLayoutManager wxLayoutManager = new GridLayoutManager(getActivity(), 4);
        wxLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        fsWxScreenshot.setLayoutManager(wxLayoutManager);//设置grid布局
        fWSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, wxbaseList);//实例化适配器
        fsWxScreenshot.setAdapter(fWSAdapter);//设置适配器
        //微信点击
        fWSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuBase base = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), functionModel.getIntent((long) base.getF_id()));
                intent.putExtra("fun_id",(long)base.getF_id());
                startActivity(intent);
            }
        });

        //QQ
        List<MenuBase> qqbaseList = new ArrayList<>();
        for (int i = 0;i<qqName.length;i++) {
            qqbaseList.add(new MenuBase(qqName[i],qqImg[i],qqFid[i]));
        }
        GridLayoutManager qqLayoutManager = new GridLayoutManager(getActivity(), 4);
        qqLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        fsQqScreenshot.setLayoutManager(qqLayoutManager);//设置grid布局
        fQSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, qqbaseList);//实例化适配器
        fsQqScreenshot.setAdapter(fQSAdapter);//设置适配器
        //QQ点击
        fQSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuBase base = (MenuBase) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), functionModel.getIntent((long) base.getF_id()));
                intent.putExtra("fun_id",(long)base.getF_id());
                startActivity(intent);
            }
        });
        //支付宝
        List<MenuBase> zfbbaseList = new ArrayList<>();
        for (int i = 0;i<zfbName.length;i++) {
            zfbbaseList.add(new MenuBase(zfbName[i],zfbImg[i],zfbFid[i]));
        }
        GridLayoutManager zfbLayoutManager = new GridLayoutManager(getActivity(), 4);
        zfbLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        fsZfbScreenshot.setLayoutManager(zfbLayoutManager);//设置grid布局
        fZSAdapter = new MostOftenScreenshotsAdapter(R.layout.item_fun_main_often_layout, zfbbaseList);//实例化适配器
        fsZfbScreenshot.setAdapter(fZSAdapter);//设置适配器
        //支付宝点击
        fZSAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            MenuBase base = (MenuBase) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), functionModel.getIntent((long) base.getF_id()));
            intent.putExtra("fun_id",(long)base.getF_id());
            startActivity(intent);
        });
    }

    /**
     * Refreshes only the often-used row, since the three grids are fixed. If mOSAdapter is still
     * null because initview has not run, the exception is caught and dropped, leaving the row
     * unchanged.
     */
    public void up() {
        try {
            if (functionModel == null) {
                functionModel = FunctionModel.getInstance(getActivity());
            }
            List<FunctionBean> list = functionModel.getFunctionList(functionModel.getOftenFunString());
            List<MenuBase> baseList = new ArrayList<>();
            for (FunctionBean bean : list) {
                baseList.add(new MenuBase(bean.getF_ne(),bean.getF_im(),bean.getF_id()));
            }
            // setNewData replaces the whole list, so functions removed from the selection
            // disappear instead of new ones being appended.
            mOSAdapter.setNewData(baseList);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * 注入轮播的数据
     */
    private void setBanner() {
        // Saved ads decide the banner source. With at least one ad, imgs holds each ad's image
        // address and list stays empty; otherwise list holds the three local banner resources.
        // Every image gets an empty title so the title and image lists have equal length.
        List<Ads> allAds = DataSaveUtils.getInstance().getAllAds();
        List list = new ArrayList();//数据源
        List<String> title = new ArrayList<>();//标题
        List<String> imgs = new ArrayList<>();//网络图片
        if (allAds != null && allAds.size() > 0) {
            for (Ads ads : allAds) {
                imgs.add(ads.getImg());
                title.add("");
            }
        } else {
            list.add(R.mipmap.banner1);
            list.add(R.mipmap.banner2);
            list.add(R.mipmap.banner3);
            title.add("");
            title.add("");
            title.add("");

        }
        //  设置样式
        fsBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //  设置图片加载器
        fsBanner.setImageLoader(new GlideImageLoader());
        //  设置图片网址或地址的集合
        fsBanner.setImages(imgs.size() > 0 ? imgs : list);
        //  设置轮播的动画效果
        fsBanner.setBannerAnimation(Transformer.DepthPage);
        //  设置轮播图的标题集合
        fsBanner.setBannerTitles(title);
        //  设置自动轮播
        fsBanner.isAutoPlay(true);
        //  设置轮播间隔时间
        fsBanner.setDelayTime(3000);
        //  设置指示器的位置
        fsBanner.setIndicatorGravity(BannerConfig.CENTER);
        //  设置点击监听
        fsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // Ads are read again at click time and position is checked against that list's
                    // size, so when no ads exist a click on one of the three fallback images does
                    // nothing.
                    List<Ads> allAds = DataSaveUtils.getInstance().getAllAds();
                    if (allAds != null && allAds.size() > position) {
                        String url = allAds.get(position).getLink();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            // ACTION_VIEW with the link as data lets the system pick an app that
                            // can open it; an exception from startActivity is caught by the outer
                            // try.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            if (content_url == null || Utils.isEmpty(url)) {
                                return;
                            }
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        //  开始调用
        fsBanner.start();
    }

    /**
    *    fs_most_often_screenshots 点击
    */
    @OnClick(R.id.fs_most_often_screenshots)
    public void onViewClicked() {
        // Tapping the often-used header opens FunctionEditActivity; the click reaches this method
        // through ScreenshotFragment1_ViewBinding.
        startFragmentActivity(FunctionEditActivity.class);
    }
}
