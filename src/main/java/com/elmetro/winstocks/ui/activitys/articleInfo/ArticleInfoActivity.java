/*
 * Shows one article's details through an ArticleInfoPresenter. onCreate binds the widgets and
 * attaches the presenter. setUp then either shows noResult or asks the presenter to load the
 * article. The presenter reads and fills the widgets through the getters, which only return the
 * bound views. The presenter is detached in onDestroy.
 */
package com.elmetro.winstocks.ui.activitys.articleInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.ui.base.BaseActivity;

import java.io.Serializable;

/**
 * Article sheet for the code passed under "CODE_KEY", or for the article passed under
 * "ARTICLE_OBJ".
 */
public class ArticleInfoActivity extends BaseActivity implements ArticleInfoMvpView {

    private View resultView;
    private View noResult;
    private ImageView ivImgProduct;
    private TextView articleLabel;
    private TextView tvConformNon;
    private LinearLayout listItems;
    private View menuBtn;

    /**
     * Created in onCreate and kept for the activity's whole life. It is paired with onAttach there
     * and onDetach in onDestroy.
     */
    private ArticleInfoMvpPresenter<ArticleInfoMvpView> mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_info);
        resultView = findViewById(R.id.result_view);
        noResult = findViewById(R.id.no_result);
        ivImgProduct = findViewById(R.id.iv_img_product);
        articleLabel = findViewById(R.id.article_label);
        tvConformNon = findViewById(R.id.tv_conform_non);
        listItems = findViewById(R.id.list_items);
        menuBtn = findViewById(R.id.menu_btn);
        // Attached before setUp, because the request callbacks write into the views above.
        mPresenter = new ArticleInfoPresenter<>();
        mPresenter.onAttach(this);
        setUp();
    }

    @Override
    public void setUp() {
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showPopupMenu();
            }
        });

        String code = getIntent().getStringExtra("CODE_KEY");
        Serializable article = getIntent().getSerializableExtra("ARTICLE_OBJ");
        // CODE_KEY wins when both extras are present. ARTICLE_OBJ is used only when it holds a
        // DemandeDetailsModel; any other object is ignored.
        if (code == null && article instanceof DetailsDemandesResponce.DemandeDetailsModel) {
            code = ((DetailsDemandesResponce.DemandeDetailsModel) article).getCode_article();
        }
        // A missing or blank code shows noResult without any request. Otherwise the code is
        // trimmed before the lookup, so " 123 " searches "123".
        if (code == null || code.trim().equals("")) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            mPresenter.getArticleinfo(code.trim());
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the onAttach made in onCreate, before the activity itself is destroyed.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public View getResultView() {
        return resultView;
    }

    @Override
    public View getNoResalt() {
        return noResult;
    }

    @Override
    public ImageView getIv_img_product() {
        return ivImgProduct;
    }

    @Override
    public TextView getArticleLabel() {
        return articleLabel;
    }

    @Override
    public TextView getTv_conform_non() {
        return tvConformNon;
    }

    @Override
    public LinearLayout getListItems() {
        return listItems;
    }

    @Override
    public View getMenuBtn() {
        return menuBtn;
    }
}
