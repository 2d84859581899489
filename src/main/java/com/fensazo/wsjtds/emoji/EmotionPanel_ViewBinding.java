/*
 * Binds and releases EmotionPanel's RecyclerView field. The constructor finds the view by id in
 * the source view and assigns it, and unbind clears both the stored target and that field.
 */
package com.fensazo.wsjtds.emoji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.wsjtds.R;

public class EmotionPanel_ViewBinding implements Unbinder {
  private EmotionPanel target;

  public EmotionPanel_ViewBinding(EmotionPanel target) {
    this(target, target);
  }

  public EmotionPanel_ViewBinding(EmotionPanel target, View source) {
    this.target = target;

    target.mEmotionRcv = Utils.findRequiredViewAsType(source, R.id.emotion_rcv, "field 'mEmotionRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmotionPanel target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmotionRcv = null;
  }
}
