/*
 * SocketTask posts this Runnable to the main activity's UI thread on an I/O error while connecting
 * or exchanging data. It shows the connection-problem alert with code 2.
 */
package com.dalvevex.smartpattern.network;

import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;

class ShowConnectionError2 implements Runnable
{
    final SocketTask socketTask;

    ShowConnectionError2(SocketTask _socketTask)
    {
        socketTask = _socketTask;
    }

    @Override
    public void run()
    {
        DialogUtils.showAlert(AppState.mainActivity,
                AppState.context.getString(R.string.Connection_Problem),
                AppState.context.getString(R.string.Connection_Problem_message), 2);
    }
}
