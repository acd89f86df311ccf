/*
 * Drives HomeActivity under Robolectric the way a user would, by clicking views, switching pages
 * and toggling settings. It then checks the screen, the shared preferences, the stored data file
 * and the crash-report log. start() builds a fresh activity for each test, while restart() tears
 * it down and builds a new one over the same files, so persisted state can be checked. Every
 * interaction helper drains the main looper afterwards so that assertions see the queued effects.
 * Pages are reached through the adapter's current view and dialog rows through their visible text,
 * against a ten-question bank in which question 1's answer is C and question 3 has a picture.
 */
package com.drabemex.license.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabemex.license.App;
import com.drabemex.license.R;
import com.drabemex.license.adapter.QuestionPagerAdapter;
import com.drabemex.license.data.QuestionDataProvider;
import com.drabemex.license.util.Constants;
import com.drabemex.license.util.SharedPreferenceUtil;
import com.drabemex.license.view.QuestionView;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, run as a user does them on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * These are the option rows in display order. answer and background take 1-based option
     * numbers and read index option - 1, so option 3 maps to option_item3.
     */
    private static final int[] OPTIONS = {R.id.option_item1, R.id.option_item2, R.id.option_item3, R.id.option_item4};

    private ActivityController<HomeActivity> mController;
    private HomeActivity mActivity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached before a test touches them.
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        mActivity = mController.get();
        idle();
    }

    @Test
    public void startShowsFirstQuestionOfTheBank() {
        // Checks that Robolectric built the manifest's own Application subclass, so App.onCreate
        // ran before the activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(text(page(), R.id.textview_question).startsWith("1. "));
        assertEquals(View.VISIBLE, page().findViewById(R.id.option_item1).getVisibility());
        // The counter shows the 1-based position over the bank size, so the first of ten questions
        // reads 1 / 10.
        assertEquals("1 / 10", number());
    }

    @Test
    public void browseSavesPositionPerModeAndReopensThere() {
        goTo(3);
        assertEquals("4 / 10", number());
        // The saved position is the 0-based page index 3, while the counter shows 4.
        assertEquals(3, SharedPreferenceUtil.getLastPosition(QuestionDataProvider.Mode.ALL));
        restart();
        assertEquals("4 / 10", number());
        assertTrue(text(page(), R.id.textview_question).startsWith("4. "));
    }

    @Test
    public void wrongAnswerMarksRightAndPickedRowsAndLocksThem() {
        answer(1);// 第1题答案为C
        QuestionView page = page();
        // The picked option 1 is marked wrong and the correct option 3 right, and the untouched
        // option 2 gets the neutral style.
        assertEquals(R.drawable.shape_option_wrong, background(page, 1));
        assertEquals(R.drawable.shape_option_other, background(page, 2));
        assertEquals(R.drawable.shape_option_right, background(page, 3));
        // Rows lock once the question is answered; option 3 is checked here because it is a row
        // other than the one clicked.
        assertFalse(page.findViewById(R.id.option_item3).isEnabled());
        // The answer label is the resource text, then two spaces, then the letter.
        assertEquals(mActivity.getString(R.string.question_answer) + "  C", text(page, R.id.textview_answer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.textview_explains).getVisibility());
    }

    @Test
    public void answerAndFavouriteAreKeptAcrossRestart() {
        answer(3);
        click(mActivity.findViewById(R.id.action_favorite));
        restart();
        // After the restart the answer must come back from storage, so the rows stay locked and
        // the correct option stays marked.
        assertFalse(page().findViewById(R.id.option_item1).isEnabled());
        assertEquals(R.drawable.shape_option_right, background(page(), 3));
        assertEquals(mActivity.getString(R.string.action_favorite_yes), text(mActivity.getWindow().getDecorView(), R.id.action_favorite));
    }

    @Test
    public void explainButtonShowsAndHidesAnswer() {
        // Held across both clicks, because the same page stays current and its visibility reflects
        // each toggle.
        View answer = page().findViewById(R.id.textview_answer);
        assertEquals(View.GONE, answer.getVisibility());
        click(page().findViewById(R.id.iconbtn_explain));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.VISIBLE, page().findViewById(R.id.textview_explains).getVisibility());
        assertEquals(mActivity.getString(R.string.question_explain_hide), text(page(), R.id.iconbtn_explain));
        click(page().findViewById(R.id.iconbtn_explain));
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void pictureLoadsFromAssetsAndOpensZoomable() throws InterruptedException {
        goTo(2);// 第3题有图片
        ImageView image = page().findViewById(R.id.imageview);
        // Picasso delivers on another thread, so the loop sleeps and drains the main looper up to
        // 250 times, about 5 s of sleep, until the loaded bitmap replaces the placeholder.
        for (int i = 0; i < 250 && width(image) != 160; i++) {// 图片宽160, 占位图宽96
            Thread.sleep(20);
            idle();
        }
        assertEquals(160, width(image));
        click(image);
        PhotoView photoView = ShadowDialog.getLatestDialog().findViewById(R.id.photoView);
        // assertSame requires the zoom dialog to show the very drawable object already on the
        // page.
        assertSame(image.getDrawable(), photoView.getDrawable());
    }

    @Test
    public void pictureThatCannotLoadIsNotReloadedForever() throws Exception {
        File store = new File(mActivity.getFilesDir(), "license.realm");
        String data = new String(Files.readAllBytes(store.toPath()), "UTF-8");
        // Rewrites the stored data as UTF-8 text so that question 3's picture name points to an
        // asset that is absent; this works only while the name appears as plain bytes in the file.
        Files.write(store.toPath(), data.replace("sign_stop.png", "missing.png").getBytes("UTF-8"));
        restart();
        goTo(2);
        long[] loads = new long[2];
        // Two equal windows of 25 rounds each advance the looper clock 50 ms per round, 1.25 s per
        // window; if the failed load were retried, cacheMisses would grow between the two
        // snapshots.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));// Picasso分批回调要等时钟走过
            }
            // cacheMisses counts the requests that Picasso could not serve from its memory cache.
            loads[round] = Picasso.with(mActivity).getSnapshot().cacheMisses;
        }
        assertEquals(loads[0], loads[1]);
    }

    @Test
    public void numberJumpsToFirstUnansweredQuestion() {
        answer(3);
        click(mActivity.findViewById(R.id.action_number));
        // Only question 1 is answered, so the first unanswered question is question 2: page index
        // 1, shown as 2 / 10.
        assertEquals("2 / 10", number());
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void favouriteModeReloadsWithoutUnfavouritedQuestion() {
        click(mActivity.findViewById(R.id.action_favorite));
        assertEquals(mActivity.getString(R.string.action_favorite_yes), text(mActivity.getWindow().getDecorView(), R.id.action_favorite));
        applySetting(R.string.settings_only_favorite);
        // Only question 1 is a favourite, so favourite mode holds a single question.
        assertEquals("1 / 1", number());
        click(mActivity.findViewById(R.id.action_favorite));
        // Unfavouriting the only favourite while in favourite mode empties the list, so the empty
        // view appears.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.home_emptyview).getVisibility());
    }

    @Test
    public void reloadInFavouriteModeShowsFirstFavouriteInTabBar() {
        click(mActivity.findViewById(R.id.action_favorite));
        goTo(1);
        click(mActivity.findViewById(R.id.action_favorite));
        goTo(5);
        applySetting(R.string.settings_only_favorite);
        // Questions 1 and 2 are favourites and the pager was left on page 5, yet favourite mode
        // opens at its first entry, 1 / 2.
        assertEquals("1 / 2", number());
        click(mActivity.findViewById(R.id.action_favorite));
        assertEquals("1 / 1", number());
        // Unfavouriting question 1 reloads the list down to the one favourite left, question 2.
        assertTrue(text(page(), R.id.textview_question).startsWith("2. "));
    }

    @Test
    public void resetClearsAnswer() {
        answer(1);
        click(mActivity.findViewById(R.id.action_reset));
        // In the default mode the reset button clears the recorded answer and unlocks the rows.
        assertTrue(page().findViewById(R.id.option_item1).isEnabled());
        assertEquals(View.GONE, page().findViewById(R.id.textview_answer).getVisibility());
    }

    @Test
    public void wrongModeListsOnlyWrongAnswersAndRemoveDropsThem() {
        answer(1);
        goTo(1);
        answer(2);// 第2题答对
        applySetting(R.string.settings_only_wrong);
        // Question 1 was answered wrong and question 2 right, so wrong mode lists one question,
        // and its reset button is relabelled as remove.
        assertEquals("1 / 1", number());
        assertTrue(text(page(), R.id.textview_question).startsWith("1. "));
        assertEquals(mActivity.getString(R.string.action_remove), text(mActivity.getWindow().getDecorView(), R.id.action_reset));
        click(mActivity.findViewById(R.id.action_reset));
        // Removing the only wrong question empties the list.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.home_emptyview).getVisibility());
    }

    @Test
    public void modeSwitchesExcludeEachOtherAndEmptyModeOffersSettings() {
        Dialog settings = openSettings();
        toggle(settings, R.string.settings_only_favorite);
        toggle(settings, R.string.settings_only_wrong);
        // Turning on wrong-only after favourite-only switches favourite-only off again, so only
        // one filter mode is saved.
        assertFalse(item(settings, R.string.settings_only_favorite).getSwitch().isChecked());
        ok(settings);
        assertEquals(QuestionDataProvider.Mode.WRONG, SharedPreferenceUtil.getMode());
        // No answer is wrong yet, so the pager hides and the empty view offers a settings button.
        assertEquals(View.GONE, pager().getVisibility());
        View emptyButton = find(mActivity.findViewById(R.id.home_emptyview), mActivity.getString(R.string.empty_settings));
        click(emptyButton);
        // The empty view's button must open a new settings dialog, not bring back the one already
        // closed.
        assertNotEquals(settings, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.settings_listview));
    }

    @Test
    public void showAnswersRedrawsOpenPages() {
        applySetting(R.string.settings_show_answer);
        assertTrue(SharedPreferenceUtil.isShowAnswer());
        assertEquals(R.drawable.shape_option_right, background(page(), 3));
        assertFalse(page().findViewById(R.id.option_item1).isEnabled());
        assertEquals(View.VISIBLE, page().findViewById(R.id.textview_answer).getVisibility());
    }

    @Test
    public void nightModeRecreatesScreenDark() {
        applySetting(R.string.settings_night_mode);
        assertTrue(SharedPreferenceUtil.isNightMode());
        HomeActivity recreated = mController.get();
        // Night mode recreates the activity, so the controller now holds a different instance
        // whose configuration carries the night flag.
        assertNotEquals(mActivity, recreated);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void aboutItemsOpenTheirPages() {
        // Clicking the app title in the top bar opens the about dialog.
        click(find(mActivity.findViewById(R.id.home_topbar), mActivity.getString(R.string.app_title)));
        Dialog about = ShadowDialog.getLatestDialog();
        String[] urls = {Constants.URL_BLOG, Constants.URL_WEIBO, Constants.URL_GITHUB};
        int[] items = {R.string.about_blog, R.string.about_weibo, R.string.about_github};
        for (int i = 0; i < items.length; i++) {
            click(item(about, items[i]));
            // getNextStartedActivity removes the intent it returns, so each row is checked against
            // the intent its own click started.
            Intent intent = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void failedWriteShowsToastAndIsReported() {
        File store = new File(mActivity.getFilesDir(), "license.realm");
        // Both steps must succeed, so the data file has to exist after start; a directory with the
        // same name is left in its place.
        assertTrue(store.delete() && store.mkdir());// 数据文件无法写入
        click(mActivity.findViewById(R.id.action_favorite));
        assertEquals(mActivity.getString(R.string.action_fail), ShadowToast.getTextOfLatestToast());
        // The failed favourite is not applied, and the button keeps its not-favourite text.
        assertEquals(mActivity.getString(R.string.action_favorite_no), text(mActivity.getWindow().getDecorView(), R.id.action_favorite));
        assertTrue(reported());
    }

    @Test
    public void storeThatCannotOpenIsReportedAndShowsEmptyView() throws Exception {
        // Fills the data file with bytes that are not a valid store, so the open during the
        // restart fails.
        try (FileWriter writer = new FileWriter(new File(mActivity.getFilesDir(), "license.realm"))) {
            writer.write("not a store");
        }
        restart();
        assertTrue(reported());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.home_emptyview).getVisibility());
    }

    private void restart() {
        // Takes the activity down in the order the system uses. start() then replaces mController
        // and mActivity, so any view taken from the old activity is stale afterwards.
        mController.pause().stop().destroy();
        start();
    }

    /**
     * Bugly收到了捕获的异常(启动时的初始化日志不算)
     */
    private static boolean reported() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            // The stub CrashReport logs its init at INFO and caught exceptions at ERROR under this
            // tag, so the level alone separates the two.
            if (item.type == Log.ERROR) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs whatever is queued for the current looper time; delayed tasks wait until the clock
        // is advanced.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so this also fails if
        // the click does nothing.
        assertTrue(view.performClick());
        idle();
    }

    private ViewPager pager() {
        return mActivity.findViewById(R.id.home_viewpager);
    }

    private QuestionView page() {
        // Relies on the page recorded by setPrimaryItem, which is null until the pager has shown a
        // page.
        return (QuestionView) ((QuestionPagerAdapter) pager().getAdapter()).getCurrentView();
    }

    private void goTo(int position) {
        // false skips the scroll animation, so the page changes in one step.
        pager().setCurrentItem(position, false);
        idle();
    }

    private void answer(int option) {
        click(page().findViewById(OPTIONS[option - 1]));
    }

    private String number() {
        return text(mActivity.getWindow().getDecorView(), R.id.action_number);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int background(QuestionView page, int option) {
        // Identifies the background by the drawable resource it was created from, as recorded by
        // the Robolectric shadow.
        return shadowOf(page.findViewById(OPTIONS[option - 1]).getBackground()).getCreatedFromResId();
    }

    private static int width(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    private Dialog openSettings() {
        // The top bar's right button opens settings, and the dialog is read back as the latest one
        // shown.
        click(mActivity.findViewById(R.id.topbar_right_button));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * 在设置中切换一项并确定
     */
    private void applySetting(int textRes) {
        Dialog settings = openSettings();
        toggle(settings, textRes);
        ok(settings);
    }

    private QMUICommonListItemView item(Dialog dialog, int textRes) {
        // find returns the row's text view; its parent is the list row that holds the switch. No
        // match gives a NullPointerException here.
        return (QMUICommonListItemView) find(dialog.getWindow().getDecorView(), mActivity.getString(textRes)).getParent();
    }

    private void toggle(Dialog dialog, int textRes) {
        item(dialog, textRes).getSwitch().toggle();
    }

    private void ok(Dialog dialog) {
        click(find(dialog.getWindow().getDecorView(), mActivity.getString(R.string.settings_ok)));
    }

    /**
     * 查找显示该文字的TextView
     */
    private static View find(View root, String text) {
        // Searches depth first and returns the first match in child order, or null. contentEquals
        // compares characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
