/*
 * Draws a 3×3 grid of points and the pattern held in the static patternNodes array, which any code
 * can replace through setPatternNodes. Because the fields are static, every instance draws the
 * same pattern. On each draw the view stores itself in AppState.canvasView and redraws the grid
 * and path from scratch.
 */
package com.dalvevex.smartpattern.uicomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvevex.smartpattern.common.AppState;

public class CanvasView extends View {
    /**
     * Node indices 0 to 8 read row by row; patternChars holds the same pattern in the form
     * checkPattern passes to the lock-pattern screen.
     */
    public static Integer[] patternNodes = new Integer[0];
    public static char[] patternChars = new char[0];
    Context context;
    private Paint fillPaint;
    private Path path;
    private Paint linePaint;
    /**
     * Arcs use this radius, and the filled node dots use half of it, so they are 10 pixels across
     * the radius.
     */
    private float nodeRadius = 20;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Integer nodeCoords[][] = new Integer[0][];

    public CanvasView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;

        //we set a new Path
        path = new Path();

        //and we set a new Paint with the desired attributes
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(2);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeWidth(1);
    }

    public static void setPatternNodes(Integer[] patternNodes) {
        CanvasView.patternNodes = patternNodes;
    }

    public void drawPattern(Canvas canvas) {
        // Both axes use the height, so the grid lines up only when the view is square;
        // getHeight()/4 is integer division, so a height of 403 gives a spacing of 100.
        float segmentSize = canvas.getHeight() / 4;
        for (int i = 1; i < 4; ++i) {
            for (int j = 1; j < 4; ++j) {
                canvas.drawPoint(i * segmentSize, (j * segmentSize), linePaint);
            }
        }
        nodeCoords = new Integer[patternNodes.length][2];
        for (int i = 0; i < nodeCoords.length; i++) {
            // Node n maps to column n%3+1 and row n/3+1; node 5 lands at column 3, row 2, which is
            // (3s, 2s) for spacing s.
            nodeCoords[i][0] = (patternNodes[i] % 3) + 1;//x
            nodeCoords[i][1] = (patternNodes[i] / 3) + 1;//y
        }
        for (int i = 0; i < nodeCoords.length; i++) {
            RectF oval = new RectF(nodeCoords[i][0] * segmentSize - nodeRadius, nodeCoords[i][1] * segmentSize - nodeRadius, nodeCoords[i][0] * segmentSize + nodeRadius, nodeCoords[i][1] * segmentSize + nodeRadius);
            if (i != 0) {
                // From the second node onward, each node draws a wedge whose sweep grows by 45°
                // per step (90° for the third node, 315° for the eighth) and a line back to the
                // previous node.
                canvas.drawArc(oval, 0, i * 45, true, linePaint);
                canvas.drawLine(nodeCoords[i][0] * segmentSize, nodeCoords[i][1] * segmentSize, nodeCoords[i - 1][0] * segmentSize, nodeCoords[i - 1][1] * segmentSize, linePaint);
            }
            canvas.drawCircle(nodeCoords[i][0] * segmentSize, nodeCoords[i][1] * segmentSize, nodeRadius / 2, fillPaint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppState.canvasView = this;
        drawPattern(canvas);
    }

    @Override
    protected void onSizeChanged(int W, int H, int oldW, int oldH) {
        super.onSizeChanged(W, H, oldW, oldH);
        // The bitmap is recreated at the new size each time the view is resized.
        bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }
}
