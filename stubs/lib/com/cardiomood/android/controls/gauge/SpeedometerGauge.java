package com.cardiomood.android.controls.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speedometer gauge library: a half-circle dial that draws its coloured ranges,
 * a label at each major tick and a needle at the current speed. The needle moves at once; the
 * animation's duration and delay are not played.
 */
public class SpeedometerGauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<double[]> ranges = new ArrayList<>();
    private double maxSpeed = 100;
    private double majorTickStep = 20;
    private int minorTicks;
    private double speed;
    private d labelConverter;

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(double maxSpeed) {
        // A zero or negative maximum is kept here; the library throws IllegalArgumentException for
        // it.
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setLabelConverter(d labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    public void setMajorTickStep(double majorTickStep) {
        // A zero or negative step is kept here; the library rejects it with
        // IllegalArgumentException.
        this.majorTickStep = majorTickStep;
        invalidate();
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
        invalidate();
    }

    /** Adds a coloured range from one speed to another. */
    public void a(double from, double to, int color) {
        ranges.add(new double[] { from, to, color });
        invalidate();
    }

    /** Moves the needle to the speed, kept within 0 and the maximum. */
    public void a(double speed, long duration, long delay) {
        this.speed = Math.max(0, Math.min(maxSpeed, speed));
        invalidate();
    }

    public double getSpeed() {
        return speed;
    }

    private float angle(double value) {
        return (float) (180 + 180 * value / maxSpeed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 2f, getHeight()) * 0.8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.9f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        for (double[] range : ranges) {
            paint.setColor((int) range[2]);
            canvas.drawArc(oval, angle(range[0]), (float) (180 * (range[1] - range[0]) / maxSpeed), false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius / 8);
        paint.setTextAlign(Paint.Align.CENTER);
        double minorStep = majorTickStep / (minorTicks + 1);
        for (double value = 0; value <= maxSpeed; value += minorStep) {
            double radians = Math.toRadians(angle(value));
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            float inner = Math.abs(value / majorTickStep - Math.round(value / majorTickStep)) < 1e-6 ? 0.85f : 0.92f;
            canvas.drawLine(cx + cos * radius * inner, cy + sin * radius * inner, cx + cos * radius, cy + sin * radius, paint);
            if (inner < 0.9f && labelConverter != null) {
                canvas.drawText(labelConverter.a(value, maxSpeed), cx + cos * radius * 0.7f, cy + sin * radius * 0.7f, paint);
            }
        }
        double needle = Math.toRadians(angle(speed));
        paint.setStrokeWidth(radius / 30);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(needle) * radius * 0.9f, cy + (float) Math.sin(needle) * radius * 0.9f, paint);
        canvas.drawCircle(cx, cy, radius / 15, paint);
    }
}
