/*
 * Main screen: a ViewPager with two fixed pages, home and favorites, switched without animation by
 * two bottom tab views. A new Intent goes back to the home page and is passed on to the home
 * fragment. Key presses go to the home fragment's static handler first.
 */
package com.ixvotia.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.ixvotia.shoppingguide.page.index.home.IndexHomeNewFragment;

/**
 * 首页：底部两个入口切换首页与收藏夹
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private IndexHomeNewFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        homeFragment = IndexHomeNewFragment.newInstance("home");
        // Both fragments are created once and kept in this array, so the pager adapter always
        // returns the same instances.
        final Fragment[] tabs = {homeFragment, IndexCollectFragment.newInstance("collect")};
        viewPager = findViewById(R.id.index_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        findViewById(R.id.index_tab_home).setOnClickListener(this);
        findViewById(R.id.index_tab_collect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the home tab selects page 1, the favorites page.
        viewPager.setCurrentItem(v.getId() == R.id.index_tab_home ? 0 : 1, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        viewPager.setCurrentItem(0, false);
        homeFragment.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the home handler consumes the key, the default handling, such as finishing on back,
        // is skipped.
        return IndexHomeNewFragment.handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
