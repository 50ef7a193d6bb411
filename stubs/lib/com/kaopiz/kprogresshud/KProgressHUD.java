package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the KProgressHUD library: a plain progress dialog with a spinner, a label and a
 * details line. The setters chain; a() shows it and c() dismisses it, from any thread.
 */
public class KProgressHUD {
    private final Context context;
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
        // The dialog is built once, on the first a(), so later setter calls never reach it; the
        // library's setters update its existing dialog.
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

    /** Dismisses the HUD; called from another thread, Dialog.dismiss posts itself to the dialog's. */
    public void c() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
