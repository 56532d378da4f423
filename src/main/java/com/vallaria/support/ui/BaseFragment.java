/*
 * Base for the user center's pages: onCreateView inflates the page's layout and runs its three
 * init hooks before returning it, so findView already works inside them. Pages open further pages
 * with startFragment and leave with finishFragment or finishActivity.
 */
package com.vallaria.support.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.support.utils.ResourceUtil;

/**
 * @Description 用户中心页面的基类：先取数据，再初始化视图和监听
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity, set only in onCreateView, so it is null before the view is created.
     */
    protected Context mContext;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(getContentViewId(), container, false);
        initDatas();
        initViews();
        initListeners();
        return mRootView;
    }

    protected abstract int getContentViewId();

    protected abstract void initDatas();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected View findView(String name) {
        return mRootView.findViewById(ResourceUtil.findViewIdByName(mContext, name));
    }

    protected void startFragment(Fragment fragment, String tag) {
        // getId() is the container this page sits in, and add keeps the current page beneath the
        // new one; the back-stack entry lets finishFragment pop back to it.
        getFragmentManager().beginTransaction().add(getId(), fragment, tag).addToBackStack(tag).commit();
    }

    protected void finishFragment() {
        getFragmentManager().popBackStack();
    }

    protected void finishActivity() {
        getActivity().finish();
    }
}
