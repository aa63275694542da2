/*
 * Maps console message level ordinals, once at class load, to case numbers: ERROR to 1, WARNING to
 * 2, and any other level to 0.
 */
package com.google.cloud.ai.chat.messenger.internal;

import android.webkit.ConsoleMessage;

/**
 * Switch map from console message levels to the case indices of a when-expression.
 */
public abstract class ConsoleMessageLevelMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        // A level missing at run time leaves its slot at 0 instead of failing class
        // initialization.
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
