/*
 * SocketTask posts this Runnable to the main activity's UI thread when the server host cannot be
 * resolved. It shows the connection-problem alert with code 1.
 */
package com.dalvevex.smartpattern.network;

import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;

class ShowConnectionError1 implements Runnable
{
    final SocketTask socketTask;

    ShowConnectionError1(SocketTask _socketTask)
    {
        socketTask = _socketTask;
    }

    @Override
    public void run()
    {
        DialogUtils.showAlert(AppState.mainActivity,
                AppState.context.getString(R.string.Connection_Problem),
                AppState.context.getString(R.string.Connection_Problem_message), 1);
    }
}
