/*
 * Per-layer state and per-frame texture pipeline for one compositing layer. setAssetInfo and
 * setViewSize record the source, view and composition sizes, and startRender builds the transform
 * and output objects. Each frame, setTransformId supplies the input texture id, applyTransform
 * runs the adjustment filter set, the queued filters, the transform and any matting passes, and
 * renderOutput draws the result at composition size. Filter changes from other threads are queued
 * in lists guarded by lock and take effect at the next frame. release2 frees all render objects so
 * that startRender can build them again. The integer layer type decides which timing and crop
 * calls are accepted.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.lansosdk.LanSongFilter.LanSongBlurFilter;
import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongGaussianBlurFilter;
import com.lansosdk.box.matting.BitmapPassFilter;
import com.lansosdk.box.matting.MaskPassFilter;
import com.lansosdk.box.matting.SourcePassFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Setters may be called between frames. Only filterSet and the three filter lists are guarded by
 * lock; visibility, selection, touch, looping and matting use atomics.
 */
public abstract class LSOFakeLayer extends MediaTask {
    protected int viewWidth, viewHeight;
    /**
     * These start at the asset size in setAssetInfo and are replaced by setScaleType,
     * setScaledValue or setScaleFactor; named layouts and the rect getters read them.
     */
    protected float layerWidth, layerHeight; //这个是图层大小
    private int layerType;

    /***
     * 滤镜相关
     */
    private LayerFilterSet filterSet;

    /**
     * output is created here so that pauseOutput, resumeOutput and renderOutput have an object
     * before startRender runs. type is read by the is*Layer predicates and by the checks on timing
     * and crop calls.
     */
    protected LSOFakeLayer(int type) {
        layerType = type;
        output = new LayerOutput();
    }

    /**
     * Runs under lock so that queued changes cannot shift while they are rendered. Example: active
     * [A], then removeFilter(A) and addFilter(B) are called; this pass renders filterSet, then
     * removes and releases A, appends B, and renders only B.
     */
    private int applyFilters(int inputTextureId) {
        synchronized (lock) {
            int retTexID = inputTextureId;
            if (filterSet != null) {
                // Adjustments run first at asset size, so every queued filter receives the
                // adjusted texture.
                retTexID = filterSet.render(assetWidth, assetHeight, inputTextureId);
            }

            // 释放等待删除的滤镜.
            if (pendingRemoves.size() > 0) {
                // removeAllFilter and setFilter have already emptied activeFilters, so this
                // contains check matters only for nodes queued by removeFilter.
                for (FilterNode fn : pendingRemoves) {
                    if (activeFilters.contains(fn)) {
                        activeFilters.remove(fn);
                    }
                    fn.release();
                }
                pendingRemoves.clear();
            }

            // 把等待添加的滤镜加入激活列表中.
            if (pendingAdds.size() > 0) {
                for (FilterNode fn : pendingAdds) {
                    // New nodes are appended after the existing ones, so filters run in the order
                    // they became active.
                    if (!activeFilters.contains(fn)) {
                        activeFilters.add(fn);
                    }
                }
                pendingAdds.clear();
            }

            /**
             * 依次执行激活的滤镜
             */
            if (activeFilters.size() > 0) {
                // Each filter's output texture id becomes the next one's input. With no active
                // filters, the input id (or the filterSet output) is returned unchanged.
                for (FilterNode fn : activeFilters) {
                    retTexID = fn.render(assetWidth, assetHeight, retTexID);
                }
            }
            return retTexID;
        }
    }

    /**
     * Created lazily by the *Percent2X setters. release2 sets it to null and the next setter
     * creates a new one.
     */
    private void ensureFilterSet() {
        synchronized (lock) {
            if (filterSet == null) {
                filterSet = new LayerFilterSet();
            }
        }
    }

    // 渲染一次
    protected int startRender() {
        // Keeps transform and output from being initialized twice. The flag is cleared only by
        // release2, which also drops transform and output: they are built again here, and
        // applyTransform re-applies scale type, rotation and position. Always returns 0.
        if (rendering.get()) {
            return 0;
        }
        rendering.set(true);
        // setViewSize normally creates the transform first. After release2, output is null along
        // with transform, and this branch rebuilds both, so output is non-null by the init call
        // below.
        if (this.transform == null) {
            this.transform = new LayerTransform(assetWidth, assetHeight, viewWidth, viewHeight);
            this.output = new LayerOutput();
            needsReset = true;
        }
        this.transform.init();
        // Sized to the composition from setViewSize; renderOutput rebuilds it if that size changes
        // later.
        this.output.init(compWidth, compHeight);
        return 0;
    }

