/*
 * Sets a fixed setup order for fragments: onCreateView inflates the subclass's layout, then calls
 * initViews with that view and then initData, so data loading can rely on views already being
 * bound. It keeps the host activity as context and offers small helpers for toasts and for
 * starting activities.
 */
package com.elretra.manager.commonmodule;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elretra.manager.commonmodule.utils.ToastUtils;

public abstract class BaseFragment extends Fragment {

    protected Context context;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initViews and initData so both can use it. It stays null until onCreateView
        // runs.
        context = getActivity();
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        initData();
        return view;
    }

    protected <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    protected void showToast(String msg) {
        // Needs the fragment's view, because the toast takes its context from it. getView is null
        // until onCreateView has returned.
        ToastUtils.show(getView(), msg);
    }

    protected void showMessage(View view, String msg) {
        ToastUtils.show(view, msg);
    }

    protected void openActivity(Class<?> cls) {
        openPage(new Intent(context, cls));
    }

    protected void openPage(Intent intent) {
        startActivity(intent);
    }
}
