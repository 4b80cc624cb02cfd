/*
 * Shows basket lines in a RecyclerView, where each row is either a PanierResponse.PanierData or a
 * DetailsDemandesResponce.DemandeDetailsModel, with name, code, price, quantity and a photo loaded
 * through Glide. The list is held with a wildcard type so that either model can be bound.
 * onBindViewHolder reads the fields through instanceof checks, and a row of any other type only
 * gets its click listeners. Clicks on the delete button, the quantity and the row go to whichever
 * of three presenters was given through setPresenter, or else to the ItemClickListener. Each row
 * slides in the first time its position is reached.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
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
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande.DetailsDemandePresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationPresenter;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticlePresenter;
import com.elmetro.winstocks.ui.base.MvpPresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ArticlePanierAdapter extends RecyclerView.Adapter<ArticlePanierAdapter.MyViewHolder> {

    Context mContext;
    /**
     * The wildcard lets setListAdapter take lists of either model, although the constructor
     * accepts only PanierData lists.
     */
    ArrayList<?> list = new ArrayList<>();
    private ItemClickListener mClickListener;
    /**
     * Highest position already animated. It starts at -1 so that position 0 animates on the first
     * bind, and it is never reset, so rows already animated stay still after setListAdapter.
     */
    private int lastPosition = -1;
    /**
     * Stays null until setPresenter is called, and clicks then fall through to mClickListener.
     */
    MvpPresenter mPresenter;
    public ArticlePanierAdapter(ArrayList<PanierResponse.PanierData> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    public void setPresenter(MvpPresenter presenter){
        this.mPresenter = presenter;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_panier_item_layout, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Keeps the caller's list itself, not a copy. notifyDataSetChanged rebinds every visible row,
     * which also renews the positions the click listeners captured.
     */
    public void setListAdapter(ArrayList<?> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * @param viewToAnimate list item
     * @param position      position
     */
    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Only positions beyond lastPosition animate, so after scrolling down to row 10 and
            // back up, row 3 is not animated again.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            // The first six positions are staggered by position*200 ms, so row 0 starts at once
            // and row 5 starts after 1000 ms. Later rows appear by scrolling and start without
            // delay.
            if (position < 6) {
                animation.setStartOffset((position) * 200);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Object model = list.get(position);
        setAnimation(holder.itemView, position);

        if (model instanceof PanierResponse.PanierData) {
            PanierResponse.PanierData mModel = ((PanierResponse.PanierData) model);

            holder.tvArticlName.setText("" + CommonUtils.verifyEmptyStr(mModel.getDesignation_article()));
            holder.tvArticlNum.setText("" + CommonUtils.verifyEmptyStr(mModel.getCode_article()));
            DecimalFormat dc = new DecimalFormat("###.##");
            // A gestion of "C" shows the sale price followed by "€". Every other value shows the
            // rental rate followed by "€/jour".
            if (mModel.getGestion().equals("C")) {
                double price = 0;
                // A missing or unparsable value leaves price at 0, so a null sale price shows 0
                // formatted by Constants.DC instead of stopping the bind.
                try {
                    price = Double.parseDouble(mModel.getPrix_vente());
                }catch (Exception ignored){}
                holder.tvArticlPrice.setText(Constants.DC.format(price) + " €");
            } else {
                double price = 0;
                try {
                    price = Double.parseDouble(mModel.getTarif_location());
                }catch (Exception ignored){}
                holder.tvArticlPrice.setText(Constants.DC.format(price) + " €/jour");
            }
            // The quantity uses the same fallback: a missing or non-numeric value shows as 0.
            double qte = 0;
            try {
                qte =   Double.parseDouble(mModel.getQte_panier());
            }catch (Exception ignored){}
            holder.tvQty.setText("Qté:  " + Constants.DC.format(qte));
            // The image URL is the base URL from Tools, then "/v2/img?path=", then the photo path.
            // The placeholder shows while the image loads.
            GlideApp
                    .with(mContext)
                    .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + mModel.getPhoto())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.ivArticlePic);
        } else  if (model instanceof DetailsDemandesResponce.DemandeDetailsModel) {
            // Same layout as above, but read from the request-detail fields: prix_vente_C,
            // tarif_location_X_L and qte_reservee.
            DetailsDemandesResponce.DemandeDetailsModel mModel = ((DetailsDemandesResponce.DemandeDetailsModel) model);
            holder.tvArticlName.setText("" + CommonUtils.verifyEmptyStr(mModel.getDesignation_article()));
            holder.tvArticlNum.setText("" + CommonUtils.verifyEmptyStr(mModel.getCode_article()));

            if (mModel.getGestion().equals("C")) {
                double price = 0;
                try {
                    price = Double.parseDouble(mModel.getPrix_vente_C());
                }catch (Exception ignored){}
                holder.tvArticlPrice.setText(Constants.DC.format(price) + " €");
            } else {
                double price = 0;
                try {
                    price = Double.parseDouble(mModel.getTarif_location_X_L());
                }catch (Exception ignored){}
                holder.tvArticlPrice.setText(Constants.DC.format(price) + " €/jour");
            }
            double qte = 0;
            try {
                qte =   Double.parseDouble(mModel.getQte_reservee());
            }catch (Exception ignored){}
            holder.tvQty.setText("Qté:  " + Constants.DC.format(qte));
            GlideApp
                    .with(mContext)
                    .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + mModel.getPhoto())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.ivArticlePic);
        }


        // Delete, quantity and row clicks all reach the same presenter method, so the View passed
        // is the only thing that tells them apart. Any other host gets the click through the
        // listener it set. position is the value captured at bind time. setListAdapter rebinds
        // every row, so it stays in step after a list swap.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks come first, so a listener set with setClickListener is
                // never called while mPresenter is one of the three presenters. If mPresenter is
                // some other type and no listener is set, the click does nothing.
                if (mPresenter instanceof PanierReservationPresenter) ((PanierReservationPresenter) mPresenter).onArticleItemClick(v, position);
                else     if (mPresenter instanceof PanierArticlePresenter) ((PanierArticlePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mPresenter instanceof DetailsDemandePresenter) ((DetailsDemandePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mClickListener != null) mClickListener.onArticleItemClick(v, position);
            }
        });

        holder.tvQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter instanceof  PanierReservationPresenter) ((PanierReservationPresenter) mPresenter).onArticleItemClick(v, position);
                else if (mPresenter instanceof  PanierArticlePresenter) ((PanierArticlePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mPresenter instanceof DetailsDemandePresenter) ((DetailsDemandePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mClickListener != null) mClickListener.onArticleItemClick(v, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter instanceof  PanierReservationPresenter) ((PanierReservationPresenter) mPresenter).onArticleItemClick(v, position);
                else if (mPresenter instanceof  PanierArticlePresenter) ((PanierArticlePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mPresenter instanceof DetailsDemandePresenter) ((DetailsDemandePresenter) mPresenter).onArticleItemClick(v, position);
                else if (mClickListener != null) mClickListener.onArticleItemClick(v, position);

            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvArticlName, tvArticlNum, tvArticlPrice,tvQty;
        ImageView ivArticlePic,deleteBtn;

        public MyViewHolder(View view) {
            super(view);
            // The six row views are looked up once per inflated layout, so that rebinding a
            // recycled holder does not search the view tree again.
            deleteBtn = view.findViewById(R.id.delete_btn);
            tvQty = view.findViewById(R.id.qtyValue);
            ivArticlePic = view.findViewById(R.id.ivArticlePic);
            tvArticlName = view.findViewById(R.id.tvArticlName);
            tvArticlNum = view.findViewById(R.id.tvArticlNum);
            tvArticlPrice = view.findViewById(R.id.tvArticlPrice);

        }

        @Override
        public void onClick(View v) {
            mClickListener.onArticleItemClick(v, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    // parent activity will implement this method to respond to click events
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * The fallback click target. It receives the clicked view and the position captured when the
     * row was bound.
     */
    public interface ItemClickListener {
        void onArticleItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        // The count follows whichever list was last given to the constructor or to setListAdapter.
        return list.size();
    }
}
