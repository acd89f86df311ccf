/*
 * Declares one getter and setter pair for each of twelve fields of a question record: an int id,
 * String url, question, item1 to item4 and explains, boolean isFavorite and isWrong, and int
 * answer and userAnswer.
 */
package io.realm;

/**
 * In each realmGet$ and realmSet$ pair, the getter's return type matches the setter's parameter
 * type.
 */
public interface QuestionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$question();
    public void realmSet$question(String value);
    public String realmGet$item1();
    public void realmSet$item1(String value);
    public String realmGet$item2();
    public void realmSet$item2(String value);
    public String realmGet$item3();
    public void realmSet$item3(String value);
    public String realmGet$item4();
    public void realmSet$item4(String value);
    public String realmGet$explains();
    public void realmSet$explains(String value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public boolean realmGet$isWrong();
    public void realmSet$isWrong(boolean value);
    public int realmGet$answer();
    public void realmSet$answer(int value);
    public int realmGet$userAnswer();
    public void realmSet$userAnswer(int value);
}
