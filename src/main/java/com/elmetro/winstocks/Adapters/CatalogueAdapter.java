package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.CatalogueResponce;

import java.util.ArrayList;

/**
 * One row per catalogue family, showing its libelle. Callers get the family code through getItem.
 */
public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {

    private ArrayList<CatalogueResponce.Catalogue> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public CatalogueAdapter(Context context, ArrayList<CatalogueResponce.Catalogue> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;


    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.catalogue_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String catalogueName = mData.get(position).getLibelle();
        holder.myTextView.setText(catalogueName);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.catalogueName);

            // The holder listens to its own view once, at creation, not on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it reflects the row's current place
            // rather than the one at bind. With no listener set, the click does nothing.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition(), mData.get(getAdapterPosition()).getLibelle());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // This returns the family code of the row at that position, not the libelle shown on
        // screen.
        return mData.get(id).getCodeFamille();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, String libelle);
    }
}
