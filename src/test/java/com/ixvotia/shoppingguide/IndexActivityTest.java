/*
 * Checks the bottom bar of IndexActivity. The app opens on page 0 with the home top bar shown. The
 * favourites tab moves the pager to page 1, where a logged-out user sees the login panel, and the
 * home tab returns to page 0.
 */
package com.ixvotia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.index.IndexActivity;

import org.junit.Test;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void opensOnHomeAndTheBarSwitchesTabs() {
        IndexActivity activity = startApp().get();
        ViewPager pager = activity.findViewById(R.id.index_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.index_home_new_top_base).isShown());
        activity.findViewById(R.id.index_tab_collect).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.linear_not_login).isShown());
        activity.findViewById(R.id.index_tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
