/*
 * Shows stock-terrain entries as animated rows with designation, code, a formatted article count
 * and an icon chosen by type_cible. Data comes in through the constructor or setListStockTerrain,
 * which replaces the list and redraws it. onBindViewHolder fills a row first and then runs the
 * slide-in animation, which is keyed on lastPosition so each position animates only the first time
 * it is reached.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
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
import com.elmetro.winstocks.data.network.model.responce.StockTerrainResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.utils.Constants;

import java.util.ArrayList;

public class StockTerrainAdapter extends RecyclerView.Adapter<StockTerrainAdapter.MyViewHolder> {

    /**
     * Rows shown; the constructor and setListStockTerrain replace this with the caller's list
     * reference.
     */
    ArrayList<StockTerrainResponse.StockTerrain> list = new ArrayList<>();
    Context mContext;
    /**
     * Highest position animated so far. It starts at -1 so position 0 animates, and it is never
     * lowered.
     */
    private int lastPosition = -1;
    MainCategoryPresenter mainCategoryPresenter;

    public StockTerrainAdapter(ArrayList<StockTerrainResponse.StockTerrain> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setListStockTerrain(ArrayList<StockTerrainResponse.StockTerrain> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stock_terrain_attribute, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // With an empty list the row is left as inflated, but it is still passed to the animation
        // below.
        if (list.size() > 0) {
            final StockTerrainResponse.StockTerrain stockTerrain = list.get(position);

            // "chantier" entries show the city and the blue site icon. Any other type hides the
            // city view, which is needed because a recycled row may still have it visible.
            if (stockTerrain.getType_cible().equals("chantier")) {
                viewHolder.tName.setText(stockTerrain.getDesignation());
                viewHolder.tCity.setVisibility(View.VISIBLE);
                viewHolder.tCity.setText(stockTerrain.getVille());
                viewHolder.tDesc.setText(stockTerrain.getCode());
                // The count arrives as a string and is parsed to a double before Constants.DC
                // formats it, e.g. "12" becomes 12.0 before formatting.
                double nb = Double.parseDouble(stockTerrain.getNbr_article());
                String text = "Nbr d'articles: " + Constants.DC.format(nb);
                viewHolder.tNb.setText(text);
                viewHolder.img.setImageResource(R.drawable.icon_chantier_bleu);
            } else {
                viewHolder.tName.setText(stockTerrain.getDesignation());
                viewHolder.tCity.setVisibility(View.GONE);
                viewHolder.tDesc.setText(stockTerrain.getCode());
                double nb = Double.parseDouble(stockTerrain.getNbr_article());
                String text = "Nbr d'articles: " + Constants.DC.format(nb);
                viewHolder.tNb.setText(text);
                viewHolder.img.setImageResource(R.drawable.icon_personne);
            }
        }
        // The animation starts after the row is filled, so the row slides in with its final
        // content.
        setAnimation(viewHolder.itemView, position);
    }

    /**
     * Same cascade as in the other adapters: position 2 waits 400 ms, and positions 6 and up start
     * with no delay.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            if (position < 6) {
                animation.setStartOffset(position * 200);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once so that each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tName, tCity, tDesc, tNb;
        private ImageView img;
        ConstraintLayout item;
        public MyViewHolder(View convertView) {
            super(convertView);
            item = convertView.findViewById(R.id.item);
            tName = convertView.findViewById(R.id.txt_name);
            tCity = convertView.findViewById(R.id.txt_city);
            tDesc = convertView.findViewById(R.id.txt_desc);
            tNb = convertView.findViewById(R.id.txt_nb_article);
            img = convertView.findViewById(R.id.img);
        }
    }


}
