/*
 * A layout that inflates the panel layout into itself, binds its RecyclerView with ButterKnife,
 * and shows the given emotions in an eight-column grid. A tap on a cell is looked up by position
 * in the adapter and forwarded to whichever EmotionPanelClickListener is set at that moment, so
 * the listener may be set before or after the data. After onDestroy the RecyclerView field is
 * null, so setItemValue can no longer be used.
 */
package com.fensazo.wsjtds.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fensazo.wsjtds.R;

import java.util.List;

/**
 * 表情面板View
 */
public class EmotionPanel extends ConstraintLayout {

    @BindView(R.id.emotion_rcv)
    RecyclerView mEmotionRcv;

    private Unbinder mUnbinder;

    private EmotionPanelAdapter mEmotionAdapter;

    private GridLayoutManager mGridLayoutManager;

    private EmotionPanelClickListener mEmotionListener;

    public EmotionPanel(Context context) {
        super(context);
        initView();
    }

    public EmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmotionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.emotion_panel_layout, this);
        // With this as root, inflate returns the panel itself, so the binding targets this
        // instance.
        mUnbinder = ButterKnife.bind(view);
    }

    /**
     * 加载数据显示表情
     * @param list
     */
    public void setItemValue(List<EmoticonModel> list) {
        // A fresh adapter is created on every call, while the grid layout manager below is created
        // only once.
        mEmotionAdapter = new EmotionPanelAdapter();
        mEmotionRcv.setAdapter(mEmotionAdapter);

        if (null == mGridLayoutManager) {
            mGridLayoutManager = new GridLayoutManager(getContext(), 8);
            mEmotionRcv.setLayoutManager(mGridLayoutManager);
        }

        mEmotionAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmoticonModel item = mEmotionAdapter.getItem(position);
            if (null != mEmotionListener) {
                mEmotionListener.onEmojiClicked(item);
            }
        });

        mEmotionAdapter.replaceData(list);
    }

    public void setEmotionListener(EmotionPanelClickListener listener) {
        mEmotionListener = listener;
    }

    public void onDestroy() {
        // Unbinding a second time throws IllegalStateException, so this must run at most once.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }
}
