/*
 * Shows a collection list in a fragment that serves as the CollectView for a CollectPresenterImpl,
 * which is handed this fragment and reaches the bound views through the getters. initPresenter
 * creates the presenter, initView inflates the layout into rootView, and onCreateView binds the
 * layout's views into the @Bind fields. initData hooks pull-to-refresh to onRefresh, clears the
 * title, initialises the presenter and asks it to load with code 70002; becoming visible and
 * pulling to refresh both load with 70001. The first visible pass also sends a logged-out user to
 * the login screen, once per instance.
 */
package com.ixvotia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.favorite.CollectView;
import com.ixvotia.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.ixvotia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.ixvotia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvotia.shoppingguide.util.common.LogUtils;
import com.ixvotia.shoppingguide.util.common.LoginUtils;
import com.ixvotia.shoppingguide.util.statistics.StatisticsUtils;

/**
 * 说明：收藏夹
 */

public class IndexCollectFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, CollectView {


    // View - 顶部导航
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle; // 标题

    @Bind(R.id.linear_right_back)
    LinearLayout linearRightBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    // View - 主体
    @Bind(R.id.recycler_goods_list)
    RecyclerView recyclerGoodsList; // 商品列表
    @Bind(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout; // 下拉刷新控件
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn; // 悬浮按钮布局
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum; // 悬浮按钮 - 数量
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent; // 悬浮按钮 - 当前序号
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal; // 悬浮按钮 - 共多少件
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop; // 悬浮按钮 - 回至顶部

    // View - 异常加载
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder; // 图片
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder; // 提示
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload; // 重新加载
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload; // 整体

    // View - 进行加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading; // 整体
    @Bind(R.id.tv_loading_message)
    TextView tvLoadingMessage; // 文字

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login; // 未登陆
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    // ---------- 声明 ----------
    protected CollectGoodsAdapter adapter;

    /**
     * Set by the first login check whether or not the user was logged in, so checkLogin acts at
     * most once per fragment instance.
     */
    private boolean loginPromptShown = false; //标识登陆提示是否已显示

    /**
     * Null until initPresenter runs; initData, onVisible and onRefresh all dereference it without
     * a check.
     */
    private CollectPresenter presenter;

    /**
     * The initial text never shows: initData replaces it with an empty string before setting the
     * title view.
     */
    private String title = "Title"; // Title

    /**
     * 用于初始化当前Fragment
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag goes through setArguments so it survives the framework recreating the fragment,
        // which uses the no-argument constructor called below.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: the first visible pass while logged out starts UserLoginActivity and sets the flag,
     * and later passes do nothing even if the user never logged in. If the first check finds the
     * user logged in, the flag is also set, so a later logout is not caught here.
     */
    private void checkLogin() {
        if (!loginPromptShown) {
            if (!LoginUtils.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPromptShown = true;
            }else {
                loginPromptShown =true;
            }
        }
    }

    /**
     * Each getter implements CollectView by returning its bound field as is. The presenter
     * therefore gets null if it calls before binding or after onDestroyView.
     */
    @Override
  public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
  public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isViewCreated){

        }
        LogUtils.debug("IndexPersonalFragment-onResume->");
    }

    @Override
  public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
  public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
  public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
  public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
  public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
  public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
  public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
  public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
  public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
  public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
  public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
  public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
  public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
  public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
  public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
  public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
  public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    protected void initData() {

        // isPrepared must be set before loadData runs at the end of this method, because loadData
        // returns early while it is false.
        isPrepared = true; // 数据初始化完成
        // 设置下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Title
        title = "";
        tvGoodsListTitle.setText(title); // Title



        // presenter.init is called before the first loadCollect. This needs initPresenter to have
        // run already, or presenter is null here.
        presenter.init(); // 初始化

        // 70002 is sent only from here; onVisible and onRefresh send 70001.
        presenter.loadCollect(70002);

        // 加载数据
        loadData();
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this fragment as its view; this must happen before initData,
        // onVisible or onRefresh use presenter.
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * 首次加载信息
     */
    @Override
    protected void loadData() {

        // A second call, or a call made before initData has set isPrepared, does nothing. Example:
        // initData sets isPrepared and then calls loadData, which sets isDataLoaded, so every
        // later call returns here.
        if (isDataLoaded || !isPrepared){
            return;
        }

        try {
            // Only the flag changes here; the list itself is requested through
            // presenter.loadCollect in initData.
            isDataLoaded = true; // 数据加载完成
        } catch (Exception e) {
            LogUtils.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Nothing runs until isViewCreated is true, since the bound views are null before
        // onCreateView binds them.
        if(isViewCreated){
        // Reloads each time the fragment becomes visible, not only the first time.
        presenter.loadCollect(70001);
        LogUtils.debug("IndexPersonalFragment-onVisible->");
        checkLogin();
        StatisticsUtils.trackPage(getActivity(),"");

    }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(isViewCreated){
        LogUtils.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Fragment的UI初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is what ButterKnife searches, so binding has to come after it
        // and before the view is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        //empty
    }

    /**
     * Fragment的UI初始化
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // View
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false); // 加载视图

        adapter = new CollectGoodsAdapter();

    }

    @Override
    public void onRefresh() {
        // Sends the same code as a visible pass, so pull-to-refresh and becoming visible request
        // the same load.
        presenter.loadCollect(70001); //下拉刷新
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every view field, so the getters return null until
        // the view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
  public Activity getHostActivity(){
        // getActivity is null while the fragment is not attached, so callers of getHostActivity
        // get null then.
        return getActivity(); // 获取Activity
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
  public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("IndexPersonalFragment-onPause->");
    }

    @Override
  public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
  public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
  public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
  public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }
}
