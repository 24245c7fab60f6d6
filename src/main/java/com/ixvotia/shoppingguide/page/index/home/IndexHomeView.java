/*
 * Contract the home page implements so IndexHomePresenter can reach its widgets. These are the tab
 * pager and title bar, the search hint, the sign-in and message indicators, the strategy button,
 * the category grid, the error panel and the floating ad, plus the host Activity and Fragment.
 */
package com.ixvotia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.ixvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ixvotia.shoppingguide.ui.widget.MyGridView;
import com.ixvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页—首页 的视图
 */
public interface IndexHomeView {

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTab();

    LinearLayout getStrategyBtn();

    View getPHolderView();

    View getMsgPointView();

    TextView getSearchRecommend();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadBase();

    Activity getCurrentActivity();

    /**
     * Its child fragment manager hosts the tab pages.
     */
    Fragment getFragment();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignContainer();

    LinearLayout getStrategyContainer();

    SuperDraweeView getFloatAd();

    LinearLayout getFloatClose();

    LinearLayout getFloatBase();
}
