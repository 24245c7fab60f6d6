/*
 * Chooses a screen from the bean's type. Type 6 opens the bean's URL and title in the web page.
 * Type 13 brings the running IndexActivity to the front carrying the bean. Any other type does
 * nothing.
 */
package com.ixvotia.shoppingguide.util.route;

import android.app.Activity;
import android.content.Intent;

import com.ixvotia.shoppingguide.aapush.bean.IntentDataBean;
import com.ixvotia.shoppingguide.page.index.IndexActivity;
import com.ixvotia.shoppingguide.page.web.WebPageActivity;

/**
 * 跳转路由：6 打开网页，13 回到首页第一个 tab（与推送一样交给 IndexActivity.onNewIntent）
 */
public class JumpUtils {

    public static void jump(IntentDataBean bean, Activity activity) {
        switch (bean.getType()) {
            case 6:
                WebPageActivity.start(activity, bean.getUrl(), bean.getTitle());
                break;
            case 13:
                Intent intent = new Intent(activity, IndexActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses the existing IndexActivity and
                // delivers this intent to its onNewIntent instead of creating a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("INTENT_FROM_TYPE", "web");
                intent.putExtra("intentBean", bean);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