    /***
     * 设置当前纹理ID, 并根据绿幕状态创建或释放Pass.
     *
     * @param id
     */
    protected final void setTransformId(int id) {
        // This id is the layer's input for the frame. applyTransform overwrites it step by step,
        // so it must be set before applyTransform on each frame.
        this.transformId = id;
        /**
         * 不再绿幕, 释放资源
         */
        if (!greenMatting.get() && !passes.isEmpty()) {
            for (LayerPass pass : passes) {
                pass.release();
            }
            passes.clear();
        }
        /**
         * 进行绿幕抠图
         */
        if (greenMatting.get() && passes.isEmpty()) {
            /**
             * 第一步
             */
            LayerPass sourcePass = new LayerPass(viewWidth, viewHeight, viewWidth, viewHeight);
            sourcePass.setFilter(new SourcePassFilter());
            passes.add(sourcePass);

            /**
             * 第二步
             */
            LayerPass maskPass = new LayerPass(viewWidth, viewHeight, viewWidth, viewHeight);
            maskPass.setFilter(new MaskPassFilter());
            passes.add(maskPass);

            /**
             * 第三步, 使用位图进行融合.
             */
            BitmapPassFilter bitmapPass = new BitmapPassFilter();
            bitmapPass.setBitmapWithRecycle(LSOUtils.getMattingBitmap(), true);
            LayerPass bitmapMergePass = new LayerPass(viewWidth, viewHeight, viewWidth, viewHeight);
            bitmapMergePass.setFilter(bitmapPass);
            passes.add(bitmapMergePass);
        }
    }

    /**
     * 这个函数主要是设置Transform的大小和View的大小.
     *
     * @param viewWidth
     * @param viewHeight
     * @param videoWidth
     * @param videoHeight
     */
    protected final void setViewSize(final int viewWidth, final int viewHeight, final int videoWidth,
                                     final int videoHeight) {
        // The position is reset to the view centre; for example a 1080x1920 view gives (540, 960).
        // This overwrites any earlier setPosition.
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.positionX = viewWidth / 2.0f;
        this.positionY = viewHeight / 2.0f;
        this.compWidth = videoWidth;
        this.compHeight = videoHeight;

        // The transform is created only on the first call. Later view-size changes are detected in
        // applyTransform by comparing against the transform's own view size.
        if (transform == null) {
            transform = new LayerTransform(this.assetWidth, this.assetHeight, viewWidth, viewHeight);
        }
    }

    /***
     * 设置原图的大小,根据asset来设置.
     *
     * @param wid
     * @param hei
     * @param duration
     */
    protected final void setAssetInfo(String filePath, int wid, int hei, long duration) {
        // The original size is captured from the first call with both values non-zero. First
        // 1920x1080, then 720x1280, leaves original at 1920x1080 while the asset size becomes
        // 720x1280.
        if (originalWidth == 0 || originalHeight == 0) {
            this.originalWidth = wid;
            this.originalHeight = hei;
        }
        /**
         * 如果之前设置过,则这次视为resetAssetInfo;
         */
        if (this.assetWidth != 0) {
            needsReset = true;
        }
        this.originalPath = filePath;
        this.assetWidth = wid;
        this.assetHeight = hei;
        this.originalDurationUs = duration;
        // Display, thumbnail and cut-end durations all restart at the new asset duration, so an
        // earlier setDisplayDurationUs value is discarded.
        this.thumbnailDurationUs = duration;
        this.cutEndTimeUs = duration;
        this.layerWidth = wid;
        this.layerHeight = hei;
        LSOLog.d(" asset size is :" + this.assetWidth + " x " + this.assetHeight + " duration:"
                + originalDurationUs);
        // Only the field is reset here. The transform sees it when the reset path of
        // applyTransform calls setRotation.
        this.rotation = 0;
        this.displayDurationUs = duration;
    }


    // 添加到pendingAdds中,等待渲染时添加到激活列表中.
    public void addFilter(final LanSongFilter fit) {
        // Compares by equals against the active filters only. A match queues nothing; otherwise
        // the node becomes active, appended last, on the next applyFilters.
        synchronized (lock) {
            if (fit != null) {
                Iterator<FilterNode> iterator = activeFilters.iterator();
                boolean needAdd = true;
                while (iterator.hasNext()) {
                    if (iterator.next().filter.equals(fit)) {
                        needAdd = false;
                        break;
                    }
                }

                if (needAdd) {
                    pendingAdds.add(new FilterNode(fit));
                }
            }
        }
    }

