/*
 * Stand-in for QMUI's empty view (only QMUI 2.x on AndroidX is served, which does not fit this
 * app's android.support classes): a loading indicator, or a title, detail and button.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends FrameLayout {

    private final ProgressBar mLoadingView;
    private final TextView mTitleTextView;
    private final TextView mDetailTextView;
    private final Button mButton;

    /**
     * Attributes set in XML reach only FrameLayout in this stub; QMUI's empty view also reads its
     * own title, detail, loading and button attributes from them.
     */
    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mLoadingView = new ProgressBar(context);
        mTitleTextView = new TextView(context);
        mDetailTextView = new TextView(context);
        mButton = new Button(context);
        content.addView(mLoadingView);
        content.addView(mTitleTextView);
        content.addView(mDetailTextView);
        content.addView(mButton);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(boolean loading) {
        show(loading, null, null, null, null);
    }

    public void show(boolean loading, String titleText, String detailText, String buttonText,
                     OnClickListener onButtonClickListener) {
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        setText(mTitleTextView, titleText);
        setText(mDetailTextView, detailText);
        setText(mButton, buttonText);
        mButton.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }
}
