/*
 * Combines preference access and API access into one contract and adds a logout operation.
 */
package com.elmetro.winstocks.data;

import com.elmetro.winstocks.data.network.ApiHelper;
import com.elmetro.winstocks.data.prefs.PreferencesHelper;

public interface DataManager
        extends PreferencesHelper, ApiHelper {
    void setUserAsLoggedOut();
}
