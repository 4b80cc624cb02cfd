/*
 * Shows the detail sheet of either an article or a sub-family. onCreateView inflates the layout
 * and reads the code and origin from the arguments. Only when the TYPE argument is "SOUS_FAMILLE"
 * does it also build a sub-family from the DESIG, CODE, PHOTO and TARIF arguments. It then binds
 * the views and creates a presenter attached to this fragment, whose initLabels fills the sheet
 * through the getters below; onDestroyView detaches that presenter. The home button goes through a
 * MainCategoryPresenter that must first be given through setMainCategoryPresenter.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.articleInfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class ArticleDetailsFragment extends BaseFragment implements ArticleDetailsMvpView {
    @BindView(R.id.menu_btn)
    ImageView menuBtn;

    @BindView(R.id.list_items)
    LinearLayout listItems;

    @BindView(R.id.txtDis)
    TextView txtDis;

    @BindView(R.id.iv_img_product)
    ImageView imgProd;

    private String code;
    String from;
    Context mContext;
    MainCategoryPresenter mainCategoryPresenter;
    /**
     * Stays null unless the TYPE argument is "SOUS_FAMILLE"; the presenter reads null as an
     * article sheet and loads it by code.
     */
    SousfamilleResponce.SousFamilles sousFamilles;

    private ArticleDetailsMvpPresenter<ArticleDetailsMvpView> mPresenter;

    public static ArticleDetailsFragment newInstance() {
        Bundle args = new Bundle();
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no TYPE argument, so a fragment made here always shows an article, fetched by the given
     * code.
     */
    public static ArticleDetailsFragment newInstance(String code, String from) {
        Bundle args = new Bundle();
        args.putSerializable("CODE", code);
        args.putString("FROM", from);
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_details, container, false);
        mContext = getActivity();
        code = getArguments().getString("CODE", "");
        from = getArguments().getString("FROM", "");
        if (getArguments().getString("TYPE", "").equals("SOUS_FAMILLE")){
            sousFamilles = new SousfamilleResponce.SousFamilles(getArguments().getString("DESIG",""), getArguments().getString("CODE",""), getArguments().getString("PHOTO",""), getArguments().getString("TARIF",""));
        }
        // Binding must come before initLabels, since the presenter writes into the bound image,
        // text and list views, at once for a sub-family.
        ButterKnife.bind(this, view);

        mPresenter = new ArticleDetailsPresenter<>();
        mPresenter.onAttach(this);
        mPresenter.initLabels();

        return view;
    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onDestroyView() {
        // Detaching first cancels a pending article request, so its answer no longer reaches these
        // views.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    @OnClick(R.id.img_home)
    void onHomtBtnClick() {
        // Relies on setMainCategoryPresenter having been called before this click; the field is
        // not set anywhere else here.
        mainCategoryPresenter.redirectToMain();
    }

    @OnClick(R.id.menu_btn)
        // bouton menu
    void onMenuButtonClick() {
        mPresenter.showPopupMenu(menuBtn);
    }

    public ImageView getMenuBtn() {
        return menuBtn;
    }

    @Override
    public LinearLayout getListItems() {
        return listItems;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public TextView getTxtDis() {
        return txtDis;
    }

    @Override
    public ImageView getImgProd() {
        return imgProd;
    }

    @Override
    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public MainCategoryPresenter getMainCategoryPresenter() {
        return mainCategoryPresenter;
    }

    @Override
    public SousfamilleResponce.SousFamilles getSousFamilles() {
        return sousFamilles;
    }


}
