/*
 * Fills OptionView's two TextView fields from the given source view by id and clears them again in
 * unbind. unbind may run only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.drabemex.license.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.license.R;

public class OptionView_ViewBinding<T extends OptionView> implements Unbinder {
  protected T target;

  @UiThread
  public OptionView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextItem = Utils.findRequiredViewAsType(source, R.id.textview_item, "field 'mTextItem'", TextView.class);
    target.mTextOption = Utils.findRequiredViewAsType(source, R.id.textview_option, "field 'mTextOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextItem = null;
    target.mTextOption = null;

    this.target = null;
  }
}
