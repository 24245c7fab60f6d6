/*
 * Loads an image from a network address into this ImageView: a background thread downloads and
 * decodes it, then hands the bitmap back to the UI thread.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 从网络地址加载图片的 ImageView
 */
public class SuperDraweeView extends ImageView {

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // setImageBitmap must run on the view's own thread, so the bitmap is posted
                    // rather than set from the worker thread. Data that can't be decoded gives a
                    // null bitmap.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Network and URL errors are only logged, and the current image stays.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
