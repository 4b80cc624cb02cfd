/*
 * Shows the details of one reception. It inflates the layout, binds the views, creates its own
 * presenter and forwards every button, search and scan action to that presenter. The presenter
 * reads the widgets and the reception back through the getters. The parent screen's presenter
 * receives the header text and must be injected before onResume. The reception comes from the
 * fragment arguments and is kept in a static field, so every instance sees the one read last.
 * Scanning runs in a loop: each successful result is handled and then the scanner is launched
 * again.
 */
package com.elmetro.winstocks.ui.activitys.reception.detailsReception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionMvpPresenter;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

import timber.log.Timber;

public class DetailsReceptionFragment extends BaseFragment implements DetailsReceptionMvpView {

    /**
     * Static, so it holds whichever reception the most recently created view read; onCreateView
     * overwrites it every time.
     */
    public static ReceptionsResponce.ReceptionModel receptionModel;

    @BindView(R.id.searchLayout)
    protected
    View searchLayout;
    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;
    @BindView(R.id.dropDownView)
    protected
    View dropDownView;

    @BindView(R.id.refresh)
    com.cjj.MaterialRefreshLayout refresh;
    @BindView(R.id.bottom_menu)
    View bottom_menu;
    @BindView(R.id.but_memo)
    View but_memo;
    @BindView(R.id.but_valide_partiel)
    View but_valide_partiel;
    @BindView(R.id.but_save_total)
    View but_save_total;
    @BindView(R.id.icon_truck_reception)
    ImageView icon_truck_reception;
    @BindView(R.id.icon_truck_shipped)
    ImageView icon_truck_shipped;
    @BindView(R.id.icon_litige)
    ImageView icon_litige;

    @BindView(R.id.rv_list_of_demande)
    protected
    RecyclerView rvListOfDemande;
    @BindView(R.id.btnSearch)
    protected
    LinearLayout btnSearch;
    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    /**
     * Set from outside through setMainReceptionDetailsMvpPresenter; onResume dereferences it
     * without checking for null.
     */
    private MainReceptionMvpPresenter mainReceptionMvpPresenter;

    ScrollView scrollView;

    DetailsReceptionMvpPresenter<DetailsReceptionMvpView> mPresenter;

    private Context mContext;

    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH",
            TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";
    /**
     * Filled from the argument bundle in onCreateView; each one becomes an empty string when its
     * key is absent.
     */
    String title, type, reception, status;


    /**
     * Stores the reception under the "RECEPTION" key, which onCreateView reads back with
     * getSerializable.
     */
    public static DetailsReceptionFragment newInstance(ReceptionsResponce.ReceptionModel reception) {
        Bundle args = new Bundle();
        DetailsReceptionFragment fragment = new DetailsReceptionFragment();
        args.putSerializable("RECEPTION", reception);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No reception is put in the arguments, so receptionModel becomes null when the view is
     * created.
     */
    public static DetailsReceptionFragment newInstance() {
        Bundle args = new Bundle();
        DetailsReceptionFragment fragment = new DetailsReceptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_back)
    public void backclick() {
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_reception, container, false);
        // Runs before the presenter is attached, so getReceptionModel already returns this
        // fragment's reception.
        receptionModel = (ReceptionsResponce.ReceptionModel) getArguments().getSerializable("RECEPTION");
        mContext = getActivity();
        ButterKnife.bind(this, view);

        // A new presenter is created with every view, so presenter state does not survive view
        // recreation.
        mPresenter = new DetailsReceptionPresenter<>();
        mPresenter.onAttach(this);
        title = getArguments().getString("TITLE", "");
        type = getArguments().getString("TYPE", "");
        reception = getArguments().getString("RECEPTION", "");
        status = getArguments().getString("STATUS", "");

        // Example: status "1" leaves both save buttons enabled, while "3" disables them and dims
        // them to half opacity. An empty or non-numeric status throws, is logged, and leaves them
        // enabled.
        try {
            if (Integer.parseInt(status) != 1) {
                but_valide_partiel.setEnabled(false);
                but_valide_partiel.setAlpha((float) 0.5);
                but_save_total.setEnabled(false);
                but_save_total.setAlpha((float) 0.5);
            }
        } catch (Exception p) {
            Timber.w("Error while parsing integer");
        }
        return view;
    }

    @Override
    public ReceptionsResponce.ReceptionModel getReceptionModel() {
        return receptionModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the argument values so the parent screen shows this reception's title, type and
        // status. This throws if the parent presenter was never set.
        mainReceptionMvpPresenter.setTitleHeader(title, type, status);
    }

    @Override
    protected void setUp(View view) {
        // Hands the initial setup to the presenter that was attached in onCreateView.
        mPresenter.init();
    }

    @Override
    public void setMainReceptionDetailsMvpPresenter(MainReceptionMvpPresenter mainReceptionMvpPresenter) {
        this.mainReceptionMvpPresenter = mainReceptionMvpPresenter;
    }

    @Override
    public MainReceptionMvpPresenter getMainReceptionMvpPresenter() {
        return mainReceptionMvpPresenter;
    }

    /**
     * Request code 11 is the value onActivityResult checks. The extra tells the scanner which
     * screen launched it.
     */
    @OnClick(R.id.ivQrBtn)
    void onButtonIvQrButtonClick() {
        Intent intent = new Intent(mContext, CodeScanActivity.class);
        intent.putExtra("SOURCE_KEY", "RECEPTION_DETAILS");
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.btnSearch)
    void OnClickButtonSearch() {
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
    }

    @OnClick(R.id.but_memo)
    void onMemoReceptionClick() {
        mPresenter.ajouterMemo();
    }

    @OnClick(R.id.but_valide_partiel)
    void onPartielValideClick() {
        mPresenter.saveListToWS();
    }

    @OnClick(R.id.but_save_total)
    void onSaveReceptionClick() {
        mPresenter.saveMouvment();
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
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
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public LinearLayout getBtnSearch() {
        return btnSearch;
    }

    /**
     * These three return null rather than the bound truck and dispute icons, so callers get no
     * view from them.
     */
    @Override
    public View getBut_litige() {
        return null;
    }

    @Override
    public View getBut_truck_reception() {
        return null;
    }

    @Override
    public View getBut_truck_shipped() {
        return null;
    }

    @Override
    public View getBottom_menu() {
        return bottom_menu;
    }

    @Override
    public RecyclerView getRvListOfDemande() {
        return rvListOfDemande;
    }

    @Override
    public View getBut_memo() {
        return but_memo;
    }

    @Override
    public View getBut_valide_partiel() {
        return but_valide_partiel;
    }

    @Override
    public View getBut_save_total() {
        return but_save_total;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Hides the keyboard and toggles the drop-down the same way the search button does, then
     * searches with the typed text, which may be empty.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results from other requests and cancelled scans; a cancelled scan is also what
        // ends the scanning loop.
        if (requestCode != 11 || resultCode != Activity.RESULT_OK)
            return;
        // The scanned text is read from the "result" extra and handed to the presenter before the
        // scanner is relaunched, so the user can scan item after item until leaving the scanner.
        String res = data.getStringExtra("result");
        mPresenter.handelActinClick(res);
        // Reopen the scanner to keep scanning
        onButtonIvQrButtonClick();
    }
}
