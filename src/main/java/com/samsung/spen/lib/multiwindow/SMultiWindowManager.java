package com.samsung.spen.lib.multiwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.sec.multiwindow.MWOnDragListener;
import android.sec.multiwindow.MultiWindowManager;
import android.util.Log;
import android.view.DragEvent;

import com.samsung.spensdk.multiwindow_applistener.SMultiWindowDropListener;

import java.util.List;

/**
 * SMultiWindowManager used to interact with the platform MultiWindow manager.
 *
 * <p/>
 * SMultiWindowManager is a wrapper class of MultiWindowManager, to help calling
 * MultiWindow Manager on the Samsung mobile devices.
 * <p/>
 */
public class SMultiWindowManager {
    private static String multiWindowFeature = "com.sec.feature.multiwindow";
    private static String phoneFeature = "com.sec.feature.multiwindow.phone";
    private static String tabletFeature = "com.sec.feature.multiwindow.tablet";
    private boolean multiWindowEnabled= false;

    /**
     * FreeStyle run mode can be passed to MultiWindowManager. MultiWindow
     * manager starts application with FreeStyle mode.
     */
    public static final int FREE_STYLE = 0;
    /**
     * PinUpStyle run mode can be passed to MultiWindowManager. MultiWindow
     * manager starts application with PinUpStyle mode.
     */
    public static final int PINUP_STYLE = 1;
    /**
     * Application can be started FREE_STYLE | PINUP_STYLE mode.
     */
    public static final int FREE_AND_PINUP_STYLE = 2;
    public static final int SPLIT_ZONE_A = 4;
    public static final int SPLIT_ZONE_B = 5;
    /**
     * Default Tag for SMultiWindowManager
     */
    public static final String TAG = "SMultiWindowManager";

    private MultiWindowManager multiWindowManager;

    /**
     * Constructor
     *
     * @param context an Activity Context
     */
    public SMultiWindowManager(Context context) {
        if (!SMultiWindowManager.isMultiWindowSupport(context) ){
            Log.e(TAG, "This Model is not supported in MultiWindow.");
        } else {
            multiWindowManager = new MultiWindowManager(context);
            multiWindowEnabled =true;
        }
    }

    /**
     * Return to the support status of MultiWindow.
     *
     * @param context an Activity Context
     * @return "true" if the model supports MultiWindow. "false" otherwise.
     */
    public static boolean isMultiWindowSupport(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm!=null && pm.hasSystemFeature(multiWindowFeature);
    }

    /**
     * Return to the support status of MultiWindow Split feature.
     *
     * @param context an Activity Context
     * @return "true" if the model supports MultiWindow split. "false" otherwise.
     */
    public static boolean isSplitMultiWindowSupport(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm!=null && ((pm.hasSystemFeature(phoneFeature) | pm.hasSystemFeature(tabletFeature)));
    }

    /**
     * Return to the support status of MultiWindow Free Style feature.
     *
     * @param context an Activity Context
     * @return "true" if the model supports MultiWindow Free Style. "false" otherwise.
     */
    public static boolean isFreeStyleMultiWindowSupport(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm!=null && pm.hasSystemFeature(tabletFeature);
    }

    /**
     * Returns ActivityInfo List that could support MultiWindow.
     *
     * @return List&lt;ActivityInfo&gt;
     */
    public List<ActivityInfo> getRegisteredMultiWindowAppList() {
        if (!multiWindowEnabled || multiWindowManager == null)
            return null;
        return multiWindowManager.getRegisteredList();
    }

    /**
     * Return a new Intent for launching a MultiWindow Application.
     *
     * @param runMode  one of SMultiWindowManager.FREE_STYLE,
     *            SMultiWindowManager.PINUP_STYLE,
     *            SMultiWindowManager.FREE_AND_PINUP_STYLE,
     *            SMultiWindowManager.SPLIT_ZONE_A or
     *            SMultiWindowManager.SPLIT_ZONE_B.
     * @param rect Desired Rectangle of MultiWindow Application
     * @return an Intent for launching MultiWindow Application
     */
    public Intent makeMultiWindowAppIntent(int runMode, Rect rect) {
        if (!multiWindowEnabled) {
            return null;
        } else {
            return multiWindowManager.makeIntent(toMultiWindowFlags(runMode), rect);
        }
    }

    /**
     * Returns RunningTaskInfo List that is running MultiWindow.
     *
     * @param runMode one of SMultiWindowManager.FREE_STYLE,
     *            SMultiWindowManager.PINUP_STYLE,
     *            SMultiWindowManager.FREE_AND_PINUP_STYLE,
     *            SMultiWindowManager.SPLIT_ZONE_A or
     *            SMultiWindowManager.SPLIT_ZONE_B.
     * @return a list of the tasks that are currently running with the specific runMode.
     */
    public List<ActivityManager.RunningTaskInfo> getRunningMultiWindowAppList(int runMode) {
        if (!multiWindowEnabled) {
            return null;
        } else {
            return multiWindowManager.getRunningList(toMultiWindowFlags(runMode));
        }
    }

    private int toMultiWindowFlags(int runMode) {

        int flags = 0;
        if (runMode == SMultiWindowManager.FREE_STYLE) {
            flags = MultiWindowManager.FLAG_STYLE_FREE;
        } else if (runMode == SMultiWindowManager.PINUP_STYLE) {
            flags = MultiWindowManager.FLAG_STYLE_PINUP;
        } else if (runMode == SMultiWindowManager.FREE_AND_PINUP_STYLE) {
            flags = MultiWindowManager.FLAG_STYLE_FREE | MultiWindowManager.FLAG_STYLE_PINUP;
        } else if (runMode == SMultiWindowManager.SPLIT_ZONE_A) {
            flags = MultiWindowManager.FLAG_STYLE_FREE | MultiWindowManager.ZONE_A;
        } else if (runMode == SMultiWindowManager.SPLIT_ZONE_B) {
            flags = MultiWindowManager.FLAG_STYLE_FREE | MultiWindowManager.ZONE_B;
        }
        return flags;

    }

    /**
     * Enables a callback to {@link SMultiWindowDropListener#onDrop} when the
     * MultiWindow drops the DragEvent during the drag action for multi-window.
     *
     * @param listener   the listener object which contains callback functions.
     */
    public void setSMultiWindowDropListener(SMultiWindowDropListener listener) {
        if (multiWindowEnabled) {
            dropListener = listener;
        }
    }
    SMultiWindowDropListener dropListener = null;

    @SuppressWarnings("unused")
    MWOnDragListener dragListener = new MWOnDragListener() {
        @Override
        public void onDrop(DragEvent event) {
            if (multiWindowEnabled) {
                if (dropListener != null)
                    dropListener.onDrop(event);
            }
        }
    };

}
