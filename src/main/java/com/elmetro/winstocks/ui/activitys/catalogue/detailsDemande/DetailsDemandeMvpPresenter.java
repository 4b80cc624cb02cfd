/*
 * Declares what DetailsDemandeFragment asks of its presenter: list setup, the search and filter
 * bars, date changes, target choice, navigation, and saving or sending the cart.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande;

import android.os.Bundle;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface DetailsDemandeMvpPresenter <V extends DetailsDemandeMvpView> extends MvpPresenter<V> {



  void onTabSelected(int position);

  void removeBtnPressed();

  void changeDateDebut();

  void changeDateFin();

  void sendDate();

  void SearchByTerm(String term);


  void saveCartIntoList();

  void redirectToMesDemandes();

  void navToListArticles();

  void navToListCatalogues();

  /** Opens the chantier or personnel list to choose the request's target, as the cart does. */
  void navToListCibles(String title, String cibleType);

  void redirectToInfoArticle(String idArticle);

  void saveCart();

  void sendCart();

  void sendCible(String id, String type, String code, String lib);

  void initRecycler();

  void setCibleData(Bundle extras);

  /**
   * The fragment passes (1, 0) to show search and (0, 1) to show filter.
   */
  void showDropBar(int searchVisibility, int filterVisibility);
}
