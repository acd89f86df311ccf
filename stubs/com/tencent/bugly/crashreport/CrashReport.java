/*
 * Stand-in for Bugly's crash-report SDK, whose remote service cannot be reached from here: it logs
 * what it is given through android.util.Log and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i(TAG, "initCrashReport, appId = " + appId + ", debug = " + isDebug + ", channel = "
                + strategy.mAppChannel + ", uploadProcess = " + strategy.mUploadProcess);
    }

    public static void setUserSceneTag(Context context, int tagId) {
        Log.i(TAG, "setUserSceneTag, tag = " + tagId);
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "postCatchedException", throwable);
    }

    public static class UserStrategy {
        private String mAppChannel;
        private boolean mUploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            mAppChannel = appChannel;
        }

        public void setUploadProcess(boolean uploadProcess) {
            mUploadProcess = uploadProcess;
        }
    }
}
