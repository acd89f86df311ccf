/*
 * Runs a question practice screen: questions from QuestionDataProvider are shown one per page in a
 * ViewPager, with a bottom tab bar for favorite, position number and reset or remove. The live
 * mode, show-answer and night-mode values are read from SharedPreferenceUtil in initData and
 * written back whenever they change. mCurrentPosition ties the pager, the saved position for each
 * mode and the tab bar together. onResume builds the adapter only once, and later reloads happen
 * only when forced. The settings dialog edits shadow copies that take effect only on OK, through
 * the switch methods, which save, then reload, refresh or recreate. Callbacks for answer, favorite
 * and reset decide whether the current page is redrawn in place or the filtered list is reloaded.
 */
package com.drabemex.license.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.drabemex.license.R;
import com.drabemex.license.adapter.QuestionPagerAdapter;
import com.drabemex.license.data.QuestionDataProvider;
import com.drabemex.license.model.Question;
import com.drabemex.license.util.CommonUtil;
import com.drabemex.license.util.Constants;
import com.drabemex.license.util.LogUtil;
import com.drabemex.license.util.SharedPreferenceUtil;
import com.drabemex.license.view.QuestionView;
import com.joanzapata.iconify.widget.IconButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.RealmResults;

import java.util.List;

/**
 * 模拟考试界面
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Tag passed to every LogUtil call in this activity, including the inner classes.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * TopBar
     */
    @BindView(R.id.home_topbar)
    QMUITopBar mTopbar;
    /**
     * ViewPager组件
     */
    @BindView(R.id.home_viewpager)
    ViewPager mViewPager;
    /**
     * 底部ActionBar组件
     */
    @BindView(R.id.home_tabbar)
    LinearLayout mTabbar;
    /**
     * Favorite按钮
     */
    @BindView(R.id.action_favorite)
    IconButton mActionFavorite;
    /**
     * Number按钮
     */
    @BindView(R.id.action_number)
    IconButton mActionNumber;
    /**
     * Reset按钮
     */
    @BindView(R.id.action_reset)
    IconButton mActionReset;
    /**
     * 页面状态组件
     */
    @BindView(R.id.home_emptyview)
    QMUIEmptyView mEmptyView;
    /**
     * 当前页面
     */
    private int mCurrentPosition = 0;
    /**
     * 数据provider
     */
    private QuestionDataProvider mQuestionProvider;
    /**
     * 当前页面数据模式
     */
    private QuestionDataProvider.Mode mCurrentMode;
    /**
     * 当前页面显示答案模式
     */
    private boolean mCurrentShowAnswer;
    /**
     * 当前页面夜间模式
     */
    private boolean mCurrentNightMode;
    /**
     * 设置页面数据模式
     */
    private QuestionDataProvider.Mode mSettingsMode;
    /**
     * 设置页面显示答案模式
     */
    private boolean mSettingsShowAnswer;
    /**
     * 设置页面夜间模式
     */
    private boolean mSettingsNightMode;
    /**
     * 问题点击回调
     */
    private HomeAnswerCallback mAnswerCallback;
    /**
     * 问题ViewPager适配器
     */
    private QuestionPagerAdapter mQuestionAdapter;

    /**
     * Binds the views and reads the preferences but loads no questions; the first load happens in
     * onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(this, 55238);// [建议]通过配置场景ID实现针对场景的分类统计
        // The layout is inflated by hand with no parent so ButterKnife can bind against rootView
        // before it is attached; every @BindView field is usable from here on.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_home, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        // initData must finish before onResume, because loadData needs mQuestionProvider,
        // mAnswerCallback and mCurrentMode.
        initTopbar();
        initData();
    }

    /**
     * 初始化数据等
     */
    private void initData() {
        // These stored values become the current values that the settings dialog compares against
        // when OK is pressed.
        mCurrentMode = SharedPreferenceUtil.getMode();
        mCurrentShowAnswer = SharedPreferenceUtil.isShowAnswer();
        mCurrentNightMode = SharedPreferenceUtil.isNightMode();
        LogUtil.i(TAG, "initData, mode = " + mCurrentMode + ", nightMode = " + mCurrentNightMode + ", showAnswer = " + mCurrentShowAnswer);
        // Only the true case is applied here; local night mode affects this activity's delegate,
        // not the whole app.
        if (mCurrentNightMode) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // One provider serves the whole activity lifetime and is released in onDestroy.
        mQuestionProvider = new QuestionDataProvider();
        // The same callback instance is handed to every adapter that loadData builds.
        mAnswerCallback = new HomeAnswerCallback();
    }

    @Override
    protected void onResume() {
        // With false, the pager is built only on the first resume; coming back from another screen
        // keeps the existing adapter and page.
        super.onResume();
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the provider made in initData; no provider call may follow this.
        mQuestionProvider.destroy();
    }

    /**
     * 读取数据
     * 1.首次进入界面时读取
     * 2.在操作后如favorite、reset、mode改变等情况时读取
     */
    private void loadData(boolean isForceRefresh) {
        // A reload builds a new adapter instead of swapping data in the old one, so pages from the
        // previous mode go away with the old adapter.
        LogUtil.i(TAG, "loadData, isForceRefresh = " + isForceRefresh + ", currentMode = " + mCurrentMode + ", isAdapterNull? = " + (mQuestionAdapter == null));
        // 首次进入界面、强制刷新时从数据库读取题目数据
        // 重载整个ViewPager，包括Adapter
        if (mQuestionAdapter == null || isForceRefresh) {
            // 从数据库读取数据
            hideTabbar();
            showLoadingView();
            // The result depends on mCurrentMode, so callers that change the mode must set it
            // before forcing a reload.
            RealmResults<Question> questionList = mQuestionProvider.loadQuestions(mCurrentMode);
            mQuestionAdapter = new QuestionPagerAdapter();
            mQuestionAdapter.setAnswerCallback(mAnswerCallback);
            mViewPager.setAdapter(mQuestionAdapter);// 先设置Adapter，再更改数据
            mQuestionAdapter.setData(questionList);
            mQuestionAdapter.notifyDataSetChanged();
            // With an empty result, or none when Realm cannot open (the provider returns null and
            // reports it), the pager and tab bar stay hidden, and the empty view offers
            // the settings dialog so the user can leave a filtered mode.
            if (questionList != null && questionList.size() > 0) {
                // Only in this branch does the pager become visible and jump to the position saved
                // for the current mode.
                LogUtil.i(TAG, "loadData, result size: " + questionList.size());
                hideEmptyView();
                showTabbar();
                showViewPager();
                // The saved page is clamped to the new size, e.g. a saved page 57 with 40 results
                // lands on page 39.
                jumpToLastPosition();
            } else {
                LogUtil.i(TAG, "loadData, empty result");
                hideTabbar();
                hideViewPager();
                // The empty view's button opens the settings dialog.
                showEmptyView();
            }
        }
    }

    /**
     * 页面进行切换时的回调
     */
    @OnPageChange(R.id.home_viewpager)
    public void onPageSelected(int position) {
        // Each mode keeps its own saved position, keyed by mCurrentMode, so switching modes and
        // back returns to the earlier page.
        mCurrentPosition = position;
        SharedPreferenceUtil.setLastPosition(mCurrentMode, position);
        // 更新页面时重置底部按钮状态
        updateTabbarActions();
    }

    /**
     * 跳转到上次退出时页面位置
     */
    private void jumpToLastPosition() {
        // Reads the position saved for the active mode; jumpToPosition clamps it to the adapter's
        // range.
        int position = SharedPreferenceUtil.getLastPosition(mCurrentMode);
        jumpToPosition(position);
    }

    /**
     * 跳转到指定位置
     */
    private void jumpToPosition(int position) {
        // 有效性判断
        if (position < 0) {
            // A negative position, e.g. -1, becomes 0.
            position = 0;
        }
        // Past the end is pulled back to the last page, e.g. 45 with 40 pages becomes 39.
        if (mQuestionAdapter != null && position >= mQuestionAdapter.getCount()) {
            position = mQuestionAdapter.getCount() - 1;
        }
        // 跳转到指定位置
        mViewPager.setCurrentItem(position, true);
        // The current position, saved position and tab bar are also set here, not only in
        // onPageSelected: ViewPager fires no page-selected callback when the target item is
        // already current, as page 0 is after a reload.
        mCurrentPosition = position;
        // 保存到SharedPreferences
        SharedPreferenceUtil.setLastPosition(mCurrentMode, position);
        // 重新设置序号和favorite状态
        LogUtil.i(TAG, "jumpToPosition, position = " + position);
        // Refreshes the favorite label, the number and the reset label for the page just chosen.
        updateTabbarActions();
    }

    /**
     * 更新底部TabBar组件状态
     */
    private void updateTabbarActions() {
        // With no current question nothing is touched; loadData hides the whole tab bar in that
        // case instead.
        Question question = getCurrentQuestion();
        if (question != null) {
            updateFavoriteView();
            updateNumberView();
            updateResetView();
        }
    }

    /**
     * 更新Reset按钮
     */
    private void updateResetView() {
        Question question = getCurrentQuestion();
        if (question != null) {
            mActionReset.setVisibility(View.VISIBLE);
            // In WRONG mode the button takes the question off the wrong list, so it gets the
            // remove label; onActionReset then reloads, because the page disappears from the list.
            if (mCurrentMode == QuestionDataProvider.Mode.WRONG) {
                mActionReset.setText(R.string.action_remove);
            } else {
                mActionReset.setText(R.string.action_reset);
            }
        } else {
            mActionReset.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新序号按钮
     */
    private void updateNumberView() {
        if (mQuestionAdapter != null && mQuestionAdapter.getCount() > 0 && mCurrentPosition >= 0) {
            // The index is shown one-based, e.g. position 0 of 40 reads "1 / 40".
            mActionNumber.setText(String.format("%s / %s", mCurrentPosition + 1, mQuestionAdapter.getCount()));
        } else {
            mActionNumber.setText("");
        }
    }

    /**
     * 更新收藏按钮
     */
    private void updateFavoriteView() {
        Question question = getCurrentQuestion();
        if (question != null) {
            // 收藏按钮
            if (question.isFavorite()) {
                mActionFavorite.setText(getString(R.string.action_favorite_yes));
            } else {
                mActionFavorite.setText(getString(R.string.action_favorite_no));
            }
            mActionFavorite.setVisibility(View.VISIBLE);
        } else {
            mActionFavorite.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取当前问题
     */
    private Question getCurrentQuestion() {
        // Besides returning the question, this clamps mCurrentPosition itself, e.g. 12 becomes 9
        // when the list holds 10.
        if (mQuestionAdapter != null && mQuestionAdapter.getCount() > 0) {
            List<Question> questionList = mQuestionAdapter.getData();
            // 有效性判断
            if (mCurrentPosition < 0) {
                mCurrentPosition = 0;
            }
            if (mCurrentPosition >= questionList.size()) {
                mCurrentPosition = questionList.size() - 1;
            }
            return questionList.get(mCurrentPosition);
        }
        return null;
    }

    /**
     * 获取当前页面对应的QuestionView
     */
    private QuestionView getCurrentQuestionView() {
        if (mViewPager != null && mQuestionAdapter != null) {
            // Uses the adapter's current view rather than a pager child, because the pager also
            // keeps the pages next to the current one as children.
            View childView = mQuestionAdapter.getCurrentView();
            if (childView != null && childView instanceof QuestionView) {
                return (QuestionView) childView;
            }
        }
        return null;
    }

    /**
     * 初始化TopBar
     */
    private void initTopbar() {
        // The title is a clickable button that opens the about dialog; the background is removed
        // so it looks like plain text.
        IconButton titleView = new IconButton(this);
        titleView.setText(getString(R.string.app_title));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.f);
        titleView.setBackgroundResource(0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColorStateList(this, R.color.s_topbar_btn_color));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionAbout();
            }
        });
        mTopbar.setCenterView(titleView);

        // The right text button opens the settings dialog.
        mTopbar.addRightTextButton(R.string.app_settings, R.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionSettings();
            }
        });
    }

    /**
     * 显示ads对话框
     */
    private void onActionAds() {
        // A dialog made only from a layout, whose single action just dismisses it.
        QMUIDialog dialog = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_ads)
                .addAction(R.string.about_iknow, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 点击Favorite按钮
     */
    @OnClick(R.id.action_favorite)
    public void onActionFavorite() {
        // Toggles the current question's favorite flag through the provider; the view is only
        // changed after the provider reports success.
        Question question = getCurrentQuestion();
        if (question != null && mQuestionProvider != null) {
            boolean isFavorite = question.isFavorite();
            mQuestionProvider.favoriteQuestion(question.getId(), !isFavorite, new QuestionDataProvider.Callback() {
                @Override
                public void onSuccess() {
                    // 如果当前处于特殊模式，标记再次读取数据，重新加载adapter
                    if (mCurrentMode == QuestionDataProvider.Mode.ALL || mCurrentMode == QuestionDataProvider.Mode.WRONG) {
                        updateFavoriteView();
                    } else {
                        loadData(true);
                    }
                }

                @Override
                public void onError() {
                    CommonUtil.showShortToast(HomeActivity.this.getString(R.string.action_fail));
                }
            });
        }
    }

    /**
     * 点击Number按钮
     */
    @OnClick(R.id.action_number)
    public void onActionNumber() {
        // Works only in ALL mode; elsewhere the button does nothing.
        if (mCurrentMode == QuestionDataProvider.Mode.ALL && mQuestionProvider != null) {
            Question question = mQuestionProvider.findFirstUnansweredQuestion();
            if (question != null) {
                // The question id minus one is used as the page index, e.g. id 35 goes to page 34.
                jumpToPosition(question.getId() - 1);
                LogUtil.i(TAG, "onActionNumber, already mode all, question id = " + question.getId());
            }
        }
    }

    /**
     * 点击Reset按钮
     */
    @OnClick(R.id.action_reset)
    public void onActionReset() {
        Question question = getCurrentQuestion();
        if (question != null && mQuestionProvider != null) {
            // Clears the stored answer state of the current question through the provider.
            mQuestionProvider.resetQuestion(question.getId(), new QuestionDataProvider.Callback() {
                @Override
                public void onSuccess() {
                    // 如果当前处于特殊模式，标记再次读取数据，重新加载adapter
                    if (mCurrentMode == QuestionDataProvider.Mode.ALL || mCurrentMode == QuestionDataProvider.Mode.FAVORITE) {
                        updateQuestionView();
                    } else {
                        loadData(true);
                    }
                }

                @Override
                public void onError() {
                    CommonUtil.showShortToast(HomeActivity.this.getString(R.string.action_fail));
                }
            });
        }
    }

    /**
     * 刷新当前页面
     */
    private void updateQuestionView() {
        // Only the current page is redrawn; the neighbouring pages the pager keeps are not updated
        // here.
        QuestionView questionView = getCurrentQuestionView();
        if (questionView != null) {
            questionView.updateState();
        }
    }

    /**
     * 点击Settings按钮
     */
    public void onActionSettings() {
        // OK applies only the values that differ from the current ones, in the order mode,
        // show-answer, night mode; closing the dialog any other way discards the shadow values.
        QMUIDialog dialog = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_settings)
                .addAction(R.string.settings_ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // deal with mode switch change
                        if (mSettingsMode != mCurrentMode) {
                            switchMode(mSettingsMode);
                        }
                        // deal with showAnswer switch change
                        if (mSettingsShowAnswer != mCurrentShowAnswer) {
                            switchShowAnswer(mSettingsShowAnswer);
                        }
                        // deal with nightMode switch change
                        if (mSettingsNightMode != mCurrentNightMode) {
                            // Night mode goes last because it recreates the activity; mode and
                            // show-answer are already saved by then, so the new instance reads
                            // them in initData.
                            switchNightMode(mSettingsNightMode);
                        }
                        dialog.dismiss();
                    }
                })
                .create();

        // The list is looked up only after create(), once the builder has inflated the layout into
        // the dialog.
        QMUIGroupListView groupListView = dialog.findViewById(R.id.settings_listview);
        groupListView.setSeparatorStyle(1);

        final QMUICommonListItemView itemFavorite = groupListView.createItemView(getString(R.string.settings_only_favorite));
        itemFavorite.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        setDialogItemViewBackground(itemFavorite, R.drawable.selector_bg_dialog_list_item);
        // The switches get their initial state before any listener is attached, so setting it does
        // not touch mSettingsMode.
        if (mCurrentMode == QuestionDataProvider.Mode.FAVORITE) {
            itemFavorite.getSwitch().setChecked(true);
        } else {
            itemFavorite.getSwitch().setChecked(false);
        }

        final QMUICommonListItemView itemWrong = groupListView.createItemView(getString(R.string.settings_only_wrong));
        itemWrong.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        setDialogItemViewBackground(itemWrong, R.drawable.selector_bg_dialog_list_item);
        if (mCurrentMode == QuestionDataProvider.Mode.WRONG) {
            itemWrong.getSwitch().setChecked(true);
        } else {
            itemWrong.getSwitch().setChecked(false);
        }

        final QMUICommonListItemView itemAnswer = groupListView.createItemView(getString(R.string.settings_show_answer));
        itemAnswer.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        setDialogItemViewBackground(itemAnswer, R.drawable.selector_bg_dialog_list_item);
        if (mCurrentShowAnswer) {
            itemAnswer.getSwitch().setChecked(true);
        } else {
            itemAnswer.getSwitch().setChecked(false);
        }

        final QMUICommonListItemView itemNight = groupListView.createItemView(getString(R.string.settings_night_mode));
        itemNight.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        setDialogItemViewBackground(itemNight, R.drawable.selector_bg_dialog_list_item);
        if (mCurrentNightMode) {
            itemNight.getSwitch().setChecked(true);
        } else {
            itemNight.getSwitch().setChecked(false);
        }

        // Favorite and wrong exclude each other: turning favorite on while wrong is on unchecks
        // wrong, whose listener runs with false, sees favorite checked and sets FAVORITE, and then
        // this listener sets FAVORITE as well. With both switches off, the mode is ALL.
        itemFavorite.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 如果收藏模式开启，禁用错题模式
                if (isChecked && itemWrong.getSwitch() != null && itemWrong.getSwitch().isChecked()) {
                    itemWrong.getSwitch().setChecked(false);
                }
                if (isChecked) {
                    mSettingsMode = QuestionDataProvider.Mode.FAVORITE;
                } else {
                    if (itemWrong.getSwitch().isChecked()) {
                        mSettingsMode = QuestionDataProvider.Mode.WRONG;
                    } else {
                        mSettingsMode = QuestionDataProvider.Mode.ALL;
                    }
                }

            }
        });

        // Mirror of the favorite listener: turning wrong on unchecks favorite, and the final mode
        // is WRONG.
        itemWrong.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 如果错题模式开启，禁用收藏模式
                if (isChecked && itemFavorite.getSwitch() != null && itemFavorite.getSwitch().isChecked()) {
                    itemFavorite.getSwitch().setChecked(false);
                }
                if (isChecked) {
                    mSettingsMode = QuestionDataProvider.Mode.WRONG;
                } else {
                    if (itemFavorite.getSwitch().isChecked()) {
                        mSettingsMode = QuestionDataProvider.Mode.FAVORITE;
                    } else {
                        mSettingsMode = QuestionDataProvider.Mode.ALL;
                    }
                }
            }
        });

        // Only the shadow flag changes here; nothing is saved until OK.
        itemAnswer.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSettingsShowAnswer != isChecked) {
                    mSettingsShowAnswer = isChecked;
                }
            }
        });

        itemNight.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSettingsNightMode != isChecked) {
                    mSettingsNightMode = isChecked;
                }
            }
        });

        // The two switch sections are added in this order, favorite and wrong first, then
        // show-answer and night mode.
        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.settings_mode))
                .addItemView(itemFavorite, null)
                .addItemView(itemWrong, null)
                .addTo(groupListView);

        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.settings_feature))
                .addItemView(itemAnswer, null)
                .addItemView(itemNight, null)
                .addTo(groupListView);

        // A section with a title and no items, used as a hint line.
        QMUIGroupListView.newSection(this)
                .setTitle(getString(R.string.settings_hint))
                .addTo(groupListView);

        // Settings初始值和当前值一致
        mSettingsMode = mCurrentMode;
        // The shadow values are seeded just before showing, so pressing OK without touching any
        // switch changes nothing.
        mSettingsNightMode = mCurrentNightMode;
        mSettingsShowAnswer = mCurrentShowAnswer;
        dialog.show();
    }

    /**
     * 改变模式
     */
    private void switchMode(QuestionDataProvider.Mode mode) {
        // The mode is set and saved before the reload, since loadData reads mCurrentMode and
        // jumpToLastPosition reads the position saved for the new mode.
        mCurrentMode = mode;
        SharedPreferenceUtil.setMode(mCurrentMode);
        loadData(true);
        LogUtil.i(TAG, "settings mode change to: " + mode);
    }

    /**
     * 改变夜间模式
     */
    private void switchNightMode(boolean isNightMode) {
        // The field and the preference are updated before the activity is recreated, so the new
        // instance starts with the new value.
        mCurrentNightMode = isNightMode;
        SharedPreferenceUtil.setNightMode(isNightMode);
        updateUIWhenNightModeChanged(isNightMode);
        LogUtil.i(TAG, "night mode set to: " + isNightMode);
    }

    /**
     * 改变显示答案模式
     */
    private void switchShowAnswer(boolean isShowAnswer) {
        // Saved first so that pages built afterwards also see the new show-answer value.
        mCurrentShowAnswer = isShowAnswer;
        SharedPreferenceUtil.setShowAnswer(isShowAnswer);
        updateUIWhenShowAnswerChanged();
        LogUtil.i(TAG, "show answer set to: " + isShowAnswer);
    }

    /**
     * 更新当前所有页面状态
     */
    private void updateUIWhenShowAnswerChanged() {
        // 直接更新ViewPager中当前已有的QuestionView
        // 还没有创建的QuestionView，在instantiateItem(ViewGroup container, int position)的时候创建和显示，不用处理
        if (mViewPager != null) {
            // Goes over every page the pager currently holds, including the neighbours kept next
            // to the visible page.
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View childView = mViewPager.getChildAt(i);
                if (childView != null && childView instanceof QuestionView) {
                    QuestionView questionView = (QuestionView) childView;
                    questionView.updateState();
                }
            }
        }
    }

    /**
     * 设置夜间模式并重建界面
     */
    private void updateUIWhenNightModeChanged(boolean isNightMode) {
        // Both branches recreate the activity so the new theme resources are loaded; the rebuilt
        // instance reads the saved flag again in initData.
        if (isNightMode) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            recreate();
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
        }
    }

    /**
     * 点击About按钮
     */
    public void onActionAbout() {
        // The about dialog's single action only dismisses it; the list items open links.
        QMUIDialog dialog = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_about)
                .addAction(R.string.about_iknow, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create();

        // As in settings, the list is found only after create() has inflated the layout.
        QMUIGroupListView groupListView = dialog.findViewById(R.id.about_listview);
        groupListView.setSeparatorStyle(1);

        QMUICommonListItemView itemBlog = groupListView.createItemView(getString(R.string.about_blog));
        itemBlog.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vector_ic_blog));
        itemBlog.getTextView().setTextColor(ContextCompat.getColorStateList(this, R.color.s_topbar_btn_color));
        setDialogItemViewBackground(itemBlog, R.drawable.selector_bg_dialog_list_item);

        QMUICommonListItemView itemWeibo = groupListView.createItemView(getString(R.string.about_weibo));
        itemWeibo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vector_ic_weibo));
        itemWeibo.getTextView().setTextColor(ContextCompat.getColorStateList(this, R.color.s_topbar_btn_color));
        setDialogItemViewBackground(itemWeibo, R.drawable.selector_bg_dialog_list_item);

        QMUICommonListItemView itemGithub = groupListView.createItemView(getString(R.string.about_github));
        itemGithub.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vector_ic_github));
        itemGithub.getTextView().setTextColor(ContextCompat.getColorStateList(this, R.color.s_topbar_btn_color));
        setDialogItemViewBackground(itemGithub, R.drawable.selector_bg_dialog_list_item);

        // Each item gets its own listener holding one URL constant.
        QMUIGroupListView.newSection(this)
                .addItemView(itemBlog, new AboutActionListener(Constants.URL_BLOG))
                .addItemView(itemWeibo, new AboutActionListener(Constants.URL_WEIBO))
                .addItemView(itemGithub, new AboutActionListener(Constants.URL_GITHUB))
                .addTo(groupListView);
        dialog.show();
    }

    /**
     * 显示TabBar
     */
    private void showTabbar() {
        // The show and hide helpers all check for null first, so they do nothing if the view was
        // never bound.
        if (mTabbar != null) {
            mTabbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏TabBar
     */
    private void hideTabbar() {
        if (mTabbar != null) {
            mTabbar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示ViewPager
     */
    private void showViewPager() {
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏ViewPager
     */
    private void hideViewPager() {
        if (mViewPager != null) {
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏EmptyView
     */
    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }

    /**
     * 显示Loading
     */
    private void showLoadingView() {
        // show(true) shows the loading state, which covers the pager while loadData runs.
        if (mEmptyView != null) {
            mEmptyView.show(true);
        }
    }

    /**
     * 显示EmptyView，设置状态为Emptyview
     */
    private void showEmptyView() {
        if (mEmptyView != null) {
            // show(false, ...) shows the empty state, with a button that opens the settings dialog
            // so a filtered mode can be turned off.
            mEmptyView.show(false, getString(R.string.empty_title), getString(R.string.empty_detail), getString(R.string.empty_settings), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionSettings();
                }
            });
        }
    }

    /**
     * 设置dialog中列表项的背景
     * 主要做了两件事
     * 1.背景变为传递过来的资源
     * 2.文字颜色变为dialog按钮颜色
     */
    private void setDialogItemViewBackground(final QMUICommonListItemView itemView, final int resId) {
        // Posting defers the styling until after the rest of the dialog setup has run, so the
        // background and text colour set here are applied after the item has been added to its
        // section.
        if (itemView != null) {
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    itemView.setBackgroundResource(resId);
                    itemView.getTextView().setTextColor(ContextCompat.getColorStateList(HomeActivity.this, R.color.s_dialog_btn_color));
                }
            });
        }
    }

    /**
     * 关于页面列表项的点击处理，打开对应网址
     */
    private class AboutActionListener implements View.OnClickListener {
        /**
         * Set once per item; with a null URL a click does nothing.
         */
        private String url;

        public AboutActionListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (url != null) {
                LogUtil.i(TAG, "about goto url: " + url);
                // Opens the URL with ACTION_VIEW, so the system picks the app that handles it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }

    /**
     * 处理选项回答，保存答案后刷新对应的QuestionView
     */
    public class HomeAnswerCallback implements QuestionView.AnswerCallback {
        @Override
        public void onOptionClicked(final QuestionView questionView, final Question question, int answer) {
            // Only answers 1 to 4 are accepted; anything else, or a null view or question, is
            // ignored without calling the provider.
            if (questionView != null && question != null && answer >= 1 && answer <= 4) {
                mQuestionProvider.answerQuestion(question.getId(), answer, new QuestionDataProvider.Callback() {
                    @Override
                    public void onSuccess() {
                        // Only the page that was answered is redrawn, using the view passed in by
                        // QuestionView.
                        questionView.updateState();
                    }

                    @Override
                    public void onError() {
                        CommonUtil.showShortToast(R.string.action_fail);
                    }
                });
            }
        }
    }
}
