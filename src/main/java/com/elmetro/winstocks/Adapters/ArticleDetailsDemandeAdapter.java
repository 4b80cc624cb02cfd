/*
 * Lists the articles of one request with a photo, designation, article code, reserved quantity
 * and, depending on the request type, a serial number and a conformity badge. The adapter is built
 * with the detail list, a context and the parent request model, and setListAdapter swaps the list
 * and redraws all rows. Each bind also slides in rows reached for the first time. Tapping a row
 * opens ArticleInfoActivity with that article attached. Requests of type "1" hide both the serial
 * number and the conformity badge.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoActivity;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.util.ArrayList;

public class ArticleDetailsDemandeAdapter extends RecyclerView.Adapter<ArticleDetailsDemandeAdapter.MyViewHolder> {

    ArrayList<DetailsDemandesResponce.DemandeDetailsModel> list = new ArrayList<>();
    private Context mContext;
    /**
     * Parent request; its type is read on every bind, so the model and its type must be non-null.
     */
    private DemandeResponse.DemandeModel demandeModel;

    public ArticleDetailsDemandeAdapter(ArrayList<DetailsDemandesResponce.DemandeDetailsModel> list, Context context,DemandeResponse.DemandeModel demandeModel) {
        this.list = list;
        this.mContext = context;
        this.demandeModel = demandeModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_details_demand_item_layout, parent, false);
        return new MyViewHolder(itemview);
    }


    /**
     * Replaces the list reference and notifies a full change; lastPosition is kept, so rows of the
     * new list at positions already animated appear without the slide-in.
     */
    public void setListAdapter(ArrayList<DetailsDemandesResponce.DemandeDetailsModel> lst) {
        this.list = lst;
        notifyDataSetChanged();

    }

    /**
     * Highest position animated so far; -1 means none yet, so position 0 qualifies on the first
     * bind.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // Only rows beyond the furthest one already animated slide in, so scrolling back up or
        // rebinding a row does not replay the effect.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            // Staggers the first six rows by 200 ms each: position 0 starts at once, 3 after 600
            // ms, 5 after 1000 ms; rows from 6 on start with no delay.
            if (position < 6) {
                animation.setStartOffset((position) * 200);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        setAnimation(holder.itemView, position);
        final DetailsDemandesResponce.DemandeDetailsModel article = list.get(position);
        // Concatenating with "" gives setText a String built from whatever verifyEmptyStr returns.
        holder.itTitle.setText(""+CommonUtils.verifyEmptyStr(article.getDesignation_article()));
        holder.itNumArticle.setText(""+CommonUtils.verifyEmptyStr(article.getCode_article()));

        //show or hide the serial number field according to the demand type
        if(demandeModel.getType_demande().equals("1")) {
            holder.itNumSerie.setVisibility(View.INVISIBLE);
        }else {
            holder.itNumSerie.setText("N° de série : " + CommonUtils.verifyEmptyStr(article.getNumero_serie()));
        }

        double qt = 0 ;
        try {
            // A null or non-numeric reserved quantity throws and is caught, leaving 0; for example
            // "3" shows 3 formatted with Constants.DC, and null shows 0.
            qt = Double.parseDouble(article.getQte_reservee());
        }catch (Exception e){

        }


        holder.itQte.setText(Constants.DC.format(qt));

        if(!demandeModel.getType_demande().equals("1")) {
            // Without a conformity value the label is hidden.
            if(article.getConformite() != null){
                holder.itConforme.setVisibility(View.VISIBLE);
                // Matching is case-insensitive on "oui": "OUI" or "Oui" gives the green Conforme
                // badge, and any other non-null text such as "non" gives the red Non Conforme one.
                if(article.getConformite().toLowerCase().equals("oui")){
                    //conforme green
                    holder.itConforme.setText("Conforme");
                    holder.itConforme.setBackground(mContext.getResources().getDrawable(R.drawable.conforme_green));
                }else{
                    //non conforme
                    holder.itConforme.setText("Non Conforme");
                    holder.itConforme.setBackground(mContext.getResources().getDrawable(R.drawable.no_conforme_red));
                }
            }else {
                holder.itConforme.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.itConforme.setVisibility(View.INVISIBLE);
        }

        // fitCenter scales the photo to fit the image view and keeps its aspect ratio; the
        // placeholder shows while it loads.
        GlideApp.with(mContext)
                .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + article.getPhoto())
                .fitCenter()
                .placeholder(R.drawable.placeholder)
                .into(holder.itImg);


        // Each bind sets a new listener that captures this row's article, so a recycled view opens
        // the article it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleInfoActivity.class);
                // This putExtra overload only accepts the model because it is Serializable or
                // Parcelable; the receiver must read the same "ARTICLE_OBJ" key.
                intent.putExtra("ARTICLE_OBJ",article);
                mContext.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView itImg ;
        TextView itTitle ;
        TextView itNumArticle ;
        TextView itNumSerie ;
        TextView itConforme ;
        TextView  itQte;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once here so binding only sets their content.
            itImg = itemView.findViewById(R.id.img_item);
            itTitle = itemView.findViewById(R.id.txt_title);
            itNumArticle = itemView.findViewById(R.id.txt_num_article);
            itNumSerie = itemView.findViewById(R.id.txt_num_serie);
            itConforme = itemView.findViewById(R.id.txt_conforme);
            itQte = itemView.findViewById(R.id.qtyValue);


        }
    }




}
