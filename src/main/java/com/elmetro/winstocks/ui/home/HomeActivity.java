/*
 * The home menu screen. ButterKnife binds the version label and the click handlers, and the
 * presenter is attached in onCreate and detached in onDestroy. Each menu button opens its own
 * activity, and several first reset static state held by the target screens. Logging out asks for
 * confirmation, then clears the backup data and the preferences and returns to the login screen.
 */
package com.elmetro.winstocks.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.AppBackupManager;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.login.LoginActivity;
import com.elmetro.winstocks.utils.Constants;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements HomeMvpView {

    @BindView(R.id.version_info)
    TextView versionInfoTV;

    private Context context;
    HomePresenter<HomeMvpView> mPresenter;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to happen before versionInfoTV is used below.
        ButterKnife.bind(this);
        mPresenter = new HomePresenter<>();
        // The presenter is attached before getversionInfo is called on it.
        mPresenter.onAttach(this);

        versionInfoTV.setText(mPresenter.getversionInfo());
    }

    @Override
    public void setUp() {
    }

    @OnClick(R.id.btn_disconnect)
    public void disconnect() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.se_deconnecter);
        builder.setMessage("Voulez-vous vraiment vous déconnecter?");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replacing the shared backup list drops any data held for the signed-out
                        // user.
                        AppBackupManager.DataBackUp = new ArrayList<>();
                        AppPreferencesHelper.disconncet();
                        Intent i = new Intent(HomeActivity.this,
                                LoginActivity.class);
                        startActivity(i);
                        // finish removes the home screen from the back stack, so Back from the
                        // login screen does not return to it.
                        finish();
                    }
                });
        // The empty handler only lets the dialog close with no further action.
        builder.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();

    }

    @Override
    @OnClick(R.id.mes_demandes)
    public void gotoDemandesActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent demandIntent = new Intent(HomeActivity.this, MainDemandActivity.class);
                startActivity(demandIntent);
            }
        }).start();
    }

    @Override
    @OnClick(R.id.receptions)
    public void gotoReceptionActivity() {
        Intent receptionIntent = new Intent(this, MainReceptionActivity.class);
        startActivity(receptionIntent);
    }

    @Override
    @OnClick(R.id.MesArticles)
    public void gotoArticlesActivity() {
        // As for the catalogue: a request left in edit mode does not carry over into Mes articles.
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        // Clearing these static header fields opens Mes articles with no previously selected
        // request.
        ArticlesHeaderFragment.num_res = null;
        ArticlesHeaderFragment.type_demande = null;
        ArticlesHeaderFragment.status_demande = null;
        Intent articlesIntent = new Intent(this, MainArticlesActivity.class);
        startActivity(articlesIntent);
    }

    @Override
    @OnClick(R.id.catalogue)
    public void gotoCatalogueActivity() {
        // The catalogue always opens in normal mode, whatever mode a previous visit left.
        MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        Intent catalogueIntent = new Intent(this, MainCategoryActivity.class);
        startActivity(catalogueIntent);
    }

    @Override
    @OnClick(R.id.goToArticleInfo)
    public void gotoCodeScan() {
        Intent scanIntent = new Intent(this, CodeScanActivity.class);
        startActivity(scanIntent);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, ending its link to this
        // view.
        mPresenter.onDetach();
        super.onDestroy();
    }

}
