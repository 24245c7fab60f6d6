package com.ixvotia.shoppingguide.page.point;

import android.app.Activity;

/**
 * 签到页（标题见 AndroidManifest）
 */
public class SignInActivity extends Activity {
}
