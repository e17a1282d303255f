package com.jalbebex.connectivityswitcher;

/**
 * A voice prompt language of the library together with its iso code, the language key that the
 * library's firmware update service takes (for example "US_EN").
 */
public class LanguageConst extends com.brimelin.jalbebex.library.LanguageConst {

    public final String iso;

    public LanguageConst(com.brimelin.jalbebex.library.LanguageConst language, String iso) {
        super(language.name, language.readableName, language.voicePromptResourceFile);
        this.iso = iso;
    }
}
