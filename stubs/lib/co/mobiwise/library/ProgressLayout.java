package co.mobiwise.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mobiwise ProgressLayout library: a bar that fills the share of its width that
 * the current progress is of the maximum.
 */
public class ProgressLayout extends View {
    private final Paint paint = new Paint();
    private int maxProgress = 100;
    private int currentProgress;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours are fixed here, while the library reads its colours from the view's XML
        // attributes.
        paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        if (maxProgress > 0) {
            float share = Math.max(0, Math.min(1f, currentProgress / (float) maxProgress));
            canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
        }
    }
}
