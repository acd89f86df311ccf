/*
 * Binds HomeActivity's view fields and listeners to views found under a source view, and later
 * undoes that binding. The constructor looks up each view by resource id and stores it, cast, in
 * the target's fields. It also attaches listeners that forward page selection and three button
 * clicks to methods on the target. It keeps its own references to the listened-to views so that
 * unbind can detach those listeners after the target's fields are cleared. unbind works once per
 * construction; a second call throws.
 */
package com.drabemex.license.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabemex.license.R;
import com.joanzapata.iconify.widget.IconButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared, which is what
     * unbind checks.
     */
    protected T target;
    /**
     * Kept apart from target.mViewPager so unbind can still remove the page listener after that
     * field is nulled.
     */
    private View pagerView;
    /**
     * Stored because removeOnPageChangeListener needs the same instance that was added.
     */
    private ViewPager.OnPageChangeListener pagerListener;
    private View actionFavoriteView;
    private View actionNumberView;
    private View actionResetView;

    @UiThread
    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.home_topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mTabbar = Utils.findRequiredViewAsType(source, R.id.home_tabbar, "field 'mTabbar'", LinearLayout.class);
        // A required lookup: if the id is absent under source, Butter Knife's Utils throws, and
        // this description string names the field and the method in that error.
        View view = Utils.findRequiredView(source, R.id.home_viewpager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = Utils.castView(view, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
        pagerView = view;
        // Only page selection reaches the activity. The scroll callbacks are left empty only
        // because the interface requires them.
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pagerListener);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.home_emptyview, "field 'mEmptyView'", QMUIEmptyView.class);
        view = Utils.findRequiredView(source, R.id.action_favorite, "field 'mActionFavorite' and method 'onActionFavorite'");
        target.mActionFavorite = Utils.castView(view, R.id.action_favorite, "field 'mActionFavorite'", IconButton.class);
        actionFavoriteView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so onActionFavorite is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_number, "field 'mActionNumber' and method 'onActionNumber'");
        target.mActionNumber = Utils.castView(view, R.id.action_number, "field 'mActionNumber'", IconButton.class);
        actionNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_reset, "field 'mActionReset' and method 'onActionReset'");
        target.mActionReset = Utils.castView(view, R.id.action_reset, "field 'mActionReset'", IconButton.class);
        actionResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the null check and the clearing below work on one value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbar = null;
        target.mTabbar = null;
        target.mViewPager = null;
        target.mEmptyView = null;
        target.mActionFavorite = null;
        target.mActionNumber = null;
        target.mActionReset = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pagerListener);
        pagerListener = null;
        pagerView = null;
        actionFavoriteView.setOnClickListener(null);
        actionFavoriteView = null;
        actionNumberView.setOnClickListener(null);
        actionNumberView = null;
        actionResetView.setOnClickListener(null);
        actionResetView = null;

        // Cleared last, so a repeated unbind hits the IllegalStateException check above.
        this.target = null;
    }
}