    /**
     * 这个是图像变换,把滤镜的输出进行变换, 结果保存在transformId中.
     */
    protected void applyTransform() {
        // The per-frame order is: filters, then the transform (rebuilt or resized if needed), then
        // the matting passes. The result stays in transformId for renderOutput.
        if (enabled) {
            transformId = applyFilters(transformId);
            // A new transform does not carry the old settings, so the stored scale type, rotation
            // and position are applied again. setPosition receives view coordinates here and flips
            // y itself.
            if (needsReset) {
                if (transform != null) {
                    transform.release();
                    transform = null;
                }
                transform = new LayerTransform(assetWidth, assetHeight, viewWidth, viewHeight);
                transform.init();
                if (scaleType != LSOScaleType.NONE) {
                    setScaleType(scaleType);
                }
                setRotation(rotation);
                setPosition(positionX, positionY);
                needsReset = false;
            } else if (viewWidth != transform.getViewWidth() || viewHeight != transform.getViewHeight()) {
                transform.setViewSize(viewWidth, viewHeight);
                if (scaleType != LSOScaleType.NONE) {
                    setScaleType(scaleType);
                }
            }
            // A -1 result is logged but still stored, so the passes and the output receive it.
            int transformIO = transform.render(transformId);
            if (transformIO == -1) {
                LSOLog.e(" layer transformIO  id  is -1. error.");
            }
            transformId = transformIO;
        }

        /**
         * 如果有Pass,执行之.
         */
        if (!passes.isEmpty()) {
            // The passes are chained: each pass renders the previous texture, and its own texture
            // id becomes the input for the next pass.
            for (int i = 0; i < passes.size(); i++) {
                LayerPass pass = passes.get(i);
                pass.render(transformId);
                transformId = pass.getTextureId();
            }
        }
    }

    protected void renderOutput() {
        if (enabled) {
            // The output is rebuilt when the composition size differs. It draws the last
            // transformId, so this must follow applyTransform in the same frame.
            if (output.getWidth() != compWidth || output.getHeight() != compHeight) {
                output.release();
                output = null;
                output = new LayerOutput();
                output.init(compWidth, compHeight);
            }
            output.draw(transformId);
        }
    }

    /***
     * 取消当前图层的镜像
     */
    public void cancelLayerMirror() {
        // The mirror flags change only when a transform exists; otherwise the call has no effect.
        // setLayerMirror works the same way.
        if (this.transform != null) {
            this.mirrorX = false;
            this.mirrorY = false;
            this.transform.cancelMirror();
        }
    }

    protected final boolean isDisplayed() {
        // visibility holds only VISIBLE or INVISIBLE; setVisibility maps every other value to
        // VISIBLE.
        return visibility.get() == View.VISIBLE;
    }

    protected final void pauseOutput() {
        if (this.output != null) {
            output.pause();
        }
    }

    protected final void resumeOutput() {
        if (this.output != null) {
            output.resume();
        }
    }

    /**
     * Frees filterSet, the active and pending-remove nodes, the transform, the output and the
     * passes under lock. pendingAdds is kept, so filters queued before release become active on
     * the next applyFilters. rendering is cleared last so that startRender can initialise again.
     */
    protected void release2() {
        synchronized (lock) {
            if (filterSet != null) {
                filterSet.release();
                filterSet = null;
            }

            for (FilterNode fn : pendingRemoves) {
                fn.release();
            }
            pendingRemoves.clear();

            for (FilterNode fn : activeFilters) {
                fn.release();
            }
            activeFilters.clear();

            if (transform != null) {
                transform.release();
                transform = null;
            }

            if (output != null) {
                output.release();
                output = null;
            }

            for (LayerPass pass : passes) {
                pass.release();
            }
            passes.clear();
        }
        rendering.set(false);
    }

