/*
 * Declares a single no-argument hook for refreshing the catalogue backup.
 */
package com.elmetro.winstocks.data;

public interface BackUpHelperInterface {
    void updateCatalogueBackUp();
}
