/*
 * Empty interface that AppPreferencesHelper implements; it declares no methods.
 */
package com.elmetro.winstocks.data.prefs;

public interface PreferencesHelper {
}
