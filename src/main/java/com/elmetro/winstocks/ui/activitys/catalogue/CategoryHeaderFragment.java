/*
 * Builds a header bar that shows one of three layouts: no title, a plain title, or a status/type
 * block. onCreateView picks the layout from which keys the fragment's arguments hold. All three
 * buttons share one click listener and are told apart by view tags, so setClickListener must be
 * called before the view is created. Once the view exists, two web-service calls fill the counter
 * badges, and outside normal mode the cart badge is also filled with the item count of the request
 * in num_demande. Every subscription goes into one CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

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
 * Top bar with home, cart and shipping buttons, two counter badges and an optional title; the
 * layout is chosen by the fragment's arguments.
 */
public class CategoryHeaderFragment extends Fragment {

    /**
     * Root of the inflated layout; it stays null until onCreateView, so the two-argument
     * setTitlePage does nothing before then.
     */
    View mView;
    @BindView(R.id.btnHome)
    View btnHome;
    @BindView(R.id.btnCart)View btnCart;
    @BindView(R.id.btnShipping)View btnShipping;
    @BindView(R.id.txt_count)TextView txtCount;
    @BindView(R.id.txt_count_reception)TextView txt_count_reception;
    @BindView(R.id.title) TextView txtTtile;
    @BindView(R.id.demandeName) TextView txtStatusTitle;


    // Header mode: 1 = no title, 2 = title only, 3 = status/type header
    public static Integer  opt;
    /**
     * Read only once, in onCreateView, where it is attached to all three buttons; a listener set
     * after that never reaches them.
     */
    private View.OnClickListener listener = null;
    /**
     * Holds every network subscription so onDestroyView can dispose them together and keep late
     * callbacks from writing into views of a destroyed layout.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static, so it is shared by all instances; onCreateView passes it as the request number to
     * getProductsListDemande when not in normal mode.
     */
    public static String num_demande="";
    /*
    *
    * header with title, type and status
    * */
    public static CategoryHeaderFragment newInstance(String title, String type, String status) {


        CategoryHeaderFragment fragment = new CategoryHeaderFragment();
        Bundle args = new Bundle();

        // onCreateView tests these keys with containsKey, so a null type still counts as present
        // and selects mode 3.
        args.putString("TITLE", title);
        args.putString("TYPE", type);
        args.putString("STATUS", status);
        fragment.setArguments(args);
        // opt is static, so it holds the mode of whichever instance was built last; onCreateView
        // does not read it and takes the mode from the arguments instead.
        opt=3;
        return fragment;
    }
    /*
    *
    * juste titel
    * */
    public static CategoryHeaderFragment newInstance(String title) {

        CategoryHeaderFragment fragment = new CategoryHeaderFragment();

        Bundle args = new Bundle();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        opt=2;
        return fragment;
    }

    public CategoryHeaderFragment() {
        opt=1;
        // Required public no-arg constructor
    }


