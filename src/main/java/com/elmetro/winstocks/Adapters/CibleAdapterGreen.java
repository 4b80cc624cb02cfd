/*
 * Shows a list of targets, namely chantier, personnel or depot records, in rows of one layout, and
 * picks the fields to show from the type string given at construction. onBindViewHolder casts each
 * item to the class that matches that type and fills the row. A row click builds a
 * PanierArticleFragment whose arguments carry the target's code, label and type, then hands it to
 * the MainArticlesPresenter set through setMainPresenter; without a presenter, clicks do nothing.
 * codeCible and libelCible are shared fields rewritten on every bind, so they hold the values of
 * the row bound last.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.DepotResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;

import java.util.ArrayList;

public class CibleAdapterGreen extends RecyclerView.Adapter<CibleAdapterGreen.MyViewHolder> {
    Context mContext;
    /**
     * Raw list, so items come back as Object; the click handler tells them apart with instanceof,
     * while binding goes by the type string.
     */
    ArrayList list = new ArrayList<>();
    private MainArticlesPresenter mainArticlePresenter;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    /**
     * Expected to be "chantier", "personnel" or "depot"; any other value makes binding fill no
     * fields.
     */
    private String type = "";
    /**
     * Overwritten on each bind with the code of the row just bound, not the row that is later
     * clicked.
     */
    private String codeCible = "";
    private String libelCible = "";


    public CibleAdapterGreen(ArrayList list, Context mContext, String type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
    }


    /**
     * Swaps the list without notifying the RecyclerView, so the caller must trigger a refresh for
     * rows to change.
     */
    public void setListData(ArrayList list) {
        this.list = list;
    }

    public void setMainPresenter(MainArticlesPresenter mainArticlePresenter) {
        this.mainArticlePresenter = mainArticlePresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_terrain_attribute_green, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Captured by the click listener below, so a click uses the item this row was bound with.
        Object model = list.get(i);

        myViewHolder.icon_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainArticlePresenter != null) {
                    PanierArticleFragment fragment = PanierArticleFragment.newInstance();
                    fragment.setMainArticlePresenter(mainArticlePresenter);

                    Bundle args = fragment.getArguments();
                    args.putString("from", "cible");

                    // The default label is the shared field, which holds the label of the last
                    // bound row; each branch below replaces it, and also sets code_cible, when the
                    // item is one of the three known classes.
                    args.putString("libel_cible", libelCible);
                    if (model instanceof ChantierResponse.ChantierData) {
                        args.putString("code_cible", ((ChantierResponse.ChantierData) model).getCodechantier());
                        args.putString("libel_cible", ((ChantierResponse.ChantierData) model).getDesignation());
                    } else if (model instanceof PersonnelResponse.PersonnelData) {
                        args.putString("code_cible", ((PersonnelResponse.PersonnelData) model).getMATRICULE());
                        args.putString("libel_cible", ((PersonnelResponse.PersonnelData) model).getNOM() + " " + ((PersonnelResponse.PersonnelData) model).getPRENOM());
                    } else if (model instanceof DepotResponse.ListEntity) {
                        args.putString("code_cible", ((DepotResponse.ListEntity) model).getCodeDepot());
                        args.putString("libel_cible", ((DepotResponse.ListEntity) model).getDesignation());
                    }

                    // type_cible passes on the adapter's type string, whatever the item's class.
                    args.putString("type_cible", type);
                    mainArticlePresenter.changePageFragment(fragment);
                }
            }
        });

        if (list.size() > 0) {

            // The casts assume every item is of the class that matches type; a mismatch throws
            // ClassCastException during binding.
            if (type.equals("chantier")) {
                ChantierResponse.ChantierData currentChantier = ((ChantierResponse.ChantierData) model);
                codeCible = currentChantier.getCodechantier();
                libelCible = currentChantier.getDesignation();

                myViewHolder.tName.setText(currentChantier.getDesignation());
                myViewHolder.tCity.setVisibility(View.VISIBLE);
                myViewHolder.tCity.setText(currentChantier.getVille());
                myViewHolder.tDesc.setText(currentChantier.getCodechantier());
                // Shows the text before the first space, so "yyyy-MM-dd hh:mm" shows "yyyy-MM-dd";
                // a value with no space is shown whole.
                if (currentChantier.getDate_debut() != null) {
                    String date = currentChantier.getDate_debut().split(" ")[0];
                    myViewHolder.tDate.setText(date);
                } else {
                    myViewHolder.tDate.setText("");
                }

                myViewHolder.img.setImageResource(R.drawable.icon_chantier_bleu);

            } else if (type.equals("personnel")) {
                PersonnelResponse.PersonnelData currentPersonnel = (PersonnelResponse.PersonnelData) model;
                codeCible = currentPersonnel.getMATRICULE();
                // The label is NOM and PRENOM joined by one space, the same form the click handler
                // sends as libel_cible.
                libelCible = currentPersonnel.getNOM() + " " + currentPersonnel.getPRENOM();

                myViewHolder.tName.setText(currentPersonnel.getNOM() + " " + currentPersonnel.getPRENOM());
                myViewHolder.tDesc.setText(currentPersonnel.getMATRICULE());
                myViewHolder.img.setImageResource(R.drawable.icon_personne);

            } else if (type.equals("depot")) {
                DepotResponse.ListEntity currentDepot = ((DepotResponse.ListEntity) model);
                codeCible = currentDepot.getCodeDepot();
                libelCible = currentDepot.getDesignation();

                myViewHolder.tName.setText(currentDepot.getDesignation());
                myViewHolder.tDesc.setText(currentDepot.getCodeDepot());
                myViewHolder.tCity.setVisibility(View.VISIBLE);
                myViewHolder.tCity.setText(currentDepot.getVille());
                // Depot rows have no date, so the date view is hidden but keeps its space
                // (INVISIBLE, not GONE).
                myViewHolder.tDate.setVisibility(View.INVISIBLE);
                myViewHolder.img.setImageResource(R.drawable.icon_home_green);
            }
        }
    }

    /**
     * Slides a row in with push_left_in only when its position is past lastPosition, which then
     * moves up to it, so rows animate while scrolling forward but not when scrolling back.
     * Positions 0 to 5 get a staggered start of position times 200 ms, so position 3 waits 600 ms;
     * from position 6 on, the animation starts at once.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            if (position < 6)
                animation.setStartOffset(position * 200);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the row's views, found once per inflated row and reused each time the row is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item;
        private TextView tName;
        private TextView tCity;
        private TextView tDesc;
        private TextView tNb;
        private TextView tDate;
        private ImageView img;
        private ImageView icon_info;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            tName = itemView.findViewById(R.id.txt_name);
            tCity = itemView.findViewById(R.id.txt_city);
            tDesc = itemView.findViewById(R.id.txt_desc);
            tNb = itemView.findViewById(R.id.txt_nb_article);
            tDate = itemView.findViewById(R.id.txt_date);
            img = itemView.findViewById(R.id.img);
            icon_info = itemView.findViewById(R.id.icon_info);

            // The article-count view is hidden when the holder is created, and nothing in this
            // adapter shows it again.
            tNb.setVisibility(View.GONE);
        }
    }
}
