/*
 * Shows the header for the demand screens: a title in one of three layouts, three navigation
 * buttons and two count badges. A factory method puts title, type and status into the arguments.
 * onCreateView reads them back, picks the layout, tags the buttons for the host's click listener
 * and starts two web-service count requests. The host must call setClickListener before the view
 * is created, since the listener is only read there. The static opt, titleDemande, typeDemande and
 * statusDemande fields are shared by every instance and rewritten by each onCreateView.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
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
import com.elmetro.winstocks.data.network.model.responce.PanierCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionCounterResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DemandeHeaderFragment extends Fragment {
    public static final int CUSTOM_TITLE = 283;
    public static final int NORMAL_TITLE = 308;
    // 1 = no title, 2 = simple title, 3 = title with type and status icons
    public static Integer opt;
    /**
     * Static copies of the arguments of the most recently created view. setStatusTitle reads
     * titleDemande from here, not from its parameter.
     */
    public static String  titleDemande  = "", statusDemande = "", typeDemande = "";
    View mView;
    @BindView(R.id.txt_count)
    TextView         txtCount;
    @BindView(R.id.txt_count_reception)
    TextView         txt_count_reception;
    @BindView(R.id.btnHome)
    View btnHome;
    @BindView(R.id.btnCart)
    View btnCart;
    @BindView(R.id.btnShipping)
    View btnShipping;
    @BindView(R.id.title)
    TextView txtTtile;

    /**
     * Read only in onCreateView; a listener set after the view exists does not reach the buttons.
     */
    private View.OnClickListener listener = null;
    /**
     * Holds both counter subscriptions so onDestroyView can cancel them before their callbacks
     * touch released views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DemandeHeaderFragment() {
        opt = 1;
    }

    /**
     * The TYPE key is stored even when its value is null, so onCreateView always picks layout 3.
     * TYPE and STATUS must be numeric strings, because layout 3 parses both.
     */
    public static DemandeHeaderFragment newInstance(String title, String type, String status) {
        DemandeHeaderFragment fragment = new DemandeHeaderFragment();
        Bundle                args     = new Bundle();
        args.putString("TITLE", title);
        args.putString("TYPE", type);
        args.putString("STATUS", status);
        fragment.setArguments(args);
        opt = 3;
        return fragment;
    }

    /**
     * Only TITLE is stored, which gives layout 2.
     */
    public static DemandeHeaderFragment newInstance(String title) {
        DemandeHeaderFragment fragment = new DemandeHeaderFragment();
        Bundle                args     = new Bundle();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        opt = 2;
        return fragment;
    }

    /**
     * Empty arguments give layout 1 with no title; the empty Bundle means getType and getStatus
     * never see null arguments.
     */
    public static DemandeHeaderFragment newInstance() {
        DemandeHeaderFragment fragment = new DemandeHeaderFragment();
        Bundle                args     = new Bundle();
        fragment.setArguments(args);
        opt = 1;
        return fragment;
    }

    /**
     * Must be called before onCreateView. The activity calls it right after committing the
     * transaction, which is still early enough because commit is scheduled, not run at once.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to "" when there are no arguments or no TITLE key.
     */
    public String getTitle() {
        if (getArguments() != null) {
            return getArguments().getString("TITLE", "");
        } else {
            return "";
        }
    }

    /**
     * With a null type, it shows the trimmed title alone, or hides both title rows when the title
     * trims to empty; title must then be non-null. With a type and a status, it only switches to
     * the type/status row and leaves its icons and name unchanged. A type with a null status
     * changes nothing. The view must already exist, since mView and the bound txtTtile are used.
     */
    public void setTitle(String title, String type, String status) {
        if (type == null) {
            title = title.trim();
            txtTtile.setText(title);
            if (!title.equals("")) {
                mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
            }
        } else if (status != null) {
            mView.findViewById(R.id.title).setVisibility(View.GONE);
            mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike getTitle, assumes the arguments are set, which every newInstance ensures; a missing
     * or null key gives "".
     */
    public String getType() {
        return getArguments().getString("TYPE", "");
    }

    public String getStatus() {
        return getArguments().getString("STATUS", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_demande_header, container, false);

        statusDemande = getStatus();
        titleDemande = getTitle();
        typeDemande = getType();
        // TYPE present gives 3, otherwise TITLE present gives 2, otherwise 1. Example: arguments
        // {TITLE="Mes Demande"} give 2, and the plain title row shows that text.
        opt = getArguments().containsKey("TYPE") ? 3 : (getArguments().containsKey("TITLE") ? 2 : 1);
        switch (opt) {
            case 1:
                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                break;
            case 2:
                mView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.GONE);
                ((TextView) mView.findViewById(R.id.title)).setText(getTitle());
                break;
            case 3:
                mView.findViewById(R.id.title).setVisibility(View.GONE);
                mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
                setStatusTitle(titleDemande, typeDemande, statusDemande);
                break;
        }
        // The bound fields are not filled until ButterKnife.bind below, so the buttons are fetched
        // directly before the listener is attached.
        btnHome = mView.findViewById(R.id.btnHome);
        btnCart = mView.findViewById(R.id.btnCart);
        btnShipping = mView.findViewById(R.id.btnShipping);

        // Tags 0, 2 and 3 are the cases MainDemandActivity.onClick switches on: home, cart and
        // reception. No button here carries tag 1.
        btnHome.setTag(0);
        btnHome.setOnClickListener(listener);

        btnCart.setTag(2);
        btnCart.setOnClickListener(listener);

        btnShipping.setTag(3);
        btnShipping.setOnClickListener(listener);

        // Rebinds the same button fields and binds the title and badge text views that the counter
        // callbacks use. The returned Unbinder is not kept.
        ButterKnife.bind(this, mView);
        // Started after binding, since the callbacks write to txtCount and txt_count_reception.
        getCounterFromWS();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes both pending requests, so no callback updates the badges of a
        // destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * The name comes from titleDemande, not from the title parameter; onCreateView sets both to
     * the same value just before. Type 1, 2 or 3 picks an icon, any other number leaves the
     * layout's image, and a non-numeric type throws NumberFormatException.
     */
    void setStatusTitle(String title, String type, String status) {
        TextView  titleView = mView.findViewById(R.id.demandeName);
        ImageView typeView  = mView.findViewById(R.id.demandeType);
        ImageView statView  = mView.findViewById(R.id.demandeStatus);

        titleView.setText(titleDemande);
        if (type != null) {
            switch (Integer.parseInt(type)) {
                case 1:
                    typeView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_reservation_gray));
                    break;
                case 2:
                    typeView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_retour_gray));
                    break;
                case 3:
                    typeView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_mutation_gray));
                    break;
            }
        }

        // status code -> (icon, tint color)
        Map<Integer, Pair<Integer, Integer>> STATUS_MAP = new HashMap<>();
        STATUS_MAP.put(1, new Pair<>(R.drawable.icon_waiting_orange, R.color.purple));
        STATUS_MAP.put(2, new Pair<>(R.drawable.icon_edit, R.color.gray_clear));
        STATUS_MAP.put(4, new Pair<>(R.drawable.icon_truck_brown_en_reception, R.color.brown));
        STATUS_MAP.put(0, new Pair<>(R.drawable.icon_ok_green, R.color.green_clear));
        STATUS_MAP.put(8, new Pair<>(R.drawable.icon_todo_list_white, R.color.black_effective));
        STATUS_MAP.put(9, new Pair<>(R.drawable.icon_inbox_bleu, R.color.bleu_clear));


        if (status != null) {
            // The drawable and the tint colour come from the same map entry, so icon and colour
            // always change together.
            statView.setImageDrawable(getContext().getResources().getDrawable(STATUS_MAP.get(Integer.parseInt(status)).first));
            statView.setColorFilter(getContext().getResources().getColor(STATUS_MAP.get(Integer.parseInt(status)).second));
        }

    }

    /**
     * Sends two independent requests: the cart count with "1" and the reception count with "all".
     * Each runs on a new thread and delivers its result on the main thread, where the badge views
     * can be changed.
     */
    private void getCounterFromWS() {
        ApiInterface apiInterface = APIClient.getInstance(getContext()).getService();
        disposables.add(apiInterface.getPanierCounter("1")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<PanierCounterResponse>() {
                        @Override
                        public void onSuccess(PanierCounterResponse panierCounterResponse) {
                            // Expects a non-null count string. "0" or "" hides the badge; any
                            // other value, such as "5", is shown as it is.
                            if (panierCounterResponse.getData()
                                                     .getCountPanierReservation()
                                                     .equals("0") || panierCounterResponse.getData()
                                                                                          .getCountPanierReservation()
                                                                                          .equals("")) {
                                txtCount.setVisibility(View.GONE);
                            } else {
                                txtCount.setText(panierCounterResponse.getData()
                                                                      .getCountPanierReservation());
                                txtCount.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and the badge keeps its previous visibility.
                            Timber.e(e);
                        }
                    }));

        disposables.add(apiInterface.getReceptionCounter("all")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ReceptionCounterResponse>() {
                        @Override
                        public void onSuccess(ReceptionCounterResponse response) {

                            // Same rule as the cart badge, applied to the total waiting for
                            // reception.
                            if (response.getData()
                                        .getCount_total_a_receptionner()
                                        .equals("0") || response.getData()
                                                                .getCount_total_a_receptionner()
                                                                .equals("")) {
                                txt_count_reception.setVisibility(View.GONE);
                            } else {
                                txt_count_reception.setText(response.getData()
                                                                    .getCount_total_a_receptionner());
                                txt_count_reception.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    }));
    }

}
