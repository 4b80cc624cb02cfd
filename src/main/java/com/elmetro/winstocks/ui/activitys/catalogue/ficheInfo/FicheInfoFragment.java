/*
 * Shows an info card for one person or one site, passed in the arguments under "obj". onCreateView
 * inflates and binds the layout, then decides the card type from the object's class. It keeps the
 * typed object and attaches a FicheInfoPresenter. setUp asks that presenter to fill the card, and
 * it reads everything back through this fragment's getters. The host must supply the shared
 * MainCategoryPresenter through setMainPresenter, because onResume uses it to set the page title.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class FicheInfoFragment extends BaseFragment implements FicheInfoMvpView {

    @BindView(R.id.list_item)
    public LinearLayout listItem;
    @BindView(R.id.txt_mat)
    public TextView txtMat ;
    @BindView(R.id.img_cible)
    public ImageView imgCible;

    private FicheInfoMvpPresenter<FicheInfoMvpView> mPresenter;

    private MainCategoryPresenter mainCategoryPresenter;
    /**
     * Stays empty when no object was passed; in that case the presenter fills nothing and the
     * title is set to "".
     */
    private String type = "";

    private PersonnelResponse.PersonnelData personnelData = null;
    private ChantierResponse.ChantierData chantierData = null;

    private Object model;

    public static FicheInfoFragment newInstance() {
        Bundle args = new Bundle();

        FicheInfoFragment fragment = new FicheInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs setMainPresenter to have run before the fragment resumes, since
        // mainCategoryPresenter starts out null.
        mainCategoryPresenter.setTitlePage(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fiche_info, container, false);
        ButterKnife.bind(this, view) ;

        // newInstance puts no "obj" entry, so the creator must add the serialized object to the
        // arguments, or model is null.
        model = getArguments().getSerializable("obj");

        if(model!=null){
            if(model instanceof PersonnelResponse.PersonnelData) {
                type = "Personnel";
                personnelData = (PersonnelResponse.PersonnelData)model ;
            }else{
                type = "Chantier";
                chantierData = (ChantierResponse.ChantierData)model ;
            }
        }


        // Attach MVP
        mPresenter = new FicheInfoPresenter<>();
        // Attached after model and type are set, because init reads them through this view.
        mPresenter.onAttach(this);

        return view;
    }

    @Override
    protected void setUp(View view) {
        mPresenter.init() ;
    }

    @Override
    public void setMainPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public MainCategoryPresenter getMainPresenter() {
        return mainCategoryPresenter;
    }

    @Override
    public LinearLayout getListItem() {
        return listItem;
    }

    @Override
    public TextView getTxtMat() {
        return txtMat;
    }

    @Override
    public ImageView getImgCible() {
        return imgCible;
    }

    public String getType() {
        return type;
    }

    public Object getModel() {
        return model;
    }

    public PersonnelResponse.PersonnelData getPersonnelData() {
        return personnelData;
    }

    public ChantierResponse.ChantierData getChantierData() {
        return chantierData;
    }
}
