package com.tomorrow.app.store.json;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures itself tall enough to show all its rows, for use inside a scroll view.
 */
public class Min_scollvr extends GridView {

    public Min_scollvr(Context context) {
        super(context);
    }

    public Min_scollvr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Min_scollvr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid measure every row. The shift by 2 keeps the size
        // out of the spec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
