/*
 * Shows a catalogue of sub-family articles in a RecyclerView, one card per entry with its label,
 * depot stock, daily price, perimeter count, field stock and a Glide-loaded photo. The host builds
 * the adapter with a context and the list, then may register an ItemClickListener. The ViewHolder
 * sends taps on its three layout buttons to that listener with the tapped view and the row
 * position. Numeric fields arrive as strings and are parsed on each bind, falling back to 0 when
 * parsing fails.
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
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.util.ArrayList;

public class ArticleCatalogueAdapter extends RecyclerView.Adapter<ArticleCatalogueAdapter.ViewHolder> {

  /**
   * The constructor overwrites this with the caller's list; row count and binding both read that
   * same reference.
   */
  private ArrayList<SousfamilleResponce.SousFamilles> articleUnitaire = new ArrayList<>();
  private LayoutInflater mInflater;
  /**
   * Used when binding for string resources, Glide requests and the base image URL, and when a
   * holder is created for the button colour.
   */
  private Context mContext;
  /**
   * Null until setClickListener is called; taps before that are ignored.
   */
  private ItemClickListener mClickListener;
  // data is passed into the constructor

    public ArticleCatalogueAdapter(Context context, ArrayList<SousfamilleResponce.SousFamilles> articles ) {
      this.mInflater = LayoutInflater.from(context);

      this.articleUnitaire = articles;
      this.mContext = context;

    }

  // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.article_lot_itrem_catalogue_layout, parent, false);
      return new ViewHolder(view);
  }

  // binds the data to UI element in each row (recyclerview row)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        SousfamilleResponce.SousFamilles familleItem = articleUnitaire.get(position);

        holder.tvLibelleArticle.setText(familleItem.getLibelle());

        double stock = 0;
        try {
            // Double.parseDouble throws on null, empty or non-numeric text; the empty catch then
            // leaves stock at 0, so the row shows 0 instead of failing.
            stock = Double.parseDouble(familleItem.getEn_depot());
        }catch (Exception e){

        }
        holder.tvInDepot.setText(Constants.DC.format(stock)+mContext.getString(R.string.en_depot));


        double prix = 0;
        try {
            prix = Double.parseDouble(familleItem.getTarifLocSsf());
        }catch (Exception e){

        }

        holder.tvPrixSSF.setText("Prix: "+ Constants.DC.format(prix)+" \u20ac / jour");

        double perimetre = 0;
        try {
            perimetre = Double.parseDouble(familleItem.getMon_perimetre());
        }catch (Exception e){

        }
        holder.tvPerimetreNB.setText("Nbr d'article:"+Constants.DC.format(perimetre));

         // Reset before reuse so a failed field-stock parse shows 0 rather than the depot value;
         // with en_depot "5" and an unparsable stock_terrain, skipping this would display 5.
         stock = 0;
        try {
            stock = Double.parseDouble(familleItem.getStock_terrain());
        }catch (Exception e){

        }
        holder.tvterrainNB.setText("Nbr d'article:"+Constants.DC.format(stock));


        // The URL is the base URL from Tools.getBaseUrl, then the image endpoint with the photo
        // path as its query; the placeholder drawable shows while the image loads.
        GlideApp.with(mContext)
                .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + familleItem.getPhoto())
                .placeholder(R.drawable.placeholder)
                .into(holder.article_pic);




    }

  // total number of rows
    @Override
    public int getItemCount() {
    return articleUnitaire.size();
  }


  // stores and recycles views as they are scrolled off screen
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView   tvLibelleArticle;
        ImageView article_pic;

        TextView tvInDepot;
        TextView tvPrixSSF;
        TextView tvPerimetreNB;
        TextView  tvterrainNB;
      ConstraintLayout btnStckTerrain,btnStkPerimetre,btndetails;
      ImageView menu_btn ;

      /**
       * Each child view is looked up once per holder, so binding never repeats findViewById; the
       * three layout buttons share this holder as their click handler.
       */
      ViewHolder(View itemView) {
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
      menu_btn = itemView.findViewById(R.id.menu_btn);

      btnStckTerrain.setOnClickListener(this);
        btnStkPerimetre.setOnClickListener(this);
        btndetails.setOnClickListener(this);
        // Every holder gets the dark red details background when it is created, whatever data is
        // later bound to it.
        btndetails.setBackgroundColor(mContext.getResources().getColor(R.color.red_dark));

    }

    @Override
      public void onClick(View view) {
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was removed or the
      // data changed since layout; the passed view tells which button was pressed.
      if (mClickListener != null) mClickListener.onArticleItemClick(view, getAdapterPosition());
    }
  }

  // allows clicks events to be caught
  public void setClickListener(ItemClickListener itemClickListener) {
    // The field is read at click time, so a listener set or replaced later still receives every
    // following tap.
    this.mClickListener = itemClickListener;
  }

  // callback for clicks on an item's buttons
  public interface ItemClickListener {
    /**
     * The view is the pressed button inside the row, and position is that row's adapter position.
     */
    void onArticleItemClick(View view, int position);
  }
}
