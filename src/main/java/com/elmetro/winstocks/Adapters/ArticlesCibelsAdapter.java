/*
 * Shows target entries in a RecyclerView. A site ("chantier") shows its city and a site icon, and
 * any other type hides the city and shows a person icon. A tap on a row passes the view and its
 * bind-time position to the ItemClickListener set through setClickListener, and the tap is ignored
 * while none is set. setListAdapter swaps the list and rebinds every row.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ArticlesCiblesResponces;

import java.util.ArrayList;

public class ArticlesCibelsAdapter extends RecyclerView.Adapter<ArticlesCibelsAdapter.MyViewHolder> {


    private ItemClickListener mClickListener;

    /**
     * The constructor replaces this empty list, so it only serves until then.
     */
    ArrayList<ArticlesCiblesResponces.Cible> list = new ArrayList<>();
    Context mContext;




    public ArticlesCibelsAdapter(ArrayList<ArticlesCiblesResponces.Cible> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.articles_cibles_item, parent, false);

        return new MyViewHolder(view);
    }

    public void setListAdapter(ArrayList<ArticlesCiblesResponces.Cible> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (list.size() > 0) {
            ArticlesCiblesResponces.Cible cible = list.get(position);

            // The comparison is exact and case-sensitive, so any value other than "chantier",
            // including "Chantier", takes the person branch.
            if (cible.getType_cible().equals("chantier")) {
                holder.tName.setText(cible.getDesignation_cible());
                holder.tCity.setVisibility(View.VISIBLE);
                holder.tCity.setText(cible.getVille());
                holder.tDesc.setText(cible.getCode_cible());
                holder.img.setImageResource(R.drawable.icon_chantier_bleu);

            } else {
                holder.tName.setText(cible.getDesignation_cible());
                // Holders are recycled, so a view that last showed a site's city must hide it
                // again here.
                holder.tCity.setVisibility(View.GONE);
                holder.tDesc.setText(cible.getCode_cible());
                holder.img.setImageResource(R.drawable.icon_personne);
            }


            // The listener is created on every bind, so the position it reports matches the data
            // now in the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onCibleItemClick(v, position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout item;
        private TextView tName, tCity, tDesc;
        private ImageView img;
        public MyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            tName = view.findViewById(R.id.txt_name);
            tCity = view.findViewById(R.id.txt_city);
            tDesc = view.findViewById(R.id.txt_desc);
            img = view.findViewById(R.id.img);

        }

    }


    // allows clicks events to be caught
    // parent activity will implement this method to respond to click events
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onCibleItemClick(View view, int position);
    }
}
