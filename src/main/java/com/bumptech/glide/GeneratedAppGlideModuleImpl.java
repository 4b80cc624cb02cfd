package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.elmetro.winstocks.data.network.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate: Glide looks this class up by name and uses its
 * factory, so that Glide.with returns the app's GlideRequests (GlideApp.with casts to it).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
            }
        };
    }
}
