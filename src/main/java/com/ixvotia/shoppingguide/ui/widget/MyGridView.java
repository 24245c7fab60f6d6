/*
 * A GridView subclass that only passes its XML constructor through, with no behavior of its own.
 */
package com.ixvotia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 分类弹窗列表
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
