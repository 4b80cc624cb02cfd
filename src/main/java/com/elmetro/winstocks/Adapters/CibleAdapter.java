/*
 * Lists either sites or staff members, chosen by the type string given to the constructor
 * ("chantier" or "personnel"). Items are cast according to that type, so the list contents must
 * match it. Through MainCategoryPresenter, the info icon opens FicheInfoFragment with the row
 * object, and a tap on the row opens PanierReservationFragment with the target's code, label and
 * type. Both clicks do nothing until setMainPresenter has been called. setListData replaces the
 * list without notifying RecyclerView, so the rows on screen keep their old data until they are
 * bound again.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.cibleListe.CibleListPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo.FicheInfoFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationFragment;

import java.util.ArrayList;

public class CibleAdapter extends RecyclerView.Adapter<CibleAdapter.MyViewHolder> {
    ArrayList list = new ArrayList<>();
    Context mContext;
    /**
     * Shared by every row and overwritten on each row tap, so this field and libelCible hold the
     * last tapped target.
     */
    private String codeCible = "";
    private String libelCible = "";
    private int lastPosition = -1;
    /**
     * Picks both the cast and the layout branch in onBindViewHolder. Any value other than
     * "chantier" or "personnel" leaves a row's texts and icon unset.
     */
    private String type = "";
    private CibleListPresenter mCategoryCiblePresenter;
    private MainCategoryPresenter mainCategoryPresenter;

    public CibleAdapter(ArrayList list, Context mContext, String type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
    }

    public void setPanierPresenter(CibleListPresenter presenter) {
       this.mCategoryCiblePresenter = presenter;
    }

    public void setMainPresenter(MainCategoryPresenter presenter) {
        this.mainCategoryPresenter = presenter;
    }

    public void setListData(ArrayList list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stock_terrain_attribute, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Object model = list.get(position);
        holder.icon_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainCategoryPresenter != null) {
                    FicheInfoFragment fragment = FicheInfoFragment.newInstance();
                    fragment.setMainPresenter(mainCategoryPresenter);
                    Bundle args = fragment.getArguments();
                    args.putString("title", type);
                    // The object is read from the list when the click happens, not at bind time.
                    // After setListData without a rebind, it can come from the new list at the
                    // same index. It is chosen by its class, so an object of neither class puts no
                    // "obj" in the arguments.
                    if (list.get(position) instanceof ChantierResponse.ChantierData) {
                        args.putSerializable("obj", (ChantierResponse.ChantierData) list.get(position));
                    } else if (list.get(position) instanceof PersonnelResponse.PersonnelData) {
                        args.putSerializable("obj", (PersonnelResponse.PersonnelData) list.get(position));
                    }

                    mainCategoryPresenter.changePageFragment(fragment);
                }
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainCategoryPresenter != null) {
                    PanierReservationFragment fragment = PanierReservationFragment.newInstance();
                    fragment.setMainCategoryPresenter(mainCategoryPresenter);
                    Bundle args = fragment.getArguments();
                    // The label is the site's designation, or the person's NOM and PRENOM joined
                    // by one space.
                    if (type.equals("chantier")) {
                        codeCible = ((ChantierResponse.ChantierData) model).getCodechantier();
                        libelCible = ((ChantierResponse.ChantierData) model).getDesignation();
                    } else if (type.equals("personnel")) {
                        codeCible = ((PersonnelResponse.PersonnelData) model).getMATRICULE();
                        libelCible = ((PersonnelResponse.PersonnelData) model).getNOM() + " " +
                                ((PersonnelResponse.PersonnelData) model).getPRENOM();
                    }
                    args.putString("from", "cible");
                    args.putString("libel_cible", libelCible);
                    // code_cible is chosen by the model's class rather than by type. For the two
                    // expected cases it equals the codeCible computed above.
                    if (model instanceof ChantierResponse.ChantierData) {
                        args.putString("code_cible", ((ChantierResponse.ChantierData) model).getCodechantier());
                    } else if (model instanceof PersonnelResponse.PersonnelData) {
                        args.putString("code_cible", ((PersonnelResponse.PersonnelData) model).getMATRICULE());
                    }
                    args.putString("type_cible", type);
                    mainCategoryPresenter.changePageFragment(fragment);

                }
            }
        });
        // Personnel rows never touch tCity or tDate and keep the layout's initial state there.
        // This is consistent because one adapter only ever shows one type.
        if (list.size() > 0) {
            if (type.equals("chantier")) {
                ChantierResponse.ChantierData mModel = (ChantierResponse.ChantierData) model;
                holder.tName.setText(mModel.getDesignation());
                holder.tCity.setVisibility(View.VISIBLE);
                holder.tCity.setText(mModel.getVille());
                holder.tDesc.setText(mModel.getCodechantier());
                if (mModel.getDate_debut() != null && !mModel.getDate_debut().equals("")) {
                    // keep only the date part, before the time
                    String formattedNewDate = mModel.getDate_debut();
                    // Keeps the text before the first space, so "A B" shows "A". A value without a
                    // space is shown whole.
                    int spaceIndex = formattedNewDate.indexOf(" ");
                    if (spaceIndex >= 0) {
                        formattedNewDate = formattedNewDate.substring(0, spaceIndex);
                    }
                    holder.tDate.setText(formattedNewDate);
                } else {
                    // Clears the text that a recycled holder may still show from an earlier site.
                    holder.tDate.setText("");
                }
                holder.img.setImageResource(R.drawable.icon_chantier_bleu);

            } else if (type.equals("personnel")) {
                PersonnelResponse.PersonnelData mModel = (PersonnelResponse.PersonnelData) model;
                holder.tName.setText(mModel.getNOM() + " " + mModel.getPRENOM());
                holder.tDesc.setText(mModel.getMATRICULE());
                holder.img.setImageResource(R.drawable.icon_personne);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout item;
        private TextView tName, tCity, tDesc, tNb, tDate;
        private ImageView img;
        private ImageView icon_info;

        public MyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            tName = view.findViewById(R.id.txt_name);
            tCity = view.findViewById(R.id.txt_city);
            tDesc = view.findViewById(R.id.txt_desc);
            tNb = view.findViewById(R.id.txt_nb_article);
            tDate = view.findViewById(R.id.txt_date);
            img = view.findViewById(R.id.img);
            icon_info = view.findViewById(R.id.icon_info);
            // Hidden on every new holder. Nothing in this adapter shows it again.
            tNb.setVisibility(View.GONE);


        }
    }


}
