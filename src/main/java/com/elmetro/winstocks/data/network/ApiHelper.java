/*
 * Marker contract for API access, with no operations of its own.
 */
package com.elmetro.winstocks.data.network;

public interface ApiHelper {
}
