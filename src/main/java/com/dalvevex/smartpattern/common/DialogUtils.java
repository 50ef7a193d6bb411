/*
 * Shows a modal alert that only its OK button closes, with an optional error code appended to the
 * message.
 */
package com.dalvevex.smartpattern.common;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils
{
    public static void showAlert(Context _context, String _title, String _text, Integer _errorCode)
    {
        AlertDialog dialog = new AlertDialog.Builder(_context)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .create();
        dialog.setTitle(_title);
        // A code is appended after a comma, so text "X" with code 11 shows "X, 11".
        if (_errorCode == null)
            dialog.setMessage(_text);
        else
            dialog.setMessage(_text + ", " + _errorCode.toString());
        dialog.show();
    }
}
