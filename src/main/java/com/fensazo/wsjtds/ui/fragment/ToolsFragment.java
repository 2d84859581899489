/*
 * Tools screen that shows an auto-playing banner and a grid of entries, each of which opens a
 * photo or video tool. Photo tools open an EasyPhotos album picker with a request code and record
 * the target editor in page; onActivityResult then passes the picked photos to the image editor,
 * the puzzle screen or JigsawActivity. Video tools open VideoSelectActivity, and the chosen file
 * comes back as an EventStrings event, which eventBus maps by its type to a video activity.
 * EventBus registration is added in initData and removed in onDestroy.
 */
package com.fensazo.wsjtds.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.activity.MakeGifActivity;
import com.fensazo.wsjtds.add.activity.VideoBackRunActivity;
import com.fensazo.wsjtds.add.activity.VideoCutActivity;
import com.fensazo.wsjtds.add.activity.VideoSelectActivity;
import com.fensazo.wsjtds.add.activity.VideoSpeedActivity;
import com.fensazo.wsjtds.base.BaseFragment;
import com.fensazo.wsjtds.easyphotos.EasyPhotos;
import com.fensazo.wsjtds.easyphotos.models.Setting;
import com.fensazo.wsjtds.easyphotos.utils.GlideEngine;
import com.fensazo.wsjtds.photos.activity.JigsawActivity;
import com.fensazo.wsjtds.picedit.marker.models.EventStrings;
import com.fensazo.wsjtds.store.Key;
import com.fensazo.wsjtds.ui.activity.other.QCodeActivity;
import com.fensazo.wsjtds.ui.activity.other.UpperCaseTransfromActivity;
import com.fensazo.wsjtds.ui.activity.other.caculater.CaculaterActivity;
import com.fensazo.wsjtds.util.GlideImageLoader;
import com.fensazo.wsjtds.zt.ImageProcessingActivity;
import com.fensazo.wsjtds.zt.old.EditURLActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolsFragment extends BaseFragment {
    /**
     * Both views stay null until initview calls ButterKnife.bind.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.top_v)
    View mTopV;

    @Override
    protected void initData() {
        // The isRegistered check is needed because EventBus throws if the same subscriber is
        // registered twice, for example when initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered avoids a warning or error in the case where initData
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initview(View view) {
        // Binding must come before setBanner, because setBanner dereferences the banner field.
        ButterKnife.bind(this,view);
        setBanner();
        // mTopV is passed to ImmersionBar so the top area is adjusted for the status bar.
        ImmersionBar.setTitleBar(getActivity(), mTopV);
    }

    private void setBanner() {
        DataSaveUtils.getInstance().getAllAds();
        //设置图片资源:可以是图片url,也可以是图片资源id
        List<Integer> lsAdRes = new ArrayList<>();
        List<String> bannerTitles=new ArrayList<>();
        List<String> bannerUris=new ArrayList<>();

        // The banner shows these three local drawables, not ad images; a tap maps the image
        // position onto the saved ads list by index.
        lsAdRes.add(R.drawable.banner4);
        lsAdRes.add(R.drawable.banner5);
        lsAdRes.add(R.drawable.banner6);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置图片资源:可以是图片url,也可以是图片资源id
                .setImages(lsAdRes)
                //设置轮播动画
                .setBannerAnimation(Transformer.DepthPage)
                .setBannerTitles(bannerTitles)
                //是否自动轮播
                .isAutoPlay(true)
                //轮播图片间隔时间
                .setDelayTime(3000)
                //设置指示器位置
                .setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(position -> {
                    //打开浏览器
                    try {
                        // The ad list is read again at tap time, so ads loaded after setBanner ran
                        // still count. With two ads, tapping the third image (position 2) throws
                        // out of get, the catch below absorbs it, and nothing opens.
                        List<Ads> allAds = DataSaveUtils.getInstance().getAllAds();
                        if (allAds != null && allAds.size() > 0) {
                            Ads ads = allAds.get(position);
                            String link = ads.getLink();
                            if (!TextUtils.isEmpty(link)) {
                                Intent intent = new Intent();
                                // The VIEW action lets the system choose which app opens the link,
                                // so this runs only when the ad has a non-empty link.
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(link);
                                if (uri == null || Utils.isEmpty(link)) {
                                    return;
                                }
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, including when no app can handle the link, is absorbed
                        // so that a banner tap never crashes the screen.
                        e.getMessage();
                    }

                }).start();
    }

    /**
     * Editor page code, set just before a picker opens with request 102 and read when the result
     * arrives, because all five of those tools share that code.
     */
    private int page;
    @OnClick({R.id.ll_lj, R.id.ll_jj, R.id.ll_hb, R.id.ll_tpcj, R.id.ll_gif, R.id.ll_df, R.id.ll_tz, R.id.ll_zm, R.id.ll_wycjt,
            R.id.ll_bs, R.id.ll_pjtp, R.id.ll_ctpj, R.id.page_ewm, R.id.fot_calculator, R.id.fot_case_conversion})
    public void onClick(View view) {
        // Example: tapping ll_tz sets page to 22 and opens the picker with 102; on RESULT_OK, the
        // photos and page 22 go to ImageProcessingActivity.
        switch (view.getId()) {
            case R.id.page_ewm:
                startActivity(new Intent(getActivity(), QCodeActivity.class));
                break;
            case R.id.ll_lj://拉脚适配
                //水印
                page = 21;
                // Up to 100 photos, with the picker's puzzle menu turned off; ll_hb, ll_tpcj,
                // ll_tz and ll_zm below use the same settings and differ only in page.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.ll_bs://倍速
                // The last argument of the startJump calls (3, 6, 1, 4) matches the type values
                // that eventBus switches on to pick the video screen.
                VideoSelectActivity.startJump(getActivity(), 1, 3, 3);
                break;
            case R.id.ll_jj://剪辑
                VideoSelectActivity.startJump(getActivity(), 1, 3, 6);
                break;
            case R.id.ll_hb://换背景
                page = 28;
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.ll_tpcj://图片裁剪
                page = 24;
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.ll_gif: //制作gif
                VideoSelectActivity.startJump(getActivity(), 1, 3, 1);
                break;
            case R.id.ll_df://倒放
                VideoSelectActivity.startJump(getActivity(), 1, 3, 4);
                break;
            case R.id.ll_tz://特征水印
                page = 22;
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.ll_zm:// 文字水印
                page = 27;
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.ll_wycjt://网页截图
                startActivity(new Intent(getActivity(), EditURLActivity.class));
                break;
            case R.id.ll_ctpj:
                // Up to 5 photos, and request 105 sends them to JigsawActivity.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(5)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(105);
                break;
            case R.id.ll_pjtp://图片拼接
                // Up to 9 photos, and request 103 sends them to the puzzle screen.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.fensazo.wsjtds.fileprovider")
                        .setCount(9)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(103);
                break;
            case R.id.fot_calculator:
                //计算器
                startActivity(new Intent(getActivity(), CaculaterActivity.class));
                break;
            case R.id.fot_case_conversion:
                //大小写转换
                startActivity(new Intent(getActivity(), UpperCaseTransfromActivity.class));
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventStrings stringsBean) {
        if (stringsBean != null) {
            // Only event_jump is acted on; any other event, or a type with no matching case below,
            // leaves intent null, so nothing starts.
            if (stringsBean.getEvent() != null && stringsBean.getEvent().equals("event_jump")) {
                String value = stringsBean.getValue();
                Intent intent = null;
                switch (stringsBean.getType()) {
                    case 1:
                        intent = new Intent(getActivity(), MakeGifActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), VideoBackRunActivity.class);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), VideoCutActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), VideoSpeedActivity.class);
                        break;
                }
                if (intent != null) {
                    // The value carried by the event is handed to the video screen as its "path"
                    // extra.
                    intent.putExtra("path", value);
                    startActivity(intent);
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and page keeps its last value until the next tap
        // sets it again.
        if (Activity.RESULT_OK == resultCode) {
            // EasyPhotos returns the picked photos under this key for every request code handled
            // below.
            ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (requestCode == 102) {
                Intent intent = new Intent(getActivity(), ImageProcessingActivity.class);
                intent.putParcelableArrayListExtra("batch_photos", resultPhotos);
                intent.putExtra("photos_edit_page", page);
                startActivity(intent);
            } else if (requestCode == 103) {
                // The puzzle step is always given at least two photos: a single pick [a] becomes
                // [a, a].
                if (resultPhotos.size() == 1) {
                    resultPhotos.add(resultPhotos.get(0));
                }
                // The puzzle is started from the host activity with request 104, which this method
                // does not handle.
                EasyPhotos.startPuzzleWithPhotos(getActivity(), resultPhotos, Key.SAVE_PATH, "puzzle", 104, false, GlideEngine.getInstance());
            } else if (requestCode == 105) {
                // The same duplication applies before JigsawActivity, so one photo still arrives
                // as two entries.
                if (resultPhotos.size() == 1) {
                    resultPhotos.add(resultPhotos.get(0));
                }
                Log.e("TAGxx", "选择图片：" + resultPhotos.size());
                Intent intent = new Intent(getActivity(), JigsawActivity.class);
                intent.putParcelableArrayListExtra("keyOfPuzzleFiles", resultPhotos);
                // Setting.imageEngine is a static shared field; it is assigned here before the
                // start, so it is set whenever this path opens JigsawActivity.
                Setting.imageEngine = GlideEngine.getInstance();
                startActivity(intent);
            }
        }
    }
    @Override
    protected int getLayoutID() {
        // The layout supplies every id bound or listed in the OnClick annotation above.
        return R.layout.fragment_tools;
    }
}
