/*
 * Shows the details of one article whose code comes from the CODE argument. onCreateView reads the
 * arguments, binds the views and attaches a new ArticleDetailsPresenter. That presenter's
 * initLabels loads the article and fills the views handed out by the getters. The menu button
 * opens the presenter's popup menu, and the home button forwards to the MainReceptionPresenter
 * supplied through setMainReceptionPresenter.
 */
package com.elmetro.winstocks.ui.activitys.reception.articleInfo;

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
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class ArticleDetailsFragment extends BaseFragment implements ArticleDetailsMvpView{
    @BindView(R.id.menu_btn)
    ImageView menuBtn;
    @BindView(R.id.list_items)
    LinearLayout listItems;
    @BindView(R.id.txtDis)
    TextView txtDis;
    @BindView(R.id.iv_img_product)
    ImageView imgProd;
    Context mContext;
    private String code;
    SousfamilleResponce.SousFamilles sousFamilles;
    String from;
    private ArticleDetailsMvpPresenter<ArticleDetailsMvpView> mPresenter;

    MainCategoryPresenter mainCategoryPresenter;
    MainReceptionPresenter mainReceptionPresenter;

    /**
     * Needs setMainReceptionPresenter to have been called first; this class assigns
     * mainReceptionPresenter only there.
     */
    @OnClick(R.id.img_home)
    void onHomtBtnClick(){
        mainReceptionPresenter.redirectToMain();
    }

    /**
     * With empty arguments, onCreateView reads "" for both CODE and FROM.
     */
    public static ArticleDetailsFragment newInstance() {
        Bundle args = new Bundle();
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static ArticleDetailsFragment newInstance(String code,String from) {
        Bundle args = new Bundle();
        // Stored through putSerializable, but since the value is a String, getString in
        // onCreateView reads it back.
        args.putSerializable("CODE",code);
        args.putString("FROM",from);
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setUp(View view) {

    }





    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_details_brown,container,false);
        mContext =getActivity();
        // Must run before initLabels, because the presenter asks getCode for the article to load.
        code = getArguments().getString("CODE","");
        from = getArguments().getString("FROM","");
        ButterKnife.bind(this,view);
        // onAttach comes before initLabels since the presenter reaches the views through
        // getMvpView; a new presenter is made on each onCreateView.
        mPresenter = new ArticleDetailsPresenter<>();
        mPresenter.onAttach(this);
        mPresenter.initLabels();
        return view;
    }

    @OnClick(R.id.menu_btn)
    void onMenuButtonClick(){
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
    public void setMainReceptionPresenter(MainReceptionPresenter mainReceptionPresenter) {
        this.mainReceptionPresenter = mainReceptionPresenter;
    }

    @Override
    public MainCategoryPresenter getMainCategoryPresenter() {
        return mainCategoryPresenter;
    }

}
