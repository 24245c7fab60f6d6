/*
 * Builds the full URL from the api_base_url resource, the path and the stored token, then fetches
 * it on a new thread and posts exactly one callback to the main looper. A status below 400 with a
 * JSON body calls onSuccess. A status of 400 or more calls onFailure with the body's msg field.
 * Any exception, including a body that is not JSON, calls onFailure with the exception text.
 * Listeners therefore always run on the main thread and may touch views.
 */
package com.ixvotia.shoppingguide.util.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.util.common.LoginUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台请求：在后台线程 GET 接口地址（带上登录 token），在主线程交回 JSON 或失败信息
 */
public class HttpUtils {

    public interface ResultListener {
        void onSuccess(JSONObject json);

        void onFailure(String msg);
    }

    public static void get(Context context, String path, final ResultListener listener) {
        // Uses & when the path already has a query, otherwise ?. For example, "/collect?page=2"
        // becomes ".../collect?page=2&token=...". When logged out, an empty "token=" is still
        // added.
        final String url = context.getString(R.string.api_base_url) + path
                + (path.contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken(context);
        // Bound to the main looper, so get can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String msg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // A status below 400 reads the normal stream; otherwise it reads the error
                    // stream, whose JSON still carries the msg reported on failure.
                    boolean ok = conn.getResponseCode() < 400;
                    JSONObject body = new JSONObject(read(ok ? conn.getInputStream() : conn.getErrorStream()));
                    // optString gives an empty string when the body has no msg field.
                    msg = body.optString("msg");
                    if (ok) {
                        json = body;
                    }
                } catch (Exception e) {
                    msg = e.toString();
                }
                // Copied into final locals so the posted runnable can capture them.
                final JSONObject result = json;
                final String failure = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until the end of the stream, where read returns -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decodes all the collected bytes at once, so a multibyte UTF-8 character split across two
        // buffer reads still decodes intact.
        return out.toString("UTF-8");
    }
}
