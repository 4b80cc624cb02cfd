/*
 * Shows the list of reception requests, a slide-down panel that holds either a filter or a search
 * form, a scan button and a bottom menu of three sort buttons. Every click handler forwards to a
 * ReceptionPresenter that is created and attached in onCreateView. That presenter reaches back for
 * the bound widgets through the getters declared by ReceptionMvpView. A MainReceptionPresenter
 * must be handed in through setMainReceptionPresenter before onResume, which uses it to set the
 * screen title. Scanned codes come back through onActivityResult and go into the same term search
 * as the typed search box.
 */
package com.elmetro.winstocks.ui.activitys.reception.reception;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

/**
 * Acts as the MVP view: it owns the widgets and hands them out, while the sliding, filtering,
 * searching and sorting are left to the presenter.
 */
public class ReceptionFragment extends BaseFragment implements ReceptionMvpView {

    @BindView(R.id.rv_list_of_demande)
    protected RecyclerView rvListOfDemande;

    @BindView(R.id.dropDownView)
    protected View dropDownView;

    @BindView(R.id.filterLayout)
    protected View filterLayout;

    @BindView(R.id.searchLayout)
    protected View searchLayout;

    @BindView(R.id.btnNofilter)
    protected View btnNofilter;
    @BindView(R.id.btnMutationFilter)
    protected View btnMutationFilter;
    @BindView(R.id.btnReservationFilter)
    protected View btnReservationFilter;

    @BindView(R.id.btnNofilterTxt)
    protected TextView btnNofilterTxt;
    @BindView(R.id.btnMutationFilterTxt)
    protected TextView btnMutationFilterTxt;
    @BindView(R.id.btnReservationFilterTxt)
    protected TextView btnReservationFilterTxt;

    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;

    @BindView(R.id.imgBtnFilter)
    protected ImageView imgBtnFilter;

    @BindView(R.id.btnNofilterImg)
    protected ImageView btnNofilterImg;
    @BindView(R.id.btnMutationFilterImg)
    protected ImageView btnMutationFilterImg;
    @BindView(R.id.btnReservationFilterImg)
    protected ImageView btnReservationFilterImg;

    /**
     * Parent-level presenter supplied from outside through setMainReceptionPresenter. It is never
     * created here, so onResume depends on it having been set first.
     */
    MainReceptionPresenter mainReceptionPresenter;


    @BindView(R.id.bottom_menu) View bottom_menu;
    @BindView(R.id.but_truck_reception) View but_truck_reception;
    @BindView(R.id.but_truck_shipped) View but_truck_shipped;
    @BindView(R.id.but_litige) View but_litige;
    @BindView(R.id.icon_truck_reception) ImageView icon_truck_reception;
    @BindView(R.id.icon_truck_shipped) ImageView icon_truck_shipped;
    @BindView(R.id.icon_litige) ImageView icon_litige;
    @BindView(R.id.text_truck_reception) TextView text_truck_reception;
    @BindView(R.id.text_truck_shipped) TextView text_truck_shipped;
    @BindView(R.id.text_litige) TextView text_litige;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    @BindView(R.id.btnfilter)
    protected LinearLayout btnfilter;
    @BindView(R.id.btnSearch)
    protected LinearLayout btnSearch;



    /**
     * Passed as the filterType argument of onSlideViewButtonClick so the presenter can tell which
     * panel the shared drop-down should show. The search button and the search validate button
     * send this value, and the filter button sends TAG_ACTION_FILTRE.
     */
    private String TAG_ACTION_SEARCH ="TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE ="TAG_ACTION_FILTRE";


    /**
     * Set to the hosting activity each time the view is created.
     */
    private Context mContext;

    /**
     * Only assigned in onCreateView, so setUp and every click handler assume the view has already
     * been created.
     */
    ReceptionMvpPresenter<ReceptionMvpView> mPresenter;

