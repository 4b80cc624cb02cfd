/*
 * Runs the cart screen of the articles section. onCreateView inflates and binds the layout,
 * attaches a new PanierArticlePresenter, and sets the site and member buttons from the saved
 * target type. It then reads the arguments to pick one of three modes: a target just chosen
 * ("cible"), an existing request ("demande"), or a plain cart. Button taps go to the presenter,
 * which reads the views and state back through this view's getters. The request number, status and
 * type are shared with ArticlesHeaderFragment through its static fields, and the static page_type
 * is set again on every onResume from fromPage.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.reservation;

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
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class PanierArticleFragment extends BaseFragment
        implements PanierArticleMvpView {

    private Context mContext;

    @BindView(R.id.bottom_menu)
    View bottom_menu;

    @BindView(R.id.btnChantier)
    View btnChantier;

    @BindView(R.id.btnSearch)
    View btnSearch;

    @BindView(R.id.btnFiltre)
    View btnFiltre;

    @BindView(R.id.btnsLayouts)
    View btnsLayouts;

    @BindView(R.id.codePanier)
    View codePanier;

    @BindView(R.id.dateDebut)
    EditText dateDebut;

    @BindView(R.id.dateFin)
    EditText dateFin;

    @BindView(R.id.btnSave)
    View btnSave;

    @BindView(R.id.btnSent)
    View btnSent;

    @BindView(R.id.btnStock)
    View btnStock;

    @BindView(R.id.btnAddProduct)
    View btnAddProduct;

    @BindView(R.id.dropDownView)
    View dropDownView;

    @BindView(R.id.lb_panier)
    TextView lbCodePanier;

    @BindView(R.id.btnTrash)
    View btnTrash;

    @BindView(R.id.imgBtnFiltre)
    ImageView imgBtnFiltre;

    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;

    @BindView(R.id.searchLayout)
    View searchLayout;

    @BindView(R.id.filterLayout)
    View filterLayout;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    @BindView(R.id.labelDateFrom)
    TextView labelDateFrom;

    @BindView(R.id.toDateView)
    View toDateView;

    @BindView(R.id.icon_chant_panier)
    ImageView iconChantPanel;

    @BindView(R.id.btnMembre)
    View btnMembre;

    @BindView(R.id.imgBtnMembre)
    View imgBtnMembre;

    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    @BindView(R.id.img_home)
    ImageView imgHome;

    @BindView(R.id.rechercheET)
    EditText rechercheET;

    @BindView(R.id.rv_list_of_articles)
    protected RecyclerView rvListOfartilcs;

    PanierArticleMvpPresenter<PanierArticleMvpView> mPresenter;
    private boolean chantDispo = true;
    /**
     * True only in the "cible" branch of onCreateView; read through isFromChantier.
     */
    private boolean fromChantier = false;
    private boolean willRedirect = false;

    /**
     * Request number. In "cible" mode it is copied from ArticlesHeaderFragment. In "demande" mode
     * it comes from the arguments and is written back there.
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

    /**
     * Page-type codes returned by getPage_type. page_type is static, so all instances share it and
     * the last fragment resumed sets it.
     */
    public static final int ID_TYPE_DEFAULT = 180;
    public static final int ID_TYPE_CIBLE = 506;
    public static final int ID_TYPE_DEMANDE = 135;
    public static int page_type = ID_TYPE_DEFAULT;
    Integer pendingValue = null;

    /**
     * The Bundle is empty, so every getString lookup in onCreateView falls back to "". That leads
     * to the plain-cart branch unless a caller adds a "from" entry.
     */
    public static PanierArticleFragment newInstance() {
        Bundle args = new Bundle();
        PanierArticleFragment fragment = new PanierArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_panier_article, container, false);
        mContext = getActivity();
        // Binding must happen before any bound view is touched below, including inside
        // updateCibleView.
        ButterKnife.bind(this, view);
        mPresenter = new PanierArticlePresenter<>();
        mPresenter.onAttach(this);
        // "1" enables only the site button and dims the member one. "2" and "5" do the reverse,
        // and "4" enables both. Any other value leaves both as the layout defines them.
        switch (AppPreferencesHelper.getCibleType()){
            case "1":
                btnMembre.setEnabled(false);
                btnChantier.setEnabled(true);
                chantDispo = false;
                btnMembre.setAlpha(0.4f);
                break;

            case "2":
                btnMembre.setEnabled(true);
                btnChantier.setAlpha(0.4f);
                btnChantier.setEnabled(false);
                break;

            case "4":
                btnMembre.setEnabled(true);
                btnChantier.setEnabled(true);
                break;

            case "5":
                btnMembre.setEnabled(true);
                btnChantier.setAlpha(0.4f);
                btnChantier.setEnabled(false);
                break;

        }

        if (getArguments() != null){
            fromPage = getArguments().getString("from", "");
            // Target picked on another screen. The request fields come from
            // ArticlesHeaderFragment's statics, not from the arguments, and typeCible holds a name
            // such as "chantier".
            if (fromPage.equals("cible")){
                willRedirect = true;
                codeCible = getArguments().getString("code_cible", "");
                libelCible = getArguments().getString("libel_cible", "");
                typeCible = getArguments().getString("type_cible", "");
                num_res = ArticlesHeaderFragment.num_res;
                statusDemande = ArticlesHeaderFragment.status_demande;
                typeDemande = ArticlesHeaderFragment.type_demande;
                fromChantier = true;
                // Maps the name to a code: chantier gives "1", personnel "2", depot "3". Any other
                // name leaves it null, and that null is passed to sendCible.
                String cible_type = null;
                if (typeCible.equals("chantier")){
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
                    cible_type = "1";
                } else if (typeCible.equals("personnel")){
                    cible_type = "2";
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
                }else if (typeCible.equals("depot")){
                    cible_type = "3";
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));
                }
                // Also shows codeCible in the label and re-evaluates the save and send buttons.
                // For a name outside the three handled above, the icon ends up as the depot one.
                updateCibleView();
                lbCodePanier.setVisibility(View.VISIBLE);
                iconChantPanel.setVisibility(View.VISIBLE);
                // Personnel targets are sent under the name "personne", the same value
                // getTypeCible returns for them.
                if (typeCible.equals("personnel")){
                    mPresenter.sendCible(cible_type,"personne", codeCible, libelCible);
                }else{
                    mPresenter.sendCible(cible_type,typeCible, codeCible, libelCible);
                }
            }else if (fromPage.equals("demande")){
                page_type = ID_TYPE_DEMANDE;
                num_res = getArguments().getString("num_demande", "");
                codeCible = getArguments().getString("num_cible", "");
                typeDemande = getArguments().getString("type_demande", "");
                statusDemande = getArguments().getString("status_demande", "");
                typeCible = getArguments().getString("type_cible", "");
                dateD = getArguments().getString("date_debut", "");
                dateF = getArguments().getString("date_fin", "");

                // Publishes the request to ArticlesHeaderFragment's statics. type_panier gets the
                // request type, which onResume later reads to choose the title.
                ArticlesHeaderFragment.num_res = num_res;
                ArticlesHeaderFragment.status_demande = statusDemande;
                ArticlesHeaderFragment.type_demande = typeDemande;
                ArticlesHeaderFragment.type_panier = typeDemande;

                // Set Icon Cart
                if (typeDemande.equals("2")){
                    // Type "2" gets the return icons and any other type the mutation icons.
                    // mainArticlePresenter must already be set at this point.
                    imgHome.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_retour_orange));
                    mainArticlePresenter.setIconCart(R.drawable.icon_retour_big);
                }else{
                    imgHome.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_bleu));
                    mainArticlePresenter.setIconCart(R.drawable.icon_mutation_big);
                }

                lbCodePanier.setText(codeCible);
                lbCodePanier.setVisibility(View.VISIBLE);

                // "2" means a person and "1" a site. Any other code, including "", shows the depot
                // icon.
                if (typeCible.equals("2")){
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
                }else if (typeCible.equals("1")){
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
                }else{
                    iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));
                }
                updateCibleView();
                lbCodePanier.setVisibility(View.VISIBLE);
                iconChantPanel.setVisibility(View.VISIBLE);

            }else{
                lbCodePanier.setVisibility(View.INVISIBLE);
                iconChantPanel.setVisibility(View.INVISIBLE);
                fromChantier = false;
            }
        }
        return view;
    }

    @Override
    public void updateCibleView() {
        if (typeCible.equals("chantier") || typeCible.equals("1")){
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));
        }else if (typeCible.equals("personnel") || typeCible.equals("2")){
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
        }else{
            iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home_green));
        }
        lbCodePanier.setText(codeCible);
        updateActionButtons();
    }

    @Override
    public void updateActionButtons() {
        if (codeCible != null){
            if (codeCible.equals("")){
                btnSave.setEnabled(false);
                btnSent.setEnabled(false);

                btnSave.setAlpha(0.4f);
                btnSent.setAlpha(0.4f);
            }else{
                btnSent.setEnabled(true);
                btnSave.setEnabled(true);

                btnSave.setAlpha(1f);
                btnSent.setAlpha(1f);
            }
        }else{
            btnSave.setEnabled(false);
            btnSent.setEnabled(false);

            btnSave.setAlpha(0.4f);
            btnSent.setAlpha(0.4f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // fromPage stays "" after newInstance, so the default code applies there.
        switch (fromPage){
            case "demande" : page_type = ID_TYPE_DEMANDE;
            break;

            case "cible" : page_type = ID_TYPE_CIBLE;
            break;

            default:    page_type = ID_TYPE_DEFAULT;
                        break;
        }

        // Outside normal mode, the title is built from the request number, type and status. In
        // normal mode, type_panier "2" gives the return cart title and any other non-null value
        // the mutation title. A null type_panier leaves the title as it was.
        if (!MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
            mainArticlePresenter.setTitlePage(num_res, typeDemande, statusDemande);
        }else if (ArticlesHeaderFragment.type_panier != null){
            if (ArticlesHeaderFragment.type_panier.equals("2")){
                mainArticlePresenter.setTitlePage("Panier retour");
            }else{
                mainArticlePresenter.setTitlePage("Panier mutation");
            }
        }

        // Runs last, after page_type and the title have been updated for this fragment.
        mPresenter.verifyCurrentData();
    }

    @OnClick(R.id.btnFiltre)
    void onClickBtnFilter() {
        // Filter and search share showDropBar with different arguments. Filter selects tab 0 and
        // search tab 1.
        mPresenter.showDropBar(0,0);
        mPresenter.onTabSelected(0);
    }

    @OnClick(R.id.btnSearch)
    void onClickSearch() {
        mPresenter.showDropBar(1,1);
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

    @OnClick(R.id.codePanier)
    void onClickBtnCodePanier() {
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

    @Override
    protected void setUp(View view) {

        // The list is set up by the presenter. The views it needs are reached through this
        // fragment's getters.
        mPresenter.initRecycler();
    }

    /**
     * These getters hand bound views to the presenter. Before ButterKnife.bind runs in
     * onCreateView, the fields are still null.
     */
    @Override
    public View getBottom_menu() {
        return bottom_menu;
    }

    @Override
    public RecyclerView getRvListOfartilcs() {
        return rvListOfartilcs;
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
        getMainArticlePresenter().updateHeaderCounter();
        btnSave.setEnabled(false);
        btnSent.setEnabled(false);
        btnSave.setAlpha(0.4f);
        btnSent.setAlpha(0.4f);
    }

    @Override
    public void stepBackTomainArticles() {
        // Pops the entries above the back-stack entry with id 0. That entry itself stays, since
        // the inclusive flag is not passed.
        getFragmentManager().popBackStack(0,0);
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
        if (typeCible.equals("personnel")){
            return "personne";
        }else{
            return typeCible;
        }
    }

    @Override
    public void setTypeCible(String typeCible) {
        this.typeCible = typeCible;
    }

    @Override
    public Integer getTypeCibleInt() {
        if (typeCible.equals("chantier")){
            return 1;
        }else if (typeCible.equals("personnel")){
            return 2;
        }else if (typeCible.equals("depot")){
            return 3;
        }else if (typeCible.matches("\\d+")){
            return Integer.valueOf(typeCible);
        }
        return 1;
    }

    /**
     * Activity-level presenter. It is assigned only by setMainArticlePresenter and is null until
     * then, yet "demande" mode, onResume and initPage call it directly.
     */
    MainArticlesPresenter mainArticlePresenter;

    @Override
    public MainArticlesPresenter getMainArticlePresenter() {
        return mainArticlePresenter;
    }

    @Override
    public void setMainArticlePresenter(MainArticlesPresenter mainArticlesPresenter) {
        this.mainArticlePresenter = mainArticlesPresenter;
    }

    @OnClick(R.id.btnChantier)
    void onClickBtnChantier() {
        mPresenter.navToListChantiers();
    }

    @OnClick(R.id.btnMembre)
    void onClickBtnMemeber() {
        mPresenter.navToListMembers();
    }

    @Override
    public ImageView getIconChantPanel() {
        return iconChantPanel;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick(){
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.showDropBar(1,0);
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

    /**
     * Gives static access to the "cible" page code without needing an instance.
     */
    public static int getIdTypeCible() {
        return ID_TYPE_CIBLE;
    }

    /**
     * Bound to a literal view id rather than an R constant; the tap asks the presenter to send the
     * chosen dates.
     */
    @OnClick(2131362462)
    void validDate() {
        mPresenter.sendDate();
    }
}
