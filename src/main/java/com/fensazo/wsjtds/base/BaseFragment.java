package com.fensazo.wsjtds.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's tabs: inflates the layout, binds the ButterKnife fields, then calls
 * initview and initData. The bindings are released with the view.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutID();

    protected abstract void initview(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        // context is set before initview, so subclasses can use it there. It is the host activity.
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        initview(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are cleared, so they must not be used once the view
        // is gone.
        unbinder.unbind();
    }

    protected void startFragmentActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
