/*
 * Builds the header bar of reception screens: depending on its arguments it shows no title, a
 * plain title, or a status/type row, wires three navigation buttons to one shared listener, and
 * shows two counter badges. onCreateView inflates the layout, picks the title mode, tags the
 * buttons and binds the views. Only then does it start getCounterFromWS, whose two requests fill
 * the badges on the main thread. Either setTitle overload can change the title afterwards, but
 * only once the view exists.
 */
package com.elmetro.winstocks.ui.activitys.reception;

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
import com.elmetro.winstocks.data.network.model.responce.PanierCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionCounterResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ReceptionHeaderFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance. onCreateView takes the mode from this
     * instance's arguments instead: 3 with a TYPE, 2 with only a TITLE, else 1. 1 shows no title, 2
     * shows the plain title, 3 shows the status/type row.
     */
    public static Integer opt;
    /**
     * Stays null until setClickListener is called. onCreateView hands the current value to all
     * three buttons, so a listener set after the view was created does not reach them.
     */
    private View.OnClickListener listener = null;
    private View mView;
    /**
     * Holds both counter subscriptions; clearing it in onDestroyView disposes them so their
     * callbacks no longer touch this view's widgets.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.btnHome)
    View btnHome;

    @BindView(R.id.btnCart)
    View btnCart;

    @BindView(R.id.btnShipping)
    View btnShipping;

    @BindView(R.id.title_staus_type)
    View statusTypeView;

    @BindView(R.id.imgStatusReception)
    ImageView imgStatusReception;

    @BindView(R.id.imgTypeReception)
    ImageView imgTypeReception;

    @BindView(R.id.lbNameStatus)
    TextView lbNameStatus;

    @BindView(R.id.title)
    TextView txtTitle;

    @BindView(R.id.txt_count)
    TextView txtCount;

    @BindView(R.id.txt_count_reception)
    TextView txt_count_reception;


    /**
     * Resets the shared static opt to 1 on every construction; the newInstance factories overwrite
     * it right after.
     */
    public ReceptionHeaderFragment() {
        opt = 1;
    }

    /**
     * All three keys are written even when type or status is null, and a key mapped to null still
     * counts for containsKey. So onCreateView picks mode 3 for any instance built here, e.g.
     * newInstance("X", null, null).
     */
    public static ReceptionHeaderFragment newInstance(String myTitle,String type,String status) {
        ReceptionHeaderFragment fm = new ReceptionHeaderFragment();

        Bundle args = new Bundle();
        args.putString("TITLE", myTitle);
        args.putString("TYPE", type);
        args.putString("STATUS", status);
        fm.setArguments(args);
        opt =3;

        return fm;
    }

    public static ReceptionHeaderFragment newInstance(String myTitle) {
        ReceptionHeaderFragment fm = new ReceptionHeaderFragment();

        Bundle args = new Bundle();
        args.putString("TITLE", myTitle);
        fm.setArguments(args);
        opt= 2;
        return fm;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;

    }

    /**
     * These return "" when the key is missing or mapped to null. They need an arguments Bundle, so
     * the fragment must come from a newInstance factory.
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


    /**
     * Switches to the plain-title layout and sets its text; before onCreateView has run mView is
     * null and the call is ignored.
     */
    public void setTitle(String title) {
        if (this.mView != null) {
            txtTitle.setVisibility(View.VISIBLE);
            statusTypeView.setVisibility(View.GONE);
            ((TextView) txtTitle).setText(title);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_reception_header, container, false);
        // No arguments gives 1; TYPE present gives 3 even if TITLE is also there; only TITLE gives
        // 2. For example, newInstance("Stock") yields 2 and shows "Stock".
        switch (getArguments() == null ? 1 : getArguments().containsKey("TYPE") ? 3 : (getArguments().containsKey("TITLE") ? 2 : 1)){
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
                // The status label and icons are not filled here; they stay as in the layout until
                // setTitle(title, type, status) sets them.
                mView.findViewById(R.id.title_staus_type).setVisibility(View.VISIBLE);
                break;
        }
        btnHome = mView.findViewById(R.id.btnHome);
        btnCart = mView.findViewById(R.id.btnCart);
        btnShipping = mView.findViewById(R.id.btnShipping);
        // The tags 0, 2 and 3 let the one shared listener tell the three buttons apart through
        // View.getTag().
        btnHome.setTag(0);
        btnHome.setOnClickListener(listener);
        btnCart.setTag(2);
        btnCart.setOnClickListener(listener);
        btnShipping.setTag(3);
        btnShipping.setOnClickListener(listener);

        // Binding must come before getCounterFromWS because the request callbacks write to
        // txtCount and txt_count_reception.
        ButterKnife.bind(this,mView);
        getCounterFromWS();
        return mView;
    }

    /**
     * With a null type, shows the trimmed title as the plain title, hidden when trimming leaves it
     * empty; title must then be non-null. With a type and a non-null status, shows the status row
     * labelled with title. With a type but a null status, nothing changes. Needs onCreateView to
     * have run.
     */
    public void setTitle(String title,String type,String status) {
        if(type==null) {
            String text = title.trim();

            ((TextView) this.mView.findViewById(R.id.title)).setText(text);
            if(!text.equals("")){
                txtTitle.setVisibility(View.VISIBLE);
            }else{
                txtTitle.setVisibility(View.GONE);
            }
            statusTypeView.setVisibility(View.GONE);
        }else{
            if(status!=null){
                mView.findViewById(R.id.title).setVisibility(View.GONE);
                statusTypeView.setVisibility(View.VISIBLE);
                lbNameStatus.setText(title);
                // Only "1", "2" and "3" pick an icon; any other status leaves whatever image the
                // layout or an earlier call set.
                switch (status){
                    case "1":
                        imgStatusReception.setImageDrawable(getResources().getDrawable(R.drawable.icon_truck_bleu_en_reception));
                        break;
                    case "2":
                        imgStatusReception.setImageDrawable(getResources().getDrawable(R.drawable.icon_truck_shipped));
                        break;
                    case "3":
                        imgStatusReception.setImageDrawable(getResources().getDrawable(R.drawable.icon_litige));
                        break;
                }

                switch (type.toUpperCase()){
                    case "SORTIE":
                        imgTypeReception.setImageDrawable(getResources().getDrawable(R.drawable.icon_reservation_orange));
                        break;
                    case "ENTREE":
                        imgTypeReception.setImageDrawable(getResources().getDrawable(R.drawable.icon_retour_orange));
                        break;
                }

            }

        }
    }

    /**
     * Starts two independent requests, each run on its own new thread and delivered on the main
     * thread so the callbacks can change views. A failure is only logged and leaves that badge as
     * it was.
     */
    private void getCounterFromWS(){
        ApiInterface service = APIClient.getInstance(getContext()).getService();
        disposables.add(service.getPanierCounter("1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PanierCounterResponse>() {
                    @Override
                    public void onSuccess(PanierCounterResponse response) {
                        // The badge shows only when the count string is neither "0" nor empty,
                        // e.g. "5" shows 5 and "0" hides it.
                        if(!response.getData().getCountPanierReservation().equals("0") && !response.getData().getCountPanierReservation().equals("")){
                            txtCount.setText(response.getData().getCountPanierReservation());
                            txtCount.setVisibility(View.VISIBLE);
                        }else{
                            txtCount.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                }));

        disposables.add(service.getReceptionCounter("all")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ReceptionCounterResponse>() {
                    @Override
                    public void onSuccess(ReceptionCounterResponse response) {
                        if(!response.getData().getCount_total_a_receptionner().equals("0") && !response.getData().getCount_total_a_receptionner().equals("")){
                            txt_count_reception.setText(response.getData().getCount_total_a_receptionner());
                            txt_count_reception.setVisibility(View.VISIBLE);
                        }else{
                            txt_count_reception.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending requests but leaves the container usable, so a later
        // onCreateView can add new ones.
        disposables.clear();
        super.onDestroyView();
    }



}
