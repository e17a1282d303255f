/*
 * Immutable holder pairing a language name and its readable name with the int identifying its
 * voice prompt resource.
 */
package com.brimelin.jalbebex.library;

public class LanguageConst {

    public final String name;
    public final String readableName;
    public final int voicePromptResourceFile;

    public LanguageConst(String name, String readableName, int voicePromptResourceFile) {
        this.name = name;
        this.readableName = readableName;
        this.voicePromptResourceFile = voicePromptResourceFile;
    }
}
