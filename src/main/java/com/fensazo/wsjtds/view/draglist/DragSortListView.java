package com.fensazo.wsjtds.view.draglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place: a long press picks a row up, it follows the
 * finger, and lifting the finger over another row drops it there; the drop listener hears each move.
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    /*拖动中的行，未拖动时为INVALID_POSITION*/
    private int dragFrom = INVALID_POSITION;
    private View dragView;
    private float dragStartY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragFrom = position;
            dragView = view;
            dragView.setAlpha(0.6f);
            dragStartY = Float.NaN;
            return true;
        });
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        float y = ev.getY();
        if (Float.isNaN(dragStartY)) {
            dragStartY = y;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(y - dragStartY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setTranslationY(0);
                dragView.setAlpha(1f);
                int from = dragFrom;
                dragFrom = INVALID_POSITION;
                // The row under the finger; above the first shown row is its place, below the
                // last shown row the last one's.
                int to = getFirstVisiblePosition() + getChildCount() - 1;
                for (int i = 0; i < getChildCount(); i++) {
                    if (y < getChildAt(i).getBottom()) {
                        to = getFirstVisiblePosition() + i;
                        break;
                    }
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dropListener != null) {
                    dropListener.drop(from, to);
                }
                break;
        }
        return true;
    }
}
