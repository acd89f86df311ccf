/*
 * Stand-in for QMUI's top bar (only QMUI 2.x on AndroidX is served, which does not fit this app's
 * android.support classes): a centre view and text buttons at the right end.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class QMUITopBar extends RelativeLayout {

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterView(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(view, lp);
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(stringResId);
        button.setBackgroundResource(0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(button, lp);
        return button;
    }
}
