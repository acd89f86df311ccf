/*
 * Keeps reading preferences in the private SharedPreferences file named by Constants.SP_NAME: the
 * show-answer and night-mode flags, the current viewing mode, and a last-viewed position kept
 * separately for each mode. init must run first, because every getter and setter uses
 * mSharedPreferences. Writes go through apply, so new values are visible to readers at once while
 * the disk write happens in the background.
 */
package com.drabemex.license.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.drabemex.license.data.QuestionDataProvider;

/**
 * 数据缓存类
 */
public class SharedPreferenceUtil {

    private static Application mApplication;

    /**
     * Opened once in init and null until then.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * should call this method when App start
     *
     * @param application application
     */
    public static void init(Application application) {
        mApplication = application;
        mSharedPreferences = application.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }

    // 获取浏览模式：查看答案
    public static boolean isShowAnswer() {
        // Returns false when the flag has never been saved; isNightMode below uses the same
        // default.
        return mSharedPreferences.getBoolean(Constants.SP_KEY_SHOW_ANSWER, false);
    }

    // 保存浏览模式：查看答案
    public static void setShowAnswer(boolean isShow) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Constants.SP_KEY_SHOW_ANSWER, isShow);
        editor.apply();
    }

    // 获取浏览模式：夜间模式
    public static boolean isNightMode() {
        return mSharedPreferences.getBoolean(Constants.SP_KEY_NIGHT_MODE, false);
    }

    // 保存浏览模式：夜间模式
    public static void setNightMode(boolean night) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Constants.SP_KEY_NIGHT_MODE, night);
        editor.apply();
    }

    // 获取当前的查看模式
    public static QuestionDataProvider.Mode getMode() {
        // The mode is stored as its enum ordinal, so reordering the constants of
        // QuestionDataProvider.Mode would remap saved values. With nothing saved, the ordinal of
        // ALL is the default.
        int index = mSharedPreferences.getInt(Constants.SP_KEY_MODE, QuestionDataProvider.Mode.ALL.ordinal());
        return QuestionDataProvider.Mode.values()[index];
    }

    // 保存当前的查看模式
    public static void setMode(QuestionDataProvider.Mode mode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constants.SP_KEY_MODE, mode.ordinal());
        editor.apply();
    }

    /**
     * 记录每种模式下所查看的最后一题的index值
     *
     * @param mode     mode
     * @param position position
     */
    public static void setLastPosition(QuestionDataProvider.Mode mode, int position) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Each mode writes its own key, so moving through one mode's list never overwrites another
        // mode's position.
        String key = getPositionKeyByMode(mode);
        editor.putInt(key, position);
        editor.apply();
    }

    /**
     * 获取每种模式下所查看的最后一题的index值
     *
     * @param mode mode
     * @return position
     */
    public static int getLastPosition(QuestionDataProvider.Mode mode) {
        String key = getPositionKeyByMode(mode);
        // Gives 0 when this mode has no saved position yet.
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * Maps WRONG and FAVORITE to their own keys; ALL and any other value, including null, share
     * SP_KEY_POSITION_ALL.
     */
    private static String getPositionKeyByMode(QuestionDataProvider.Mode mode) {
        String key = null;
        if (mode == QuestionDataProvider.Mode.WRONG) {
            key = Constants.SP_KEY_POSITION_WRONG;
        } else if (mode == QuestionDataProvider.Mode.FAVORITE) {
            key = Constants.SP_KEY_POSITION_FAVORITE;
        } else {
            key = Constants.SP_KEY_POSITION_ALL;
        }
        return key;
    }

}
