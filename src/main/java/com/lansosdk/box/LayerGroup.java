/*
 * Keeps active layers plus pending add and remove lists; queueAdd, queueRemove and requestClear
 * only record intent, and applyChanges applies it by starting new layers and releasing removed
 * ones. The per-frame passes prepareAll and updateAll or renderAll walk the displayed active
 * layers while holding the lock on this, so applyChanges, which is also synchronized on this,
 * never changes the list mid-pass. findLayerAt hit-tests the same list, and releaseAll frees
 * pending and active layers at once without waiting for applyChanges.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这是一个渲染层的组合, 管理一组{@link LSOFakeLayer}.
 * 加入和移除的Layer先放入等待列表, 在{@link #applyChanges()}中生效.
 */
public final class LayerGroup {
	
	/**
	 * Active layers. The per-frame passes, the hit test, removal queueing, releaseAll and
	 * applyChanges use it while holding the lock on this; applyChanges also locks the list itself.
	 */
	private ArrayList<LSOFakeLayer>layers=new ArrayList<LSOFakeLayer>();
	/** 预备加入 */
	private ArrayList<LSOFakeLayer>pendingAdds=new ArrayList<LSOFakeLayer>();
	/** 预备移除 */
	private ArrayList<LSOFakeLayer>pendingRemoves=new ArrayList<LSOFakeLayer>();
	
	/**
	 * Set by requestClear and consumed, then reset, by the next applyChanges.
	 */
	private AtomicBoolean clearRequested=new AtomicBoolean(false);
	
	private boolean isHit(LSOFakeLayer layer, float x, float y){
		synchronized (this) {
			if (layer != null){
				LSORect rect=layer.getCurrentRectInView();
				// Bounds are inclusive, e.g. rect x 10 and width 100 hits for any x from 10 to
				// 110.
				if(x >= rect.x && x <= (rect.x+ rect.width) && y >= rect.y && y <= (rect.y+rect.height)){
					if(layer.isDisplayed() && layer.getTouchEnable()){
						return true;
					}
				}
			}
			return false;
		}
	}
	
	//find layer, 多个命中时返回最后一个.
	public final LSOFakeLayer findLayerAt(float x, float y){
		LSOFakeLayer ret=null;
		synchronized (this) {
			// Keeps overwriting on each hit, so the result is the last match in list order, which
			// is also the last layer drawn by updateAll.
			for (LSOFakeLayer layer : layers) {
				if(isHit(layer,x,y)){
					ret=layer;
				}
			}
			return ret;
		}
	}
	
	public final void drainLayers(){
		synchronized (this) {
			for(@SuppressWarnings("unused") LSOFakeLayer layer : layers){
			}
		}
	}
	
	public final void setAllSelectedColor(int color){
		synchronized (this) {
			for(LSOFakeLayer layer : layers){
				layer.setSelectedColor(color);
			}
		}
	}
	
	public final void queueAdd(LSOFakeLayer layer){
		synchronized (this) {
			pendingAdds.add(layer);	
		}
	}
	
	public final void deselectAll(){
		synchronized (this) {
			for(LSOFakeLayer layer : layers){
				layer.setSelected(false);
			}
		}
	}
	
	public final void queueRemove(LSOFakeLayer layer){
		if(layer!=null){
			synchronized (this) {
				// Only active layers can be queued; a layer still waiting in pendingAdds is
				// ignored here and will be added anyway.
				if(layers.contains(layer)){
					pendingRemoves.add(layer);
				}
			}
		}
	}

	public final void prepareAll(){
		synchronized (this) {
			for(LSOFakeLayer layer : layers){
				if(layer.isDisplayed()){
					layer.applyTransform();
				}
			}
		}
	}

	public final void updateAll(){
		synchronized (this) {
			for(LSOFakeLayer layer : layers){
				if(layer.isDisplayed()){
					layer.renderOutput();
				}
			}
		}
	}
	
	
	public final void renderAll(){
		synchronized (this) {
			for(LSOFakeLayer layer : layers){
				if(layer.isDisplayed()){
					layer.pauseOutput();
					layer.renderOutput();
					layer.resumeOutput();
				}
			}
		}
	}

	
	// 应用改变. 看有无pendingLayer 加入.
	public final synchronized boolean applyChanges(){
		synchronized (layers) {  //获取到layers的锁.
			boolean ret=false;
			// Clearing releases every active layer and drops pending removals, but pending adds
			// survive and are still started further down in the same call.
			if(clearRequested.get()){  //清除所有Layer和等待移除的Layer.
				synchronized (this) {
					for(int i=layers.size()-1;i>=0;i--){
						layers.get(i).release2();//FakeLayer, 直接release.
						layers.remove(i);  
					}
					layers.clear();  //直接清除.
				}
				pendingRemoves.clear();  //清除所有.
				clearRequested.set(false);
				ret=true;
			}
			if(pendingRemoves.size()>0){  //删除Layer.
				for(int i=pendingRemoves.size()-1;i>=0;i--){
					LSOFakeLayer layer=pendingRemoves.get(i);
					if(layers.contains(layer)){
						layers.remove(layer);
					}
					
					// An LSOSurfaceLayer leaves the list without release2, so its Surface and
					// texture stay alive after removal.
					if(!(layer instanceof LSOSurfaceLayer)){ // LSOSurfaceLayer 不在这里release.
						layer.release2();
					}
	
					// Walking from the end keeps the remaining indices valid while items are
					// removed.
					pendingRemoves.remove(i);
					ret=true;
				}
				pendingRemoves.clear();
			}
			if(pendingAdds.size()>0){  //有新的需要加入layer.
				for(int i=0;i<pendingAdds.size();i++){
					LSOFakeLayer layer=pendingAdds.get(i);
					// startRender runs before the layer joins the list, so per-frame passes never
					// see an unstarted layer; the contains check stops a layer appearing twice.
					layer.startRender();
					synchronized (this) {
						if(!layers.contains(layer)){
							layers.add(layer);
						}
					}
					ret=true;
				}
				pendingAdds.clear();
			}
			for(@SuppressWarnings("unused") LSOFakeLayer layer : layers){
			}
			
		   // True when a clear, removal or addition happened in this call.
		   return ret;
		}
	}
	
	/** 
	 * 释放所有等待加入和已加入的Layer.
	 * return 释放前是否有Layer.
	 * */
	protected final boolean releaseAll(){
		synchronized (this) {
			// Computed before anything is released, so it reports whether any layer existed
			// beforehand.
			boolean ret=pendingAdds.size()>0? true:false;
			ret=ret||(layers.size()>0? true:false);
			if(pendingAdds.size()>0){
				for(int i=pendingAdds.size()-1;i>=0;i--){
					LSOFakeLayer layer=pendingAdds.get(i);
						layer.release2();
						pendingAdds.remove(i);
				
				}
				pendingAdds.clear();
			}
		    if(layers.size()>0){
		    	for(int i=layers.size()-1;i>=0;i--){
		    		LSOFakeLayer layer=layers.get(i);
		    		layer.release2();
		    		layers.remove(i);
		    	}
		    	layers.clear();
		    }
		    return ret;
		}
	}
	/** 请求在下次applyChanges时清除所有的FakeLayer */
	public final void  requestClear(){
		synchronized (this) {
			clearRequested.set(true);
		}
	}
	
}
