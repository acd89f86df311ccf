package com.drabemex.license.util;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Realm 操作类
 */
public class RealmUtil {

    private static Application mApplication;

    /**
     * should call this method when App start
     *
     * @param application application
     */
    public static void init(Application application) {
        mApplication = application;

        // Must run before the configuration is built or any instance is opened.
        Realm.init(application);

        // When no local database exists yet, it is seeded from the bundled license.realm asset.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .name("license.realm")
                .assetFile("license.realm")
                .build();

        Realm.setDefaultConfiguration(config);
    }

    /**
     * close Realm connection when app exit
     */
    public static void close() {
        Realm realm = Realm.getDefaultInstance();
        // 同一线程的实例共用引用计数，关闭到全部引用释放为止
        while (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
