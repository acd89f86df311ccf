/*
 * Stand-in for QMUI's list item (only QMUI 2.x on AndroidX is served, which does not fit this
 * app's android.support classes): an icon, a text and an optional switch.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {

    public static final int ACCESSORY_TYPE_SWITCH = 2;

    private final ImageView mImageView;
    private final TextView mTextView;
    private CompoundButton mSwitch;

    public QMUICommonListItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        mImageView = new ImageView(context);
        mImageView.setVisibility(GONE);
        mImageView.setPadding(0, 0, padding / 2, 0);
        mTextView = new TextView(context);
        addView(mImageView);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Types other than the switch are ignored in this stub, unlike QMUI's item, which also shows a
     * chevron or a custom accessory.
     */
    public void setAccessoryType(int type) {
        if (type == ACCESSORY_TYPE_SWITCH && mSwitch == null) {
            mSwitch = new SwitchCompat(getContext());
            addView(mSwitch);
        }
    }

    public CompoundButton getSwitch() {
        return mSwitch;
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(VISIBLE);
    }

    public TextView getTextView() {
        return mTextView;
    }
}
