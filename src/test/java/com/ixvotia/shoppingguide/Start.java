/*
 * Starts the app, waits until the home tab strip has at least one tab, then prints to standard
 * output the tab titles in brackets, the recommended search word, the top bar's not-signed text
 * and both bottom bar labels.
 */
package com.ixvotia.shoppingguide;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.index.IndexActivity;

import org.junit.Test;

/**
 * The README's start: runs the backend stand-in, launches IndexActivity under Robolectric (the app's host
 * here) and prints what the first screen shows.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        IndexActivity activity = startApp().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.index_home_custom_tab)).getChildAt(0);
        // Any tab means home data has arrived; unlike HomeTest it does not wait for all four.
        idleUntil(() -> tabs.getChildCount() > 0);
        System.out.print("Home tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.print(" [" + ((TextView) tabs.getChildAt(i)).getText() + "]");
        }
        System.out.println("\nSearch box: " + text(activity, R.id.tv_index_home_search_recommend));
        System.out.println("Top bar: " + text(activity, R.id.tv_index_home_not_sign_remind) + " | Messages");
        System.out.println("Bottom bar: " + text(activity, R.id.index_tab_home) + " | " + text(activity, R.id.index_tab_collect));
    }
}
