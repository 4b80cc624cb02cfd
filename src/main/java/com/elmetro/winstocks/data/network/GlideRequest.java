/*
 * Extends Glide's RequestBuilder with two chainable option calls. Each one applies its option to
 * getMutableOptions(), stores the result back in requestOptions and returns this same builder.
 */
package com.elmetro.winstocks.data.network;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestBuilder that also offers the request options used by the app, so they can be chained.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in this package can create one.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The result is stored back so that the request later built from this builder carries the
        // placeholder. Returning this lets further calls be chained.
        this.requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        this.requestOptions = getMutableOptions().fitCenter();
        return this;
    }
}
