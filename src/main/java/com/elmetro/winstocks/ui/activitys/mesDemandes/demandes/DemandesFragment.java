/*
 * Shows the list of requests, with a slide-down panel for filtering and searching and three bottom
 * menus for sorting. Almost every tap is forwarded to DemandesPresenter. Filters are numeric codes
 * 0 to 3 and sort buttons are codes 1 to 11, and their meaning lives in the presenter. The parent
 * presenter must be injected through setMainDemandMvpPresenter before onResume, because onResume
 * calls it. needToRefresh makes the first resume skip reloading, since setUp already loaded the
 * list. A QR scan result comes back through onActivityResult and runs a search.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.demandes;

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
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandMvpPresenter;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class DemandesFragment extends BaseFragment implements DemandesMvpView {

    @BindView(R.id.rv_list_of_demande)
    protected RecyclerView rvListOfDemande;

    @BindView(R.id.btnMutationFilterTxt)
    protected TextView btnMutationFilterTxt;
    @BindView(R.id.btnReservationFilterTxt)
    protected TextView btnReservationFilterTxt;
    @BindView(R.id.btnRetourFilterTxt)
    protected TextView btnRetourFilterTxt;
    @BindView(R.id.btnNofilterTxt)
    protected TextView btnNofilterTxt;

    @BindView(R.id.dropDownView)
    protected View dropDownView;
    @BindView(R.id.filterLayout)
    protected View filterLayout;
    @BindView(R.id.searchLayout)
    protected View searchLayout;

    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;
    @BindView(R.id.imgBtnFilter)
    protected ImageView imgBtnFilter;
    @BindView(R.id.btnfilter)
    protected LinearLayout btnfilter;
    @BindView(R.id.btnSearch)
    protected LinearLayout btnSearch;

    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    /**
     * The parent presenter arrives through the setter, not through the arguments. If it is null
     * when onResume runs, the setTitle call throws.
     */
    private MainDemandMvpPresenter mainDemandMvpPresenter;
    private DemandesMvpPresenter<DemandesMvpView> mPresenter;

    private Context mContext;
    /**
     * Starts false in onCreateView. The first onResume only flips it to true, because setUp's init
     * already loads the list, and every later resume calls refreshList. A scan result sets it back
     * to false, so the next resume skips one refresh.
     */
    private boolean needToRefresh = false;

    /**
     * These tags tell the presenter whether the shared dropDownView should show the search part or
     * the filter part.
     */
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";

    @BindView(R.id.bottom_menu_reserve)
    View bottom_menu_reserve;
    @BindView(R.id.text_edit_reserve)
    TextView text_edit_reserve;
    @BindView(R.id.text_waiting_reserve)
    TextView text_waiting_reserve;
    @BindView(R.id.text_ok_reserve)
    TextView text_ok_reserve;
    @BindView(R.id.text_inbox_reserve)
    TextView text_inbox_reserve;
    @BindView(R.id.bottom_menu_retour)
    View bottom_menu_retour;
    @BindView(R.id.text_edit_retour)
    TextView text_edit_retour;
    @BindView(R.id.text_waiting_retour)
    TextView text_waiting_retour;
    @BindView(R.id.text_ok_retour)
    TextView text_ok_retour;
    @BindView(R.id.text_note_retour)
    TextView text_note_retour;
    @BindView(R.id.bottom_menu_mutation)
    View bottom_menu_muation;
    @BindView(R.id.text_edit_mutation)
    TextView text_edit_mutation;
    @BindView(R.id.text_truck_mutation)
    TextView text_truck_mutation;
    @BindView(R.id.text_note_mutation)
    TextView text_note_mutation;



    /**
     * Creates the fragment with empty arguments. The caller still has to inject the parent
     * presenter.
     */
    public static DemandesFragment newInstance() {
        Bundle args = new Bundle();
        DemandesFragment fragment = new DemandesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_demandes, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // A new presenter is created and attached each time the view is created, so it always
        // works on the freshly bound views.
        mPresenter = new DemandesPresenter<>();
        mPresenter.onAttach(this);
        needToRefresh =  false;
        return view;
    }

    @Override
    protected void setUp(View view) {
        // The loading indicator is shown before init starts the first load of the list.
        showLoading();
        mPresenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the list title back in the header each time this fragment resumes, with no type and
        // no code. Screens opened from here can change the header through the same presenter.
        mainDemandMvpPresenter.setTitle( getContext().getResources().getString(R.string.mes_demandes), null, null);
        // First resume after creation: needToRefresh is false, so it only becomes true. Second
        // resume: it is true, so the list is refreshed.
        if (needToRefresh) mPresenter.refreshList();
        else  needToRefresh =  true;

    }

    @OnClick(R.id.btnIvQrScan)
    void onButtonIvQrButtonClick() {
        Intent intent = new Intent(getActivity(), CodeScanDemandeActivity.class);
        // Request code 1 is the value onActivityResult checks for to recognise the scanner's
        // result.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.btnfilter)
    void OnClickButtonFilter() {
        // Filter and search both act on the same dropDownView. Only the tag differs.
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_FILTRE);
    }

    @OnClick(R.id.btnSearch)
    void OnClickButtonSearch() {
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
    }

    /**
     * Filter codes are 3 for mutation, 1 for reservation, 2 for return and 0 for all. Each handler
     * first updates the filter buttons, then filters, with loading shown before both.
     */
    @OnClick(R.id.btnMutationFilter)
    void OnClickButtonMutationFilter() {
        showLoading();
        mPresenter.onMutationFilterButtonClick();
        mPresenter.filterListByType(3);
    }

    @OnClick(R.id.btnReservationFilter)
    void OnClickButtonReservationFilter() {
        showLoading();
        mPresenter.onReservationFilterButtonClick();
        mPresenter.filterListByType(1);
    }

    @OnClick(R.id.btnRetourFilter)
    void OnClickButtonRetourFilter() {
        showLoading();
        mPresenter.onRetourFilterButtonClick();
        mPresenter.filterListByType(2);
    }

    @OnClick(R.id.btnNoFilter)
    void OnClickButtonNoFilter() {
        showLoading();
        mPresenter.onNoFilterButtonClick();
        mPresenter.filterListByType(0);
    }

    /**
     * Sort codes 5 to 8 belong to the reservation menu, 1 to 4 to the return menu and 9 to 11 to
     * the mutation menu. Which order each code applies is decided in performSort.
     */
    @OnClick(R.id.text_edit_reserve)
    void onClickEditReserve() {
        mPresenter.performSort(5);
    }
    @OnClick(R.id.text_waiting_reserve)
    void onClickWaitingReserve() {
        mPresenter.performSort(6);
    }
    @OnClick(R.id.text_ok_reserve)
    void onClickOkReserve() {
        mPresenter.performSort(7);
    }
    @OnClick(R.id.text_inbox_reserve)
    void onClickInboxReserve() {
        mPresenter.performSort(8);
    }

    @OnClick(R.id.text_edit_retour)
    void onClickEditRetour() {
        mPresenter.performSort(1);
    }
    @OnClick(R.id.text_waiting_retour)
    void onClickWaitingRetour() {
        mPresenter.performSort(2);
    }
    @OnClick(R.id.text_ok_retour)
    void onClickOkRetour() {
        mPresenter.performSort(3);
    }
    @OnClick(R.id.text_note_retour)
    void onClickNoteRetour() {
        mPresenter.performSort(4);
    }

    @OnClick(R.id.text_edit_mutation)
    void onClickEditMutation() {
        mPresenter.performSort(9);
    }
    @OnClick(R.id.text_truck_mutation)
    void onClickTurckMutation() {
        mPresenter.performSort(10);
    }
    @OnClick(R.id.text_note_mutation)
    void onClickNoteMutation() {
        mPresenter.performSort(11);
    }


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
    public TextView getBtnRetourFilterTxt() {
        return btnRetourFilterTxt;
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
    public LinearLayout getBtnfilter() {
        return btnfilter;
    }

    @Override
    public LinearLayout getBtnSearch() {
        return btnSearch;
    }

    /**
     * Lets DemandesPresenter reach the parent presenter, for example to open a request's details.
     */
    @Override
    public MainDemandMvpPresenter getMainPagePresenter() {
        return mainDemandMvpPresenter;
    }

    @Override
    public void setMainDemandMvpPresenter(MainDemandMvpPresenter mainDemandMvpPresenter) {
        this.mainDemandMvpPresenter = mainDemandMvpPresenter;
    }

    @Override
    public RecyclerView getRvListOfDemande() {
        return rvListOfDemande;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public View getBottom_menu_reserve() {
        return bottom_menu_reserve;
    }

    @Override
    public TextView getText_edit_reserve() {
        return text_edit_reserve;
    }

    @Override
    public TextView getText_waiting_reserve() {
        return text_waiting_reserve;
    }

    @Override
    public TextView getText_ok_reserve() {
        return text_ok_reserve;
    }

    @Override
    public TextView getText_inbox_reserve() {
        return text_inbox_reserve;
    }

    @Override
    public View getBottom_menu_retour() {
        return bottom_menu_retour;
    }

    @Override
    public TextView getText_edit_retour() {
        return text_edit_retour;
    }

    @Override
    public TextView getText_waiting_retour() {
        return text_waiting_retour;
    }

    @Override
    public TextView getText_ok_retour() {
        return text_ok_retour;
    }

    @Override
    public TextView getText_note_retour() {
        return text_note_retour;
    }

    @Override
    public View getBottom_menu_muation() {
        return bottom_menu_muation;
    }

    @Override
    public TextView getText_edit_mutation() {
        return text_edit_mutation;
    }

    @Override
    public TextView getText_truck_mutation() {
        return text_truck_mutation;
    }

    @Override
    public TextView getText_note_mutation() {
        return text_note_mutation;
    }

    /**
     * Hides the keyboard and makes the same panel call as the search button before searching. The
     * search term is the text exactly as typed, untrimmed.
     */
    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("FragmentA.java", "onActivityResult called");

        // See which child activity is calling us back.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned code comes from the CODE_KEY extra and becomes the search term.
                String bla = intent.getStringExtra("CODE_KEY");
                Log.d("FragmentA.java", "Code=" + bla);
                // Android delivers the result before onResume. Clearing the flag here stops that
                // onResume from calling refreshList over the search results.
                needToRefresh =  false;
                mPresenter.SearchByTerm(bla);
            }
        }
    }
}