    /**
     * Trims, sets and shows the title, so "  Stock " becomes "Stock" and is made visible. An
     * all-blank title sets empty text but does not hide the view. Needs a non-null title and the
     * views bound in onCreateView.
     */
    public void setTitlePage(String title) {
        title=title.trim();
        txtTtile.setText(title);
        if(!title.equals("")){
            txtTtile.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Switches the header to the status/type block with the exit icon and writes the title into
     * it; mode 3 only gets its text this way, because onCreateView leaves that block empty.
     */
    public void setTitlePage(String title,String t) {
        if(mView!=null){
            mView.findViewById(R.id.title).setVisibility(View.GONE);
            mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
            ImageView icon=(ImageView)mView.findViewById(R.id.iconCart);
            icon.setImageResource(R.drawable.icon_sortie_big);
            txtStatusTitle.setText(title);

        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * These getters return "" for an absent key and expect the arguments that a newInstance
     * factory sets.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_category_header,container,false);
        // The mode follows this instance's arguments, as the factory built them.
        int mode = getArguments() == null ? 1 : getArguments().containsKey("TYPE") ? 3 : (getArguments().containsKey("TITLE") ? 2 : 1);
        switch (mode){
            case 1:
                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                break;
            case 2:
                mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                TextView txt = mView.findViewById(R.id.title);
                txt.setText(getTitle());

                break;
            case 3:

                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);

                break;

        }


        // The buttons are looked up directly here because the tag and listener setup runs before
        // ButterKnife.bind.
        btnHome = mView.findViewById(R.id.btnHome);
        btnCart = mView.findViewById(R.id.btnCart);
        btnShipping = mView.findViewById(R.id.btnShipping);
        // Tags 0, 2 and 3 let the shared listener tell home, cart and shipping apart.
        btnHome.setTag(0);
        btnHome.setOnClickListener(listener);

        btnCart.setTag(2);
        btnCart.setOnClickListener(listener);


        btnShipping.setTag(3);
        btnShipping.setOnClickListener(listener);
        
        // Binding fills txtCount, txt_count_reception and the title views that the network
        // callbacks below write into, so it must come before those requests start.
        ButterKnife.bind(this, mView);
        
        getCounterFromWS();

        // Both this request and the cart counter request write to txtCount, so whichever answers
        // last sets the badge text.
        if(!MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE) ) {
            getProductsListDemande(num_demande,1,"");
        }
        


        return mView;
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending requests but leaves the container usable, so a recreated view can
        // add new ones.
        disposables.clear();
        super.onDestroyView();
    }


    /**
     * Starts two independent requests whose callbacks run on the main thread, one for the cart
     * badge and one for the reception badge.
     */
    public void getCounterFromWS() {

        ApiInterface apiService = APIClient.getInstance(getContext()).getService();
        disposables.add(apiService.getPanierCounter("1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PanierCounterResponse>() {
                    @Override
                    public void onSuccess(PanierCounterResponse value) {

                        // The badge shows any count other than "0" or the empty string, so "4"
                        // shows "4" and "0" hides the badge.
                        if (!value.getData().getCountPanierReservation().equals("0") && !value.getData().getCountPanierReservation().equals("")) {
                            txtCount.setText(value.getData().getCountPanierReservation());
                            txtCount.setVisibility(View.VISIBLE);
                        } else {
                            txtCount.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the badge keeps whatever state it had.
                        Timber.e(e);
                    }

                }));
        disposables.add(apiService.getReceptionCounter("all")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ReceptionCounterResponse>() {
                    @Override
                    public void onSuccess(ReceptionCounterResponse value) {
                        // Uses the same rule for the reception total: a non-zero, non-empty value
                        // is shown, anything else hides the badge.
                        if (!value.getData().getCount_total_a_receptionner().equals("0") && !value.getData().getCount_total_a_receptionner().equals("")) {
                            txt_count_reception.setText(value.getData().getCount_total_a_receptionner());
                            txt_count_reception.setVisibility(View.VISIBLE);
                        } else {
                            txt_count_reception.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                }));
    }


    /**
     * Requests the given page of the request's articles with a page size of "30", passing page as
     * a string and txt unchanged as the last argument.
     */
    public void getProductsListDemande(String numDemande, int page,String txt) {
        ApiInterface apiService = APIClient.getInstance(getContext()).getService();
        disposables.add(apiService.getListArticleDemande(numDemande,""+page,"30",txt)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<DetailsDemandesResponce>() {
            @Override
            public void onSuccess(DetailsDemandesResponce value) {

                txtCount.setVisibility(View.VISIBLE);

                // Shows the number of entries in the returned page, so 12 entries display "12";
                // when there are several pages, only the requested page is counted.
                txtCount.setText(""+value.getData().getList().size());
                // Swaps the cart icon for the exit icon, as the two-argument setTitlePage does.
                ImageView icon=(ImageView)mView.findViewById(R.id.iconCart);

                icon.setImageResource(R.drawable.icon_sortie_big);

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
            }

        }));
    }
}
