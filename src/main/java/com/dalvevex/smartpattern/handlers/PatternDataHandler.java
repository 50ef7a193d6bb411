package com.dalvevex.smartpattern.handlers;

import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

public class PatternDataHandler extends ResponseHandler
{
    public PatternDataHandler(byte[] _data) { super(_data); }

    @Override
    public byte[] process()
    {
        // Fewer than four bytes throws before any canvas field changes and shows code 11. In that
        // case the checker buttons keep their state.
        try
        {
            // region GET PATTERN NODES
            // the first four bytes hold a big-endian integer whose decimal digits (after the first) are the nodes
            Integer patternNodesValue =
                    ((data[0] & 0xff) << 24) |
                            ((data[1] & 0xff) << 16) |
                            ((data[2] & 0xff) << 8) |
                            ((data[3] & 0xff));
            // The leading digit is dropped. For example, bytes 00 01 2D 69 give 77161, so the
            // nodes are 7, 1, 6, 1. For a negative value, the dropped character is the minus sign.
            CanvasView.patternNodes = new Integer[patternNodesValue.toString().length() - 1];
            for (int i = 1; i < patternNodesValue.toString().length(); i++)
                CanvasView.patternNodes[i - 1] = Character.getNumericValue(patternNodesValue.toString().charAt(i));
            // endregion

            // region GET PATTERN CHARS
            CanvasView.patternChars = new char[data.length - 4];
            // Each byte becomes one char. Bytes above 0x7F are sign-extended, giving chars from
            // U+FF80 up.
            for (int i = 4; i < data.length; i++)
                CanvasView.patternChars[i - 4] = (char) data[i];
            // endregion

            // region UPDATE CANVAS
            AppState.canvasView.invalidate();
            //endregion

            // region ENABLE PATTERN CHECKER
            AppState.checkerActivity.findViewById(R.id.patternChecker).setEnabled(true);
            AppState.checkerActivity.findViewById(R.id.randomPatternLoader).setEnabled(false);
            // endregion
        }
        catch (Exception e)
        {
            // show data problem msg
            DialogUtils.showAlert(AppState.mainActivity,
                    AppState.context.getString(R.string.Data_Problem),
                    AppState.context.getString(R.string.Data_Problem_message), 11);
        }

        return data;
    }
}
