/*
 * Stand-in for QMUI's dialog (only QMUI 2.x on AndroidX is served, which does not fit this app's
 * android.support classes): a layout with one button per action below it.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends AppCompatDialog {

    /**
     * This stub uses the default AppCompatDialog theme, unlike QMUI, whose dialog applies its own
     * dialog style.
     */
    public QMUIDialog(Context context) {
        super(context);
    }

    public static class CustomDialogBuilder {
        private final Context mContext;
        private int mLayoutResId;
        private final List<Integer> mActionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> mActionListeners = new ArrayList<>();

        public CustomDialogBuilder(Context context) {
            mContext = context;
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public CustomDialogBuilder addAction(int strResId, QMUIDialogAction.ActionListener listener) {
            mActionTexts.add(strResId);
            mActionListeners.add(listener);
            return this;
        }

        /**
         * 内容在create时设置，show之前即可findViewById
         */
        public QMUIDialog create() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            Context context = dialog.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(mLayoutResId, root, true);
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < mActionTexts.size(); i++) {
                final int index = i;
                final QMUIDialogAction.ActionListener listener = mActionListeners.get(i);
                Button button = new Button(context);
                button.setText(mActionTexts.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, index);
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
