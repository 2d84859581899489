/*
 * Builds the app's main screen, a ViewPager of tab fragments with a MagicIndicator tab bar above
 * it. initView first decides the isBlock flag from VIP status, the install channel and two remote
 * switches, and saves it under "is_block". It then fills mDataList and fragments in step, with
 * either two pages (tools, settings) or three (screenshot, other tools, settings). The pager
 * adapter and the tab bar both read these lists, and the tab icons pick their images by the same
 * flag and index. initData starts the version check and stores one switch value on first launch,
 * and the back key exits after a second press.
 */
package com.fensazo.wsjtds.zt;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.beans.Region;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.base.NewBaseActivity;
import com.fensazo.wsjtds.easyphotos.utils.string.StringUtils;
import com.fensazo.wsjtds.ui.adapter.ExamplePagerAdapter;
import com.fensazo.wsjtds.ui.fragment.OtherToolsFragment;
import com.fensazo.wsjtds.ui.fragment.ScreenshotFragment;
import com.fensazo.wsjtds.ui.fragment.SetUpFragment;
import com.fensazo.wsjtds.ui.fragment.ToolsFragment;
import com.fensazo.wsjtds.util.SwitchUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainNewActivity extends NewBaseActivity {

    /**
     * Page titles, kept index-aligned with fragments: entry i names fragments.get(i), and the
     * navigator's getCount reads this list's size.
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * Pages handed to the pager adapter; onActivityResult also walks this list.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @BindView(R.id.top_root_v)
    View mTopRootV;

    @BindView(R.id.mn_view_pager)
    ViewPager mnViewPager;

    @BindView(R.id.mn_magic_indicator1)
    MagicIndicator mnMagicIndicator1;

    private ExamplePagerAdapter mExamplePagerAdapter;
    private boolean isHuawei;
    private String channel;
    private boolean isRestrict = false;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds since the epoch;
     * starting at 0 makes the first press always toast.
     */
    private long mExitTime;
    /**
     * Decided once in initView; the tab title views read it later, so it must not change after the
     * pager is built.
     */
    private boolean isBlock = false;
    /**
     * Held in a field so onResume can reach it; it is created in both modes but only added to the
     * pager when not blocked.
     */
    private ScreenshotFragment screenshotFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initView() {
        channel = CommonUtils.getChannelValue(this, "UMENG_CHANNEL");
        // True when the channel string contains the marker text checked here; it takes part in the
        // block decision below.
        isHuawei = StringUtils.containsString(channel, "HuaWei");
        DataSaveUtils.getInstance().getAllRegions();
        if (DataSaveUtils.getInstance().getAllRegions() != null
                && DataSaveUtils.getInstance().getAllRegions().size() > 0) {
            for (Region region : DataSaveUtils.getInstance().getAllRegions()) {
                if (region.getName().equals(SpUtils.getInstance().getString("ip_address", ""))) {
                    isRestrict = false;
                }
            }
        }

        // Decision table for non-VIP users: when isHuawei is false, the outer test passes and the
        // page is blocked unless showWebPageByIpAddesss is false and switch S0371000 is open. When
        // isHuawei is true, the outer test needs showWebPageByIpAddesss false and S0373748 open;
        // the inner test then passes on isHuawei, so it is unblocked, otherwise blocked.
        if (DataSaveUtils.getInstance().isVip()) {//VIP用户不屏蔽
            isBlock = false;
            // Each branch writes the flag to SpUtils too, so the stored "is_block" always matches
            // the field.
            SpUtils.getInstance().putBoolean("is_block", false);
        } else if ((!showWebPageByIpAddesss && SwitchUtils.isOpenSwitch("S0373748", true)) || !isHuawei) {
            if ((!showWebPageByIpAddesss && SwitchUtils.isOpenSwitch("S0371000", true)) || isHuawei) {
                isBlock = false;
                SpUtils.getInstance().putBoolean("is_block", false);
            } else {
                isBlock = true;
                SpUtils.getInstance().putBoolean("is_block", true);
            }
        } else {
            //  其他情况屏蔽
            isBlock = true;
            SpUtils.getInstance().putBoolean("is_block", true);
        }


        screenshotFragment = new ScreenshotFragment();
        // Each title is added right after its fragment, so both lists keep the same order the
        // title views below assume.
        if (isBlock) {
            mTopRootV.setBackgroundColor(getResources().getColor(R.color.white));
            fragments.add(new ToolsFragment());
            mDataList.add("工具");
            fragments.add(new SetUpFragment());
            mDataList.add("设置");

        } else {
            mTopRootV.setBackgroundColor(getResources().getColor(R.color.main_bg_color_new));
            fragments.add(screenshotFragment);
            mDataList.add("截图");
            fragments.add(new OtherToolsFragment());
            mDataList.add("工具");
            fragments.add(new SetUpFragment());
            mDataList.add("设置");

        }
        // The adapter receives both lists, so they must be complete before this point.
        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(), mDataList, fragments);
        mnViewPager.setAdapter(mExamplePagerAdapter);


        // Runs last because getCount reads mDataList and the bind inside needs the pager adapter
        // already set.
        initMagicIndicator1();
    }


    @Override
    protected void initData() {

        // The reply is handled by NewVersionCallback, which may show an update dialog over this
        // activity.
        UpDate();


        //当进入应用第一次进行跳转的时候，记录一下swt的状态
        List<Swt> swt = DataSaveUtils.getInstance().getSwt();
        if (swt != null && !swt.equals("")) {//判断此时的swt是否保存成功

            // Defaults to true, so only the first run with a saved switch list enters; the flag is
            // set false afterwards even when no switch matched, so no later launch retries.
            boolean in_first = SpUtils.getInstance().getBoolean("log_in_first", true);
            if (in_first) {//判断是否是第一次使用这个软件
                {


                    for (Swt s : swt
                    ) {
                        // A switch counts only when both its code and its val2 match; its val1 is
                        // then stored as "log_in_first_status".
                        if (s.getCode().equals("S0740588") && s.getVal2().equals("5.6.6")) {//获取swt中的第一次使用此应用的开关
                            int val1 = s.getVal1();//获取这个开关内的val1值
                            SpUtils.getInstance().putInt("log_in_first_status", val1);//将这个val1值保存到本地
                        }

                    }

                }
                SpUtils.getInstance().putBoolean("log_in_first", false);//将此时这个变量值设为false，证明已经使用过

            }
        }

    }


    /** Asks for a newer version; NewVersionCallback offers it. */
    public void UpDate() {
        HttpUtils.getInstance().postNews(new NewVersionCallback(this));
    }


    @Override
    protected void onResume() {
        // Any exception thrown by super.onResume is caught and dropped, so the up() call below
        // still runs.
        try {
            super.onResume();
        } catch (Exception e) {

        }
        // Called on every resume, also in blocked mode where the fragment is not shown.
        if (screenshotFragment != null) {
            screenshotFragment.up();
        }
    }


    private void initMagicIndicator1() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the bar's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two in blocked mode, three otherwise, taken from the list filled in initView.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);

                final ImageView titleImg = customLayout.findViewById(R.id.title_img);
                final TextView titleTv = customLayout.findViewById(R.id.title_tv);
                // Icons and labels are chosen here by index and do not read mDataList, so
                // reordering or renaming a tab must be done in initView and in this method.
                if (isBlock) {

                    if (index == 0) {
                        titleImg.setImageResource(R.mipmap.mn_qtgj_wxz);
                        titleTv.setText("工具");

                    } else if (index == 1) {
                        titleImg.setImageResource(R.mipmap.mn_sz_wxz);
                        titleTv.setText("设置");

                    }

                } else {

                    if (index == 0) {
                        titleImg.setImageResource(R.mipmap.mn_jt_xz);
                        titleTv.setText("截图");
                    } else if (index == 1) {
                        titleImg.setImageResource(R.mipmap.mn_qtgj_wxz);
                        titleTv.setText("其它工具");
                    } else {
                        titleImg.setImageResource(R.mipmap.mn_sz_wxz);
                        titleTv.setText("设置");

                    }

                }
                // Every title starts gray; onSelected and onDeselected set the selected and
                // unselected colours once paging begins.
                titleTv.setTextColor(getResources().getColor(R.color.gray));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The icon per index mirrors the one set at creation, so the three
                        // switches on index must agree with each other.
                        if (isBlock) {
                            if (index == 0) {
                                titleImg.setImageResource(R.mipmap.mn_qtgj_xz);
                            } else if (index == 1) {
                                titleImg.setImageResource(R.mipmap.mn_sz_xz);
                            }
                        } else {
                            if (index == 0) {
                                titleImg.setImageResource(R.mipmap.mn_jt_xz);
                            } else if (index == 1) {
                                titleImg.setImageResource(R.mipmap.mn_qtgj_xz);
                            } else {
                                titleImg.setImageResource(R.mipmap.mn_sz_xz);
                            }
                        }
                        titleTv.setTextColor(getResources().getColor(R.color.main_nav_select_title_color));
                    }


                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (isBlock) {
                            if (index == 0) {
                                titleImg.setImageResource(R.mipmap.mn_qtgj_wxz);
                            } else if (index == 1) {
                                titleImg.setImageResource(R.mipmap.mn_sz_wxz);
                            }
                        } else {
                            if (index == 0) {
                                titleImg.setImageResource(R.mipmap.mn_jt_wxz);
                            } else if (index == 1) {
                                titleImg.setImageResource(R.mipmap.mn_qtgj_wxz);
                            } else {
                                titleImg.setImageResource(R.mipmap.mn_sz_wxz);
                            }
                        }
                        titleTv.setTextColor(getResources().getColor(R.color.main_nav_unselect_title_color));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // The reverse of onEnter: the scale goes from 0.9 at leavePercent 0, through
                        // 0.8 at 0.5, to 0.7 at 1.
                        titleImg.setScaleX(0.9f + (-0.2f) * leavePercent);
                        titleImg.setScaleY(0.9f + (-0.2f) * leavePercent);


                        titleTv.setScaleX(0.9f + (-0.2f) * leavePercent);
                        titleTv.setScaleY(0.9f + (-0.2f) * leavePercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Grows from 0.7 at enterPercent 0 to 0.9 at 1; for example 0.5 gives 0.7
                        // + 0.1 = 0.8.
                        titleImg.setScaleX(0.7f + 0.2f * enterPercent);
                        titleImg.setScaleY(0.7f + 0.2f * enterPercent);


                        titleTv.setScaleX(0.7f + 0.2f * enterPercent);
                        titleTv.setScaleY(0.7f + 0.2f * enterPercent);


                    }


                });

                // Tapping a title moves the pager; the bind below then feeds that page change back
                // to the titles.
                commonPagerTitleView.setOnClickListener(v -> mnViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; selection shows only through icon, colour and scale.
                return null;
            }


        });
        mnMagicIndicator1.setNavigator(commonNavigator);


        // Forwards the pager's scroll and selection events to the navigator, which calls onEnter,
        // onLeave, onSelected and onDeselected above.
        ViewPagerHelper.bind(mnMagicIndicator1, mnViewPager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500
            // differs by 1500, not over 2000, so the process exits; a press at 12500 instead shows
            // the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getStatusBarId() {
        return R.id.top_v;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to every fragment, whichever one started the request, so each fragment
        // must ignore request codes it does not own.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The meaning of index depends on the mode: index 1 is the other-tools page normally but
     * settings when blocked. The null check skips the call when the view is not bound.
     */
    public void setCurrentItem(int index) {
        if (mnViewPager != null) {
            mnViewPager.setCurrentItem(index);
        }
    }
}
