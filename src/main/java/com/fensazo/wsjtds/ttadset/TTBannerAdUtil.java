/*
 * Loads three kinds of ads through an ad SDK's native factory into an Activity: a banner template
 * drawn into a caller's FrameLayout, a splash ad, and an interstitial template shown over the
 * screen. Static checks decide beforehand whether ads may load. adSwt reads a channel check or a
 * saved switch list, IsVipOutOffTime reads and may update the saved membership expiry, and
 * isShowBannerAD needs both. The splash and interstitial flows move on through the OnJumpToNext
 * callback, which must be set before loading or every jump does nothing; the interstitial also
 * arms a five-second Timer so the jump happens even when no ad callback arrives. Both the banner
 * and the interstitial keep their ad in mTTAd, which destroy() releases.
 */
package com.fensazo.wsjtds.ttadset;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.fensazo.wsjtds.app.BaseApplication;
import com.fensazo.wsjtds.utils.VIVOUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TTBannerAdUtil {
    private static final String TAG = "TTBannerAdUtil";
    private static final int MSG_GO_MAIN = 1;
    /**
     * Activity used for the SDK factory, permission request, dislike dialogs, px-to-dp conversion,
     * window metrics and for posting timer work to the UI thread.
     */
    private Activity context;
    private TTAdNative mTTAdNative;//广告
    /**
     * Reset to 0 on each banner load and set to the current time just before render(), so
     * onRenderSuccess can log how many milliseconds rendering took.
     */
    private long startTime = 0;//计时开始时刻
    /**
     * Latches on the first banner download-progress callback so the downloading log line is
     * written once per instance; nothing resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Set true by each splash outcome: error, timeout and load.
     */
    private boolean mHasLoaded = false;
    /**
     * Splash load timeout in milliseconds; when it passes, the SDK calls onTimeout, which jumps
     * on.
     */
    private static final int AD_TIME_OUT = 3000;
    private OnJumpToNext onJumpToNext;
    /**
     * While true, closing the interstitial does not fire the jump callback; it starts false.
     */
    private boolean mAdClicked = false;

    /**
     * The SDK factory is created once here and reused by every load method of this instance.
     */
    public TTBannerAdUtil(Activity activity) {
        this.context = activity;
        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 加载banner模板广告
     *
     * @param code      代码位
     * @param finalView 广告容器
     * @param widthPx   期望宽度，单位px
     * @param heightPx  期望高度，单位px
     */
    public void loadExpressAd(String code, final FrameLayout finalView, final int widthPx, final int heightPx) {
        // A null container leaves nothing to fill, so no request is made.
        if (finalView == null) {
            return;
        }
        // When the checks forbid banners, the container is hidden so it takes no layout space, and
        // no request is made.
        if (!isShowBannerAD()) {
            finalView.setVisibility(View.GONE);
            return;
        }
        //step2:请求banner广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // Cleared so a render time is only measured from a render() call of this load.
        startTime = 0;
        // Removes the previous banner at once, so the container stays empty until a new one
        // renders or the request fails.
        finalView.removeAllViews();
        // Fallback size of 350 by 0 dp, kept only if the conversion below throws.
        float expressViewWidth = 350;
        float expressViewHeight = 0;
        try {
            // Pixel sizes become dp for the SDK, e.g. widthPx 1080 at density 3.0 gives 1080 / 3 +
            // 0.5 = 360.5 dp.
            expressViewWidth = px2dip(context, widthPx);
            expressViewHeight = px2dip(context, heightPx);
        } catch (Exception e) {

        }
        Log.e("TAGxx", "expressViewHeight：" + expressViewHeight);
        // Asks for up to three ads, though onNativeExpressAdLoad keeps only the first; the
        // template size is in dp and the image size in px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        // The request is asynchronous: the listener runs after this method has returned.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // On error the container is emptied, so no old banner remains visible.
                if (finalView != null) {
                    finalView.removeAllViews();
                }
                if (!TextUtils.isEmpty(message)) {
                    Log.e("TAGxx", "code:" + code + "err:" + message);

                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e("TAGxx", "222222222222");
                // With no ads or no container the load just ends, and the container stays as
                // cleared above.
                if (ads == null || ads.size() == 0 || finalView == null) {
                    return;
                }
                Log.e("TAGxx", "33333333333333");
                // Storing the ad in mTTAd lets destroy() release it; this replaces whatever ad
                // this instance held before, including an interstitial.
                mTTAd = ads.get(0);
                // Listeners are bound before render() so its result reaches onRenderSuccess or
                // onRenderFail.
                bindAdListener(mTTAd, finalView, context);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }

        });

    }


    /**
     * Divides pixels by display density and adds 0.5 to the float result, e.g. 300 px at density
     * 2.0 gives 150.5.
     */
    private float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale + 0.5f;
    }

    /**
     * Wires the banner's callbacks: a successful render puts the ad view into the container, a
     * dislike choice removes it, and a download listener is attached only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout finalView, final Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("TAGxx", "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("TAGxx", "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (!TextUtils.isEmpty(msg)) {
                    Log.e("TAGxx", msg + " code:" + code);

                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Milliseconds since render() was called in onNativeExpressAdLoad.
                long expressShowTime = System.currentTimeMillis() - startTime;
                Log.e("ExpressView", "render suc:" + expressShowTime);
                //返回view的宽高 单位 dp
                Log.e("TAGxx", "渲染成功");
                if (finalView != null) {
                    // The only place the banner view enters the container; earlier children are
                    // removed first so just one banner shows.
                    finalView.removeAllViews();
                    finalView.addView(view);
                }
            }
        });


        //dislike设置
        bindDislike(ad, false, finalView, activity);

        // Ads that don't start an app download get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("TAGxx", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback logs; later ones are ignored while the flag
                // stays true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("TAGxx", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TAGxx", "下载暂停，点击继续");


            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("TAGxx", "下载失败，点击重新下载");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("TAGxx", "点击安装");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("TAGxx", "安装完成，点击图片打开");

            }
        });

    }

    /**
     * With customStyle true, a DislikeDialog is built from the filter words the SDK supplies and
     * is skipped when there are none; with false, the SDK's default dialog is used. Either way,
     * choosing a reason empties the banner container. This class only passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final FrameLayout finalView, Activity activity) {
        if (customStyle) {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without any reasons to offer, no dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    Log.e("TAGxx", "点击 " + filterWord.getName());
                    finalView.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (!TextUtils.isEmpty(value)) {
                    Log.e("TAGxx", "点击 " + value);

                }
                // Picking any reason removes the banner; cancelling leaves it showing.
                if (finalView != null) {
                    finalView.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
                Log.e("TAGxx", "点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Releases whichever ad mTTAd last held, banner or interstitial; does nothing if no ad has
     * loaded.
     */
    public void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    public TTBannerAdUtil.OnJumpToNext getOnJumpToNext() {
        return onJumpToNext;
    }

    public void setOnJumpToNext(TTBannerAdUtil.OnJumpToNext onJumpToNext) {
        this.onJumpToNext = onJumpToNext;
    }

    /**
     * Lets the caller continue, e.g. leave a splash screen, when an ad flow ends.
     */
    public interface OnJumpToNext {
        void jumpToNext();
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(FrameLayout mSplashContainer) {
        // With the switch off, the container is hidden and jumpToNext is not called, so the caller
        // must continue on its own.
        if (!adSwt()) {
            mSplashContainer.setVisibility(View.GONE);
            return;
        }
        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887606090") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(TTAdConstant.DOWNLOAD_TYPE_POPUP)
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                // Each outcome sets mHasLoaded; error and timeout both move on right away.
                mHasLoaded = true;
                if (!TextUtils.isEmpty(message)) {
                    Log.d(TAG, message);
                    showToast(message);
                }

                jumpToNext();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                showToast("开屏广告加载超时");
                jumpToNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // A null ad neither shows anything nor jumps.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Without a view or a container there is nothing to show, so it jumps at once; the
                // listeners below are still attached.
                if (view != null && mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    jumpToNext();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("开屏广告跳过");
                        jumpToNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        jumpToNext();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the downloading message appears once per splash
                        // ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

        }, AD_TIME_OUT);
    }

    /**
     * Messages only go to the error log; empty ones are dropped.
     */
    private void showToast(String errMessage) {
        if (TextUtils.isEmpty(errMessage)) return;
        Log.e(TAG,errMessage);
    }

    /**
     * Does nothing while no callback is set.
     */
    private void jumpToNext() {
        if (onJumpToNext != null) {
            onJumpToNext.jumpToNext();
        }
    }


    /**
     * 开屏广告开关
     */
    public static boolean adSwt() {
        // On the channel that VIVOUtils detects, its isAdShow result decides; otherwise the saved
        // update data's switch list is searched.
        if (VIVOUtils.isVIVOChannel(BaseApplication.getInstance())) {
            return VIVOUtils.isAdShow();
        } else {
            UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
            if (updateBean != null && updateBean.getSwt() != null) {
                for (Swt swt : updateBean.getSwt()) {
                    // The first entry with this code decides: val1 of 1 gives true and any other
                    // value false; a missing list or no matching entry gives false.
                    if (swt.getCode().equals("S0374112")) {
                        if (swt.getVal1() == 1) {
                            return true;
                        }
                        return false;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Returns true when membership is absent or expired, and records expiry as it finds it. A
     * stored expiry day parses to that day's midnight, so it counts as past from the first moment
     * of that day; the flag is then set and the data saved.
     */
    public static boolean IsVipOutOffTime() {
        UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        if (updateBean == null) {
            return true;
        }
        try {
            if (updateBean.getVip() != null && !updateBean.getVip().isIsout()) {
                Date d = new Date();
                SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date datesj = dft.parse(updateBean.getVip().getTime());
                Log.d("时间错误",updateBean.getVip().getTime());
                if (datesj.before(d)) {
                    updateBean.getVip().setIsout(true);
                    DataSaveUtils.getInstance().saveAppData(updateBean);
                }
            }
        } catch (ParseException e) {
            // A time that doesn't parse as yyyy-MM-dd marks membership as out, unless it is the
            // text 永久 (permanent), which stays unexpired.
            if (!updateBean.getVip().getTime().equals("永久")) {
                updateBean.getVip().setIsout(true);
                DataSaveUtils.getInstance().saveAppData(updateBean);
            }
            e.printStackTrace();
        }
        // Reads the flag after any update above; missing membership data counts as expired.
        if (updateBean != null && updateBean.getVip() != null) {
            return updateBean.getVip().isIsout();
        }
        return true;
    }

    /**
     * Banners need the ad switch on and no active membership.
     */
    public static boolean isShowBannerAD() {
        return adSwt() && IsVipOutOffTime();
    }

    //-------------------------------------------------------------

    /**
     * 插全屏广告
     */
    private Timer mTimer; //定时器，超时后跳转下一步

    /**
     * Shared by the banner and the interstitial; each new load overwrites it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Cancels and nulls the timer; calling it again does nothing. The null is what the posted
     * timer task checks before jumping.
     */
    private void finishTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * TimerTask runs on a background thread, so its work is posted to the Activity's UI thread,
     * where the ad callbacks run too. There it jumps on only if no ad callback has finished the
     * timer in the meantime, and clears the timer first so that later finishTimer() calls do
     * nothing.
     */
    private void startTimer(int timer) {
        mTimer = new Timer();
        // One-shot task that runs once after the given delay in milliseconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (context != null) {
                    context.runOnUiThread(() -> {
                        if (mTimer == null) {
                            return;
                        }
                        finishTimer();
                        if (onJumpToNext != null) {
                            onJumpToNext.jumpToNext();
                        }
                    });
                }
            }
        }, timer);
    }


    /**
     * Loads an interstitial. With the switch off it returns without arming the timer and without
     * jumping, so the caller must continue on its own.
     */
    public void loadExpressAd() {
        //step3:创建广告请求参数AdSlot
        if (!adSwt()) {
            return;
        }
        //5秒后仍未结束则跳转下一步
        startTimer(5000);
        // The accepted size is the full screen in dp, with 26 added to the width, e.g. 1080 x 2340
        // px at density 3.0 gives 386.5 x 780.5 dp.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int expressViewHeight = dm.heightPixels;
        Log.i(TAG, "loadExpressAd: " + screenWidth + "  , expressViewHeight: " + expressViewHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("947270861") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(context, screenWidth) + 26, px2dip(context, expressViewHeight))
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    Log.i(TAG, "loadInteractionExpressAd onError: " + message);
                }
                // Jumps at once on error, then cancels the timer so it cannot fire a second jump.
                if (onJumpToNext != null) {
                    onJumpToNext.jumpToNext();
                }
                finishTimer();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "loadInteractionExpressAd onNativeExpressAdLoad");
                // An empty result leaves the timer armed, so it makes the jump when the five
                // seconds run out.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                if (mTTAd != null) {
                    // Listeners go on before render() so that onRenderSuccess can show the ad.
                    bindExpressAdListener(mTTAd);
                    mTTAd.render();
                }
            }
        });
    }


    /**
     * Binds the interstitial's callbacks. Dismiss, render failure and load error each jump on and
     * cancel the fallback timer; showing the ad cancels it too.
     */
    private void bindExpressAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                //插屏广告关闭
                Log.i(TAG, "bindExpressAdListener onAdDismiss");
                // Closing the ad moves on unless mAdClicked is set; the timer is cancelled either
                // way.
                if (!mAdClicked && onJumpToNext != null) {
                    onJumpToNext.jumpToNext();
                }
                finishTimer();
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "bindExpressAdListener onAdClicked");
                // A click cancels the fallback without jumping; the jump then comes from
                // onAdDismiss.
                finishTimer();
            }

            // The ad is on screen, so closing it (onAdDismiss) jumps on, not the fallback timer.
            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "bindExpressAdListener onAdShow");
                finishTimer();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "bindExpressAdListener onRenderFail");
                // A failed render means nothing will be shown, so it moves on now instead of
                // waiting for the timer.
                if (onJumpToNext != null) {
                    onJumpToNext.jumpToNext();
                }
                finishTimer();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "bindExpressAdListener onRenderSuccess");
                //返回view的宽高 单位 dp
                try {
                    // The interstitial is shown only once rendering has finished. If showing
                    // throws, the exception is ignored and the still-armed timer makes the jump.
                    if (ad != null) {
                        ad.showInteractionExpressAd(context);
                    }
                } catch (Exception e) {

                }

            }
        });
        // The interstitial's dislike handlers only log and change no state.
        bindExpressDislike(ad, false);
        // Only download-type ads get the logging download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "TTAppDownloadListener onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "TTAppDownloadListener onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "TTAppDownloadListener onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "TTAppDownloadListener onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "TTAppDownloadListener onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "TTAppDownloadListener onInstalled");
            }
        });
    }

    /**
     * Same two dislike styles as bindDislike, but none of the handlers remove a view or jump; the
     * custom dialog is skipped when the SDK supplies no reasons.
     */
    private void bindExpressDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用ad.getDislikeInfo()获取广告平台下发的dislike信息（关闭原因）
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.i(TAG, "TTAdDislike.DislikeInteractionCallback onShow");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.i(TAG, "TTAdDislike.DislikeInteractionCallback onSelected");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "TTAdDislike.DislikeInteractionCallback onCancel");
            }
        });
    }


}
