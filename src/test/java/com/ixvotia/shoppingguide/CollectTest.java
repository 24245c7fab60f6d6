/*
 * Tests the favourites tab against the backend: the logged-out panel, each user's list with
 * invalid items marked, reload after an error, pull to refresh and bulk delete. openFavourites
 * optionally logs in first, then starts the app, switches to the favourites tab and waits for
 * rows. titles joins the visible row titles with semicolons, so a whole list compares as one
 * string. Users log in with their name followed by 123; alice and bob have different favourites.
 */
package com.ixvotia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.backend.StandInServer;
import com.ixvotia.shoppingguide.page.index.IndexActivity;
import com.ixvotia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.util.common.LoginUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class CollectTest extends AppTestBase {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private RecyclerView list;

    private void openFavourites(String user) throws InterruptedException {
        if (user != null) {
            // Logs in before the app starts, so the tab's first load already carries the token.
            idleUntil(login(user, user + "123")::isFinishing);
        }
        controller = startApp();
        activity = controller.get();
        activity.findViewById(R.id.index_tab_collect).performClick();
        list = activity.findViewById(R.id.recycler_goods_list);
        // With no user the list stays empty, so there is nothing to wait for.
        idleUntil(() -> user == null || list.getChildCount() > 0);
    }

    private String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.item_collect_title)).getText()).append(';');
        }
        return titles.toString();
    }

    /**
     * Leaving for the home tab and coming back makes the favourites tab visible once more.
     */
    private void reopenTab() {
        activity.findViewById(R.id.index_tab_home).performClick();
        activity.findViewById(R.id.index_tab_collect).performClick();
    }

    @Test
    public void loggedOutShowsTheLoginPanelAndOpensLoginOnceThenTheListAfterLogin() throws Exception {
        openFavourites(null);
        assertTrue(activity.findViewById(R.id.linear_not_login).isShown());
        // Showing the tab while logged out opens the login page at once.
        assertOpens(UserLoginActivity.class, shadowOf(activity).getNextStartedActivity());
        reopenTab();
        // Returning to the tab must not open the login page a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The panel's button still opens the login page on demand.
        assertOpens(UserLoginActivity.class, click(activity, R.id.btn_to_login));

        // Pausing and resuming around the login acts like leaving for the login page and coming
        // back, which makes the tab load bob's list.
        controller.pause();
        idleUntil(login("bob", "bob123")::isFinishing);
        controller.resume();
        idleUntil(() -> titles().equals("Desk lamp;"));
        assertFalse(activity.findViewById(R.id.linear_not_login).isShown());
    }

    @Test
    public void loggedInShowsTheUsersFavouritesOrTheErrorView() throws Exception {
        openFavourites("alice");
        assertFalse(activity.findViewById(R.id.linear_not_login).isShown());
        assertEquals("Loading…", text(activity, R.id.tv_loading_message));
        assertEquals("Cotton T-shirt;Rice cooker;Wireless earbuds;Tea set;", titles());
        // The second row is marked invalid and the first is not. The counters read 4 items and 2
        // invalid.
        assertTrue(list.getChildAt(1).findViewById(R.id.item_collect_invalid).isShown());
        assertFalse(list.getChildAt(0).findViewById(R.id.item_collect_invalid).isShown());
        assertEquals("4 2", text(activity, R.id.tv_collect_all_num) + " " + text(activity, R.id.tv_collect_invalid_num));

        // With the server stopped, revisiting the tab fails its load and shows the error view.
        server.stop();
        reopenTab();
        idleUntil(() -> activity.findViewById(R.id.linear_error_reload).isShown());
        server = new StandInServer(StandInServer.PORT);
        server.start();
        // Logs in as bob against the new server, so the reload button then fetches bob's single
        // item.
        idleUntil(login("bob", "bob123")::isFinishing);
        activity.findViewById(R.id.btn_error_reload).performClick();
        idleUntil(() -> titles().equals("Desk lamp;"));
        assertFalse(activity.findViewById(R.id.linear_error_reload).isShown());
    }

    @Test
    public void pullToRefreshShowsABackendChangeAndEndsTheSpinner() throws Exception {
        openFavourites("alice");
        // Deletes item 3 through the backend with the app's token, outside the app, so only a
        // refresh can show the change.
        new URL("http://localhost:18080/collect/delete?ids=3&token=" + LoginUtils.getToken(activity)).openStream().close();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_to_load_layout);
        // Starts the spinner by hand and calls the fragment's onRefresh directly, as a pull would.
        // The fragment at index 1 is the favourites page.
        swipe.setRefreshing(true);
        ((IndexCollectFragment) activity.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        idleUntil(() -> list.getChildCount() == 3);
        // The refresh that brought three rows must also have stopped the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void manageSelectsAndDeletesTheCheckedOnes() throws Exception {
        openFavourites("alice");
        // Entering manage mode changes the button label to Done.
        activity.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("Done", text(activity, R.id.tv_collect_manage));
        // Deleting with nothing checked only shows a toast. settle gives any stray request time to
        // change the list, which stays at four rows.
        activity.findViewById(R.id.linear_collect_delete).performClick();
        settle();
        assertEquals("Select the items to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getChildCount());

        // Select-all checks every row's box and shows it.
        activity.findViewById(R.id.checkbox_collect_all).performClick();
        settle();
        CheckBox first = list.getChildAt(0).findViewById(R.id.item_collect_check);
        assertTrue(first.isShown() && first.isChecked());
        // Clicking select-all again clears it. Then checking invalid-only and deleting removes the
        // two invalid rows, Rice cooker and Tea set, leaving 2 items and 0 invalid.
        activity.findViewById(R.id.checkbox_collect_all).performClick();
        activity.findViewById(R.id.checkbox_collect_invalid).performClick();
        activity.findViewById(R.id.linear_collect_delete).performClick();
        idleUntil(() -> titles().equals("Cotton T-shirt;Wireless earbuds;"));
        assertEquals("2 0", text(activity, R.id.tv_collect_all_num) + " " + text(activity, R.id.tv_collect_invalid_num));
    }
}