    /**
     * Attaches an empty Bundle as arguments, so getArguments() returns a non-null bundle for
     * fragments built here.
     */
    public static ReceptionFragment newInstance(){
        Bundle bundle = new Bundle();
        ReceptionFragment fragment = new ReceptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_reception, container, false);
        mContext = getActivity();
        // Binding comes before the presenter is attached, so the getters already return widgets by
        // the time the presenter receives this view.
        ButterKnife.bind(this, view);
        mPresenter = new ReceptionPresenter<>();
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Relies on mPresenter, which is assigned only in onCreateView.
        mPresenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared header title every time the fragment resumes, so
        // mainReceptionPresenter has to be set beforehand.
        mainReceptionPresenter.setTitleHeader("Réceptionner des articles");


    }

    @Override
    public void setMainReceptionPresenter(MainReceptionPresenter mainReceptionPresenter) {

        this.mainReceptionPresenter = mainReceptionPresenter;
    }

    @Override
    public MainReceptionPresenter getMainReceptionMvpPresenter() {
        return mainReceptionPresenter;
    }

    @Override
    public RecyclerView getRvListOfDemande() {
        return rvListOfDemande;
    }

    /**
     * Launches the scan screen with request code 1, the same value onActivityResult checks before
     * it reads the scanned code.
     */
    @OnClick(R.id.ivQrBtn)
    void onButtonIvQrButtonClick() {

        Intent intent = new Intent(getActivity(), CodeScanDemandeActivity.class);
        startActivityForResult(intent, 1);

    }

    /**
     * The filter and search buttons pass the same drop-down view and differ only in the tag, which
     * leaves it to the presenter to show or hide the matching layout.
     */
    @OnClick(R.id.btnfilter)
    void OnClickButtonFilter() {

        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_FILTRE);

    }

    @OnClick(R.id.btnSearch)
    void OnClickButtonSearch() {
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);

    }

    /**
     * The three filter choices carry no argument, so the presenter learns which one was picked
     * from the method that is called.
     */
    @OnClick(R.id.btnMutationFilter)
    void OnClickButtonMutationFilter() {
        mPresenter.onMutationFilterButtonClick();

    }
    @OnClick(R.id.btnReservationFilter)
    void OnClickButtonReservationFilter() {
        mPresenter.onReservationFilterButtonClick();

    }
    @OnClick(R.id.btnNofilter)
    void OnClickButtonNoFilter() {
        mPresenter.onNoFilterButtonClick();

    }


    /**
     * These getters expose the bound widgets to the presenter, which only sees the
     * ReceptionMvpView interface. Each returns null before binding and after the binding is
     * cleared.
     */
    @Override
    public View getDropDownView() {
        return dropDownView;
    }

    @Override
    public View getFilterLayout() {
        return filterLayout;
    }

    @Override
    public View getSearchLayout() {
        return searchLayout;
    }

    @Override
    public View getBtnNofilter() {
        return btnNofilter;
    }

    @Override
    public View getBtnMutationFilter() {
        return btnMutationFilter;
    }

    @Override
    public View getBtnReservationFilter() {
        return btnReservationFilter;
    }

    @Override
    public TextView getBtnNofilterTxt() {
        return btnNofilterTxt;
    }

    @Override
    public TextView getBtnMutationFilterTxt() {
        return btnMutationFilterTxt;
    }

    @Override
    public TextView getBtnReservationFilterTxt() {
        return btnReservationFilterTxt;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public ImageView getImgBtnFilter() {
        return imgBtnFilter;
    }

    @Override
    public ImageView getBtnNofilterImg() {
        return btnNofilterImg;
    }

    @Override
    public ImageView getBtnMutationFilterImg() {
        return btnMutationFilterImg;
    }

    @Override
    public ImageView getBtnReservationFilterImg() {
        return btnReservationFilterImg;
    }

    @Override
    public LinearLayout getBtnfilter() {
        return btnfilter;
    }

    @Override
    public LinearLayout getBtnSearch() {
        return btnSearch;
    }

    @Override
    public View getBottom_menu() {
        return bottom_menu;
    }



    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public View getBut_truck_reception() {
        return but_truck_reception;
    }

    @Override
    public View getBut_truck_shipped() {
        return but_truck_shipped;
    }

    @Override
    public View getBut_litige() {
        return but_litige;
    }

    @Override
    public ImageView getIcon_truck_reception() {
        return icon_truck_reception;
    }

    @Override
    public ImageView getIcon_truck_shipped() {
        return icon_truck_shipped;
    }

    @Override
    public ImageView getIcon_litige() {
        return icon_litige;
    }

    @Override
    public TextView getText_truck_reception() {
        return text_truck_reception;
    }

    @Override
    public TextView getText_truck_shipped() {
        return text_truck_shipped;
    }

    @Override
    public TextView getText_litige() {
        return text_litige;
    }
    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    @BindView(R.id.validSearchBT) Button validSearchBT;
    /**
     * Order matters here. The keyboard is hidden first, then the search panel is toggled through
     * the same call the search button makes, and only then is the typed text sent as the search
     * term. An empty box sends an empty string.
     */
    @OnClick(R.id.validSearchBT)
    public void validSearchClick(){
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    /**
     * The three bottom-menu buttons map to sort types 1, 2 and 3 in performSort; for example,
     * tapping the shipped button calls performSort(2).
     */
    @OnClick(R.id.but_truck_reception)
    void onTruckReceptionClick() {

        mPresenter.performSort(1);
    }
    @OnClick(R.id.but_truck_shipped)
    void onTruckShippedClick() {
        mPresenter.performSort(2);
    }
    @OnClick(R.id.but_litige)
    void onLitigeclick() {
        mPresenter.performSort(3);
    }


    // Receives the code scanned by the scan activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("FragmentA.java", "onActivityResult called");
        // check if the request code is the one passed to startActivityForResult, here it is 1
        if(requestCode==1 && resultCode == Activity.RESULT_OK)
        {
            // The scan screen returns its code under the CODE_KEY extra, and the code then goes
            // through the same SearchByTerm call as text typed in the search box.
            String code = data.getStringExtra("CODE_KEY");
            Log.d("FragmentA.java", "Code="+code);
            mPresenter.SearchByTerm(code);

        }
    }
}
