package com.smaato.sdk.core.log;

import androidx.annotation.NonNull;

/** Writes the library's log lines through java.util.logging, one logger per {@link LogDomain}. */
public final class Logger {

    public void error(@NonNull LogDomain domain, @NonNull String message) {
        java.util.logging.Logger.getLogger(domain.name()).severe(message);
    }
}
