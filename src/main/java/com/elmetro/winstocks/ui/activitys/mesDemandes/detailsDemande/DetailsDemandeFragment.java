/*
 * Shows the details of one DemandeResponse.DemandeModel and lets the user search within it, acting
 * as the passive view of an MVP pair. The model travels in the fragment arguments from newInstance
 * to onCreateView, which binds the layout, attaches a DetailsDemandePresenter and hands it the
 * model; from then on the presenter reaches the widgets only through the getters below. Clicks and
 * a scan result become presenter calls: showDropBar and onTabSelected switch between panels by
 * index, and SearchByTerm runs a search. The parent presenter used for home navigation has to be
 * injected through setMainDemandMvpPresenter.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandMvpPresenter;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class DetailsDemandeFragment extends BaseFragment implements DetailsDemandeMvpView {

    @BindView(R.id.btnSearch)
    protected View btnSearch;

    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;

    @BindView(R.id.rv_list_of_demande)
    protected RecyclerView rvListOfProduct;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    @BindView(R.id.dropDownView)
    View dropDownView;

    @BindView(R.id.infoLayout)
    View infoLayout;

    @BindView(R.id.searchLayout)
    View searchLayout;

    @BindView(R.id.tvDemandeur)
    TextView tvDemandeur;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvDate2)
    TextView tvDate2;

    @BindView(R.id.tvCommentaire)
    TextView tvCommentaire;

    @BindView(R.id.tvContact)
    TextView tvContact;

    @BindView(R.id.tvTelContact)
    TextView tvTelContact;

    @BindView(R.id.tvCpVille)
    TextView tvCpVille;

    @BindView(R.id.tvNumTel)
    TextView tvNumTel;

    @BindView(R.id.tvAdresse)
    TextView tvAdresse;

    @BindView(R.id.btnUpDown)
    View btnUpDown;

    @BindView(R.id.ivBtnInfo)
    ImageView imgbtnUpDown;

    @BindView(R.id.rechercheET)
    EditText rechercheET;

    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    @BindView(R.id.libSourceTV)
    TextView libSourceTV;

    @BindView(R.id.codeSourceTV)
    TextView codeSourceTV;

    @BindView(R.id.codeDestinationTV)
    TextView codeDestinationTV;

    @BindView(R.id.libDestinationTV)
    TextView libDestinationTV;

    @BindView(R.id.sourceIcon)
    ImageView sourceIcon;

    @BindView(R.id.destinationIcon)
    ImageView destinationIcon;

    /**
     * Created and attached in onCreateView, so it is null before the view exists; setUp and every
     * click handler depend on that having run.
     */
    DetailsDemandeMvpPresenter<DetailsDemandeMvpView> mPresenter;

    ScrollView scrollView;

    /**
     * Read back from the arguments in onCreateView; it is public and is also what getDemandeModel
     * returns to the presenter.
     */
    public DemandeResponse.DemandeModel demandeModel;

    /**
     * Stays null until setMainDemandMvpPresenter is called, and onHomeBtnClick dereferences it
     * without a check.
     */
    private MainDemandMvpPresenter mainDemandMvpPresenter;

    private Context mContext;

    public DetailsDemandeFragment() {
    }

    /**
     * The model goes into the arguments Bundle so Android keeps it when the fragment is recreated;
     * the key "DEMANDE" must match the one read in onCreateView.
     */
    public static DetailsDemandeFragment newInstance(DemandeResponse.DemandeModel demandeModel) {
        Bundle args = new Bundle();
        DetailsDemandeFragment fragment = new DetailsDemandeFragment();
        args.putSerializable("DEMANDE", demandeModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_details_demande, container, false);
        // Throws a NullPointerException when the fragment was built without newInstance, because
        // there are then no arguments.
        demandeModel = (DemandeResponse.DemandeModel) getArguments().getSerializable("DEMANDE");
        mContext = getActivity();
        // Binding comes before the presenter is attached so any getter it calls already returns
        // the inflated widgets instead of null.
        ButterKnife.bind(this, view);
        mPresenter = new DetailsDemandePresenter<>();
        mPresenter.onAttach(this);

        // Runs before the view is returned, so the presenter works on views that are bound but not
        // yet attached to the window.
        mPresenter.getInfoData(demandeModel);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void setUp(View view) {
        // Uses mPresenter, which only onCreateView assigns.
        mPresenter.init();
    }

    @OnClick(R.id.img_home)
    void onHomeBtnClick() {
        mainDemandMvpPresenter.redirectToMain();
    }

    @OnClick(R.id.btnSearch)
    void onSearchButtonClick() {

        // The search button and validSearchClick both pass index 0 to showDropBar and
        // onTabSelected, while the up/down button passes 1; the presenter decides what each index
        // shows.
        mPresenter.showDropBar(0, 0);
        mPresenter.onTabSelected(0);
    }

    @OnClick(R.id.btnUpDown)
    void onUpDownButtonClick() {

        mPresenter.showDropBar(1, 1);
        mPresenter.onTabSelected(1);
    }


    @OnClick(R.id.ivQrBtn)
    void onIvQrBtnClick() {
        // Request code 1 is the value onActivityResult checks to recognise this scan's result.
        Intent callGPSSettingIntent = new Intent(getActivity(), CodeScanDemandeActivity.class);
        startActivityForResult(callGPSSettingIntent, 1);
    }

    @Override
    public RecyclerView getRvListOfProduct() {
        return rvListOfProduct;
    }

    @Override
    public View getDropDownView() {
        return dropDownView;
    }

    @Override
    public View getSearchLayout() {
        return searchLayout;
    }

    @Override
    public View getInfoLayout() {
        return infoLayout;
    }

    @Override
    public View getBtnUpDown() {
        return btnUpDown;
    }

    @Override
    public ImageView getImgbtnUpDown() {
        return imgbtnUpDown;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public View getBtnSearch() {
        return btnSearch;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }


    @Override
    public MainDemandMvpPresenter getMainPagePresenter() {
        return mainDemandMvpPresenter;
    }

    @Override
    public void setMainDemandMvpPresenter(MainDemandMvpPresenter mainDemandMvpPresenter) {
        this.mainDemandMvpPresenter = mainDemandMvpPresenter;
    }

    public TextView getTvDemandeur() {
        return tvDemandeur;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvDate2() {
        return tvDate2;
    }

    public TextView getTvCommentaire() {
        return tvCommentaire;
    }

    public TextView getTvContact() {
        return tvContact;
    }

    public TextView getTvTelContact() {
        return tvTelContact;
    }

    public TextView getTvCpVille() {
        return tvCpVille;
    }

    public TextView getTvAdresse() {
        return tvAdresse;
    }

    @Override
    public DemandeResponse.DemandeModel getDemandeModel() {
        return demandeModel;
    }

    @Override
    public TextView getTvNumTel() {
        return tvNumTel;
    }


    public DetailsDemandeMvpPresenter<DetailsDemandeMvpView> getmPresenter() {
        return mPresenter;
    }

    @Override
    public TextView getLibSourceTV() {
        return libSourceTV;
    }

    @Override
    public TextView getCodeSourceTV() {
        return codeSourceTV;
    }

    @Override
    public TextView getCodeDestinationTV() {
        return codeDestinationTV;
    }

    @Override
    public TextView getLibDestinationTV() {
        return libDestinationTV;
    }

    @Override
    public ImageView getSourceIcon() {
        return sourceIcon;
    }

    @Override
    public ImageView getDestinationIcon() {
        return destinationIcon;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.showDropBar(0, 0);
        mPresenter.onTabSelected(0);
        // The keyboard is hidden and the index-0 panel selected before the search starts; the
        // field text is passed as typed, even when empty.
        mPresenter.SearchByTerm(rechercheET.getText().toString());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FragmentA.java", "onActivityResult called");
        // Only a result with request code 1 and RESULT_OK is used; the string under "CODE_KEY" is
        // searched directly, without switching panels or filling rechercheET, unlike
        // validSearchClick.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("CODE_KEY");
                Log.d("FragmentA.java", "Code=" + code);
                mPresenter.SearchByTerm(code);
            }
        }
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }
}
