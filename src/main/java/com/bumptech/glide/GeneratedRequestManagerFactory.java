/*
 * Gives Glide's RequestManagerRetriever the factory it calls for each new RequestManager, so every
 * manager is a GlideRequests built from the Glide instance, lifecycle, tree node and context it is
 * handed.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import cn.drasanix.yzy.utils.GlideRequests;

public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @NonNull
    @Override
    public RequestManager build(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode requestManagerTreeNode,
            @NonNull Context context
    ) {
        // Every request manager this retriever builds is a GlideRequests, so callers can cast the
        // result to that type.
        return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
    }
}
