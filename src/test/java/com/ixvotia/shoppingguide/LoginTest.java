/*
 * Tests the login page against the backend. A right password stores a token and closes the page.
 * An empty field shows a toast and sends no request. A wrong password shows the backend's own
 * message as a toast and leaves the page open with the user logged out.
 */
package com.ixvotia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.util.common.LoginUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordKeepsTheTokenAndCloses() throws Exception {
        UserLoginActivity page = login("bob", "bob123");
        idleUntil(page::isFinishing);
        assertTrue(LoginUtils.isLogin(page));
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordShowsTheBackendsMessage() throws Exception {
        UserLoginActivity page = login("bob", "");
        // settle gives any request that was sent by mistake time to add a second toast, so a count
        // of exactly one shows none was sent.
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter your name and password", ShadowToast.getTextOfLatestToast());

        page = login("bob", "nope");
        // Waits for the second toast, the one that comes from the backend's answer.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wrong name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing() || LoginUtils.isLogin(page));
    }
}
