/*
 * Sets up the app-wide helpers once, when the Application is created and before any activity
 * starts.
 */
package com.drabemex.license;

import android.app.Application;

import com.drabemex.license.util.BuglyUtil;
import com.drabemex.license.util.CommonUtil;
import com.drabemex.license.util.RealmUtil;
import com.drabemex.license.util.SharedPreferenceUtil;

/**
 * 应用入口，启动时初始化各工具类
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtil.init(this);
        SharedPreferenceUtil.init(this);
        RealmUtil.init(this);
        // Runs after CommonUtil.init because BuglyUtil.init reads the process name and the channel
        // from CommonUtil.
        BuglyUtil.init(this);
    }
}
