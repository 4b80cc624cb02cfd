/*
 * Drives the reservation basket screen. onCreateView binds the views, attaches a
 * PanierReservationPresenter and uses the "from" argument to pick one of three modes. "cible"
 * loads a target that was passed in and sends it to the presenter, "demande" reopens a request
 * with its number, target and dates, and any other value resets to normal basket mode. It then
 * enables the target buttons from the stored cible type, and the save and send buttons from
 * whether a target is set. Clicks are forwarded to the presenter, and page_type,
 * MainCategoryActivity.FLAG_EDIT_MODE and CategoryHeaderFragment.num_demande are static fields
 * that other classes can read.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.reservation;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.catalogue.CategoryHeaderFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class PanierReservationFragment extends BaseFragment implements PanierReservationMvpView {

    private Context mContext;
    PanierReservationMvpPresenter<PanierReservationMvpView> mPresenter;

    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.rv_list_of_articles)
    protected RecyclerView rvListOfartilcs;
    @BindView(R.id.bottom_menu)
    View bottom_menu;
    @BindView(R.id.btnFiltre)
    View btnFiltre;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.imgBtnFiltre)
    ImageView imgBtnFiltre;
    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;

    @BindView(R.id.filterLayout)
    View filterLayout;
    @BindView(R.id.searchLayout)
    View searchLayout;
    @BindView(R.id.dropDownView)
    View dropDownView;

    @BindView(R.id.dateDebut)
    EditText dateDebut;
    @BindView(R.id.dateFin)
    EditText dateFin;
    @BindView(R.id.valideDateBt)
    Button valideDateBt;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    @BindView(R.id.codePanier)
    View codePanier;

    @BindView(R.id.lb_panier)
    TextView lbCodePanier;

    @BindView(R.id.icon_chant_panier)
    ImageView iconChantPanel;

    @BindView(R.id.btnChantier)
    View btnChantier;
    @BindView(R.id.btnMembre)
    View btnMembre;
    @BindView(R.id.btnTrash)
    View btnTrash;
    @BindView(R.id.btnAddList)
    View btnAddList;
    @BindView(R.id.btnAddProduct)
    View btnAddProduct;

    @BindView(R.id.btnSent)
    View btnSent;
    @BindView(R.id.btnSave)
    View btnSave;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    MainCategoryPresenter mainCategoryPresenter;
    /**
     * Controls whether tapping the basket code opens the site list, and is cleared only when the
     * stored cible type is "1".
     */
    private boolean chantDispo = true;
    /**
     * Becomes true only in the "cible" branch, is reset in the normal branch and is left untouched
     * in "demande".
     */
    private boolean fromChantier = false;

    /**
     * The empty-string defaults matter, because updateActionButtons treats an empty code or label
     * as no target and disables saving and sending.
     */
    private String num_demande = "";
    private String libelCible = "";
    private String codeCible = "";
    private String typeCible = "";
    private String dateD = "";
    private String dateF = "";

    /**
     * These are markers for page_type, one per mode chosen in onCreateView, and they are exposed
     * through getPage_type.
     */
    public static final int ID_TYPE_DEFAULT = 180;
    public static final int ID_TYPE_DEMANDE = 135;
    public static final int ID_TYPE_CIBLE = 506;

    /**
     * Because it is static, every instance shares it and it outlives this fragment, so
     * onCreateView resets it to ID_TYPE_DEFAULT before reading arguments.
     */
    public static int page_type = ID_TYPE_DEFAULT;

    /**
     * Set through setBackFromCible, and onResume consumes it once to reload the list and the
     * target view.
     */
    boolean isBackFromCible = false;
    String from;

    @Override
    public String getLibelCible() {
        return libelCible;
    }

    @Override
    public String getCodeCible() {
        return codeCible;
    }

    @Override
    public String getTypeCible() {
        return typeCible;
    }

    @Override
    public void setCodeCible(String codeCible) {
        this.codeCible = codeCible;
    }

    @Override
    public void setTypeCible(String typeCible) {
        this.typeCible = typeCible;
    }

    @Override
    public void setLibelCible(String libelCible) {
        this.libelCible = libelCible;
    }

    /**
     * Arguments start as an empty Bundle, so with no "from" key from becomes "" and the fragment
     * opens in normal mode through the final else branch.
     */
    public static PanierReservationFragment newInstance() {
        Bundle args = new Bundle();
        PanierReservationFragment fragment = new PanierReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_panier_reservation, container, false);
        this.mContext = getActivity();
        ButterKnife.bind(this, view);

        mPresenter = new PanierReservationPresenter<>();
        mPresenter.onAttach(this);

        // Reset first so that a mode left by an earlier instance does not carry over.
        page_type = ID_TYPE_DEFAULT;
        Bundle b = getArguments();
        if (b != null) {
            from = b.getString("from", "");
            if (from.equals("cible")) {
                page_type = ID_TYPE_CIBLE;
                // Missing target values default to "-", which is not empty, so the save and send
                // buttons end up enabled.
                codeCible = b.getString("code_cible", "-");
                libelCible = b.getString("libel_cible", "-");
                typeCible = b.getString("type_cible", "-");
                // This mode keeps the request number already held by CategoryHeaderFragment
                // instead of reading one from the arguments.
                num_demande = CategoryHeaderFragment.num_demande;

                fromChantier = true;
                // Maps the target type to the code sent to the presenter: "chantier" gives "1",
                // and any other value, including "personnel" or "-", gives "2".
                String cible_type_code = typeCible.equals("chantier") ? "1" : "2";

                if (typeCible.equals("chantier")) {
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
                } else if (typeCible.equals("personnel")) {
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
                }
                lbCodePanier.setText(libelCible);
                mPresenter.sendCible(cible_type_code, typeCible, codeCible, libelCible);
                updateCibleView();
            } else if (from.equals("demande")) {
                page_type = ID_TYPE_DEMANDE;
                num_demande = b.getString("num_demande", "");
                codeCible = b.getString("num_cible", "");
                libelCible = b.getString("libel_cible", "");
                typeCible = b.getString("type_cible", "");
                dateD = b.getString("date_debut", "");
                dateF = b.getString("date_fin", "");
                // Written back to the static field so that CategoryHeaderFragment holds the number
                // of the request being edited.
                CategoryHeaderFragment.num_demande = num_demande;

                lbCodePanier.setVisibility(View.VISIBLE);
                iconChantPanel.setVisibility(View.VISIBLE);
                lbCodePanier.setText(codeCible);
                MainCategoryActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
            } else {
                // Normal mode empties the shared request number, so a later "cible" opening starts
                // with an empty one.
                MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
                CategoryHeaderFragment.num_demande = "";
                lbCodePanier.setVisibility(View.INVISIBLE);
                iconChantPanel.setVisibility(View.INVISIBLE);
                fromChantier = false;
            }
            // Runs for all three modes. In normal mode typeCible and codeCible are "", so the icon
            // stays as it is, the label is emptied, and saving and sending are disabled.
            updateCibleView();
            Log.i("FLAG_EDIT_MODE", MainCategoryActivity.FLAG_EDIT_MODE);

        } else if (from.equals("demande")) {
            page_type = ID_TYPE_DEMANDE;
            MainCategoryActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
        } else if (from.equals("cible")) {
            page_type = ID_TYPE_CIBLE;
        } else {
            page_type = ID_TYPE_DEFAULT;
            MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        }

        // The stored cible type decides which target buttons work, and a disabled button is dimmed
        // to 0.4. "1" keeps only the site button usable and stops the basket code from opening the
        // site list, while "2" and "5" keep only the member button. "4" enables both, and any
        // other value leaves both as the layout defines them.
        switch (AppPreferencesHelper.getCibleType()){
            case "1":{
                btnMembre.setEnabled(false);
                btnChantier.setEnabled(true);
                chantDispo = false;
                btnMembre.setAlpha((float) 0.4);
                break;
            }
            case "2":{
                btnMembre.setEnabled(true);
                btnChantier.setAlpha((float) 0.4);
                btnChantier.setEnabled(false);
                break;
            }
            case "4":{
                btnMembre.setEnabled(true);
                btnChantier.setEnabled(true);
                break;
            }
            case "5":{
                btnMembre.setEnabled(true);
                btnChantier.setAlpha((float) 0.4);
                btnChantier.setEnabled(false);
                break;
            }
        }

        // Applies the same rule as updateActionButtons, except that the enabled branch does not
        // reset the alpha. A null code or label skips the check and leaves the buttons as they
        // are.
        if (codeCible != null)
            if (libelCible != null)
                if (codeCible.equals("") || libelCible.equals("")) {
                    btnSave.setEnabled(false);
                    btnSent.setEnabled(false);
                    btnSave.setAlpha((float) 0.4);
                    btnSent.setAlpha((float) 0.4);
                }else{
                    btnSent.setEnabled(true);
                    btnSave.setEnabled(true);

                }
        return view;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        // Uses the same presenter calls as onClickSearch, so the search tab is selected before the
        // typed term is sent.
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.showDropBar(1, 0);
        mPresenter.onTabSelected(0);
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public void updateActionButtons() {
        // For example, codeCible "C12" with libelCible "" disables both buttons and dims them to
        // 0.4, while both values non-empty re-enables them at full opacity.
        if (codeCible != null)
            if (libelCible != null)
                if (codeCible.equals("") || libelCible.equals("")) {
                    btnSave.setEnabled(false);
                    btnSent.setEnabled(false);
                    btnSave.setAlpha((float) 0.4);
                    btnSent.setAlpha((float) 0.4);
                } else {
                    btnSent.setEnabled(true);
                    btnSave.setEnabled(true);
                    btnSave.setAlpha((float) 1);
                    btnSent.setAlpha((float) 1);
                }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mainCategoryPresenter must have been set through setMainCategoryPresenter before the
        // fragment resumes.
        mainCategoryPresenter.updateCounter();
        // In any mode other than NORMAL_MODE, such as the request edit mode, the title shows the
        // request number and target type instead of "Panier".
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
            mainCategoryPresenter.setTitlePage("Panier");
        } else {
            mainCategoryPresenter.setTitlePage(num_demande, typeCible);
        }
        // Runs once after a return from target selection: the list is rebuilt, the target is shown
        // again, and the flag is cleared so later resumes skip this.
        if (isBackFromCible) {
            mPresenter.initRecycler();
            updateCibleView();
            isBackFromCible = false;
        }
    }

    void updateCibleView() {
        // Accepts both the word and the code form of the type, "chantier" or "1" and "personnel"
        // or "2", and any other value keeps the current icon.
        if (typeCible.equals("chantier") || typeCible.equals("1")) {
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
        } else if (typeCible.equals("personnel") || typeCible.equals("2")) {
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
        }
        // Always shows the code, so in the "cible" branch it replaces the label text that was set
        // just before.
        lbCodePanier.setText(codeCible);
        updateActionButtons();
    }

    @OnClick(R.id.btnFiltre)
    void onClickBtnFilter() {
        // The filter and search clicks mirror each other: filter passes (0, 1) and tab 1, while
        // search passes (1, 0) and tab 0.
        mPresenter.showDropBar(0, 1);
        mPresenter.onTabSelected(1);
    }

    @OnClick(R.id.btnSearch)
    void onClickSearch() {
        mPresenter.showDropBar(1, 0);
        mPresenter.onTabSelected(0);
    }

    @OnClick(R.id.btnChantier)
    void onClickBtnChantier() {
        mPresenter.navToListChantiers();
    }

    @OnClick(R.id.btnMembre)
    void onClickBtnMemeber() {
        mPresenter.navToListMemebers();
    }

    @OnClick(R.id.codePanier)
    void onClickBtnCodePanier() {
        // Does nothing when the stored cible type was "1", because that case cleared chantDispo.
        if (chantDispo) {
            mPresenter.navToListChantiers();
        }
    }

    @OnClick(R.id.btnTrash)
    void onClickBtnTrash() {
        mPresenter.removeBtnPressed();
    }

    @OnClick(R.id.btnAddList)
    void onClickBtnAddList() {
        mPresenter.saveCartIntoList();
    }

    @OnClick(R.id.btnAddProduct)
    void onClickBtnAddProduct() {
        mPresenter.navToListCatalogues();
    }

    @OnClick(R.id.btnSave)
    void onClickBtnSave() {
        mPresenter.saveCart();
    }

    @OnClick(R.id.btnSent)
    void onClickBtnSent() {
        mPresenter.sendCart();
    }

    @OnClick(R.id.dateDebut)
    void ChangeDateDebut() {
        mPresenter.changeDateDebut();
    }

    @OnClick(R.id.dateFin)
    void ChangeDateFin() {
        mPresenter.changeDateFin();
    }

    @OnClick(R.id.valideDateBt)
    void validDate() {
        mPresenter.sendDate();
    }

    @Override
    public MainCategoryPresenter getMainCategoryPresenter() {
        return mainCategoryPresenter;
    }

    @Override
    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public RecyclerView getRvListOfartilcs() {
        return rvListOfartilcs;
    }

    @Override
    public View getBottom_menu() {
        return bottom_menu;
    }

    @Override
    protected void setUp(View view) {
        // Builds the basket list through the presenter, and onResume repeats this after a return
        // from target selection.
        mPresenter.initRecycler();
    }


    @Override
    public View getDropDownView() {
        return dropDownView;
    }

    /**
     * Setting this to true makes the next onResume reload the list and the target view once.
     */
    @Override
    public void setBackFromCible(boolean backFromCible) {
        isBackFromCible = backFromCible;
    }

    @Override
    public boolean isBackFromCible() {
        return isBackFromCible;
    }

    @Override
    public View getBtnFiltre() {
        return btnFiltre;
    }

    @Override
    public View getBtnSearch() {
        return btnSearch;
    }

    @Override
    public ImageView getImgBtnFiltre() {
        return imgBtnFiltre;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public View getSearchLayout() {
        return searchLayout;
    }

    @Override
    public View getFilterLayout() {
        return filterLayout;
    }

    @Override
    public TextView getLbCodePanier() {
        return lbCodePanier;
    }

    @Override
    public boolean isFromChantier() {
        return fromChantier;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public EditText getDateDebut() {
        return dateDebut;
    }

    @Override
    public EditText getDateFin() {
        return dateFin;
    }

    @Override
    public String getNum_demande() {
        return num_demande;
    }

    /**
     * Returns the static value, so it reflects the most recent onCreateView of any instance.
     */
    @Override
    public int getPage_type() {
        return page_type;
    }

    @Override
    public String getDateD() {
        return dateD;
    }

    @Override
    public String getDateF() {
        return dateF;
    }

    /**
     * Null until onCreateView reads the arguments, and "" when no "from" key was given.
     */
    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public ImageView getIconChantPanel() {
        return iconChantPanel;
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

}
