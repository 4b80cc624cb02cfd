package com.elmetro.winstocks.data.network;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of the generated Glide API. The app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
