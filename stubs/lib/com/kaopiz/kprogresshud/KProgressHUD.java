package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the KProgressHUD library: a plain progress dialog with a spinner, a label and a
 * details line. The setters chain; a() shows it and c() dismisses it, from any thread.
 */
public class KProgressHUD {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private String label;
    private String details;
    private boolean cancellable;
    private float dimAmount;

    KProgressHUD(Context context) {
        this.context = context;
    }

    /** Sets the style; the stand-in has only the spinner. */
    public KProgressHUD a(i style) {
        return this;
    }

    public KProgressHUD a(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD b(String details) {
        this.details = details;
        return this;
    }

    public KProgressHUD a(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** Sets the spinner's speed; the platform spinner keeps its own. */
    public KProgressHUD a(int animationSpeed) {
        return this;
    }

    public KProgressHUD a(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD a() {
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(new ProgressBar(context));
            TextView labelView = new TextView(context);
            labelView.setText(label);
            layout.addView(labelView);
            TextView detailsView = new TextView(context);
            detailsView.setText(details);
            layout.addView(detailsView);
            dialog = new Dialog(context);
            dialog.setContentView(layout);
            dialog.setCancelable(cancellable);
            dialog.getWindow().setDimAmount(dimAmount);
        }
        dialog.show();
        return this;
    }

    /** Dismisses the HUD; safe to call from a background thread. */
    public void c() {
        mainHandler.post(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
