/*
 * Wraps one Realm instance to read and update Question records. The constructor opens the default
 * Realm; if that throws, the exception is reported and mRealm stays null. Every later query or
 * update first calls makeSureRealmIsInited to retry the open. If the retry also fails, reads
 * return null and writes do nothing. Reads run synchronously on this provider's Realm. Writes run
 * as async transactions that look the question up by id again on the transaction's own Realm and
 * then notify an optional Callback. destroy closes the Realm, and returned RealmResults belong to
 * that instance.
 */
package com.drabemex.license.data;

import com.drabemex.license.model.Question;
import com.drabemex.license.util.BuglyUtil;
import com.drabemex.license.util.LogUtil;

import io.realm.Realm;
import io.realm.RealmResults;

public class QuestionDataProvider {
    private static final String TAG = QuestionDataProvider.class.getSimpleName();

    /**
     * Null while opening the default Realm has failed.
     */
    private Realm mRealm;

    public QuestionDataProvider() {
        init();
    }

    /**
     * Returns false instead of throwing when the default Realm cannot be opened; the exception
     * goes only to the crash report.
     */
    public boolean init() {
        boolean result = true;
        try {
            mRealm = Realm.getDefaultInstance();
        } catch (Exception e) {
            BuglyUtil.reportException(e);
            result = false;
        }
        return result;
    }

    /**
     * mRealm is not set to null after closing, so later calls find it non-null and do not reopen
     * it.
     */
    public void destroy() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

    public enum Mode {
        ALL, FAVORITE, WRONG
    }

    /**
     * Returns null when Realm cannot be opened. A null mode throws NullPointerException at the
     * switch. The default branch only matters if the enum gains a constant, which would then load
     * every question.
     */
    public RealmResults<Question> loadQuestions(Mode mode) {
        RealmResults<Question> results;
        switch (mode) {
            case ALL:
                results = loadAllQuestions();
                break;
            case FAVORITE:
                results = loadFavoriteQuestions();
                break;
            case WRONG:
                results = loadWrongQuestions();
                break;
            default:
                results = loadAllQuestions();
                break;
        }
        return results;
    }

    //初始化失败时mRealm为null，此时再尝试初始化一次
    private boolean makeSureRealmIsInited() {
        if (mRealm != null) {
            return true;
        }
        return init();
    }

    private RealmResults<Question> loadAllQuestions() {
        if (makeSureRealmIsInited()) {
            return mRealm.where(Question.class).findAll();
        }
        return null;
    }

    private RealmResults<Question> loadFavoriteQuestions() {
        if (makeSureRealmIsInited()) {
            // The query names the field as a string, so it must match the field name declared in
            // Question exactly.
            return mRealm.where(Question.class).equalTo("isFavorite", true).findAll();
        }
        return null;
    }

    private RealmResults<Question> loadWrongQuestions() {
        if (makeSureRealmIsInited()) {
            return mRealm.where(Question.class).equalTo("isWrong", true).findAll();
        }
        return null;
    }

    public Question findFirstUnansweredQuestion() {
        if (makeSureRealmIsInited()) {
            // 0 is the unanswered value set by Question's constructor and by resetQuestion.
            // Returns null when every question has a non-zero answer.
            return mRealm.where(Question.class).equalTo("userAnswer", 0).findFirst();
        }
        return null;
    }

    public void favoriteQuestion(final int id, final boolean isFavorite, final Callback callback) {
        if (makeSureRealmIsInited()) {
            // The transaction runs on a background Realm, passed in as realm, so it must not touch
            // mRealm or managed objects from this thread. That is why only the primitive id and
            // flag are captured.
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Question question = realm.where(Question.class).equalTo("id", id).findFirst();
                    // An unknown id changes nothing, but onSuccess still fires because the
                    // transaction itself did not fail.
                    if (question != null) {
                        question.setFavorite(isFavorite);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The callback is optional; logging happens either way.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    LogUtil.i(TAG, String.format("favoriteQuestion success, id = %s, isFavorite = %s", id, isFavorite));
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onError();
                    }
                    BuglyUtil.reportException(error);
                    LogUtil.e(TAG, String.format("favoriteQuestion fail, id = %s, isFavorite = %s", id, isFavorite), error);
                }
            });
        }
    }

    public void answerQuestion(final int id, final int answer, final Callback callback) {
        if (makeSureRealmIsInited()) {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Question question = realm.where(Question.class).equalTo("id", id).findFirst();
                    if (question != null) {
                        question.setUserAnswer(answer);
                        // The wrong flag is worked out from the stored correct answer. For
                        // example, if the correct answer is 3, answering 2 stores userAnswer 2
                        // with isWrong true, while answering 3 stores isWrong false.
                        question.setWrong(answer != question.getAnswer());
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    LogUtil.i(TAG, String.format("answerQuestion success, id = %s, answer = %s", id, answer));
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onError();
                    }
                    BuglyUtil.reportException(error);
                    LogUtil.e(TAG, String.format("answerQuestion fail, id = %s, answer = %s", id, answer), error);
                }
            });
        }
    }

    public void resetQuestion(final int id, final Callback callback) {
        if (makeSureRealmIsInited()) {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Question question = realm.where(Question.class).equalTo("id", id).findFirst();
                    if (question != null) {
                        //用户答案重置为0，即未作答
                        question.setUserAnswer(0);
                        // Clearing isWrong takes the question out of WRONG mode results;
                        // isFavorite is left as it was.
                        question.setWrong(false);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    LogUtil.i(TAG, String.format("resetQuestion success, id = %s", id));
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onError();
                    }
                    BuglyUtil.reportException(error);
                    LogUtil.e(TAG, String.format("resetQuestion fail, id = %s", id), error);
                }
            });
        }
    }

    /**
     * Neither method carries data. The Throwable stays inside the provider, where it is reported
     * and logged.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }
}
