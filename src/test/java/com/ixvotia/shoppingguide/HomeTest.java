/*
 * Tests the home tab against the backend. It covers the tabs, search word, strategy and ad links
 * from the backend; the top bar's dependence on login and the sign GIF; the error page when the
 * backend is down; the category popup and back key; the search, message and sign-in links; new
 * intents; and calls from the first tab's web page through JSBridge. start waits until the tab
 * strip holds four tabs, the sign that home data has arrived. firstTab finds the Picks page by its
 * last loaded URL instead of taking a fixed pager child.
 */
package com.ixvotia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.aapush.bean.IntentDataBean;
import com.ixvotia.shoppingguide.backend.StandInServer;
import com.ixvotia.shoppingguide.page.index.IndexActivity;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.page.personal.msg.MessageActivity;
import com.ixvotia.shoppingguide.page.point.SignInActivity;
import com.ixvotia.shoppingguide.page.web.WebPageActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    private ViewGroup tabStrip() {
        // The custom tab view wraps a strip whose children are the tab title views.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.index_home_custom_tab)).getChildAt(0);
    }

    private void start() throws InterruptedException {
        controller = startApp();
        activity = controller.get();
        idleUntil(() -> tabStrip().getChildCount() == 4);
    }

    /** The web page of the first tab, "Picks". */
    private WebView firstTab() {
        ViewGroup pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; ; i++) {
            if (shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl().endsWith("/page/picks")) {
                return (WebView) pager.getChildAt(i);
            }
        }
    }

    private boolean shown(int id) {
        // Checks only the view's own visibility, unlike isShown, which also requires every parent
        // to be visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadShowsTheBackendsTabsSearchWordStrategyAndAd() throws Exception {
        start();
        // Tab titles come from the backend; the tab at index 1 is Women.
        assertEquals("Women", ((TextView) tabStrip().getChildAt(1)).getText());
        tabStrip().getChildAt(3).performClick();
        // Clicking the tab at index 3 moves the pager to page 3.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("summer dress", text(activity, R.id.tv_index_home_search_recommend));
        // Loading home must not reload the first tab's page.
        assertEquals(0, shadowOf(firstTab()).getReloadInvocations());
        // When logged out, the sign area and the message dot stay hidden.
        assertFalse(shown(R.id.linear_index_home_sign_base) || shown(R.id.v_index_home_msg_point));
        // The strategy button and the floating ad each open a web page whose url extra ends with a
        // backend path.
        assertTrue(click(activity, R.id.linear_index_home_strategy_btn).getStringExtra("url").endsWith("/page/strategy"));
        assertTrue(click(activity, R.id.image_float_index_ad).getStringExtra("url").endsWith("/page/sale"));
        // The close button hides the whole floating ad.
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(shown(R.id.linear_float_base));
    }

    @Test
    public void topBarFollowsTheUserWhenVisibleAgainAndTheSignGifPlaysWhileVisible() throws Exception {
        start();
        GifView gif = activity.findViewById(R.id.gf_index_home_sign_pic);
        // The sign GIF plays while home is visible and stops when the favourites tab or a pause
        // hides it.
        assertTrue(gif.isPlaying());
        activity.findViewById(R.id.index_tab_collect).performClick();
        assertFalse(gif.isPlaying());
        activity.findViewById(R.id.index_tab_home).performClick();
        controller.pause();
        assertFalse(gif.isPlaying());
        // Logs in while paused. On resume the top bar shows the sign area and message dot, and the
        // GIF plays again.
        idleUntil(login("alice", "alice123")::isFinishing);
        controller.resume();
        idleUntil(() -> shown(R.id.linear_index_home_sign_base));
        assertTrue(shown(R.id.v_index_home_msg_point) && gif.isPlaying());
    }

    @Test
    public void backendDownShowsTheErrorPageWhoseReloadLoadsAgain() throws Exception {
        server.stop();
        activity = startApp().get();
        // With no server the home load fails and shows the network error page, whose link opens
        // wireless settings.
        idleUntil(() -> shown(R.id.linear_net_error_reload));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, click(activity, R.id.tv_net_error_go_net_setting).getAction());
        server = new StandInServer(StandInServer.PORT);
        server.start();
        // After a new server starts, the reload button loads home again and the tab strip fills.
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        idleUntil(() -> tabStrip().getChildCount() == 4);
        assertFalse(shown(R.id.linear_net_error_reload));
    }

    @Test
    public void categoryPopupPicksATabTheBackKeyClosesItAndPicksGoesBack() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        // The popup lists tab names, and item 2, Food, selects pager page 2.
        assertEquals("Food", grid.getAdapter().getItem(2));
        grid.performItemClick(null, 2, 2);
        // Runs a second of main looper time so anything the pick posted for later has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(shown(R.id.index_home_category_pop_base));
        TextView picks = activity.findViewById(R.id.tv_index_home_pick_fixation);
        // Off the Picks page, the fixed Picks label uses the color_white_70 color.
        assertEquals(activity.getColor(R.color.color_white_70), picks.getCurrentTextColor());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        // The back key is consumed while the popup is open: it closes the popup and does not
        // finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(R.id.index_home_category_pop_base) || activity.isFinishing());

        // The fixed Picks label brings back page 0 and plain white text.
        activity.findViewById(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getColor(R.color.color_white), picks.getCurrentTextColor());
    }

    @Test
    public void searchMessagesAndSignOpenTheirPagesOrLogin() throws Exception {
        start();
        // The search box opens a web page with the recommended word URL-encoded in the query, the
        // space becoming %20.
        assertTrue(click(activity, R.id.linear_index_home_search_base).getStringExtra("url").endsWith("/page/search?word=summer%20dress"));
        // Messages and sign-in need login, so when logged out both open the login page instead.
        assertOpens(UserLoginActivity.class, click(activity, R.id.linear_index_home_msg_base));
        assertOpens(UserLoginActivity.class, click(activity, R.id.relative_index_home_sign_base));
        idleUntil(login("bob", "bob123")::isFinishing);
        Intent message = click(activity, R.id.linear_index_home_msg_base);
        assertOpens(MessageActivity.class, message);
        // The message page receives an IntentDataBean in its intentBean extra.
        assertTrue(message.getSerializableExtra("intentBean") instanceof IntentDataBean);
        assertOpens(SignInActivity.class, click(activity, R.id.relative_index_home_sign_base));
    }

    @Test
    public void newIntentOpensAUrlOrReloadsTheFirstTab() throws Exception {
        start();
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("http://localhost:18080/page/push");
        // A push intent carrying type 6 makes onNewIntent open the bean's URL in a web page.
        Intent push = new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
        controller.newIntent(push);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertOpens(WebPageActivity.class, opened);
        assertEquals(bean.getUrl(), opened.getStringExtra("url"));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Moves off page 0 without animation so the effect of the type 13 intent can be seen.
        pager.setCurrentItem(3, false);
        bean.setType(13);
        controller.newIntent(push);
        // Type 13 returns the pager to the first tab and reloads its page exactly once.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, shadowOf(firstTab()).getReloadInvocations());
    }

    /** A script's prompt on the first tab's web page; returns the answer it gets. */
    private String prompt(String message) {
        // The result's listener does nothing; the test only reads back the answer the prompt
        // handler gave.
        JsPromptResult result = new JsPromptResult(r -> { });
        // Calls the first tab's chrome client directly, the path a page script's prompt would
        // take.
        shadowOf(firstTab()).getWebChromeClient().onJsPrompt(firstTab(), "", message, "", result);
        return result.getStringResult();
    }

    @Test
    public void bridgeCallsOpenWhatTheirJumpTypeNames() throws Exception {
        start();
        // A known method answers with an empty string even when, lacking jump_type, it opens
        // nothing.
        assertEquals("", prompt("JSBridge://bridge:7/intentCommon?{\"jump_value\":\"x\"}"));
        // An unknown method answers with the exception text.
        assertTrue(prompt("JSBridge://bridge:7/missing?{}").contains("NoSuchMethodException"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // jump_type 6 opens jump_value in a web page with the given title.
        prompt("JSBridge://bridge:7/intentCommon?{\"jump_type\":6,\"jump_value\":\"http://x/sale\",\"title\":\"Sale\"}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertOpens(WebPageActivity.class, opened);
        assertEquals("http://x/sale", opened.getStringExtra("url"));
        assertEquals("Sale", opened.getStringExtra("title"));
        // jump_type 13 restarts IndexActivity carrying a bean of type 13.
        prompt("JSBridge://bridge:7/intentCommon?{\"jump_type\":13}");
        opened = shadowOf(activity).getNextStartedActivity();
        assertOpens(IndexActivity.class, opened);
        assertEquals(13, ((IntentDataBean) opened.getSerializableExtra("intentBean")).getType());
    }
}
