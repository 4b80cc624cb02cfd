/*
 * Shows the contents of an article cart, either a new cart or an existing request, and hands most
 * of the work to DetailsDemandePresenter, which it creates and attaches in onCreateView. The
 * launch arguments choose one of three modes: a target that was just picked ("cible"), a saved
 * request read from shared preferences ("demande"), or a plain cart. The mode sets the target
 * code, type and icons and the static page_type. Request number, status and type are shared with
 * ArticlesHeaderFragment through that class's static fields. Button clicks go to the presenter,
 * which reads the views back through the many getters.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.elmetro.winstocks.utils.SharedPreferencesManager;
import com.cjj.MaterialRefreshLayout;

public class DetailsDemandeFragment extends BaseFragment implements DetailsDemandeMvpView {

    private Context mContext;
    DetailsDemandePresenter<DetailsDemandeMvpView> mPresenter;
    MainArticlesPresenter mainArticlePresenter;

    /**
     * Values for page_type: a default cart, an opened request, or a target that was just chosen.
     * onResume picks one of them from fromPage.
     */
    public final static int ID_TYPE_DEFAULT = 180;
    public final static int ID_TYPE_DEMANDE = 135;
    public final static int ID_TYPE_CIBLE = 506;

    @BindView(R.id.dropDownView)
    View dropDownView;

    @BindView(R.id.filterLayout)
    View filterLayout;

    @BindView(R.id.searchLayout)
    View searchLayout;

    @BindView(R.id.btnFiltre)
    View btnFiltre;

    @BindView(R.id.imgBtnFiltre)
    ImageView imgBtnFiltre;

    @BindView(R.id.rechercheET)
    EditText rechercheET;

    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;

    @BindView(R.id.btnSearch)
    View btnSearch;

    @BindView(R.id.lb_panier)
    TextView lbCodePanier;

    @BindView(R.id.img_home)
    ImageView imgHome;

    @BindView(R.id.imgBtnMembre)
    View imgBtnMembre;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    @BindView(R.id.btnStock)
    View btnStock;

    @BindView(R.id.btnSent)
    View btnSent;

    @BindView(R.id.btnSave)
    View btnSave;

    @BindView(R.id.btnTrash)
    View btnTrash;

    @BindView(R.id.toDateView)
    View toDateView;


    @BindView(R.id.labelDateFrom)
    TextView labelDateFrom;

    @BindView(R.id.dateDebut)
    EditText dateDebut;

    @BindView(R.id.dateFin)
    EditText dateFin;

    @BindView(R.id.btnMembre)
    View btnMembre;

    @BindView(R.id.btnChantier)
    View btnChantier;

    @BindView(R.id.btnsLayouts)
    View btnsLayouts;

    @BindView(R.id.icon_chant_panier)
    ImageView iconChantPanel;

    @BindView(R.id.codePanier)
    View codePanier;



    private boolean chantDispo = true;
    private boolean fromChantier = false;
    private boolean willRedirect = false;


    /**
     * Static, so one value is shared by every instance of this fragment. onCreateView and onResume
     * both rewrite it from fromPage.
     */
    public static int page_type = ID_TYPE_DEFAULT;

    /**
     * These strings start empty rather than null because the code calls equals on them directly,
     * for example on typeCible in updateCibleView and getTypeCibleInt. An empty codeCible keeps
     * save and send disabled.
     */
    private String num_res = "";
    private String libelCible = "";
    private String codeCible = "";
    private String typeCible = "";
    private String dateD = "";
    private String dateF = "";
    private String fromPage = "";
    private String typeDemande = "";
    private String statusDemande = "";


    Integer selectedId = null;
    @BindView(R.id.btnAddProduct)
    View btnAddProduct;

    @BindView(R.id.bottom_menu)
    View bottom_menu;

    @BindView(R.id.rv_list_of_articles)
    protected RecyclerView rvListOfartilcs;

    /**
     * The arguments bundle is empty here, so getString("from", "") yields "". onCreateView then
     * takes the plain-cart branch unless the caller adds a "from" entry.
     */
    public static DetailsDemandeFragment newInstance() {

        Bundle args = new Bundle();

        DetailsDemandeFragment fragment = new DetailsDemandeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_panier_article, container, false);
        // mContext is taken first because each icon change below loads its drawable through it.
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // A new presenter is created and attached each time the view is created.
        mPresenter = new DetailsDemandePresenter<>();
        mPresenter.onAttach(this);


        // The stored target type limits which target buttons work. "4" leaves both enabled, "2"
        // and "5" dim and disable the site button, and "1" dims and disables the member button.
        // Any other value leaves both buttons as the layout defines them.
        switch (AppPreferencesHelper.getCibleType()) {
            case "4":
                btnMembre.setEnabled(true);
                btnChantier.setEnabled(true);
                break;
            case "2":
                btnMembre.setEnabled(true);
                btnChantier.setAlpha(0.4F);
                btnChantier.setEnabled(false);
                break;
            case "5":
                btnMembre.setEnabled(true);
                btnChantier.setAlpha(0.4F);
                btnChantier.setEnabled(false);
                break;
            case "1":
                btnMembre.setEnabled(false);
                btnChantier.setEnabled(true);
                chantDispo = false;
                btnMembre.setAlpha(0.4F);
                break;
            default:
                break;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromPage = bundle.getString("from", "");
            // A target was just chosen. The target comes from the arguments, while the request
            // number, status and type are read from ArticlesHeaderFragment's static fields.
            if (fromPage.equals("cible")) {
                willRedirect = true;
                codeCible = bundle.getString("code_cible", "");
                libelCible = bundle.getString("libel_cible", "");
                typeCible = bundle.getString("type_cible", "");
                num_res = ArticlesHeaderFragment.num_res;
                statusDemande = ArticlesHeaderFragment.status_demande;
                typeDemande = ArticlesHeaderFragment.type_demande;

                fromChantier = true;
                // Maps the word type to the numeric id sent to the presenter: "chantier" to "1",
                // "personnel" to "2" and "depot" to "3". Any other word leaves the id null and
                // keeps the current icon until updateCibleView picks the fallback icon.
                String typeCibleId = null;
                if (typeCible.equals("chantier")) {
                    typeCibleId = "1";
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
                } else if (typeCible.equals("personnel")) {
                    typeCibleId = "2";
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
                } else if (typeCible.equals("depot")) {
                    typeCibleId = "3";
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));
                }

                updateCibleView();

                // "personnel" is sent as "personne", which is the same spelling getTypeCible
                // returns.
                if (typeCible.equals("personnel"))
                    mPresenter.sendCible(typeCibleId, "personne", codeCible, libelCible);
                else
                    mPresenter.sendCible(typeCibleId, typeCible, codeCible, libelCible);
            } else if (fromPage.equals("demande")) {
                // An existing request is reopened, and every field comes from the object stored
                // under this key. Here the data flows the other way, into ArticlesHeaderFragment's
                // static fields, and type_panier is set to the request type.
                DemandeResponse.DemandeModel demande = SharedPreferencesManager.readObject("KEY_DEMANDE_OBJ_GREEN");

                page_type = ID_TYPE_DEMANDE;

                num_res = demande.getNumero_demande();
                codeCible = demande.getCode_cible();
                typeDemande = demande.getType_demande();
                statusDemande = demande.getSatut_demande();
                typeCible = demande.getType_cible();
                dateD = demande.getDate_debut();
                dateF = demande.getDate_retour_prevu();

                ArticlesHeaderFragment.num_res = num_res;
                ArticlesHeaderFragment.status_demande = statusDemande;
                ArticlesHeaderFragment.type_demande = typeDemande;
                ArticlesHeaderFragment.type_panier = typeDemande;

                // Request type "2" gets return icons on the header and the cart, and any other
                // type, including empty, gets transfer icons. mainArticlePresenter must already be
                // set through setMainArticlePresenter at this point, since it is called here.
                if (typeDemande.equals("2")) {
                    imgHome.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_retour_orange));
                    mainArticlePresenter.setIconCart(R.drawable.icon_retour_big);
                } else {
                    imgHome.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_bleu));
                    mainArticlePresenter.setIconCart(R.drawable.icon_mutation_big);
                }

                lbCodePanier.setText(codeCible);
                lbCodePanier.setVisibility(View.VISIBLE);

                // Here typeCible holds a numeric code: "2" shows the person icon, "1" the site
                // icon and anything else the depot icon. updateCibleView below repeats this choice
                // and also updates the label and buttons.
                if (typeCible.equals("2"))
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
                else if (typeCible.equals("1"))
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
                else
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));

                updateCibleView();

                lbCodePanier.setVisibility(View.VISIBLE);
                iconChantPanel.setVisibility(View.VISIBLE);

            } else {
                // Plain cart: the target label and icon are hidden but keep their space, because
                // they are INVISIBLE rather than GONE.
                lbCodePanier.setVisibility(View.INVISIBLE);
                iconChantPanel.setVisibility(View.INVISIBLE);
                fromChantier = false;
            }

        }

        return view;
    }

    @Override
    public void updateCibleView() {
        // Accepts both forms typeCible can hold: the word from a picked target or the numeric code
        // from a stored request. For example, "2" and "personnel" both show the person icon, while
        // "depot", "3" or "" show the depot icon.
        if (typeCible.equals("chantier") || typeCible.equals("1")) {
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
        } else if (typeCible.equals("personnel") || typeCible.equals("2"))
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
        else
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));

        lbCodePanier.setText(codeCible);

        updateActionButtons();
    }

    @Override
    public void updateActionButtons() {
        // Save and send are usable only when there is a target. A null or empty codeCible disables
        // both and dims them to 0.4 alpha, and any other value enables them at full opacity.
        if (codeCible != null) {
            if (codeCible.equals("")) {
                btnSave.setEnabled(false);
                btnSent.setEnabled(false);
                btnSave.setAlpha(0.4F);
                btnSent.setAlpha(0.4F);
            } else {
                btnSent.setEnabled(true);
                btnSave.setEnabled(true);
                btnSave.setAlpha((float) 1.0);
                btnSent.setAlpha((float) 1.0);
            }
        } else {
            btnSave.setEnabled(false);
            btnSent.setEnabled(false);
            btnSave.setAlpha(0.4F);
            btnSent.setAlpha(0.4F);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on each resume because page_type is static and another instance may have
        // changed it in the meantime.
        switch (fromPage) {
            case "cible":
                page_type = ID_TYPE_CIBLE;
                break;
            case "demande":
                page_type = ID_TYPE_DEMANDE;
                break;
            default:
                page_type = ID_TYPE_DEFAULT;
                break;
        }

        // In normal mode the title follows the cart type: "2" gives a return cart, any other
        // non-null value gives a transfer cart, and null leaves the title unchanged. In edit mode
        // the title is built from the request number, type and status.
        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
            if (ArticlesHeaderFragment.type_panier != null) {
                if (ArticlesHeaderFragment.type_panier.equals("2")) {
                    mainArticlePresenter.setTitlePage("Panier retour");
                } else {
                    mainArticlePresenter.setTitlePage("Panier mutation");
                }
            }
        } else {
            mainArticlePresenter.setTitlePage(num_res, typeDemande, statusDemande);
        }

        mPresenter.verifyCurrentData();
    }

    @OnClick(R.id.btnFiltre)
    void onClickBtnFilter() {
        mPresenter.showDropBar(0, 0);
        mPresenter.onTabSelected(0);
    }

    @OnClick(R.id.btnSearch)
    void onClickSearch() {
        mPresenter.showDropBar(1, 1);
        mPresenter.onTabSelected(1);
    }

    @OnClick(R.id.btnStock)
    void onClickBtnStock() {
        mPresenter.navToListDepots();
    }

    @OnClick(R.id.btnTrash)
    void onClickBtnTrash() {
        mPresenter.removeBtnPressed();
    }


    @OnClick(R.id.btnAddProduct)
    void onClickBtnAddProduct() {
        mPresenter.navToListCatalogues();
    }


    @OnClick(R.id.codePanier)
    void onClickBtnCodePanier() {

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


    /**
     * Null until setMainArticlePresenter is called. initPage, onResume and the request branch of
     * onCreateView all call through it.
     */
    @Override
    public MainArticlesPresenter getMainArticlePresenter() {
        return mainArticlePresenter;
    }

    @Override
    public void setMainArticlePresenter(MainArticlesPresenter mainArticlePresenter) {
        this.mainArticlePresenter = mainArticlePresenter;
    }

    @Override
    public RecyclerView getRvListOfartilcs() {
        return rvListOfartilcs;
    }

    @Override
    public View getBottom_menu() {
        return bottom_menu;
    }

    /**
     * Only asks the presenter to build the article list; the view argument is not used.
     */
    @Override
    protected void setUp(View view) {
        mPresenter.initRecycler();
    }

    @Override
    public View getDropDownView() {
        return dropDownView;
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

    /**
     * True only after a target arrives through the "cible" arguments. The plain-cart branch sets
     * it to false and the request branch leaves it unchanged.
     */
    @Override
    public boolean isFromChantier() {
        return fromChantier;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public void initPage() {
        // Refreshes the header counter, then disables and dims save and send whatever codeCible
        // holds. They stay that way until updateActionButtons runs again.
        getMainArticlePresenter().updateHeaderCounter();
        btnSave.setEnabled(false);
        btnSent.setEnabled(false);
        btnSave.setAlpha(0.4F);
        btnSent.setAlpha(0.4F);
    }

    @Override
    public void stepBackTomainArticles() {
        // Pops every back stack entry above the one with id 0; flag 0 keeps that entry itself on
        // the stack.
        getFragmentManager().popBackStack(0, 0);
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
    public String getnum_res() {
        return num_res;
    }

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

    @Override
    public View getToDateView() {
        return toDateView;
    }

    @Override
    public TextView getLabelDateFrom() {
        return labelDateFrom;
    }

    @Override
    public View getBtnChantier() {
        return btnChantier;
    }

    @Override
    public View getBtnMembre() {
        return btnMembre;
    }

    @Override
    public View getBtnStock() {
        return btnStock;
    }

    @Override
    public View getBtnsLayouts() {
        return btnsLayouts;
    }

    @Override
    public String getLibelCible() {
        return libelCible;
    }

    @Override
    public void setLibelCible(String libelCible) {
        this.libelCible = libelCible;
    }

    @Override
    public String getCodeCible() {
        return codeCible;
    }

    @Override
    public void setCodeCible(String codeCible) {
        this.codeCible = codeCible;
    }

    @Override
    public String getTypeCible() {
        // Returns "personne" for "personnel", matching the value sendCible receives in
        // onCreateView. Every other value is returned as stored.
        if (typeCible.equals("personnel"))
            return "personne";
        return typeCible;
    }

    @Override
    public void setTypeCible(String typeCible) {
        this.typeCible = typeCible;
    }

    /**
     * "chantier" gives 1, "personnel" 2 and "depot" 3; a numeric code gives its own value, and ""
     * gives 1.
     */
    @Override
    public Integer getTypeCibleInt() {
        // Word types are checked before the digit pattern, so only a code such as "3" reaches
        // Integer.valueOf. A digit string too large for an int makes Integer.valueOf throw
        // NumberFormatException.
        if (typeCible.equals("chantier"))
            return 1;
        if (typeCible.equals("personnel"))
            return 2;
        else if (typeCible.equals("depot"))
            return 3;
        else if (typeCible.matches("\\d+"))
            return Integer.valueOf(typeCible);
        else
            return 1;
    }

    /**
     * Static, so the value can be read without a fragment instance.
     */
    public static int getIdTypeCible() {
        return ID_TYPE_CIBLE;
    }

    @OnClick(R.id.btnChantier)
    void onClickBtnChantier() {
        mPresenter.navToListChantiers();
    }

    @OnClick(R.id.btnMembre)
    void onClickBtnMemeber() {
        mPresenter.navToListMembers();
    }

    @OnClick(R.id.validBT)
    void validDate() {
        mPresenter.sendDate();
    }

    @Override
    public ImageView getIconChantPanel() {
        return iconChantPanel;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        // Confirming a search hides the keyboard and switches the drop bar and tab back to index
        // 0, the same tab the filter button selects. It then runs the search with the typed text,
        // which may be empty.
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.showDropBar(1, 0);
        mPresenter.onTabSelected(0);
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public ImageView getImgHome() {
        return imgHome;
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    @Override
    public String getTypeDemande() {
        return typeDemande;
    }

}
