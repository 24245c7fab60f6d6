/*
 * Contract the favorites screen implements so the presenter can reach its widgets. These are the
 * goods list and its pull-to-refresh layout, the manage and delete bar, the select-all and
 * select-invalid checkboxes with their count texts, and the loading, error-reload and
 * not-logged-in panels.
 */
package com.ixvotia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏夹的视图
 */
public interface CollectView {

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    LinearLayout getLinearCollectDelete();

    LinearLayout getLinearCollectManage();

    RecyclerView getRecyclerGoodsList();

    TextView getTvCollectManage();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearInvalidCbx();

    Button getBtnErrorReload();

    TextView getTvCollectInvalidNum();

    LinearLayout getLinearLoading();

    LinearLayout getLinearAllBase();

    TextView getTvLoadingMessage();

    TextView getTvCollectAllBracket1();

    LinearLayout getLinearNotLogin();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    /**
     * Used as the Context for the layout manager, the login check, toasts, network calls and
     * starting the login screen.
     */
    Activity getHostActivity();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearAllCbx();
}
