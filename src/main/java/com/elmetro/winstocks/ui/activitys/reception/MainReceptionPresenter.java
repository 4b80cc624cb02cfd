/*
 * Turns page requests from reception fragments into calls on the host view. It builds the details
 * or list fragment, hands itself to that fragment so the fragment can navigate further, and passes
 * the fragment to setFragment. setFragment also picks the header from the fragment's argument
 * count. Title setters and the scanner request are forwarded unchanged.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.activitys.reception.detailsReception.DetailsReceptionFragment;
import com.elmetro.winstocks.ui.activitys.reception.reception.ReceptionFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;

public class MainReceptionPresenter<V extends MainReceptionMvpView> extends BasePresenter<V> implements MainReceptionMvpPresenter<V> {

    @Override
    public void redirectToDetailsReception(ReceptionsResponce.ReceptionModel receptionModel) {
        DetailsReceptionFragment detailsReceptionFragment = DetailsReceptionFragment.newInstance(receptionModel);
        detailsReceptionFragment.setMainReceptionDetailsMvpPresenter(this);
        // These four entries replace the fragment's arguments, and a count of 4 makes setFragment
        // use the no-argument header; only counts of 1 or 3 produce titled headers.
        Bundle args = new Bundle();
        args.putString("TITLE", receptionModel.getNumero_mvt());
        args.putString("TYPE", receptionModel.getType_mvt());
        args.putSerializable("RECEPTION", receptionModel);
        args.putString("STATUS", receptionModel.getStatus());
        detailsReceptionFragment.setArguments(args);
        getMvpView().setFragment(detailsReceptionFragment);
    }

    /**
     * Any fragment passed here goes through the same header selection and is added to the back
     * stack.
     */
    public void changePageFragment(Fragment fragment) {
        getMvpView().setFragment(fragment);
    }

    @Override
    public void setTitleHeader(String title) {
        getMvpView().setTitle(title);
    }
    @Override
    public void setTitleHeader(String title1, String title2, String title3) {
        getMvpView().setHeaderTitle(title1, title2, title3);
    }

    @Override
    public void redirectToMain() {
        // Builds the same list page that the activity's onCreate builds. Its single title argument
        // gives a titled header, and each call adds one more back stack entry.
        ReceptionFragment receptionFragment = new ReceptionFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", "Réceptionner des articles");
        receptionFragment.setArguments(arguments);
        receptionFragment.setMainReceptionPresenter(this);
        getMvpView().setFragment(receptionFragment);
    }

    @Override
    public void openIvQrScanner() {
        getMvpView().redirectToIvQrScanner();
    }
}
