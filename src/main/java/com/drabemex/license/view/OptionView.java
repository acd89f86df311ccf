/*
 * A clickable row inflated from layout_option that shows one choice of a Question: a letter label
 * and the choice text. The owner sets the 1-based index and the question, then calls updateState.
 * updateState hides the row when the choice text is empty, and otherwise picks the background and
 * enabled state from the show-answer preference and the question's answered state. The setters
 * only store values; nothing is redrawn until updateState runs.
 */
package com.drabemex.license.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabemex.license.R;
import com.drabemex.license.model.Question;
import com.drabemex.license.util.Constants;
import com.drabemex.license.util.SharedPreferenceUtil;

public class OptionView extends LinearLayout {

    @BindView(R.id.textview_item)
    TextView mTextItem;

    @BindView(R.id.textview_option)
    TextView mTextOption;

    private Question mQuestion;
    /**
     * 1-based, 1 to 4; it selects the choice text and is compared with both the correct answer and
     * the user's answer.
     */
    private int mIndex;

    public OptionView(Context context) {
        super(context);
        init(context);
    }

    public OptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the bound TextViews become children of this LinearLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_option, this, true);
        ButterKnife.bind(this, contentView);

        // The whole row takes taps, so a listener set by the owner fires wherever the row is
        // touched.
        setClickable(true);
    }

    public void updateState() {
        // A null question or empty choice text removes the row from the layout, so a question with
        // fewer choices shows fewer rows.
        if (mQuestion == null || TextUtils.isEmpty(mQuestion.getItemByIndex(mIndex))) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (mTextItem != null) {
                // Requires mIndex in 1..4: index 1 reads values()[0], A, and index 3 reads C.
                mTextItem.setText(Constants.Option.values()[mIndex - 1].name());
            }
            if (mTextOption != null) {
                mTextOption.setText(mQuestion.getItemByIndex(mIndex));
            }

            // With show-answer on, every row is locked and only the correct one gets the right
            // background, whatever the user picked.
            if (SharedPreferenceUtil.isShowAnswer()) {
                setEnabled(false);
                if (mIndex == mQuestion.getAnswer()) {
                    setBackgroundResource(R.drawable.shape_option_right);
                } else {
                    setBackgroundResource(R.drawable.shape_option_other);
                }
            } else {
                // Once answered, rows lock, the correct row is marked right and, after a wrong
                // pick, the picked row is marked wrong; for answer 2 and user answer 4, row 2 is
                // right, row 4 wrong, rows 1 and 3 other.
                if (mQuestion.isQuestionAnswered()) {
                    setEnabled(false);
                    if (mQuestion.isAnswerRight()) {
                        if (mIndex == mQuestion.getAnswer()) {
                            setBackgroundResource(R.drawable.shape_option_right);
                        } else {
                            setBackgroundResource(R.drawable.shape_option_other);
                        }
                    } else {
                        if (mIndex == mQuestion.getAnswer()) {
                            setBackgroundResource(R.drawable.shape_option_right);
                        } else if (mIndex == mQuestion.getUserAnswer()) {
                            setBackgroundResource(R.drawable.shape_option_wrong);
                        } else {
                            setBackgroundResource(R.drawable.shape_option_other);
                        }
                    }
                } else {
                    // Unanswered rows stay enabled with the selector background so they react to
                    // presses.
                    setEnabled(true);
                    setBackgroundResource(R.drawable.selector_bg_option);
                }
            }
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public Question getQuestion() {
        return mQuestion;
    }

    public void setQuestion(Question question) {
        mQuestion = question;
    }

}
