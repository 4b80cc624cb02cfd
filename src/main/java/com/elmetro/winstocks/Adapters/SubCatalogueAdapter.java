/*
 * Shows a sub-family catalogue mixing two kinds of row, chosen per item by gestion. Items with "L"
 * or "C" get a label-only row reported through onSubCatalogueLotConsoItemClick; any other gestion
 * gets an article card with depot stock, daily price, perimeter and field counts, a photo and four
 * tappable areas reported through onArticleItemClick. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * that same type, so all three must agree on the numbers 1 and 2. Both callbacks pass the adapter
 * position, which getItem turns back into data.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.util.ArrayList;

public class SubCatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<SousfamilleResponce.SousFamilles> mData;
    private ItemClickListener mClickListener;
    private Context mContext;


    // data is passed into the constructor
    public SubCatalogueAdapter(Context context, ArrayList<SousfamilleResponce.SousFamilles> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    // pour déterminer le layout qui sera utilisés pour chaque cellule
    @Override
    public int getItemViewType(int position) {

        // For example, "L" or "C" gives type 2 (the label row), and "U" or any other value gives
        // type 1 (the article card).
        return (mData.get(position).getGestion().equals("L") || mData.get(position).getGestion().equals("C")) ? 2 : 1;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 uses catalogue_item with ViewHolderLotConso; every other type uses the article
        // layout with ViewHolderUnitaire.
        if(viewType == 2){
            View view = mInflater.inflate(R.layout.catalogue_item, parent, false);
            return new ViewHolderLotConso(view);
        }else{
            View view = mInflater.inflate(R.layout.article_lot_itrem_catalogue_layout, parent, false);
            return new ViewHolderUnitaire(view);
        }

    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Scratch values reused by both cases; dbText is overwritten before each formatted field.
        String libelle;
        double dbText;

        switch (holder.getItemViewType()){

            case 1:
                // The menu icon is swapped to the add icon only when the catalogue is in
                // reservation-creation edit mode; otherwise it is not touched here.
                if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)){
                    ((ViewHolderUnitaire)holder).menuBtn.setImageResource(R.drawable.ic_demande_creation_add);

                }

                SousfamilleResponce.SousFamilles articleData = mData.get(position);
                ViewHolderUnitaire viewHolderUnitaire = (ViewHolderUnitaire)holder;

                viewHolderUnitaire.tvLibelleArticle.setText(articleData.getLibelle());

                // Each numeric field is parsed on its own, and any exception, including the one a
                // null string raises, falls back to 0. For example "abc" shows as 0 formatted by
                // Constants.DC, and the other fields still display.
                try{
                    dbText = Double.parseDouble(articleData.getEn_stock());
                }catch (Exception e){
                    dbText = 0;
                }
                viewHolderUnitaire.tvInDepot.setText(Constants.DC.format(dbText) + " en dépot");

                try{
                    dbText = Double.parseDouble(articleData.getTarifLocSsf());
                }catch (Exception e){
                    dbText = 0;
                }
                // The tariff is shown as a per-day price in euros.
                viewHolderUnitaire.tvPrixSSF.setText("Prix: " + Constants.DC.format(dbText) + " € / jour");

                try{
                    dbText = Double.parseDouble(articleData.getMon_perimetre());
                }catch (Exception e){
                    dbText = 0;
                }
                viewHolderUnitaire.tvPerimetreNB.setText("Nbr d'article: "+Constants.DC.format(dbText));

                try{
                    dbText = Double.parseDouble(articleData.getStock_terrain());
                }catch (Exception e){
                    dbText = 0;
                }
                viewHolderUnitaire.tvterrainNB.setText("Nbr d'article: "+Constants.DC.format(dbText));

                // Same image endpoint as elsewhere: the base URL plus the item's photo path, with
                // a placeholder while loading.
                GlideApp.with(mContext)
                        .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + articleData.getPhoto())
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolderUnitaire.article_pic);

                break;

            case 2:
                // Label rows show only the libelle.
                libelle = mData.get(position).getLibelle();
                ViewHolderLotConso viewHolderLotConso = (ViewHolderLotConso) holder;
                viewHolderLotConso.myTextView.setText(libelle);

                break;

        }

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolderLotConso extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        /**
         * The whole row is the tap target, and it is reported to the listener with its adapter
         * position.
         */
        ViewHolderLotConso(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.catalogueName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored. The position comes from getAdapterPosition,
            // so it can be RecyclerView.NO_POSITION while the row is being laid out.
            if (mClickListener != null) mClickListener.onSubCatalogueLotConsoItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Holder for article cards; it holds the text fields, the photo and four tap targets.
     */
    public class ViewHolderUnitaire extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvLibelleArticle, tvInDepot, tvPrixSSF, tvPerimetreNB, tvterrainNB;
        ImageView article_pic, menuBtn;
        ConstraintLayout btnStckTerrain, btnStkPerimetre, btndetails;
        ViewHolderUnitaire(View itemView) {
            super(itemView);

            tvLibelleArticle = itemView.findViewById(R.id.tvLibelleArticle);
            article_pic = itemView.findViewById(R.id.article_pic);
            tvInDepot = itemView.findViewById(R.id.tvInDepot);
            tvPrixSSF = itemView.findViewById(R.id.tvPrixSSF);
            tvPerimetreNB = itemView.findViewById(R.id.tvPerimetreNB);
            tvterrainNB = itemView.findViewById(R.id.tvterrainNB);

            btnStckTerrain = itemView.findViewById(R.id.btnStckTerrain);
            btnStkPerimetre = itemView.findViewById(R.id.btnStkPerimetre);
            btndetails = itemView.findViewById(R.id.btndetails);
            menuBtn = itemView.findViewById(R.id.menu_btn);

            // All four targets share one handler, and the listener tells them apart by the id of
            // the clicked view.
            btnStckTerrain.setOnClickListener(this);
            btnStkPerimetre.setOnClickListener(this);
            btndetails.setOnClickListener(this);
            menuBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onArticleItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public SousfamilleResponce.SousFamilles getItem(int id) {
        // Maps a position from a click callback back to its item; it has the same bounds as the
        // list.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        /**
         * Implemented by the screen. It gets the clicked view as well as the position, since one
         * article card has several tap targets.
         */
        void onArticleItemClick(View view, int position);
        void onSubCatalogueLotConsoItemClick(View view, int position);
    }
}
