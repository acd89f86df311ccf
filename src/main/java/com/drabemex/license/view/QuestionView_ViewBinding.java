/*
 * Fills QuestionView's nine view fields from the source view by id and wires the explain button so
 * that its clicks call onActionExplain. The button is also kept in iconbtnExplainView, so unbind
 * can detach that listener before it clears every field. unbind may run only once: a second call
 * throws IllegalStateException because target is already null.
 */
package com.drabemex.license.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabemex.license.R;
import com.joanzapata.iconify.widget.IconButton;

public class QuestionView_ViewBinding<T extends QuestionView> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on the button.
   */
  private View iconbtnExplainView;

  @UiThread
  public QuestionView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOptionView1 = Utils.findRequiredViewAsType(source, R.id.option_item1, "field 'mOptionView1'", OptionView.class);
    target.mOptionView2 = Utils.findRequiredViewAsType(source, R.id.option_item2, "field 'mOptionView2'", OptionView.class);
    target.mOptionView3 = Utils.findRequiredViewAsType(source, R.id.option_item3, "field 'mOptionView3'", OptionView.class);
    target.mOptionView4 = Utils.findRequiredViewAsType(source, R.id.option_item4, "field 'mOptionView4'", OptionView.class);
    target.mTextAnswer = Utils.findRequiredViewAsType(source, R.id.textview_answer, "field 'mTextAnswer'", TextView.class);
    target.mTextExplains = Utils.findRequiredViewAsType(source, R.id.textview_explains, "field 'mTextExplains'", TextView.class);
    target.mTextQuestion = Utils.findRequiredViewAsType(source, R.id.textview_question, "field 'mTextQuestion'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", ImageView.class);
    // Looked up once as a plain View and then cast, because the same view backs both the
    // mBtnExplain field and the click binding to onActionExplain.
    View view = Utils.findRequiredView(source, R.id.iconbtn_explain, "field 'mBtnExplain' and method 'onActionExplain'");
    target.mBtnExplain = Utils.castView(view, R.id.iconbtn_explain, "field 'mBtnExplain'", IconButton.class);
    iconbtnExplainView = view;
    // The debouncing listener stops rapid repeated taps from all reaching onActionExplain, so one
    // quick double tap does not both open and close the section.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionExplain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOptionView1 = null;
    target.mOptionView2 = null;
    target.mOptionView3 = null;
    target.mOptionView4 = null;
    target.mTextAnswer = null;
    target.mTextExplains = null;
    target.mTextQuestion = null;
    target.mImageView = null;
    target.mBtnExplain = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // into a target that has been unbound.
    iconbtnExplainView.setOnClickListener(null);
    iconbtnExplainView = null;

    this.target = null;
  }
}
