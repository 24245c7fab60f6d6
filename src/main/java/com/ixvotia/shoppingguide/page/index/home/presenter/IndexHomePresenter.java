/*
 * Fills the home page from one "home" request. On success, loadData stores the JSON in home and
 * builds one WebPageFragment tab per entry linked to the title bar. It then sets the search hint,
 * sign-in state, message dot, strategy entry and floating ad. Later clicks and searches read the
 * same stored object, and refreshOnVisible requests it again to update only the top bar.
 */
package com.ixvotia.shoppingguide.page.index.home.presenter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.index.home.IndexHomeView;
import com.ixvotia.shoppingguide.page.web.WebPageActivity;
import com.ixvotia.shoppingguide.page.web.WebPageFragment;
import com.ixvotia.shoppingguide.util.jsbridge.impl.BridgeHomeWeb;
import com.ixvotia.shoppingguide.util.network.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页—首页：后台 home 接口的 tab、搜索、签到、消息、攻略与浮动广告
 */
public class IndexHomePresenter implements View.OnClickListener {

    private final IndexHomeView view;
    private JSONObject home;//后台 home 接口数据，未加载时为 null
    /**
     * tabNames and tabFragments are filled together, so index i in one matches index i in the
     * other. The names also feed the pager titles and the category grid.
     */
    private final List<String> tabNames = new ArrayList<>();
    private final List<WebPageFragment> tabFragments = new ArrayList<>();

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void loadData() {
        HttpUtils.get(view.getCurrentActivity(), "home", new HttpUtils.ResultListener() {
            @Override
            public void onSuccess(JSONObject json) {
                home = json;
                view.getErrorReloadBase().setVisibility(View.GONE);
                bindTabs(json.optJSONArray("tabs"));
                view.getSearchRecommend().setText(json.optString("search_word"));
                initTopBar();
                initStrategy();
                initFloatAd();
            }

            @Override
            public void onFailure(String msg) {
                view.getErrorReloadBase().setVisibility(View.VISIBLE);
                // The reload button leads back to onClick, which calls loadData again.
                view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(IndexHomePresenter.this);
            }
        });
    }

    private void bindTabs(JSONArray tabs) {
        // Both lists are cleared first, so a reload replaces the tabs instead of adding to them.
        tabNames.clear();
        tabFragments.clear();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.optJSONObject(i);
            tabNames.add(tab.optString("name"));
            tabFragments.add(WebPageFragment.newInstance(tab.optString("url")));
        }
        // The adapter uses the home fragment's child manager, so the tab pages are nested inside
        // that fragment.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames.get(position);
            }
        });
        // Must come after setAdapter, because the tab layout reads the titles and the count from
        // the pager's adapter.
        view.getCustomTab().setViewPager(view.getViewPager());
    }

    /**
     * 签到状态与消息红点，未登录时为未签到、无红点
     */
    public void initTopBar() {
        // optBoolean gives false for a missing field, so both "no data" and "no field" mean not
        // signed.
        boolean signed = home != null && home.optBoolean("signed");
        view.getSignContainer().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        // The dot shows only for a positive unread count. A count of 0, a missing field or no data
        // hides it.
        view.getMsgPointView().setVisibility(home != null && home.optInt("unread") > 0 ? View.VISIBLE : View.GONE);
    }

    public void initStrategy() {
        // An empty or missing strategy_url hides the strategy entry.
        boolean hasStrategy = home != null && !home.optString("strategy_url").isEmpty();
        view.getStrategyContainer().setVisibility(hasStrategy ? View.VISIBLE : View.GONE);
        view.getStrategyBtn().setOnClickListener(this);
    }

    public void initFloatAd() {
        JSONObject ad = home == null ? null : home.optJSONObject("float_ad");
        // The ad area shows only when the response has a float_ad object.
        view.getFloatBase().setVisibility(ad == null ? View.GONE : View.VISIBLE);
        if (ad != null) {
            view.getFloatAd().setImageUrl(ad.optString("image"));
        }
        view.getFloatClose().setOnClickListener(this);
        view.getFloatAd().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_net_error_reload:
                loadData();
                break;
            case R.id.linear_index_home_strategy_btn:
                openUrl(home.optString("strategy_url"));
                break;
            case R.id.linear_float_close:
                view.getFloatBase().setVisibility(View.GONE);
                break;
            case R.id.image_float_index_ad:
                // 广告与网页跳转字段相同：jump_type、jump_value、title
                BridgeHomeWeb.intentCommon(view.getCurrentActivity(), null, home.optJSONObject("float_ad"), null);
                break;
            default:
                break;
        }
    }

    public void loadCategoryGrid() {
        // Lists the tab names one per cell, so the grid reflects the last bindTabs and is empty
        // before data loads.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getCurrentActivity(),
                android.R.layout.simple_list_item_1, tabNames));
    }

    public void toSearch() {
        if (home == null) {
            return;
        }
        // Uri.Builder appends and encodes the search word. Example: a search_url ending in ?a=1
        // with the word tea becomes ?a=1&word=tea.
        openUrl(Uri.parse(home.optString("search_url")).buildUpon()
                .appendQueryParameter("word", home.optString("search_word")).toString());
    }

    public void openUrl(String url) {
        WebPageActivity.start(view.getCurrentActivity(), url, null);
    }

    public WebPageFragment getTabFragment(int position) {
        return tabFragments.get(position);
    }

    /**
     * 重新读取签到状态与消息红点（可能刚登录）
     */
    public void refreshOnVisible() {
        // Skipped until the first load succeeds, since building the full page is loadData's job.
        if (home == null) {
            return;
        }
        HttpUtils.get(view.getCurrentActivity(), "home", new HttpUtils.ResultListener() {
            @Override
            public void onSuccess(JSONObject json) {
                home = json;
                initTopBar();
            }

            // Failures are ignored, and the last known top bar stays.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void startOnVisible() {
        // Plays the sign-in GIF inside the sign container while the page is visible.
        // stopOnInvisible pauses the same view.
        signGif().play();
    }

    public void stopOnInvisible() {
        signGif().pause();
    }

    private GifView signGif() {
        return view.getSignContainer().findViewById(R.id.gf_index_home_sign_pic);
    }
}
