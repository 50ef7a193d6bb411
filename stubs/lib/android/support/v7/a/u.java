package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity base class, which the app calls by its shrunk name. A plain
 * Activity.
 */
public class u extends Activity {
}
