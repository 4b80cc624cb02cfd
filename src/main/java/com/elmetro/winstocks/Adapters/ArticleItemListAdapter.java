/*
 * Shows the articles of a named list with a photo, label, code and quantity, and lets the user
 * delete an entry or edit its quantity through a ListArticlesPresenter. The host builds it with a
 * list and a context, sets the presenter with setMpPresenter, and replaces the data with
 * setListAdapter, which redraws every row. Each bind installs new click listeners that capture
 * that row's position. Both actions pass the entry's list name and article code to the presenter.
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
import com.elmetro.winstocks.data.network.model.responce.SubListResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesPresenter;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.util.ArrayList;

public class ArticleItemListAdapter extends RecyclerView.Adapter<ArticleItemListAdapter.MyViewHolder>{

    ArrayList<SubListResponse.SubListModel> list = new ArrayList<>();
    Context mContext ;
    /**
     * Null until setMpPresenter is called; while it is null, the delete and quantity taps do
     * nothing.
     */
    ListArticlesPresenter mpPresenter;
    private  MainCategoryPresenter mainCategoryPresenter ;

    public ArticleItemListAdapter(ArrayList<SubListResponse.SubListModel> lst, Context context) {
        this.list = lst;
        this.mContext = context;
    }

    public void setMpPresenter( ListArticlesPresenter mpPresenter) {
        this.mpPresenter = mpPresenter;
    }

    public void setMainPresenter(MainCategoryPresenter mainCategoryPresenter){
        this.mainCategoryPresenter = mainCategoryPresenter;
    }


    /**
     * Swaps the list reference and notifies a full change, so visible rows rebind and their
     * listeners capture the new entries.
     */
    public void setListAdapter(ArrayList<SubListResponse.SubListModel> lst) {
        this.list = lst;
        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_item_list_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder Holder, final int position) {

        // Installed on every bind, replacing any listener the recycled row view had.
        Holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clicks on the item itself trigger nothing
            }
        });
        Holder.itName.setText(list.get(position).getLib_article());
        Holder.itDesc.setText(list.get(position).getCode_article());

        double qt = 0 ;
        try {
            // Null or unparsable quantity text leaves 0, so the label reads "Qté : " followed by 0
            // formatted with Constants.DC.
            qt = Double.parseDouble(list.get(position).getQte_liste());
        }catch (Exception e){

        }
        Holder.itNb.setText("Qté : "+Constants.DC.format(qt));

        Holder.icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mpPresenter != null ) {
                    // The entry is named by list name plus article code, not by its position in
                    // the adapter.
                    mpPresenter.deleteItemFromList(list.get(position).getNom_liste(),list.get(position).getCode_article());
                }
            }
        });

        Holder.itNb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // edit the quantity of the article
                if (mpPresenter != null ) {
                    // The raw quantity string, not the parsed number, goes to the presenter as the
                    // current value.
                    mpPresenter.editQteOfArticle(list.get(position).getNom_liste(),list.get(position).getCode_article(),list.get(position).getQte_liste());
                }

            }
        });


        // The image comes from the base URL, then the image endpoint with the photo path; the
        // placeholder shows while it loads.
        GlideApp.with(mContext)
                .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + list.get(position).getPhoto())
                .placeholder(R.drawable.placeholder)
                .into(Holder.itImg);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout item;
        TextView itName, itDesc,itNb;
        ImageView itImg, icon_close;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder so binding only sets their content and
            // listeners.
            item = itemView.findViewById(R.id.item);
            itName = itemView.findViewById(R.id.txt_name);
            itDesc = itemView.findViewById(R.id.txt_desc);
            itNb = itemView.findViewById(R.id.txt_nb);
            itImg = itemView.findViewById(R.id.img);
            icon_close = itemView.findViewById(R.id.icon_close);
        }
    }


    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }
}
