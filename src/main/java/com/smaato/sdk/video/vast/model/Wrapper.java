package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;

/** A VAST Wrapper ad: it points at another VAST document instead of holding the ad itself. */
public final class Wrapper {
    @NonNull
    public final String vastAdTagUri;

    public Wrapper(@NonNull String vastAdTagUri) {
        this.vastAdTagUri = vastAdTagUri;
    }
}
