/*
 * Stand-in for the AVLoadingIndicatorView library, which no registry here serves: a plain View
 * with only the members the app calls. It draws no animation; show() and hide() make it
 * visible and gone.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Visible at once here; the library's show() waits a short delay first.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
