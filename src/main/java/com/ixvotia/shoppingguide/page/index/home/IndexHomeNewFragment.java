/*
 * Runs the home page of the index screen: it inflates a layout, keeps many of its views in static
 * fields, and hands data and behaviour to an IndexHomePresenter, which reaches the views through
 * the IndexHomeView getters. ButterKnife fills the instance view fields, createContentView fills
 * the static ones, and initView starts the presenter and wires clicks for search, sign-in,
 * messages, the category popup and the tab pager. setCategoryPop is the only place that opens or
 * closes the popup, and it also hides or shows the float button, the draggable ad and a tab
 * background. Because the views and the presenter are static, the static helpers act on the most
 * recently created instance and throw if none has been created yet.
 */
package com.ixvotia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.core.tracker.ActivityTracker;
import com.ixvotia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.page.personal.msg.MessageActivity;
import com.ixvotia.shoppingguide.page.point.SignInActivity;
import com.ixvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ixvotia.shoppingguide.ui.widget.MyGridView;
import com.ixvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixvotia.shoppingguide.util.common.LoginUtils;
import com.ixvotia.shoppingguide.util.common.LogUtils;
import com.ixvotia.shoppingguide.util.common.ScreenUtils;
import com.ixvotia.shoppingguide.util.network.NetworkSettingsUtils;
import com.ixvotia.shoppingguide.util.stat.PageStatUtils;
import com.ixvotia.shoppingguide.util.stat.track.event.TrackParams;
import com.ixvotia.shoppingguide.util.stat.track.event.TrackUtils;
import com.ixvotia.shoppingguide.aapush.bean.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页—首页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * These fields are static, so one set of popup views is shared by every instance, and each
     * createContentView call overwrites them with the newest layout's views.
     */
    private static LinearLayout categoryPopBase;//分类弹窗跟布局
    private static View categoryPopClose;//分类弹窗关闭按钮
    private static MyGridView categoryGrid;//分类弹窗列表
    private static LinearLayout categoryPickRemind;// 分类弹窗打开提示
    private static ImageView categoryPickPic;//分类弹窗打开按钮图标
    private static IndexHomePresenter presenter;
    /**
     * 0 means the popup is closed and 1 means it is open. Only initView and setCategoryPop write
     * it, and the open button reads it to choose between opening and closing.
     */
    private static int categoryPopState;//分类弹窗状态
    /**
     * Holds the last value passed to setCategoryPop. It is set even when a close call finds the
     * popup already hidden.
     */
    public static boolean categoryPopOpen = false;//分类弹窗是否是展开状态
    /**
     * Cleared in onDestroyView.
     */
    public static boolean initialized = false;

    /**
     * Hidden when the category popup opens, and shown again when a visible popup is closed.
     */
    static LinearLayout dragFloatAd;
    // 浮球相关
    private static RelativeLayout floatBtn;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;

    /**
     * Gets a top padding equal to the status bar height in createContentView.
     */
    private LinearLayout topBase;
    /**
     * norBac1 is shown only while the pager is off page 0, and norBac2 only while the category
     * popup is open.
     */
    public static View bannerBac;//选项卡背景
    public static View norBac;//选项卡背景
    public static View norBac1;//选项卡背景
    public static View norBac2;//选项卡背景
    /**
     * pickFixationBase3 follows norBac1 and pickFixationBase4 follows norBac2 in visibility and
     * alpha.
     */
    public static LinearLayout pickFixationBase1;//浮动栏
    public static LinearLayout pickFixationBase2;//浮动栏
    public static LinearLayout pickFixationBase3;//浮动栏
    public static LinearLayout pickFixationBase4;//浮动栏
    private static View lineSnapTop;//分割线
    private static View lineSnapBottom;//分割线
    private static LinearLayout strategyBase;//攻略父容器
    /**
     * Holds whichever show or dismiss animation setCategoryPop loaded last.
     */
    private static Animation categoryAnim;

    /**
     * Public and static, so onNewIntent, the category grid and outside code can all switch pages
     * on the latest pager.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout customTab;
    /**
     * Called with true from onVisible and with false from onInvisible, and skipped while it is
     * null.
     */
    private IndexHomeNewFragment.VisibilityListener visibilityListener;

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getCustomTab() {
        return customTab;
    }

    /**
     * view
     */
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;// 首页tab父容器
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;// 搜索按钮父容器
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;// 搜索推荐
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;// 签到按钮父容器
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//未签到容器
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未签到图标
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//未签到提醒
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//已签到容器
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//签到动画
    /**
     * Bound as a plain View and passed to the presenter through getPHolderView.
     */
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;// 消息按钮父容器
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;// 消息红点提醒
    /**
     * Has the same id as the static strategyBase found in createContentView.
     */
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//攻略
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;// 精选固定1
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;// 精选固定2
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;// 精选固定
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;// 精选按钮父容器
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;// 分类精选按钮父容器
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;// 悬浮布局
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//悬浮关闭按钮
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;//悬浮img

    /**
     * 网络错误页
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//设置网络
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//刷新


    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Receives true when the fragment becomes visible and false when it is hidden.
     */
    public interface VisibilityListener {
        void onVisibilityChange(boolean visibility);
    }

    @Override
    public View getPHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * activity is a static field of the base class, because the static setCategoryPop also reads
     * it.
     */
    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * These static getters let code without a fragment reference reach the latest instance's
     * views, and they return null until createContentView has run.
     */
    public static View getBannerBac() {
        return bannerBac;
    }

    public static View getNorBac() {
        return norBac;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatAd() {
        return dragFloatAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Goes through the static presenter, so it reloads whichever presenter createPresenter made
     * last, and it throws NullPointerException if none has been made.
     */
    public static void reloadData() {
        presenter.loadData();
    }


    /**
     * Puts params in the arguments bundle under the key tag, which the fragment keeps when the
     * system re-creates it.
     */
    public static IndexHomeNewFragment newInstance(String params) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", params);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments need a public constructor with no arguments so the system can re-create them; pass
     * values through newInstance instead.
     */
    public IndexHomeNewFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view. Binding it right after fills every @Bind field, and
        // onDestroyView undoes this.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtils.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Handles an intent delivered to the fragment. It acts only when both the INTENT_FROM_TYPE
     * extra and a serialized intentBean are present; any other bean type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtils.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentBean != null) {
            int type = intentBean.getType();
            // Type 6 closes the category popup before the presenter opens the bean's url.
            if (type == 6) {
                String url = intentBean.getUrl();
                setCategoryPop(false);
                presenter.openUrl(url);
            } else if (type == 13) {
                // Type 13 jumps to the first tab without a smooth scroll and forwards the intent
                // to that tab's fragment, so that tab is already selected when its fragment
                // handles the intent.
                viewPager.setCurrentItem(0, false);
                presenter.getTabFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Page statistics start with an empty page name.
        PageStatUtils.onPageStart(getActivity(), "");

        // The two presenter calls share one try block: if refreshOnVisible throws, startOnVisible
        // is skipped and the error is swallowed, and the listener is still notified after.
        try {
            presenter.refreshOnVisible();
            presenter.startOnVisible();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener hears about the hidden state before the presenter stops. An exception from
        // stopOnInvisible is swallowed, and isPrepared only decides whether the debug line is
        // logged.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(false);
        }
        try {
            presenter.stopOnInvisible();
        } catch (Exception e) {
        }
        if (isPrepared) {
            LogUtils.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears only the @Bind fields. The static views, the presenter and the popup
        // state keep their values until the next createContentView and createPresenter replace
        // them.
        ButterKnife.unbind(this);
        ActivityTracker.setCurrent("-1");
        initialized = false;
        LogUtils.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Inflates the layout into the base class's rootView and stores its views in the static fields
     * that the static helpers and getters read.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        topBase = rootView.findViewById(R.id.index_home_new_top_base);

        int statusHeight = ScreenUtils.getStatusBarHeight();
        // Padding equal to the status bar height keeps the top bar below the status bar.
        topBase.setPadding(0, statusHeight, 0, 0);

        bannerBac = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBac = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBac1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBac2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);

        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // These calls must stay after norBac1, norBac2 and pickFixationBase3 and 4 are found. With
        // a null view the helper's try would catch the exception and leave those views in their
        // layout state. With alpha 0 they start GONE.
        setNorBac1Alpha(0.0f);
        setNorBac2Alpha(0.0f);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);


        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);// 分类弹窗跟布局
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);// 分类弹窗列表
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);// 分类弹窗关闭
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);//分类弹窗提示
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);//分类弹窗图标

        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    public void createPresenter() {
        // Replaces the static presenter, so from now on every static helper and reloadData works
        // through this instance's presenter.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void initView() {
        /**
         *  首页tab
         */
        frame_index_home_tab_base.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_indicator_tab
                , frame_index_home_tab_base
                , false));
        // customTab is found inside the tab layout that was just added, not in the fragment's main
        // layout.
        customTab = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        customTab.setTabTextSize(14.0F, 14.0F);
        // The 28dp value is converted to pixels and negated before it is used as the tab strip's
        // scroll offset.
        int customTabOffset = -ScreenUtils.dp2px(28.0);
        customTab.setScrollOffset(customTabOffset);
        /** presenter */
        presenter.loadData();
        presenter.initTopBar();
        presenter.initStrategy();
        presenter.initFloatAd();
        /**
         * listener
         */

        // 搜索按钮
        linear_index_home_search_base.setOnClickListener(this);
        // 签到按钮
        relative_index_home_sign_base.setOnClickListener(this);
        // 消息按钮
        linear_index_home_msg_base.setOnClickListener(this);


        /**
         * 分类列表初始化
         */
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The popup starts closed, which matches the normal category icon set above.
        categoryPopState = 0;//关闭

        // The close button and a tap on the popup's own background both close the popup.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPop(false);
            }
        });

        /**
         * 关闭弹窗
         */
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPop(false);
            }
        });


        // 展开分类弹窗
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 rebinds the grid and opens the popup, so the presenter reloads the grid
                // and the item listener is replaced on every open. State 1 closes the popup and
                // makes the pager non-focusable.
                if (categoryPopState == 0) {
                    bindCategoryGrid();
                    setCategoryPop(true);
                } else if (categoryPopState == 1) {
                    setCategoryPop(false);
                    viewPager.setFocusable(false);
                }

            }
        });


        // Only onPageSelected acts. Page 0 shows the fixed pick label in white and hides norBac1
        // and pickFixationBase3; any other page, for example 2, uses the color_white_70 colour and
        // shows both at full alpha.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getContext().getResources().getColor(R.color.color_white));
                    setNorBac1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getContext().getResources().getColor(R.color.color_white_70));
                    setNorBac1Alpha(1);
                }
            }
        });

        // Scrolls the tab strip back to its start, then closes the popup and smooth-scrolls to
        // page 0.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTab.scrollTo(0, 0);
                selectTab(0);
            }
        });


        /**
         * 签到
         */
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        /**
         * net error reload
         */
        bindNetErrorSettings();
    }

    /**
     * Makes the go-to-settings text open the network settings through NetworkSettingsUtils, using
     * this fragment's context.
     */
    public void bindNetErrorSettings() {
        // 设置网络
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingsUtils.openSetting(getContext());
            }
        });
    }

    /**
     * Left empty; loading starts in initView through presenter.loadData.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    /**
     * Returns the bound linear_index_home_sign_base, which is a different view from the
     * RelativeLayout that getSignBase returns.
     */
    @Override
    public LinearLayout getSignContainer() {
        return linear_index_home_sign_base;
    }

    /**
     * Returns the static strategyBase, not the bound index_home_strategy_base field.
     */
    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    /**
     * Has the presenter fill the grid, then sets the item listener. Tapping position n closes the
     * popup, moves the pager to page n and hides the float button, so the grid order has to match
     * the page order.
     */
    private void bindCategoryGrid() {
        presenter.loadCategoryGrid();

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTab(position);
                floatBtn.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Closes the popup before it smooth-scrolls the pager to position.
     */
    private void selectTab(int position) {
        setCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    private void openSearch() {
        // The popup is closed before the presenter opens search.
        setCategoryPop(false);
        presenter.toSearch();
    }


    private void openMessage() {
        setCategoryPop(false);

        // Logs a click event with action click, empty name and position, and type normal.
        TrackParams trackParams = new TrackParams();
        trackParams.setAction("click");
        trackParams.setName("");
        trackParams.setPosition("");
        trackParams.setType("normal");
        TrackUtils.onEvent(getContext().getApplicationContext(), trackParams.getAction(), trackParams.getName(), trackParams.getPosition(), trackParams.getType(), trackParams.getProperties());

        // The route built from the same position and name goes to MessageActivity inside an
        // IntentDataBean under the key intentBean. The login branch starts UserLoginActivity
        // without it.
        String actionDetail = TrackUtils.buildRoute(false, trackParams.getPosition(), trackParams.getName());

        if (LoginUtils.isLogin(getActivity())) {
            Intent i = new Intent(getActivity(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(actionDetail);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            i.putExtras(bundle);
            activity.startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(i);
        }
    }


    private void openSignIn() {
        // Logs the same click event as openMessage, then sends logged-in users to SignInActivity
        // and everyone else to UserLoginActivity.
        setCategoryPop(false);

        TrackParams trackParams = new TrackParams();
        trackParams.setAction("click");
        trackParams.setName("");
        trackParams.setPosition("");
        trackParams.setType("normal");
        TrackUtils.onEvent(getContext().getApplicationContext(), trackParams.getAction(), trackParams.getName(), trackParams.getPosition(), trackParams.getType(), trackParams.getProperties());

        TrackUtils.buildRoute(false, trackParams.getPosition(), trackParams.getName());

        if (LoginUtils.isLogin(getActivity())) {
            Intent i = new Intent(getActivity(), SignInActivity.class);
            activity.startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), UserLoginActivity.class);
            activity.startActivity(i);
        }
    }

    /**
     * @param alphaNum 透明渐变
     */
    private static void setNorBac1Alpha(float alphaNum) {
        // Only exactly 1 shows norBac1 and pickFixationBase3, and only exactly 0 hides them with
        // GONE. Any value in between changes only the alpha, so 0.5 on hidden views leaves them
        // hidden. Exceptions, such as null views before createContentView, are swallowed.
        try {
            if (alphaNum == 1) {
                norBac1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alphaNum == 0) {
                norBac1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBac1.setAlpha(alphaNum);
            pickFixationBase3.setAlpha(alphaNum);
        } catch (Exception e) {

        }
    }

    /**
     * Works the same way as setNorBac1Alpha, but on norBac2 and pickFixationBase4.
     */
    private static void setNorBac2Alpha(float alphaNum) {
        try {
            if (alphaNum == 1) {
                norBac2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alphaNum == 0) {
                norBac2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBac2.setAlpha(alphaNum);
            pickFixationBase4.setAlpha(alphaNum);
        } catch (Exception e) {

        }
    }

    /**
     * @param open 分类弹窗打开关闭
     */
    private static void setCategoryPop(boolean open) {
        // Opening always runs in full. Closing does its work only while categoryPopBase is on
        // screen. When the popup is already hidden, only the icon and categoryPopOpen change, and
        // categoryPopState stays as it was.
        categoryPopOpen = open;
        if (open) {
            /**
             * 显示选项卡背景
             */
            setNorBac2Alpha(1);

            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // loadAnimation needs a context, and this static method can only use the static
            // activity field.
            categoryAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnim);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;

            /**
             * 关闭浮球
             */
            floatBtn.setVisibility(View.GONE);
            // While the popup is open, the float button and the draggable ad are both hidden;
            // closing brings back only the ad.
            dragFloatAd.setVisibility(View.GONE);

        } else {

            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);

            // isShown is true only if the view and all of its ancestors are visible and attached
            // to a window.
            if (categoryPopBase.isShown()) {

                /**
                 * 隐藏选项卡背景
                 */
                setNorBac2Alpha(0);
                dragFloatAd.setVisibility(View.VISIBLE);

                categoryAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnim);
                // The base turns GONE only in onAnimationEnd, so it stays shown while the dismiss
                // animation runs, and a second close call during that time starts the dismiss
                // again.
                categoryAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                });

                // The state returns to 0 at once instead of at the end of the animation, so the
                // open button can reopen the popup while it is still fading out.
                categoryPopState = 0;//关闭
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three views that initView registers with this listener; other ids fall
        // through to default and are ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            default:
                break;
        }
    }

    @Override
    public SuperDraweeView getFloatAd() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getFloatClose() {
        return linearFloatClose;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * 返回键：分类弹窗展开时先关闭弹窗；非返回键一律视为已处理
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Static, and it reads categoryPopBase, so it throws NullPointerException if called before
        // any createContentView. A true result for the back key means the popup was on screen and
        // is now closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPop(false);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
