/*
 * Feeds a ViewPager one QuestionView per question from the list given to setData, hands each page
 * the shared answer callback, and draws the page's state as it is built. Pages are not recycled:
 * instantiateItem builds a fresh view each time and destroyItem detaches it. The pager reports the
 * page it is showing through setPrimaryItem, and getCurrentView returns that page so callers can
 * reach the visible question. setData does not notify the pager by itself.
 */
package com.drabemex.license.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drabemex.license.model.Question;
import com.drabemex.license.view.QuestionView;

import java.util.List;

/**
 * 题目ViewPager适配器，每页一个QuestionView
 */
public class QuestionPagerAdapter extends PagerAdapter {

    private List<Question> mData;

    /**
     * Read only when a page is built, so pages that already exist keep the callback they were
     * given.
     */
    private QuestionView.AnswerCallback mAnswerCallback;
    /**
     * 当前显示的页面
     */
    private View mCurrentView;

    public void setAnswerCallback(QuestionView.AnswerCallback answerCallback) {
        mAnswerCallback = answerCallback;
    }

    public void setData(List<Question> data) {
        mData = data;
    }

    public List<Question> getData() {
        return mData;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    @Override
    public int getCount() {
        // Null data gives an empty pager instead of an exception.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuestionView questionView = new QuestionView(container.getContext());
        questionView.setAnswerCallback(mAnswerCallback);
        questionView.setQuestion(mData.get(position));
        questionView.updateState();
        container.addView(questionView);
        return questionView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page it is showing, possibly several times, so the field
        // stays null until the first call.
        mCurrentView = (View) object;
    }
}
