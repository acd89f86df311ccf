/*
 * Static helpers that read the manifest channel, read a process name from /proc and show short
 * toasts. Each helper except getProcessName goes through the Application saved by init. init must
 * therefore run before getChannel or either showShortToast, or they dereference a null
 * mApplication.
 */
package com.drabemex.license.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Common utility methods
 */
public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Set once by init and read by getChannel and both showShortToast overloads; it stays null
     * until init runs.
     */
    private static Application mApplication;

    /**
     * should call this method when App start
     *
     * @param application application
     */
    public static void init(Application application) {
        mApplication = application;
    }

    /**
     * get channel value in Manifest
     * @return channel value
     */
    public static String getChannel() {
        // Returned only when the package lookup throws NameNotFoundException; a successful lookup
        // overwrites it with the meta-data value, which Bundle.getString gives as null when
        // CHANNEL_VALUE is absent.
        String channel = "unkown";
        try {
            ApplicationInfo appInfo = mApplication.getPackageManager()
                    .getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("CHANNEL_VALUE");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "fail to get CHANNEL_VALUE in Manifest");
        }
        return channel;
    }

    /**
     * 通过进程id获取完整的进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader bufferedReader = null;
        try {
            // For pid 1234 this reads /proc/1234/cmdline, where the kernel separates arguments
            // with NUL characters; the trim below strips trailing NULs and whitespace, because
            // String.trim drops every character up to U+0020.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            LogUtil.e(TAG, "fail to get process name by id: " + pid);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * show a short toast
     * @param resId string id
     */
    public static void showShortToast(@StringRes int resId) {
        // Resolves the resource through the Application's resources, then delegates to the String
        // overload.
        showShortToast(mApplication.getResources().getString(resId));
    }

    /**
     * show a short toast
     *
     * @param text string
     */
    public static void showShortToast(String text) {
        Toast.makeText(mApplication, text, Toast.LENGTH_SHORT).show();
    }

}
