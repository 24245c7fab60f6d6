/*
 * Base class for child pages. It builds the view through initView, then createContentView, which
 * must set rootView. After creation it runs initPresenter, createPresenter, initData and initView,
 * in that order. Tab switches through setUserVisibleHint and pause/resume both lead to onVisible
 * and onInvisible, but only once the view exists. By default onVisible calls onLazyLoad.
 */
package com.ixvotia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子页面基类：创建视图，子类绑定视图后初始化 presenter 与数据，按可见性回调 onVisible/onInvisible
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so all subclass instances share the Activity that was most recently attached or
     * resumed.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isViewCreated;//视图已创建并初始化
    protected boolean isPrepared;//数据初始化完成
    protected boolean isDataLoaded;//数据加载完成

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 子类在 onCreateView 中绑定视图之后调用
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        createPresenter();
        initData();
        initView();
        // Set last, so visibility callbacks don't fire while setup is still running.
        isViewCreated = true;
    }

    /**
     * 切换 tab 时的可见性；页面被遮挡、回到前台时见 onPause、onResume
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check avoids a double call: a hint set before resume is handled by
        // onResume.
        if (isViewCreated && isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
        if (isViewCreated && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewCreated && getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset, so visibility changes are ignored until a new view is created.
        isViewCreated = false;
    }

    protected void onVisible() {
        onLazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onLazyLoad() {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    /**
     * Each subclass must handle a new Intent that reaches its host.
     */
    public abstract void onNewIntent(Intent intent);
}
