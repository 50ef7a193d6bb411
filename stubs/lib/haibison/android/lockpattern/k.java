package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the lock-pattern library's intent builder (shrunk name): a(Context) asks for a new
 * pattern, a(Context, char[]) compares the user's entry with the given pattern, and
 * a(Activity, requestCode) starts LockPatternActivity for a result.
 */
public class k {
    private final Context context;
    private final char[] pattern;

    private k(Context context, char[] pattern) {
        this.context = context;
        this.pattern = pattern;
    }

    public static k a(Context context) {
        return new k(context, null);
    }

    public static k a(Context context, char[] pattern) {
        return new k(context, pattern);
    }

    public void a(Activity activity, int requestCode) {
        Intent intent = new Intent(context, LockPatternActivity.class);
        if (pattern != null) {
            intent.putExtra(LockPatternActivity.f, pattern);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
