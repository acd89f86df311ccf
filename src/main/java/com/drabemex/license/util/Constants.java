package com.drabemex.license.util;

public class Constants {

    // Options
    public enum Option {
        /**
         * Declaration order is the answer index minus one. Reordering changes every mapping and
         * the letter labels OptionView shows.
         */
        A,
        B,
        C,
        D;

        /**
         * Convert answer index to enum
         * 1 -> A,  2 -> B,  3 -> C,  4 -> D
         *
         * @param answer: index of A,B,C,D
         * @return A or B or C or D
         */
        public static Option convertAnswerToOption(int answer) {
            // Out-of-range input falls back to A instead of throwing. For example, 3 gives
            // values()[2] = C, while 0 or 5 give A.
            return (answer >= 1 && answer <= 4) ? values()[answer - 1] : A;
        }
    }

    // SharedPreference Data
    public static final String SP_NAME = "sp_license";
    public static final String SP_KEY_SHOW_ANSWER = "key_show_answer";
    public static final String SP_KEY_NIGHT_MODE = "key_night_mode";
    public static final String SP_KEY_MODE = "key_mode";
    public static final String SP_KEY_POSITION_ALL = "key_index_all";
    public static final String SP_KEY_POSITION_FAVORITE = "key_index_favorite";
    public static final String SP_KEY_POSITION_WRONG = "key_index_wrong";

    // Webpages Data
    public static final String URL_GITHUB = "https://github.com/sampleauthor";
    public static final String URL_BLOG = "http://blog.example/";
    public static final String URL_WEIBO = "http://weibo.com/sampleauthor";

    /**
     * Question image names are appended to this so they load from the app's assets.
     */
    public static final String URL_PREFIX_IMAGE = "file:///android_asset/images/";

}
