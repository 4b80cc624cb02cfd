/*
 * Shows consumable or lot articles of a sub-family as product cards with an upper-cased
 * designation, stock quantity, a price chosen by management type, a photo and an add button. The
 * add icon depends on the static edit-mode flag of MainCategoryActivity, read on every bind. Taps
 * on the add button and on the whole card both reach the registered ItemClickListener with the
 * tapped view and the position, so the listener tells them apart by the view. Unparsable numbers
 * show as 0.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ArticleLotConsoAdapter extends RecyclerView.Adapter<ArticleLotConsoAdapter.ViewHolder>{

  private  ArrayList<SousfamilleResponce.SousFamilles> articleUnitaire = new  ArrayList<>();
  private LayoutInflater mInflater;
   private Context mContext;
  /**
   * Null until setClickListener is called; taps before that are ignored.
   */
  private ItemClickListener mClickListener;

    public ArticleLotConsoAdapter(Context mContext, ArrayList<SousfamilleResponce.SousFamilles> articleUnitaire) {
        this.mInflater = LayoutInflater.from(mContext);
        this.articleUnitaire = articleUnitaire;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_product_lot_conso, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        SousfamilleResponce.SousFamilles familleItem = articleUnitaire.get(position);


        // toUpperCase is called directly, so each entry's designation must be non-null.
        holder.tvLibelleArticle.setText(familleItem.getDesignation().toUpperCase());

                    // In reservation-creation edit mode the creation icon is shown. Otherwise the
                    // holder's saved default drawable is restored, which a recycled holder needs
                    // after it has shown the creation icon.
                    if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE) ) {
                        holder.btnAddImg.setImageResource(R.drawable.ic_demande_creation_add);

                    } else {
                        holder.btnAddImg.setImageDrawable(holder.defaultAddIcon);
                    }

        double quentite_stock = 0;
        try {
            // A parse failure leaves 0: an en_stock of "12" shows 12 and null shows 0.
            quentite_stock = Double.parseDouble(familleItem.getEn_stock());
        }catch (Exception e){

        }
        holder.tvInStock.setText("Qte en Stock: "+ Constants.DC.format(quentite_stock));

        // the price field used depends on the article's management type
        String prixStr1 = "";
        // Gestion "C" takes the sale price, "L" the price per day, and any other value the
        // sub-family rental rate. For example "L" with prix_par_jour "4.5" shows Prix: 4.5 as
        // formatted. Gestion must be non-null.
        if(familleItem.getGestion().equals("C")){
            prixStr1 = familleItem.getPrix_de_vente();
        } else if(familleItem.getGestion().equals("L")){
            prixStr1 = familleItem.getPrix_par_jour();
        }else {
            prixStr1 = familleItem.getTarifLocSsf();
        }
        double prix = 0;
        try {
            prix = Double.parseDouble(prixStr1);
        }catch (Exception e){

        }

        holder.tvPrixSSF.setText("Prix: "+Constants.DC.format(prix));

        // The photo path is appended to the base URL's image endpoint; the placeholder shows while
        // it loads.
        GlideApp.with(mContext)
                .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + familleItem.getPhoto())
                .placeholder(R.drawable.placeholder)
                .into(holder.article_pic);
    }

    @Override
    public int getItemCount() {
        return articleUnitaire.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView   tvLibelleArticle;
        ImageView article_pic;
        TextView   tvPrixSSF;
        TextView   tvInStock;
        TextView qtyTv;
        ImageView btnAddImg;
        Drawable defaultAddIcon;


        ViewHolder(View itemView) {
            super(itemView);

            tvLibelleArticle = itemView.findViewById(R.id.productNameTv);
            article_pic = itemView.findViewById(R.id.ivProductPic);
            tvPrixSSF = itemView.findViewById(R.id.priceTv);
            tvInStock = itemView.findViewById(R.id.qtyTv);
            btnAddImg = itemView.findViewById(R.id.btnAddImg);
            // Captured before any bind changes the icon, so it holds the layout's own drawable for
            // restoring later.
            defaultAddIcon = btnAddImg.getDrawable();

            btnAddImg.setOnClickListener(this);
            // The card and the add button share this handler, and both report the view that was
            // tapped.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) if the row changed since
            // layout.
            if (mClickListener != null) mClickListener.onArticleItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onArticleItemClick(View view, int position);
    }


}
