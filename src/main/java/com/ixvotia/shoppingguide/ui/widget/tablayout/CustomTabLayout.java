/*
 * A HorizontalScrollView holding one LinearLayout strip of TextView titles built from a
 * ViewPager's adapter. setViewPager rebuilds the strip, makes each title switch the pager when
 * clicked, and registers one page listener. On each page change, selectTab restyles the titles and
 * scrolls the chosen one into view. selectTab reads the text sizes and scroll offset each time, so
 * the setters take effect on the next selection.
 */
package com.ixvotia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app556289.R;

/**
 * 可横向滚动的 tab 标题栏，与 ViewPager 联动：点击标题切换页面，切换页面时选中标题并滚动到可见
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    private int scrollOffset;
    /**
     * A single listener instance lets setViewPager remove it before adding it, so it is never
     * registered twice on one pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, 24 on each side.
            tab.setPadding(24, 0, 24, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Styles the pager's current page at once, since no page-change event fires for it.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextSize(i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_white : R.color.color_white_70));
        }
        // getChildAt returns null for a position outside the strip, such as -1 or past the last
        // title, and then no scroll happens.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Scrolls so that the title's left edge plus scrollOffset lands at the view's left.
            // Example: a title at 300px with an offset of -100 scrolls to 200.
            smoothScrollTo(selected.getLeft() + scrollOffset, 0);
        }
    }
}
