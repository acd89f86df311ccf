/*
 * Stand-in for QMUI's dialog action (only QMUI 2.x on AndroidX is served, which does not fit this
 * app's android.support classes): the listener of a dialog button.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
