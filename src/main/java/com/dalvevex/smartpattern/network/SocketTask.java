/*
 * Sends one request over TCP on a background thread and gives the reply to a handler on the UI
 * thread. The caller passes an array holding the address, port, request bytes, a response slot and
 * a ResponseHandler. The same array is returned with the reply in slot 3. After a failure, slot 3
 * keeps whatever the caller passed, so no handler runs when the caller passed null.
 */
package com.dalvevex.smartpattern.network;

import android.os.AsyncTask;

import com.dalvevex.smartpattern.handlers.ResponseHandler;
import com.dalvevex.smartpattern.common.AppState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketTask extends AsyncTask
{

    @Override
    protected Object doInBackground(Object args[])
    {
        //region VARIABLES
        String serverAddr = args[0].toString();
        // The port must be boxed as an Integer; any other type fails this cast before a connection
        // is tried.
        Integer serverPort = (Integer) args[1];
        byte[] request = (byte[]) args[2];
        Socket socket = null;
        InputStream in = null;
        //endregion

        try
        {
            //region CONNECTING
            try
            {
                // UnknownHostException must be caught before IOException, its superclass, so that
                // code 1 is shown rather than code 2.
                socket = new Socket(serverAddr, serverPort);
                socket.setSoTimeout(AppState.readTimeout);
            }
            catch (UnknownHostException e)
            {
                // cannot find host
                AppState.mainActivity.runOnUiThread(new ShowConnectionError1(this));
                return args;
            }
            catch (IOException e)
            {
                // input/output error
                AppState.mainActivity.runOnUiThread(new ShowConnectionError2(this));
                return args;
            }
            //endregion

            //region REQUEST
            // the request is prefixed with its length as a single byte
            OutputStream out = socket.getOutputStream();
            // The length prefix is a single byte, so requests must stay under 256 bytes to match
            // it. The status request, for example, is sent as 1 and then 3.
            out.write((byte) request.length);
            out.write(request);
            out.flush();
            //endregion

            //region RESPONSE
            ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
            in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The reply carries no length, so it ends when the server closes the connection; a
            // stall longer than AppState.readTimeout fails as an I/O error.
            while ((bytesRead = in.read(buffer)) != -1)
            {
                stream.write(buffer, 0, bytesRead);
            }

            // Slot 3 is set only after the server has closed the stream normally.
            args[3] = stream.toByteArray();
            //endregion

            return args;
        }
        catch (UnknownHostException e)
        {
            // cannot find host
            AppState.mainActivity.runOnUiThread(new ShowConnectionError1(this));
            return args;
        }
        catch (IOException e)
        {
            // input/output error
            AppState.mainActivity.runOnUiThread(new ShowConnectionError2(this));
            return args;
        }
        finally
        {
            // The finally block runs on every path, including the early returns above.
            AppState.progressHud.c();

            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    AppState.mainActivity.runOnUiThread(new ShowConnectionError3(this));
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        //region VARIABLES
        byte[] response = (byte[]) ((Object[]) result)[3];
        // onPostExecute runs on the UI thread, so handlers may update views.
        ResponseHandler responseHandler = (ResponseHandler) ((Object[]) result)[4];
        //endregion

        if (response != null)
            responseHandler.processData(response);
    }
}
