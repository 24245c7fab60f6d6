/*
 * Shows a web page in its own screen. start packs the url and title into the Intent, and onCreate
 * sets the title and adds a WebPageFragment for that url to the content area.
 */
package com.ixvotia.shoppingguide.page.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 网页页面：标题与 WebPageFragment
 */
public class WebPageActivity extends FragmentActivity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebPageActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, WebPageFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
