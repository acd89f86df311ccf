/*
 * A scrollable question card with the question text, an optional image, four OptionView rows and
 * an answer and explanation section that a button toggles. setQuestion only hands the question to
 * the four rows. The caller must then call updateState to fill the texts, load the image, refresh
 * each row and decide whether the answer is shown. Taps on a row change no state here; they are
 * passed with the row's 1-based index to the AnswerCallback set by the owner.
 */
package com.drabemex.license.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.drabemex.license.R;
import com.drabemex.license.model.Question;
import com.drabemex.license.util.Constants;
import com.drabemex.license.util.SharedPreferenceUtil;
import com.joanzapata.iconify.widget.IconButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class QuestionView extends ScrollView {

    /**
     * Receives this view, its question and the 1-based index (1 to 4) of the tapped row.
     */
    public interface AnswerCallback {
        void onOptionClicked(QuestionView view, Question question, int option);
    }

    @BindView(R.id.option_item1)
    OptionView mOptionView1;

    @BindView(R.id.option_item2)
    OptionView mOptionView2;

    @BindView(R.id.option_item3)
    OptionView mOptionView3;

    @BindView(R.id.option_item4)
    OptionView mOptionView4;

    @BindView(R.id.textview_answer)
    TextView mTextAnswer;

    @BindView(R.id.textview_explains)
    TextView mTextExplains;

    @BindView(R.id.textview_question)
    TextView mTextQuestion;

    @BindView(R.id.imageview)
    ImageView mImageView;

    @BindView(R.id.iconbtn_explain)
    IconButton mBtnExplain;

    /**
     * Shared with the four rows through setQuestion; while it is null, updateState does nothing
     * and taps are dropped.
     */
    private Question mQuestion;

    /**
     * Optional; with no callback, taps on the rows are ignored.
     */
    private AnswerCallback mCallback;

    public QuestionView(Context context) {
        super(context);
        init(context);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_question, this, true);
        ButterKnife.bind(this, contentView);

        setVerticalScrollBarEnabled(false);
        // Fixed indices tie each row to one choice, row 1 to A through row 4 to D. They are set
        // here, before any updateState, because OptionView uses them to look up its text and
        // letter.
        mOptionView1.setIndex(1);
        mOptionView2.setIndex(2);
        mOptionView3.setIndex(3);
        mOptionView4.setIndex(4);

        initEvent();
    }

    private void initEvent() {
        // One listener serves all four rows and tells them apart by the index each row holds.
        OptionClickListener listener = new OptionClickListener();
        mOptionView1.setOnClickListener(listener);
        mOptionView2.setOnClickListener(listener);
        mOptionView3.setOnClickListener(listener);
        mOptionView4.setOnClickListener(listener);
    }

    public Question getQuestion() {
        return mQuestion;
    }

    public void setQuestion(Question question) {
        mQuestion = question;
        // Redraws nothing; updateState must follow.
        updateQuestion();
    }

    private void updateQuestion() {
        // 先准备好选项数据
        mOptionView1.setQuestion(mQuestion);
        mOptionView2.setQuestion(mQuestion);
        mOptionView3.setQuestion(mQuestion);
        mOptionView4.setQuestion(mQuestion);
    }

    public void updateState() {
        if (mQuestion != null) {
            // 题目数据
            if (mTextQuestion != null && !TextUtils.isEmpty(mQuestion.getQuestion())) {
                // Prefixes the question id, so id 12 shows as "12. " followed by the question
                // text.
                mTextQuestion.setText(mQuestion.getId() + ". " + mQuestion.getQuestion());
            }

            // 设置答案
            if (mTextAnswer != null) {
                // Joins the label and the letter with two spaces; convertAnswerToOption maps 1..4
                // to A..D and any other value to A, so answer 3 shows the label then C.
                mTextAnswer.setText(String.format("%s  %s",
                        getResources().getString(R.string.question_answer),
                        Constants.Option.convertAnswerToOption(mQuestion.getAnswer())));
            }

            // 设置题目解析信息
            if (mTextExplains != null && !TextUtils.isEmpty(mQuestion.getExplains())) {
                mTextExplains.setText(mQuestion.getExplains());
            }

            // 图片
            if (mImageView != null) {
                if (!TextUtils.isEmpty(mQuestion.getUrl())) {
                    mImageView.setVisibility(VISIBLE);
                    // Allows one retry, so a failed load is attempted once more before the
                    // placeholder is left in place.
                    loadImage(mImageView, mQuestion.getUrl(), 1);
                } else {
                    mImageView.setVisibility(GONE);
                }
            }

            // 设置选项内容
            mOptionView1.updateState();
            mOptionView2.updateState();
            mOptionView3.updateState();
            mOptionView4.updateState();

            // 根据设置是否显示答案
            if (SharedPreferenceUtil.isShowAnswer()
                    || mQuestion.isQuestionAnswered()) {
                // The section opens when the preference is on or the question has already been
                // answered.
                showAnswer();
            } else {
                hideAnswer();
            }
        }

    }

    @OnClick(R.id.iconbtn_explain)
    public void onActionExplain() {
        // The visibility of mTextAnswer is the toggle state: GONE opens the section, and any other
        // visibility closes it.
        if (mTextAnswer != null && mTextAnswer.getVisibility() == GONE) {
            showAnswer();
        } else {
            hideAnswer();
        }
    }

    private void showAnswer() {
        // showAnswer and hideAnswer set the button label together with the visibility, so the
        // label always names the next action.
        mBtnExplain.setText(getResources().getString(R.string.question_explain_hide));
        showOrHideView(mTextAnswer, true);
        showOrHideView(mTextExplains, true);
    }

    private void hideAnswer() {
        mBtnExplain.setText(getResources().getString(R.string.question_explain_show));
        showOrHideView(mTextAnswer, false);
        showOrHideView(mTextExplains, false);
    }

    private void showOrHideView(View view, boolean show) {
        if (view != null) {
            if (show) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param url url of image
     * @param retries 失败后还可重新加载的次数
     */
    private void loadImage(final ImageView imageView, final String url, final int retries) {

        Picasso.with(getContext())
                .load(Constants.URL_PREFIX_IMAGE + url)
                .placeholder(R.drawable.vector_ic_image_placeholder)
                .error(R.drawable.vector_ic_image_placeholder)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (imageView != null) {
                            // Tap-to-enlarge is attached only after a successful load.
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showImage();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                        // 加载失败则重新加载该图片, 次数用完后保留失败占位图
                        if (imageView != null && url != null && retries > 0) {
                            // Counts retries down; starting from 1, this makes two attempts in
                            // total.
                            loadImage(imageView, url, retries - 1);
                        }
                    }
                });
    }

    public void showImage() {
        // Needs a drawable already in mImageView; the dialog reuses that same drawable object
        // instead of loading the file again.
        if (getContext() != null && mImageView != null && mImageView.getDrawable() != null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_image, null);
            PhotoView photoView = contentView.findViewById(R.id.photoView);
            photoView.setImageDrawable(mImageView.getDrawable());

            Dialog dialog = new Dialog(getContext(), R.style.FullscreenDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

            Window window = dialog.getWindow();
            // Zero padding plus MATCH_PARENT width and height, applied after show, make the
            // PhotoView fill the screen; setCancelable lets the back key dismiss it.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.setCancelable(true);
            window.setContentView(contentView);
        }
    }

    public AnswerCallback getAnswerCallback() {
        return mCallback;
    }

    public void setAnswerCallback(AnswerCallback callback) {
        mCallback = callback;
    }

    private class OptionClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The instanceof test also rejects null; both the question and the callback must be
            // set for the tap to be passed on.
            if (view != null && view instanceof OptionView) {
                OptionView optionView = (OptionView) view;
                int option = optionView.getIndex();
                if (mQuestion != null && mCallback != null) {
                    mCallback.onOptionClicked(QuestionView.this, mQuestion, option);
                }
            }
        }

    }
}
