/*
 * Realm-stored question with four option texts, the number of the correct option, and the user's
 * progress: the chosen option, a favorite flag and a wrong flag. Option numbers run from 1 to 4,
 * and 0 in userAnswer means not yet answered. The helper methods derive the answered and correct
 * states from these numbers and map an option number to its text. The provider queries id,
 * userAnswer, isFavorite and isWrong by field-name strings, so renaming those fields breaks those
 * queries.
 */
package com.drabemex.license.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Question extends RealmObject {

    //题目编号，数字，唯一（主键）
    @PrimaryKey
    private int id;

    //题目正确答案，1-A，2-B，3-C，4-D
    private int answer;

    //题目内容，问题
    private String question;

    //题目选项一，A
    private String item1;

    //题目选项二，B
    private String item2;

    //题目选项三，C
    private String item3;

    //题目选项四，D
    private String item4;

    //题目解析，说明
    private String explains;

    //题目URL地址
    private String url;

    //用户答案编号，练习时选择（点击）的答案
    private int userAnswer;

    //用户是否收藏了该题目
    private boolean isFavorite;

    //用户是否选择错误
    private boolean isWrong;

    /**
     * Starts every new instance in the unanswered state.
     */
    public Question() {
        setUserAnswer(0);
    }

    //题目是否作答了
    public boolean isQuestionAnswered() {
        // Any value of 1 or more counts as answered; 0 or below does not.
        return getUserAnswer() > 0;
    }

    //题目作答是否正确
    public boolean isAnswerRight() {
        // The answered check means that a record with userAnswer 0 and answer 0 is not counted as
        // right. Example: with answer 2, a userAnswer of 2 gives true and 0 gives false.
        return (isQuestionAnswered() && getUserAnswer() == getAnswer());
    }

    //只能从1开始算
    public String getItemByIndex(int index) {
        // Out-of-range indexes return an empty string instead of throwing. Index 0 passes this
        // guard but falls to the default branch, so it also yields an empty string. Index 3
        // returns item3, which may be null if never set.
        if (index < 0 || index > 4) {
            return "";
        }
        String result = "";
        switch (index) {
            case 1:
                result = getItem1();
                break;
            case 2:
                result = getItem2();
                break;
            case 3:
                result = getItem3();
                break;
            case 4:
                result = getItem4();
                break;
            default:
                break;
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isWrong() {
        return isWrong;
    }

    /**
     * Field isWrong is read and written through isWrong and setWrong; no getter is named after the
     * field.
     */
    public void setWrong(boolean wrong) {
        isWrong = wrong;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }
}
