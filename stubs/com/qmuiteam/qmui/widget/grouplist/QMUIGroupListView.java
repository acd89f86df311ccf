/*
 * Stand-in for QMUI's grouped list (only QMUI 2.x on AndroidX is served, which does not fit this
 * app's android.support classes): sections of a title and items, one below the other.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 只有本应用使用的无分隔线样式(1)，列表项之间不加分隔线
     */
    public void setSeparatorStyle(int separatorStyle) {
    }

    public QMUICommonListItemView createItemView(String text) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.getTextView().setText(text);
        return itemView;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context mContext;
        private String mTitle;
        private final Map<QMUICommonListItemView, OnClickListener> mItems = new LinkedHashMap<>();

        public Section(Context context) {
            mContext = context;
        }

        public Section setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Section addItemView(QMUICommonListItemView itemView, OnClickListener listener) {
            mItems.put(itemView, listener);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            if (mTitle != null) {
                // The title is a plain padded TextView in this stub, unlike QMUI, which places it
                // in its own section header view.
                TextView titleView = new TextView(mContext);
                int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding / 4);
                titleView.setText(mTitle);
                groupListView.addView(titleView);
            }
            for (Map.Entry<QMUICommonListItemView, OnClickListener> item : mItems.entrySet()) {
                if (item.getValue() != null) {
                    item.getKey().setOnClickListener(item.getValue());
                }
                groupListView.addView(item.getKey());
            }
        }
    }
}
