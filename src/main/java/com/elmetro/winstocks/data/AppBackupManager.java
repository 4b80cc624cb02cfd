/*
 * Keeps a process-wide copy of catalogue families with their sub-families in two public static
 * lists that callers share directly. updateCatalogueBackUp fills the backup on the first call that
 * finds it empty. After that, it copies sub-families from the backup onto the matching entries of
 * catalogueList, matched by family code. updateSubCatalogueBackup writes newly loaded sub-families
 * into the backup.
 */
package com.elmetro.winstocks.data;

import com.elmetro.winstocks.data.network.model.responce.CatalogueResponce;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;

import java.util.ArrayList;

public class AppBackupManager {

    private static final String TAG = "AppDataManager";

    public static ArrayList<CatalogueResponce.Catalogue> catalogueList = new ArrayList<>();
    public static ArrayList<CatalogueResponce.Catalogue> DataBackUp = new ArrayList<>();

    public AppBackupManager() {

    }

    /**
     * An empty backup takes every given catalogue. Otherwise the argument is not read:
     * sub-families go from DataBackUp into catalogueList, and the first backup entry with an equal
     * family code wins.
     */
    public static void updateCatalogueBackUp(ArrayList<CatalogueResponce.Catalogue> catalogues) {
        if (DataBackUp.size() == 0) {
            DataBackUp.clear();
            DataBackUp.addAll(catalogues);
        } else {
            for (CatalogueResponce.Catalogue catalogue : catalogueList) {
                for (CatalogueResponce.Catalogue catalogueAll : DataBackUp) {
                    if (catalogue.getCodeFamille().equals(catalogueAll.getCodeFamille())) {
                        catalogue.setSousFamilles(catalogueAll.getSousFamilles());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every backup entry with an equal family code is updated, not just the first. A null
     * codeFamille throws NullPointerException as soon as the backup has an entry.
     */
    public static void updateSubCatalogueBackup(String codeFamille, ArrayList<SousfamilleResponce.SousFamilles> sousFamilles) {
        for (CatalogueResponce.Catalogue catalogueAll : DataBackUp) {
            if (codeFamille.equals(catalogueAll.getCodeFamille())) {
                catalogueAll.setSousFamilles(sousFamilles);
            }
        }
    }
}
