package com.jalbebex.connectivityswitcher;

/**
 * The library's voice prompt languages, each with its iso code, in the library's order. The codes
 * are written the way voice prompt versions carry them ("US_EN"); the firmware update service takes
 * them in any case.
 */
public class Consts {

    private static final com.brimelin.jalbebex.library.LanguageConst[] LANGUAGES =
            com.brimelin.jalbebex.library.Consts.VOICE_PROMPT_LANGUAGES;

    public static final LanguageConst[] VOICE_PROMPT_LANGUAGES = {
            new LanguageConst(LANGUAGES[0], "DE_DE"),
            new LanguageConst(LANGUAGES[1], "GB_EN"),
            new LanguageConst(LANGUAGES[2], "US_EN"),
            new LanguageConst(LANGUAGES[3], "XL_ES"),
            new LanguageConst(LANGUAGES[4], "FR_FR"),
            new LanguageConst(LANGUAGES[5], "SV_SV"),
            new LanguageConst(LANGUAGES[6], "JA_JA"),
            new LanguageConst(LANGUAGES[7], "CN_ZH")
    };

    /**
     * Default voice prompt language, English (United States), as in the library.
     */
    public static final LanguageConst VOICE_PROMPT_DEFAULT = VOICE_PROMPT_LANGUAGES[2];
}
