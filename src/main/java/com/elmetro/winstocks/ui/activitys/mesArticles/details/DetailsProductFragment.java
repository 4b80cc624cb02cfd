/*
 * Shows the detail sheet of one article. onCreateView reads the article code, origin and
 * availability flag from the arguments, binds the views and hands them to a
 * DetailsProductPresenter, which fetches the article and fills the image, conformity badge, label
 * and info rows. The presenter reaches these widgets only through the getters below.
 * setMainArticlesPresenter must be called before onResume or a home click, because both use that
 * presenter directly.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.details;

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
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class DetailsProductFragment extends BaseFragment implements DetailsProductMvpView {

    @BindView(R.id.menu_btn)
    ImageView menuBtn;


    @BindView(R.id.iv_img_product)
    ImageView ivImgProduct;
    @BindView(R.id.tv_conform_non)
    TextView tvConform;
    @BindView(R.id.list_items)
    LinearLayout listItems;
    @BindView(R.id.txtDis)
    TextView txtDis;



    /**
     * A new presenter is created and attached on each onCreateView. It calls back into this
     * fragment only through the DetailsProductMvpView getters.
     */
    private DetailsProductMvpPresenter<DetailsProductMvpView> mPresenter;

    Context mContext;
    /**
     * The empty default is replaced by the "CODE" argument in onCreateView. The presenter reads it
     * through getCode to request the article.
     */
    private String code = "";
    String from;
    boolean isDispo;

    MainArticlesPresenter mainArticlesPresenter;
    public DetailsProductFragment() {

    }

    /**
     * The argument bundle is empty. onCreateView then finds no entries, so getString gives null
     * and getBoolean gives false, which hides the menu button.
     */
    public static DetailsProductFragment newInstance() {
        Bundle args = new Bundle();
        DetailsProductFragment fragment = new DetailsProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The code is stored with putSerializable and read back with getString in onCreateView. This
     * works because the stored value is a String.
     */
    public static DetailsProductFragment newInstance(String code,String from,boolean isDispo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CODE", code);
        bundle.putString("FROM", from);
        bundle.putString("title", "Fiche article unitaire");
        bundle.putBoolean("dispo", isDispo);

        DetailsProductFragment fragment = new DetailsProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_details_product, container, false);

        mContext=getActivity();

        ButterKnife.bind( this, view);

        // A fresh presenter on every view creation means the article is requested again each time
        // the view is rebuilt.
        mPresenter = new DetailsProductPresenter<>();
        mPresenter.onAttach(this);

        code = getArguments().getString("CODE");
        from =  getArguments().getString("FROM");
        isDispo =  getArguments().getBoolean("dispo");

        // INVISIBLE keeps the button's space in the layout, while setUp removes it with GONE for
        // the "demande" origin.
        if(!isDispo){
            menuBtn.setVisibility(View.INVISIBLE);
        }

        // This only starts the asynchronous request. The image, badge, label and rows are filled
        // later on the main thread when the reply arrives.
        mPresenter.initLabels();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainArticlesPresenter.setTitlePage("Fiche article unitaire");
    }

    @OnClick({R.id.img_home})
    void onHomtBtnClick() {
        mainArticlesPresenter.redirectToMain();
    }

    @OnClick(R.id.menu_btn)
    void onMenuButtonClick() {
        mPresenter.showPopupMenu(menuBtn);
    }

    /**
     * The null check comes before equals, so a fragment built without a "FROM" argument keeps its
     * menu button here.
     */
    @Override
    protected void setUp(View view) {
        if(from!=null&&from.equals("demande"))
        menuBtn.setVisibility(View.GONE);

    }

    @Override
    public MainArticlesPresenter getMainArticlesPresenter() {
        return mainArticlesPresenter;
    }

    @Override
    public void setMainArticlesPresenter(MainArticlesPresenter mainArticlesPresenter) {
        this.mainArticlesPresenter = mainArticlesPresenter;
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
    public TextView getTvConform() {
        return tvConform;
    }

    @Override
    public TextView getTxtDis() {
        return txtDis;
    }

    @Override
    public ImageView getIvImgProduct() {
        return ivImgProduct;
    }

}