    public boolean isBitmapLayer() {
        // Type 3 is the type that switchBitmapWithRecycle also checks.
        if (this.layerType == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 1 counts as both a video layer and a concat layer. The predicates decide whether
     * setDisplayDurationUs, setStartTimeOfComp, setLooping and the crop calls are accepted.
     */
    public boolean isVideoLayer() {
        if (this.layerType == 7) {
            return true;
        } else {
            if (this.layerType == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isConcatLayer() {
        if (this.layerType == 2) {
            return true;
        } else {
            if (this.layerType == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isConcatBitmapLayer() {
        if (this.layerType == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isConcatVideoLayer() {
        if (this.layerType == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是MV本身的图层.
     *
     * @return
     */
    public boolean isMVLayer() {
        if (this.layerType == 5) {
            return true;
        } else {
            return false;
        }
    }

    public int getLayerType() {
        return layerType;
    }

    /**
     * 引擎内部创建的对象.
     */
    private LayerTransform transform;

    /**
     * 缩放类型计算出的宽高, 用于按比例缩放
     */
    private float scaleX, scaleY;
    /**
     * Holds the angle exactly as passed to setRotation. For example, -90 stays -90 here while the
     * transform receives 270.
     */
    private float rotation;
    /**
     * 层在容器View中的位置
     */
    private float positionX, positionY;

    // ------------图层变换设置------------//
    public void setVisibleRect(final float offsetX, final float offsetY, final float width,
                               final float height) {
        // Passed straight to the transform, and dropped while the transform is null.
        if (transform != null) {
            transform.setVisibleRect(offsetX, offsetY, width, height);
        }
    }

    public void setOpacityPercent(float percent) {
        if (transform != null) {
            // Stored only when a transform exists, and the same percent goes to all four channels:
            // 0.5 gives r, g, b and a each 0.5. A later setRedPercent changes red only and leaves
            // getOpacityPercent unchanged.
            opacityPercent = percent;
            transform.setRedPercent(percent);
            transform.setGreenPercent(percent);
            transform.setBluePercent(percent);
            transform.setAlphaPercent(percent);
        }
    }

    public float getOpacityPercent() {
        return opacityPercent;
    }


    /***
     * 设置红色层的透明度
     *
     * @param percent
     */
    public void setRedPercent(float percent) {
        if (transform != null) {
            transform.setRedPercent(percent);
        }
    }

    public void setGreenPercent(float percent) {
        if (transform != null) {
            transform.setGreenPercent(percent);
        }
    }

    public void setBluePercent(float percent) {
        if (transform != null) {
            transform.setBluePercent(percent);
        }
    }

    /**
     * 在大小改变时(资源改变), 是否需要重新赋值给layerTransform.
     */
    private boolean needsReset = false;

    private AtomicInteger visibility = new AtomicInteger(View.VISIBLE);


    /**
     * 设置图层的可见性, 默认是可见.
     *
     * @param flag 可见或不可见
     */
    public void setVisibility(boolean flag) {
        setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /***
     * 设置图层是否可见.
     *
     * @param visibility 设置View.VISIBLE 或设置View.INVISIBLE
     */
    public void setVisibility(int visibility) {
        // Any other value, such as View.GONE, is stored as VISIBLE.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
            this.visibility.set(visibility);
        } else
            this.visibility.set(View.VISIBLE);
    }

    /**
     * 获取图层可见性
     *
     * @return 可见就是View.VISIBLE, 不可见是INVISIBLE.
     */
    public int getVisibility() {
        return visibility.get();
    }

    private long displayDurationUs;

    /***
     * 当前图层需要显示的时间,包括静图类等.
     *
     * @param durationUs 时间,单位us, 微秒
     */
    public void setDisplayDurationUs(long durationUs) {
        // Types 1 and 7, the types isVideoLayer reports, are refused with a log. For every other
        // type, setting a duration also turns looping off.
        if (this.layerType == 1
                || this.layerType == 7) {
            LSOLog.e("video not support setLayerDurationUs. 视频不支持设置图层时长, 请用setCutStartTimeUs或 setCutEndTimeUs");
        } else {
            this.looping.set(false);
            this.displayDurationUs = durationUs;
        }
    }

    /**
     * Set from the asset duration in setAssetInfo and read by getCutEndTimeUs.
     */
    private long cutEndTimeUs;

    /**
     * 当前图层的显示时长. 默认返回原始画面的时长,如果用户设置过,则返回设置的时长.
     *
     * @return 图层的需要在合成画面中显示的时长, 单位US 微秒.
     */
    public long getDisplayDurationUs() {
        return this.displayDurationUs;
    }

    private long frameTimeUs = 0;

    /***
     * 原始画面的宽高.
     */
    protected int originalWidth = 0, originalHeight = 0;


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////用户对象////////////////////////////////
    /**
     * 应用层可能想添加其他的东西.
     */
    private Object userObject = null;

    /***
     * 设置并返回
     *
     * @param obj
     */
    public void setUserObject(Object obj) {
        this.userObject = obj;
    }

    public Object getUserObject() {
        return userObject;
    }

    private long startTimeOfComp = 0;


    private long lastUpdateUs = 0;

    /**
     * Set by setLooping for non-concat layers, and cleared by setDisplayDurationUs.
     */
    private AtomicBoolean looping = new AtomicBoolean(false);
    private int frameCount = 0;

    public boolean isDisplayAtCurrentTime() {
        //public：在当前时间内是否是显示的？
        return isDisplayed();
    }

    private long lastRenderTimeUs = 0;

    private LayerOutput output = null;   //图层的输出


    // 选中与触摸状态
    private AtomicBoolean selected = new AtomicBoolean(false);
    private AtomicBoolean touchEnable = new AtomicBoolean(true);

    /**
     * Converts the 0-255 channels to 0-1 and drops alpha: 0xFFFF8000 gives 1.0, about 0.502, and
     * 0.0. The call is dropped while the transform is null.
     */
    public void setSelectedColor(int color) {
        if (transform != null) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            transform.setSelectedColor(r / 255.0f, g / 255.0f, b / 255.0f);
        }
    }

    /**
     * The flag is stored even while the transform is null, so isSelected reflects the call either
     * way.
     */
    public void setSelected(boolean flag) {
        selected.set(flag);
        if (transform != null) {
            transform.setSelected(flag);
        }
    }

    public boolean isSelected() {
        return selected.get();
    }

    /**
     * 是否可以响应用户的触摸.
     *
     * @param flag
     */
    public void setTouchEnable(boolean flag) {
        touchEnable.set(flag);
        // Disabling touch clears only the transform's highlight; the selected field keeps its
        // value.
        if (!flag) {
            if (transform != null) {
                transform.setSelected(false);
            }
        }
    }

    public boolean getTouchEnable() {
        return touchEnable.get();
    }

    // 点中状态, 包括了选中和点中.
    private AtomicBoolean touching = new AtomicBoolean(false);

    public void setTouching(boolean flag) {
        touching.set(flag);
    }

    public boolean isTouching() {
        return touching.get();
    }

    /**
     * Set by startRender and cleared by release2, so initialisation happens once per render
     * lifetime.
     */
    private AtomicBoolean rendering = new AtomicBoolean(false);

    /**
     * Read in setTransformId, so a change takes effect on the next call there.
     */
    private AtomicBoolean greenMatting = new AtomicBoolean(false); //绿幕相关信息

    public void setGreenMattingEnable(boolean flag) {
        greenMatting.set(flag);
    }

    public boolean isGreenMatting() {
        return greenMatting.get();
    }

    private ArrayList<LayerPass> passes = new ArrayList<>(); //绿幕相关信息

    private AtomicBoolean angleSwitched = new AtomicBoolean(false);

    /**
     * 在用户点中后,旋转的角度.
     */
    protected float touchRotateAngle = 0;

    private LSOLayerPosition layerPosition = LSOLayerPosition.NONE;
    private boolean positionPinned = false;

    /**
     * Converts a named layout into a centre point using the current layer size, so the layer
     * should be scaled first. Example: a 200x100 layer in a 1080x1920 view gives (100, 50) for
     * LEFT_TOP and (980, 1870) for RIGHT_BOTTOM. positionPinned lets the inner setPosition keep
     * layerPosition. With null, the method returns with the flag still set.
     */
    public void setPosition(LSOLayerPosition layout) {
        this.layerPosition = layout;
        this.positionPinned = true;
        if (layout == null) {
            return;
        }
        switch (layout) {
            case LEFT_TOP:
                this.setPosition(this.layerWidth / 2, this.layerHeight / 2);
                break;
            case LEFT_BOTTOM:
                this.setPosition(this.layerWidth / 2, viewHeight - this.layerHeight / 2);
                break;
            case RIGHT_TOP:
                this.setPosition(viewWidth - this.layerWidth / 2, this.layerHeight / 2);
                break;
            case RIGHT_BOTTOM:
                this.setPosition(viewWidth - this.layerWidth / 2, viewHeight - this.layerHeight / 2);
                break;
            case LEFT:
                this.setPosition(this.layerWidth / 2, viewHeight / 2f);
                break;
            case RIGHT:
                this.setPosition(viewWidth - this.layerWidth / 2, viewHeight / 2f);
                break;
            case TOP:
                this.setPosition(viewWidth / 2f, this.layerHeight / 2);
                break;
            case BOTTOM:
                this.setPosition(viewWidth / 2f, viewHeight - this.layerHeight / 2);
                break;
            case CENTER:
                this.setPosition(viewWidth / 2f, viewHeight / 2f);
                break;
            default:
                break;
        }
    }

    private boolean dirty = false;

    private float opacityPercent = 1.0f;

    private float brightnessPercent = 1.0f;
    private float contrastPercent = 1.0f;
    private float saturationPercent = 1.0f;
    private float whiteBalancePercent = 1.0f;
    private float huePercent = 1.0f;
    private float exposurePercent = 1.0f;
    private float sharpPercent = 1.0f;

    /**
     * 设置图层缩放后的宽高, 并取消缩放类型.
     *
     * @param scaleWidth
     * @param scaleHeight
     */
    public void setScaledValue(final float scaleWidth, final float scaleHeight) {
        scaleType = LSOScaleType.NONE;
        if (transform != null) {
            transform.setScaledSize(scaleWidth, scaleHeight);

            this.layerWidth = scaleWidth;
            this.layerHeight = scaleHeight;

        }
    }

    /**
     * Guards filterSet and the three filter lists; transform and output are touched under it only
     * in release2.
     */
    private Object lock = new Object();
    /**
     * The pending lists buffer changes made between frames; activeFilters is the render order.
     */
    private List<FilterNode> pendingAdds = new ArrayList<>();
    private List<FilterNode> pendingRemoves = new ArrayList<>();
    private List<FilterNode> activeFilters = new ArrayList<>();


    private boolean enabled = true;
    private String originalPath = null;

    private int transformId;

    private String tag = "";

    protected int assetWidth, assetHeight; //asset的大小.

    private long originalDurationUs;

    private LSOScaleType scaleType = LSOScaleType.NONE;

    private boolean mirrorX = false;
    private boolean mirrorY = false;

    public boolean isMirrorX() {
        return mirrorX;
    }

    public boolean isMirrorY() {
        return mirrorY;
    }

    /****
     * 设置缩放类型.
     *
     * @param type
     */
    public void setScaleType(LSOScaleType type) {
        // Fill uses the view size, NONE or any unlisted type uses the asset size, and crop-fill
        // and video types use LSOUtils. Example: FILL in a 1080x1920 view sets the layer to
        // 1080x1920. scaleX and scaleY are kept as the base for setScaleFactor.
        ScaledSize ret;
        scaleType = type;
        if (scaleType == LSOScaleType.VIDEO_SCALE_TYPE) {
            ret = LSOUtils.getVideoScaleSize(this.assetWidth, this.assetHeight, viewWidth, viewHeight);
        } else if (scaleType == LSOScaleType.CROP_FILL_COMPOSITION) {
            ret = LSOUtils.getCropFillSize(assetWidth, assetHeight, viewWidth, viewHeight);
        } else if (scaleType == LSOScaleType.FILL_COMPOSITION) {
            ret = new ScaledSize(viewWidth, viewHeight);
        } else {
            ret = new ScaledSize(assetWidth, assetHeight);
        }

        this.scaleX = ret.width;
        this.scaleY = ret.height;

        this.layerWidth = ret.width;
        this.layerHeight = ret.height;

        if (this.transform != null) {
            this.transform.setScaledSize(ret.width, ret.height);
        }
    }

    /***
     * 得到当前图层的真实宽度, 在合成画面中显示的大小.((如果是预览,和预览中的比例有关)
     *
     * @return
     */
    public float getScaleWidth() {
        return layerWidth;
    }

    /***
     * 得到当前图层的真实高度, 在合成画面中显示的大小.(如果是预览,和预览中的比例有关)
     *
     * @return
     */
    public float getScaleHeight() {
        return layerHeight;
    }

    public float getPositionX() {
        return positionX;
    }

    //View中的y位置.
    public float getPositionY() {
        return positionY;
    }

    /***
     * 获取当前图层的旋转角度.
     *
     * @return
     */
    public float getRotation() {
        return rotation;
    }

    public String getTag() {
        return tag;
    }

    private long thumbnailDurationUs;

    /***
     * 缩略图的时长.
     *
     * @return
     */
    public long getThumbnailDurationUs() {
        return thumbnailDurationUs;
    }

    /***
     * 获取当前图层的原始路径.
     *
     * @return
     */
    public String getOriginalPath() {
        return this.originalPath;
    }

    public String getVideoPath() {
        return this.originalPath;
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }

    private int compWidth, compHeight;

    public float getLayerWidth() {
        return layerWidth;
    }

    public float getLayerHeight() {
        return layerHeight;
    }

    public long getOriginalDurationUs() {
        return originalDurationUs;
    }


    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public float getBrightnessPercent2X() {
        return brightnessPercent;
    }

    public float getContrastFilterPercent2X() {
        return contrastPercent;
    }

    public float getSaturationFilterPercent2X() {
        return saturationPercent;
    }

    public float getWhiteBalanceFilterPercent2X() {
        return whiteBalancePercent;
    }

    public float getHueFilterPercent2X() {
        return huePercent;
    }

    public float getExposurePercent2X() {
        return exposurePercent;
    }

    public float getSharpFilterPercent2X() {
        return sharpPercent;
    }

    public void setAudioVolume(float percent) {

    }

    /**
     * Always returns 1.0 and logs an error.
     */
    public float getAudioVolume() {
        LSOLog.e("get Audio  Volume error. use parent LSOLayer method");
        return 1.0f;
    }

    /**
     * 设置 图层的开始时间,单位是微秒.
     *
     * @param timeUs
     */
    public void setStartTimeOfComp(long timeUs) {
        // Concat types 2 and 1 are refused, and a negative time is ignored, keeping the previous
        // start.
        if (this.isConcatLayer()) {
            LSOLog.e("setStartTimeOfComp error. layer is concat layer");
        } else {
            if (timeUs >= 0) {
                startTimeOfComp = timeUs;
            }
        }
    }

    public void setLayerMirror(boolean isMirrorX, boolean isMirrorY) {
        if (this.transform != null) {
            this.mirrorX = isMirrorX;
            this.mirrorY = isMirrorY;
            this.transform.setMirror(mirrorX, mirrorY);
        }
    }

    /***
     * 设置当前图层的标识符.
     *
     * @param tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @param isLooping 是否循环。
     */
    public void setLooping(boolean isLooping) {
        // Concat types 2 and 1 are refused with a warning, leaving looping unchanged.
        if (this.isConcatLayer()) {
            LSOLog.w("concat layer not support looping. (拼接图层不支持循环)");
        } else {
            this.looping.set(isLooping);
        }
    }

    /**
     * The active nodes stop rendering at once and are released on the next applyFilters; filters
     * already queued for adding are unaffected.
     */
    public void removeAllFilter() {
        synchronized (lock) {
            if (activeFilters.size() > 0) {
                pendingRemoves.addAll(activeFilters);
                activeFilters.clear();
            }
        }
    }

    /**
     * A matching node keeps rendering until the next applyFilters removes and releases it.
     */
    public void removeFilter(LanSongFilter fit) {
        synchronized (lock) {
            if (fit != null) {
                for (FilterNode fn : activeFilters) {
                    if (fit.equals(fn.filter)) {
                        pendingRemoves.add(fn);
                    }
                }
            }
        }
    }

    /**
     * 替换当前所有滤镜, 模糊类滤镜拆成两个滤镜添加.
     *
     * @param fit
     */
    public void setFilter(LanSongFilter fit) {
        // Replaces every active filter. Filters already queued in pendingAdds stay queued, and the
        // new filter is added after them. A null argument only clears.
        synchronized (lock) {
            if (activeFilters.size() > 0) {
                pendingRemoves.addAll(activeFilters);
                activeFilters.clear();
            }
            if (fit != null) {
                // Each blur filter becomes two nodes that run back to back.
                if (fit instanceof LanSongGaussianBlurFilter) {
                    LanSongGaussianBlurFilter blurFilter = (LanSongGaussianBlurFilter) fit;
                    pendingAdds.add(new FilterNode(blurFilter.getBlurBody1()));
                    pendingAdds.add(new FilterNode(blurFilter.getBlurBody2()));
                } else if (fit instanceof LanSongBlurFilter) {
                    LanSongBlurFilter blurFilter = (LanSongBlurFilter) fit;
                    pendingAdds.add(new FilterNode(blurFilter.getBlurTime1()));
                    pendingAdds.add(new FilterNode(blurFilter.getBlurTime2()));
                } else {
                    pendingAdds.add(new FilterNode(fit));
                }
            }
        }
    }

    /***
     * 需要设置为Transform
     *
     * @param percent
     */
    public void setHueFilterPercent2X(float percent) {
        // Each percent setter follows the same steps: create filterSet if needed, store the value
        // for the matching getter, then forward it.
        ensureFilterSet();
        huePercent = percent;
        if (filterSet != null)
            filterSet.setHue(percent);
    }

    public void setSaturationFilterPercent2X(float percent) {
        ensureFilterSet();
        saturationPercent = percent;
        if (filterSet != null)
            filterSet.setSaturation(percent);
    }

    /**
     * 美白系数,通过设置白平衡来实现.默认1.0f
     *
     * @param percent
     */
    public void setWhiteBalanceFilterPercent2X(float percent) {
        ensureFilterSet();
        whiteBalancePercent = percent;
        if (filterSet != null)
            filterSet.setWhiteBalance(percent);
    }

    public void setBrightnessPercent2X(float percent) {
        ensureFilterSet();
        brightnessPercent = percent;
        if (filterSet != null)
            filterSet.setBrightness(percent);
    }

    public void setContrastFilterPercent2X(float percent) {
        ensureFilterSet();
        contrastPercent = percent;
        if (filterSet != null)
            filterSet.setContrast(percent);
    }

    public void setExposurePercent2X(float percent) {
        ensureFilterSet();
        exposurePercent = percent;
        if (filterSet != null)
            filterSet.setExposure(percent);
    }

    /**
     * The value is stored for getSharpFilterPercent2X; filterSet is not given it.
     */
    public void setSharpFilterPercent2X(float percent) {
        ensureFilterSet();
        sharpPercent = percent;
        if (filterSet != null)
            LSOLog.e("后期提供 lsdelete.");
    }

    /******
     * 把位图换成另一块位图, 当前图层只输出日志.
     * @param bp		  位图
     * @param isAutoRelease 是否由SDK调用Bitmap.recycle()释放
     */
    public void switchBitmapWithRecycle(Bitmap bp, boolean isAutoRelease) {
        // Neither argument is read. Type 2 does nothing, type 3 logs a debug line, and every other
        // type does nothing.
        if (this.layerType == 2) {
            // 拼接图片图层不处理.
        } else if (this.layerType == 3) {
            LSOLog.d("switchBitmapWithRecycle error. only bitmap layer support this method");
        }
    }

    /**
     * 设置view中的起始坐标
     * 这里图层的中心点在View坐标系的位置.
     * view的y轴是向下的.  x是向右的.
     */
    public void setPosition(final float x, final float y) {
        // x and y are in view coordinates with y pointing down. A direct call clears the named
        // layout unless setPosition(LSOLayerPosition) made it. transform is dereferenced without a
        // check, so it must already exist.
        positionX = x;
        positionY = y;

        if (this.positionPinned == false) {
            this.layerPosition = LSOLayerPosition.NONE;
        }

        this.positionPinned = false;
        // The transform's y axis points up. With viewHeight 1920 and y = 200, the transform
        // receives 1720.
        float yy = viewHeight - y;
        this.transform.setPosition(positionX, yy);
    }

    /***
     * 把坐标从合成尺寸换算到图层所在的坐标后设置位置.
     *
     * @param x
     * @param y
     */
    public void setCenterPositionInView(float x, float y) {
        // Composition to view conversion: with comp 1080x1920 and view 540x960, (540, 960) becomes
        // (270, 480).
        this.setPosition(x * viewWidth / compWidth, y * viewHeight / compHeight);
    }

    /***
     * 设置旋转角度, 角度会归一到0-360之间再交给变换.
     *
     * @param angle
     */
    public void setRotation(float angle) {
        // The stored angle stays raw; only the transform gets the normalised value, so 725 becomes
        // 5 and -90 becomes 270.
        this.rotation = angle;
        while (angle >= 360.0f) {
            angle -= 360.0f;
        }
        while (angle < 0.0f) {
            angle += 360.0f;
        }
        if (transform != null) {
            transform.setRotation(angle);
        }
    }

    /**
     * 按倍数缩放图层, 以缩放类型计算出的宽高为基准, 没有时用asset的宽高.
     * 比如设置3，相当于放大三倍。
     *
     * @param scaleFactor
     */
    public void setScaleFactor(final float scaleFactor) {
        // The factor multiplies the base size from setScaleType, or the asset size if none was
        // set, not the current size. Asset 640x360 with factor 3 gives 1920x1080, and a second
        // call with factor 3 gives the same. The scale type is left as is, so when applyTransform
        // reapplies a non-NONE type, it replaces this size.
        if (this.transform != null) {
            if (this.scaleX == 0 || this.scaleY == 0) {
                this.scaleX = this.assetWidth;
                this.scaleY = this.assetHeight;
            }
            float curScaleWidth = this.scaleX * scaleFactor;
            float curScaleHeight = this.scaleY * scaleFactor;

            this.transform.setScaledSize(curScaleWidth, curScaleHeight);

            layerWidth = curScaleWidth;
            layerHeight = curScaleHeight;
        }
    }

    public int getLayerIndex() {

        return 0;
    }

    /**
     * Converts the stored view position to composition units: view 540x960, comp 1080x1920,
     * position (270, 480) gives (540, 960).
     */
    public LSOPoint getCenterPositionInView() {
        float xx = this.positionX * this.compWidth / viewWidth;
        float yy = this.positionY * this.compHeight / viewHeight;
        return new LSOPoint(xx, yy);
    }

    public LSORect getCurrentRectInComp() {
        // Uses the stored centre and layer size as they are, giving the top-left corner and size
        // in the same units.
        return new LSORect(positionX - layerWidth / 2.0f, positionY - layerHeight / 2.0f, layerWidth, layerHeight);
    }

    public LSORect getCurrentRectInView() {
        // With comp 1080x1920 and view 540x960 both ratios are 2, so a 200x100 layer at (270, 480)
        // gives (340, 860, 400, 200).
        float ratioX = (float) compWidth / viewWidth;
        float ratioY = (float) compHeight / viewHeight;
        return new LSORect((positionX - layerWidth / 2.0f) * ratioX, (positionY - layerHeight / 2.0f) * ratioY,
                layerWidth * ratioX, layerHeight * ratioY);
    }

    public long getCutStartTimeUs() {
        return 0;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setTouchRotateAngle(float angle) {
        touchRotateAngle = angle;
    }

    public LSORect getCropRect() {
        // Returns the full original size at the origin.
        LSOLog.e("crop rect error. call parent method .");
        return new LSORect(0, 0, originalWidth, originalHeight);
    }

    public void setCropRectPercent(float x, float y, float width, float height) {
        // For types other than 1 and 7 only a log line is written; the rectangle is not stored
        // here. setCropRect below does the same.
        if (this.layerType != 7 && this.layerType != 1) {
            LSOLog.e("setCropRect error. only video layer support.");
        }
    }

    /***
     * 设置当前图层的裁剪
     *
     * @param cropRect
     */
    public void setCropRect(LSORect cropRect) {
        if (this.layerType != 7 && this.layerType != 1) {
            LSOLog.e("setCropRect error. only video layer support.");
        }
    }

    /***
     * 设置裁剪到原始大小.
     */
    public void setCropRectToOriginal() {
        LSOLog.e("setCropRectToOriginal error. call parent method .");
    }

    @Override
    public String toString() {
        return "Layer Size: " + getLayerWidth() + " x " + getLayerHeight() + "\n position:" + getPositionX() + " x "
                + getPositionY();
    }

}
