package com.ixvotia.shoppingguide.page.personal.msg;

import android.app.Activity;

/**
 * 消息页（标题见 AndroidManifest）
 */
public class MessageActivity extends Activity {
}
