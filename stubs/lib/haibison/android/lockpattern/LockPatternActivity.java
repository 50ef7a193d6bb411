package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for the lock-pattern library's screen: the user enters nodes 0 to 8 in drawing order
 * on a 3 by 3 grid of buttons (each tagged with its digit) and taps done (tagged "done").
 * With a pattern in the extra f it compares: RESULT_OK on a match, 2 (failed) otherwise. Without
 * one it creates: RESULT_OK with the entered nodes as digit chars in f. In compare mode every
 * result, back's RESULT_CANCELED included, holds the retry count in the extra d.
 */
public class LockPatternActivity extends Activity {
    public static final String f = "haibison.android.lockpattern.PATTERN";
    public static final String d = "haibison.android.lockpattern.RETRY_COUNT";
    static final int RESULT_FAILED = 2;

    private final StringBuilder entered = new StringBuilder();
    private char[] expected;
    private TextView enteredView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expected = getIntent().getCharArrayExtra(f);
        if (expected != null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(d, 0));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        enteredView = new TextView(this);
        layout.addView(enteredView);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (char node = '0'; node <= '8'; node++) {
            Button button = new Button(this);
            button.setText(String.valueOf(node));
            button.setTag(String.valueOf(node));
            button.setOnClickListener(this::enterNode);
            grid.addView(button);
        }
        layout.addView(grid);
        Button done = new Button(this);
        done.setText("Done");
        done.setTag("done");
        done.setOnClickListener(view -> done());
        layout.addView(done);
        setContentView(layout);
    }

    private void enterNode(View button) {
        button.setEnabled(false);
        entered.append(((Button) button).getText());
        enteredView.setText(entered);
    }

    private void done() {
        char[] pattern = entered.toString().toCharArray();
        if (expected == null) {
            // Any single entry, even an empty one, is accepted here; the library asks for the
            // pattern twice and needs at least four nodes.
            setResult(RESULT_OK, new Intent().putExtra(f, pattern));
        } else {
            // One wrong entry fails here; the library allows several tries before failing.
            setResult(Arrays.equals(expected, pattern) ? RESULT_OK : RESULT_FAILED, new Intent().putExtra(d, 1));
        }
        finish();
    }
}
