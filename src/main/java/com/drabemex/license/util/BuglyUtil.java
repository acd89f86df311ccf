/*
 * Sets up crash reporting with the app's channel and Bugly app id, in debug mode for debug builds,
 * and forwards exceptions that were caught elsewhere. init depends on CommonUtil already being set
 * up.
 */
package com.drabemex.license.util;

import android.app.Application;

import com.drabemex.license.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly 崩溃上报
 */
public class BuglyUtil {

    /**
     * should call this method when App start, after CommonUtil.init
     *
     * @param application application
     */
    public static void init(Application application) {
        // Looked up by this process's pid; only the main process is named after the package, which
        // the upload flag below tests.
        String processName = CommonUtil.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(CommonUtil.getChannel());
        // 只在主进程上报
        strategy.setUploadProcess(application.getPackageName().equals(processName));
        CrashReport.initCrashReport(application, BuildConfig.BUGLY_APP_ID, BuildConfig.DEBUG, strategy);
    }

    /**
     * 上报捕获的异常
     */
    public static void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }
}
