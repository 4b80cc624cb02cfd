/*
 * Shows the header of the articles screen: home, cart and shipping buttons, a cart counter and a
 * reception counter, and either a plain title or a demande status line with a type icon. A
 * fragment is built by one of two newInstance forms. Their arguments (TITLE, or TITLE, TYPE and
 * STATUS) decide display mode 1, 2 or 3. setTitle can change that mode before or after the view
 * exists, and onCreateView applies whichever mode is current. Counters come from web calls run
 * with RxJava on a new thread and delivered on the main thread, each kept in one
 * CompositeDisposable that onDestroy clears. The public static fields are shared by every instance
 * of the fragment.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionCounterResponse;
import com.elmetro.winstocks.utils.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The fragment responsible for displaying the header in the  {@link MainArticlesActivity}
 */
public class ArticlesHeaderFragment extends Fragment {

    /**
     * Read in onCreateView as the demande number passed to getProductsListDemande; nothing in this
     * class assigns it.
     */
    public static String num_res ;
    /**
     * Holds the last non-zero panier count, parsed as an int. A zero or empty count leaves the
     * previous value in place.
     */
    public  static int counterPanier ;
    /**
     * Only "2" or "3" makes getProductsListDemande show a count and pick an icon; any other value,
     * or null, ignores the response.
     */
    static public String type_demande;
    static public String status_demande;
    /**
     * These annotated fields are filled by ArticlesHeaderFragment_ViewBinding when
     * ButterKnife.bind runs, so they are null until onCreateView.
     */
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.txt_count_reception)
    TextView txt_count_reception;
    @BindView(R.id.title)
    TextView txtTtile;
    @BindView(R.id.demandeName)
    TextView txtStatusTitle;
    @BindView(R.id.img_type_demande)
    ImageView imgTypeDemande;

    @BindView(R.id.btnHome)
    View btnHome;
    @BindView(R.id.btnCart)
    View btnCart;
    @BindView(R.id.btnShipping)
    View btnShipping;

    /**
     * Not annotated, so it is looked up by hand in onCreateView and stays null until then.
     */
    ImageView iconCart;
    /**
     * Copied onto the three buttons only in onCreateView, so it must be set before the view is
     * created to take effect.
     */
    private View.OnClickListener listener = null;
    /**
     * opt is static, so every instance shares it: the constructor sets 1, newInstance then
     * overrides it with 2 or 3, and setTitle changes it again. onCreateView uses this instance's
     * own mode, taken from setTitle or else from its arguments.
     */
    static public Integer opt;
    /**
     * Set from the panier response. A zero or empty count clears it only in normal edit mode.
     */
    static public String type_panier;
    private ArticleHeaderDelegate delegate;
    /**
     * Null until onCreateView; setTitle checks it to decide whether to touch views now or leave
     * the work to onCreateView.
     */
    private View mView;
    private MainArticlesPresenter mainArticlesPresenter;
    /**
     * Null until setTitle(title, type, status) runs, in which case onCreateView derives the mode
     * from the arguments instead.
     */
    private Integer mode;
    /**
     * Trimmed title saved by setTitle in mode 2; onCreateView prefers it over the TITLE argument.
     */
    private String pendingTitle;
    /**
     * Every web call made here is added so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The Article header delegate is used to propagate events that has occur inside the header e.g Updating the counter
     */
    interface ArticleHeaderDelegate {

        void onUpdatedCounter();

    }

    /**
     * Resets the shared opt to 1 but leaves this instance's mode null.
     */
    public ArticlesHeaderFragment() {
        opt = 1;
    }

    public void setDelegate(ArticleHeaderDelegate delegate) {
        this.delegate = delegate;
    }
    public void setMainArticlesPresenter(MainArticlesPresenter mainArticlesPresenter) {
        this.mainArticlesPresenter = mainArticlesPresenter;
    }

    /**
     * Stores only TITLE, so modeFromArguments gives mode 2.
     */
    public static ArticlesHeaderFragment newInstance(String title) {

        ArticlesHeaderFragment fragment = new ArticlesHeaderFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        fragment.setArguments(bundle);
        opt= 2;
        return fragment;
    }
    /**
     * The TYPE key is stored even when type is null, so modeFromArguments gives mode 3.
     */
    public static ArticlesHeaderFragment newInstance(String title ,String type ,String status) {

        ArticlesHeaderFragment fragment = new ArticlesHeaderFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("TYPE", type);
        bundle.putString("STATUS", status);
        fragment.setArguments(bundle);
        opt= 3;
        return fragment;
    }
    /**
     * Chooses the mode: a non-empty type or status gives 3, otherwise a non-empty title gives 2,
     * otherwise 1. For example ("Foo", "", "2") gives 3 with retour icons, and (" Foo ", null,
     * null) gives 2 with title "Foo".
     */
    public void setTitle(String title,String type,String status) {
        if(( type !=null   && ! type.equals(""))|| (status!=null && ! status.equals(""))){
            // Status "2" selects the retour icons and "3" the mutation icons. Any other status
            // leaves the icons as they were. Before the view exists, imgTypeDemande, iconCart and
            // the status title are skipped, as in the two-argument form, and only the mode is
            // carried into onCreateView.
            if(status != null && mView != null) {
                try {
                    switch (status) {
                        case "2":
                            imgTypeDemande.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_retour_orange));
                            iconCart.setImageResource(R.drawable.icon_retour_big);
                            break;
                        case "3":
                            imgTypeDemande.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_mutation_orange));
                            iconCart.setImageResource(R.drawable.icon_mutation_big);
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                    Timber.e( "Null Reference on Activity Resources");

                }
            }

            // In mode 3 the title is not saved, so a call made before the view exists leaves the
            // demandeName text as the layout has it.
            opt= 3;
            if (mView != null) txtStatusTitle.setText(title);

        }else if( title !=null  && ! title.equals("")) {
            opt= 2;
            // Trimming happens before the title is saved, so onCreateView also shows the trimmed
            // text.
            title =title.trim();
            pendingTitle = title;
            //only when the view has already been created
            if (mView != null) {
                mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                ((TextView) mView.findViewById(R.id.title)).setText(title);
                txtTtile.setText(title);
            }
        }else{
            opt= 1;
        }
        // Recorded on the instance so that later changes to the shared opt by other instances or
        // newInstance do not alter this header.
        mode = opt;
        // Visibility is applied only once the view exists. Before that, mode and the title carry
        // it into onCreateView.
        if(mView!=null) {
            switch (opt) {
                case 1:
                    mView.findViewById(R.id.title).setVisibility(View.GONE);
                    mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                    break;
                case 2:
                    mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                    break;
                case 3:
                    mView.findViewById(R.id.title).setVisibility(View.GONE);
                    mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Does nothing before the view exists. Type here is a word ("retour" or "mutation") rather
     * than a status code, and the status layout is shown without updating opt or mode.
     */
    public void setTitle(String title,String type) {
        if (mView != null) {
            if(type !=null ) {
                try {
                    switch (type) {
                        case "retour":

                            imgTypeDemande.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_retour_orange));
                            iconCart.setImageResource(R.drawable.icon_retour_big);
                            break;
                        case "mutation":
                            imgTypeDemande.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_mutation_orange));
                            iconCart.setImageResource(R.drawable.icon_mutation_big);
                            break;
                    }
                }catch(Exception e){
                    Timber.e( "Null Reference on Activity Resources");

                }
            }
            mView.findViewById(R.id.title).setVisibility(View.GONE);
            mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
            txtStatusTitle.setText(title);
        }
    }
    /**
     * Returns null before onCreateView has bound the view.
     */
    public TextView getTxtCount() {
        return txtCount;
    }



    public ImageView getIconCart() {
        return iconCart;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * These getters need arguments, as either newInstance form gives; a missing key yields an
     * empty string.
     */
    public String getTitle() {
        return getArguments().getString("TITLE", "");
    }
    public String getType() {
        return getArguments().getString("TYPE", "");
    }
    public String getStatus() {
        return getArguments().getString("STATUS", "");
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_articles_header, container, false);
        ButterKnife.bind(this,mView);

        // A mode set by setTitle wins over the one derived from the arguments.
        switch (mode != null ? mode : modeFromArguments()) {

            case 1:

                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                break;
            case 2:

                mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                ((TextView) mView.findViewById(R.id.title)).setText(pendingTitle != null ? pendingTitle : getTitle());
                break;
            case 3:

                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);

                break;
        }

        // The tags 0, 2 and 3 let one shared listener tell which button was pressed through
        // getTag.
        iconCart=(ImageView) mView.findViewById(R.id.iconCart);
        btnHome= mView.findViewById(R.id.btnHome);
        btnCart= mView.findViewById(R.id.btnCart);
        btnShipping= mView.findViewById(R.id.btnShipping);
        btnHome.setTag(0);
        btnHome.setOnClickListener(listener);
        btnCart.setTag(2);
        btnCart.setOnClickListener(listener);
        btnShipping.setTag(3);
        btnShipping.setOnClickListener(listener);
        ButterKnife.bind(this,mView);

        // Outside normal mode, page 1 of the demande list for num_res is fetched with no filter to
        // fill the cart counter.
        if(!MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
            getProductsListDemande(num_res,1,"");
        }
        return mView;
    }

    /**
     * No arguments gives 1, a TYPE key gives 3, and anything else gives 2.
     */
    private int modeFromArguments() {
        Bundle args = getArguments();
        if (args == null) return 1;
        return args.containsKey("TYPE") ? 3 : 2;
    }

    @Override
    public void onDestroy() {
        // Clearing cancels pending calls so that their callbacks do not touch views of a destroyed
        // fragment; the container stays usable.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Gets the counter from ws. making the network call to get the value.
     */
    public void getCounterFromWS() {
        // Starts two independent requests whose results may arrive in either order.
        APIClient apiClient = APIClient.getInstance(getContext());
        ApiInterface service = apiClient.getService();

     //get counter On panier
        disposables.add(service.getPanierCounter("2ou3")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PanierCounterResponse>() {
                    @Override
                    public void onSuccess(PanierCounterResponse response) {

                        // The counter shows only when the count is neither "0" nor "". For example
                        // "5" shows 5, records the panier type, refreshes the page and sets
                        // counterPanier to 5.
                        if (!response.getData().getCount_panier_retour_mutation().equals("0") && !response.getData().getCount_panier_retour_mutation().equals("") ) {
                            txtCount.setText(response.getData().getCount_panier_retour_mutation());
                            txtCount.setVisibility(View.VISIBLE);
                            type_panier = response.getData().getType_panier();
                            if(mainArticlesPresenter!=null)
                                mainArticlesPresenter.updateCurrentPage();

                            counterPanier =    Integer.parseInt(response.getData().getCount_panier_retour_mutation()) ;

                        } else {
                            txtCount.setVisibility(View.GONE);
                            if(MainArticlesActivity.FLAG_EDIT_MODE == Constants.NORMAL_MODE)
                            type_panier = null;
                            if(mainArticlesPresenter!=null)
                                mainArticlesPresenter.updateCurrentPage();
                        }

                        // The delegate hears of every successful panier response, but not of an
                        // error.
                        if (delegate != null) delegate.onUpdatedCounter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e( e);
                    }
                }));

        //get counter On reception


        disposables.add(service.getReceptionCounter("all")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ReceptionCounterResponse>() {
                    @Override
                    public void onSuccess(ReceptionCounterResponse response) {

                        // Same rule as the panier counter: "0" or "" hides the reception badge.
                        if (!response.getData().getCount_total_a_receptionner().equals("0") && !response.getData().getCount_total_a_receptionner().equals("") ) {
                            txt_count_reception.setText(response.getData().getCount_total_a_receptionner());
                            txt_count_reception.setVisibility(View.VISIBLE);
                        } else {
                            txt_count_reception.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e( e);
                    }
                }));
    }


    /**
     * Page and page size are sent as strings, so page 1 becomes "1" with size "30". The count
     * shown is the size of this one returned page, not a total.
     */
    public void getProductsListDemande(String numRes, int page ,String filtre) {
        APIClient apiClient = APIClient.getInstance(getContext());
        ApiInterface service = apiClient.getService();
        disposables.add(service.getListArticleDemande(numRes,page+"",""+30,filtre)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce responce) {

                        if( type_demande != null && ( type_demande.equals("3") || type_demande.equals("2") ) ) {

                            txtCount.setVisibility(View.VISIBLE);
                            txtCount.setText(""+responce.getData().getList().size());

                            switch( type_demande) {
                                case "3":
                                    iconCart.setImageResource(R.drawable.icon_mutation_big);
                                    break;
                                case "2":
                                    iconCart.setImageResource(R.drawable.icon_retour_big);
                                    break;

                            }

                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e( e);
                    }
                }));
    }
}
