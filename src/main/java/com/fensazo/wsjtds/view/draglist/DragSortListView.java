package com.fensazo.wsjtds.view.draglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list whose rows can be dragged to a new place; the drop listener hears each move. */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }
}
