/*
 * Shows a cart or request screen. onCreateView reads the launch arguments to pick one of three
 * setups: a target just chosen from a list, an existing request loaded from preferences, or a
 * plain cart. It stores the target code, label and type in fields that the presenter reads back
 * through the getters. The presenter is created and attached in onCreateView and the click
 * handlers call into it. The page title and counter go through a MainCategoryPresenter that must
 * be set before onResume runs. The static page_type and MainCategoryActivity.FLAG_EDIT_MODE are
 * shared with other classes and rewritten on each view creation.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande;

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
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.catalogue.CategoryHeaderFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.elmetro.winstocks.utils.SharedPreferencesManager;
import com.cjj.MaterialRefreshLayout;

public class DetailsDemandeFragment extends BaseFragment implements DetailsDemandeMvpView {

	@BindView(R.id.rv_list_of_articles)
	protected RecyclerView rvListOfartilcs;
	@BindView(R.id.refresh)
	MaterialRefreshLayout refresh;
	@BindView(R.id.btnSearch)
	View btnSearch;
	@BindView(R.id.btnMembre)
	View btnMembre;
	@BindView(R.id.btnTrash)
	View btnTrash;
	@BindView(R.id.btnSave)
	View btnSave;
	@BindView(R.id.btnSent)
	View btnSent;
	@BindView(R.id.btnChantier)
	View btnChantier;
	@BindView(R.id.btnAddProduct)
	View btnAddProduct;
	@BindView(R.id.btnAddList)
	View btnAddList;
	@BindView(R.id.btnFiltre)
	View btnFiltre;
	@BindView(R.id.bottom_menu)
	View bottom_menu;
	@BindView(R.id.codePanier)
	View codePanier;

	@BindView(R.id.imgBtnFiltre)
	ImageView imgBtnFiltre;
	@BindView(R.id.imgBtnSearch)
	ImageView imgBtnSearch;

	@BindView(R.id.lb_panier)
	TextView lbCodePanier;
	@BindView(R.id.icon_chant_panier)
	ImageView iconChantPanel;

	@BindView(R.id.dropDownView)
	View dropDownView;
	@BindView(R.id.searchLayout)
	View searchLayout;
	@BindView(R.id.filterLayout)
	View filterLayout;
	@BindView(R.id.dateDebut)
	EditText dateDebut;
	@BindView(R.id.dateFin)
	EditText dateFin;
	@BindView(R.id.valideDateBt)
	Button valideDateBt;
	@BindView(R.id.rechercheET)
	EditText rechercheET;
	@BindView(R.id.validSearchBT)
	Button validSearchBT;

	/**
	 * Created anew in every onCreateView and attached to this view; it reads the fragment's views
	 * and state through the getters below.
	 */
	DetailsDemandeMvpPresenter<DetailsDemandeMvpView> mPresenter;
	/**
	 * Gates onClickBtnCodePanier; onCreateView sets it to false after reading the arguments.
	 */
	private boolean chantDispo = true;
	private boolean fromChantier = false;
	private String num_demande = "";
	/**
	 * Empty by default; updateActionButtons treats an empty code or label as no target chosen and
	 * disables save and send.
	 */
	private String libelCible = "", codeCible = "", typeCible = "", dateD = "", dateF = "";
	boolean isBackFromCible = false;
	/**
	 * Values held in page_type and returned by getPage_type, one per setup chosen in onCreateView.
	 */
	public static final int ID_TYPE_CIBLE = 506;
	public static final int ID_TYPE_DEMANDE = 135;
	public static final int ID_TYPE_DEFAULT = 180;

	@Override
	public int getPage_type() {
		return page_type;
	}

	/**
	 * Static, so every instance shares it; each onCreateView resets it to ID_TYPE_DEFAULT before
	 * the argument branches may overwrite it.
	 */
	public static int page_type = ID_TYPE_DEFAULT;
	private Context mContext;
	MainCategoryPresenter mainCategoryPresenter;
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
	 * The Bundle is empty, so "from" reads as "" and onCreateView takes the plain-cart branch:
	 * normal mode, label and icon hidden.
	 */
	public static DetailsDemandeFragment newInstance() {
		Bundle args = new Bundle();
		DetailsDemandeFragment fragment = new DetailsDemandeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_panier_reservation, container, false);

		// mContext must be set before updateCibleView runs, because it loads the icon drawables
		// through it.
		mContext = getActivity();
		// Binding must come before any use of the view fields below, which are null until then.
		ButterKnife.bind(this, view);

		mPresenter = new DetailsDemandePresenter<>();
		mPresenter.onAttach(this);
		// Reset here so a value left by an earlier instance does not carry over into this one.
		page_type = ID_TYPE_DEFAULT;

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The "" default keeps the equals checks below from failing when the key is absent.
			from = bundle.getString("from", "");
			if (from.equals("cible")) {
				//from selection cible
				page_type = ID_TYPE_CIBLE;
				// Missing target keys fall back to "-", which is non-empty, so save and send stay
				// enabled.
				codeCible = bundle.getString("code_cible", "-");
				libelCible = bundle.getString("libel_cible", "-");
				typeCible = bundle.getString("type_cible", "-");
				num_demande = CategoryHeaderFragment.num_demande;
				fromChantier = true;
				// For example, type "chantier" gives id "1"; "personnel" or any other value gives
				// "2".
				String id = typeCible.equals("chantier") ? "1" : "2";

				if (typeCible.equals("chantier")) {
					iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));

				} else if (typeCible.equals("personnel")) {
					iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
				}
				lbCodePanier.setText(libelCible);
				// Hands the chosen target to the presenter together with the id derived above.
				mPresenter.sendCible(id, typeCible, codeCible, libelCible);
				updateCibleView();
			} else if (from.equals("demande")) {
				//from demande
				DemandeResponse.DemandeModel demande = SharedPreferencesManager.readObject("KEY_DEMANDE_OBJ_GREEN_BLUE");
				page_type = ID_TYPE_DEMANDE;
				num_demande = demande.getNumero_demande();
				codeCible = demande.getCode_cible();
				libelCible = demande.getLib_depot();
				typeCible = demande.getType_cible();
				dateD = demande.getDate_debut();
				dateF = demande.getDate_retour_prevu();
				// Writes the number back to the shared static so the header fragment sees the same
				// request.
				CategoryHeaderFragment.num_demande = num_demande;

				lbCodePanier.setVisibility(View.VISIBLE);
				iconChantPanel.setVisibility(View.VISIBLE);
				lbCodePanier.setText(codeCible);
				// Edit mode makes onResume title the page with the request number and target type
				// instead of "Panier".
				MainCategoryActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
			} else {
				MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
				lbCodePanier.setVisibility(View.INVISIBLE);
				iconChantPanel.setVisibility(View.INVISIBLE);
				fromChantier = false;
			}
			// Runs for every branch when arguments exist; in the plain-cart branch typeCible is
			// "", so the icon stays unchanged and the hidden label gets "".
			updateCibleView();
			Log.i("FLAG_EDIT_MODE", MainCategoryActivity.FLAG_EDIT_MODE);
		}


		AppPreferencesHelper.getCibleType();
		// Both target buttons stay clickable but are drawn dimmed at 0.4 alpha.
		btnMembre.setEnabled(true);
		btnChantier.setEnabled(true);
		btnMembre.setAlpha(0.4F);
		btnChantier.setAlpha(0.4F);
		chantDispo = false;

		// For example, code "C12" with label "" disables and dims both save and send.
		if (codeCible != null && libelCible != null) {
			if (codeCible.equals("") || libelCible.equals("")) {
				btnSent.setEnabled(false);
				btnSave.setEnabled(false);
				btnSent.setAlpha(0.4F);
				btnSave.setAlpha(0.4F);
			} else {
				btnSent.setEnabled(true);
				btnSave.setEnabled(true);
			}

		}

		return view;
	}




	@OnClick(R.id.validSearchBT)
	public void validSearchClick() {
		KeyboardUtils.hideSoftInput(getActivity());
		mPresenter.showDropBar(1, 0);
		mPresenter.onTabSelected(0);
		mPresenter.SearchByTerm(rechercheET.getText().toString());
	}

	@Override
	public void updateActionButtons() {
		if (codeCible != null && libelCible != null) {
			if (codeCible.equals("") || libelCible.equals("")) {
				btnSent.setEnabled(false);
				btnSave.setEnabled(false);
				btnSent.setAlpha(0.4F);
				btnSave.setAlpha(0.4F);
			} else {
				btnSent.setEnabled(true);
				btnSave.setEnabled(true);
				btnSent.setAlpha(1F);
				btnSave.setAlpha(1F);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mainCategoryPresenter.updateCounter();

		if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
			mainCategoryPresenter.setTitlePage("Panier");
		} else {
			mainCategoryPresenter.setTitlePage(num_demande, typeCible);
		}
		// The presenter raises this flag through setBackFromCible; the list and header are
		// refreshed once and the flag is cleared, so later resumes skip this.
		if (isBackFromCible) {
			mPresenter.initRecycler();
			updateCibleView();
			isBackFromCible = false;

		}
	}


	@OnClick(R.id.btnChantier)
	void onClickBtnChantier() {
		mPresenter.navToListCibles("Chantier", "chantier");
	}

	@OnClick(R.id.btnMembre)
	void onClickBtnMemeber() {
		mPresenter.navToListCibles("Personnel", "personnel");
	}


	@OnClick(R.id.codePanier)
	void onClickBtnCodePanier() {
		if (chantDispo) {
			mPresenter.navToListCibles("Chantier", "chantier");
		}
	}


	/**
	 * Accepts the type either as a name or as the id "1"/"2" built in onCreateView; any other
	 * value leaves the icon as it was. Requires typeCible to be non-null.
	 */
	void updateCibleView() {
		if (typeCible.equals("chantier") || typeCible.equals("1")) {
			iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_chantier_bleu));

		} else if (typeCible.equals("personnel") || typeCible.equals("2")) {
			iconChantPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_personne));
		}
		lbCodePanier.setText(codeCible);
		updateActionButtons();
	}


	@OnClick(R.id.btnFiltre)
	void onClickBtnFilter() {
		mPresenter.showDropBar(0, 1);
		mPresenter.onTabSelected(1);
	}

	@OnClick(R.id.btnSearch)
	void onClickSearch() {
		mPresenter.showDropBar(1, 0);
		mPresenter.onTabSelected(0);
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
		mPresenter.initRecycler();
	}

	@Override
	public View getDropDownView() {
		return dropDownView;
	}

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

	@Override
	public String getDateD() {
		return dateD;
	}

	@Override
	public String getDateF() {
		return dateF;
	}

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
