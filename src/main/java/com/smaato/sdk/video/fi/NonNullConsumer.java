package com.smaato.sdk.video.fi;

import androidx.annotation.NonNull;

/** Takes a value that is never null; the caller hands it in, usually as a lambda. */
public interface NonNullConsumer<T> {
    void accept(@NonNull T t);
}
