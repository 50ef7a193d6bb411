/*
 * Passes the second byte of a reply to the safety gauge in the meter activity. Any exception, such
 * as a reply shorter than two bytes or an unset activity, shows a data-problem alert with code 21.
 */
package com.dalvevex.smartpattern.handlers;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;

public class SafetyMeterHandler extends ResponseHandler
{
    public SafetyMeterHandler(byte[] _data) { super(_data); }

    @Override
    public byte[] process()
    {
        try
        {
            // region GET SAFETY METER
            ((SpeedometerGauge) AppState.meterActivity.findViewById(R.id.patternSafetyMeter)).a(data[1], 1000L, 300L);
            // endregion
        }
        catch (Exception e)
        {
            // show data problem msg
            DialogUtils.showAlert(AppState.mainActivity,
                    AppState.context.getString(R.string.Data_Problem),
                    AppState.context.getString(R.string.Data_Problem_message), 21);
        }

        // The reply is returned unchanged, whether or not it was shown.
        return data;
    }
}
