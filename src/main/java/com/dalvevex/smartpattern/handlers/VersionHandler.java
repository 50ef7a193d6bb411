/*
 * Checks the first byte of a reply against AppState.apiVersion and shows an old-version alert when
 * they differ. An empty reply or any other exception shows a connection-problem alert with code 31
 * instead.
 */
package com.dalvevex.smartpattern.handlers;

import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;

public class VersionHandler extends ResponseHandler
{
    public VersionHandler(byte[] _data) { super(_data); }

    @Override
    public byte[] process()
    {
        // data was set by processData just before this runs, because the handler is built with
        // null in sendStatusRequest.
        try
        {
            // region GET API VERSION
            if (AppState.apiVersion != data[0])
            {
                // show old version msg
                DialogUtils.showAlert(AppState.mainActivity,
                        AppState.context.getString(R.string.GetAPIVesrion_old_version),
                        AppState.context.getString(R.string.GetAPIVesrion_old_version_message), null);
            }
            // endregion
        }
        catch (Exception e)
        {
            // show connection problem msg
            DialogUtils.showAlert(AppState.mainActivity,
                    AppState.context.getString(R.string.Connection_Problem),
                    AppState.context.getString(R.string.Connection_Problem_message), 31);
        }

        return data;
    }
}
