/*
 * Empty class with no fields or methods.
 */
package com.elmetro.winstocks.data.network;

public class AppApiHelper {
}
