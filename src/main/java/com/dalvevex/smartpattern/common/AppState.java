/*
 * Holds the app's shared state as static fields: server settings, the activity and view references
 * that the handlers and SocketTask use, and the training progress that PreferencesStore saves and
 * restores. It also runs a random countdown, raises per-level scores that open the next level,
 * names result codes and sends the one-byte status request whose reply VersionHandler checks.
 */
package com.dalvevex.smartpattern.common;

import android.app.Activity;
import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dalvevex.smartpattern.network.SocketTask;
import com.dalvevex.smartpattern.handlers.VersionHandler;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class AppState
{
    /**
     * Must stay declared above countdown, because countdown's initialiser uses it while the class
     * loads.
     */
    public static Random random = new Random();
    public static String serverAddress = "203.0.113.10";
    public static Integer serverPort = 8007;
    // milliseconds a reply may stall before the request fails
    public static Integer readTimeout = 10000;
    public static byte apiVersion = 1;
    /**
     * Exclusive bound for countdown draws, so each draw lies in 0..4.
     */
    public static Integer shuffleRange = 5;

    public static Context context = null;
    public static Activity mainActivity = null;
    public static Activity setupActivity = null;
    public static Activity checkerActivity = null;
    public static Activity meterActivity = null;
    public static CanvasView canvasView = null;
    public static KProgressHUD progressHud = null;

    public static String currentPattern = "";
    public static Integer[] levelLimits = { 50, 30, 20, 1 };
    public static Integer countdown = random.nextInt(shuffleRange);
    public static Integer currentStep = -1;
    public static Integer maximumStep = -1;
    /**
     * Levels 1 to 3 start at -1 and are set by incrementLevelScore when the level before them
     * reaches its limit.
     */
    public static Integer[] levelScores = { 0, -1, -1, -1};

    /**
     * Returns true on the call that finds countdown at 0, then draws a new value. For example,
     * starting from 2 the calls return false, false, true, so true comes once every 1 to 5 calls.
     */
    public static Boolean tickCountdown()
    {
        if (countdown == 0)
        {
            countdown = random.nextInt(shuffleRange);
            return true;
        }
        else
        {
            countdown--;
            return false;
        }
    }

    public static Integer incrementLevelScore(Integer _level)
    {
        if (levelScores[_level] < levelLimits[_level])
        {
            levelScores[_level]++;
            // This compares boxed Integer references, so it matches only while scores and limits
            // stay within -128..127, where Integer.valueOf returns shared instances.
            if (levelScores[_level] == levelLimits[_level])
            {
                levelScores[_level+1] = 0;
                // The level before the last opens the last one at 1, which already equals that
                // level's limit of 1.
                if (_level == levelScores.length - 2)
                {
                    levelScores[_level+1] = 1;
                }
            }
            return 1;
        }
        return 0;
    }

    public static String resultName(int _resultCode)
    {
        switch (_resultCode)
        {
            case Activity.RESULT_OK:
                return "RESULT_OK";
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            case 2:
                return "RESULT_FAILED";
            case 3:
                return "RESULT_FORGOT_PATTERN";
            default:
                return "Unknown Result Code : " + _resultCode;
        }
    }

    public static void sendStatusRequest()
    {
        try
        {
			// get api version
            progressHud.a();
            ByteArrayOutputStream statusRequest = new ByteArrayOutputStream();

            statusRequest.write(3);
            byte[] request = statusRequest.toByteArray();
            // The null in slot 3 is the response slot that SocketTask fills; the VersionHandler
            // gets the reply through processData.
            new SocketTask().execute(serverAddress, serverPort, request, null, new VersionHandler(null));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
