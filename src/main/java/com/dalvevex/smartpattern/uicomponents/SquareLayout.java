/*
 * Forces the layout to be square: the smaller of the offered width and height becomes both sides,
 * so 1080×1500 is measured as 1080×1080. Both sides are then passed on as EXACTLY specs, so
 * children are measured against the square.
 */
package com.dalvevex.smartpattern.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // When the two sizes are equal, the else branch leaves them unchanged.
        if (sizeWidth > sizeHeight) {
            sizeWidth = sizeHeight;
        } else {
            sizeHeight = sizeWidth;
        }
        int newWidth = View.MeasureSpec.makeMeasureSpec(sizeWidth, View.MeasureSpec.EXACTLY);
        int newHeight = View.MeasureSpec.makeMeasureSpec(sizeHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(newWidth, newHeight);
    }
}
