package com.kaopiz.kprogresshud;

import android.content.Context;

/**
 * Stand-in for the progress HUD's factory (shrunk name): a(Context) creates the HUD.
 */
public class f {
    public static KProgressHUD a(Context context) {
        return new KProgressHUD(context);
    }
}
