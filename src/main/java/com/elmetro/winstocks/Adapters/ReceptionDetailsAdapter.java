/*
 * Binds a list of reception articles to rows showing title, code, serial number, photo and, for
 * some articles, a received/expected quantity. Articles with gestion "U" forward a row tap through
 * ItemLongClickListener, while other articles show a quantity badge whose tap goes to
 * DetailsReceptionPresenter.editQteOfArticle. The statut string picks which overlays a row shows,
 * and long presses on the row or on its grayed overlay reach the same listener with a flag telling
 * them apart. The item listener is called without a null check, so setItemLongClickListener must
 * come before any tap; the presenter is null-checked and may stay unset. lastPosition is shared by
 * every bind, so only rows past the furthest one already shown slide in.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.ReceptionDetailsResponce.ReceptionDetailsModel;
import com.elmetro.winstocks.ui.activitys.reception.detailsReception.DetailsReceptionPresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Tools;
import com.dd.ShadowLayout;

import java.util.ArrayList;

public class ReceptionDetailsAdapter extends RecyclerView.Adapter<ReceptionDetailsAdapter.MyViewHolder> {

    /**
     * Rows read on every bind; the constructor and both setters store the caller's list reference
     * rather than filling this one.
     */
    ArrayList<ReceptionDetailsModel> list = new ArrayList<>();
    Context mContext;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate, and since it only
     * grows, rows scrolled back into view are not animated again.
     */
    private int lastPosition = -1;
    DetailsReceptionPresenter mPresenter;
    /**
     * Read only when binding "U" rows; it decides whether their whole row is tappable.
     */
    private boolean clickEnabled = true;
    ItemLongClickListener itemLongClickListener;

    public ReceptionDetailsAdapter(ArrayList<ReceptionDetailsModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Replaces the rows and redraws them all; setListAdapter below does the same thing.
     */
    public void setListData(ArrayList<ReceptionDetailsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * enables or disables the item click on unitaire articles
     */
    public void setClickEnabled(boolean enable) {
        // Only the flag is stored, so rows already bound keep their current listener until they
        // are rebound, for example after setListData.
        clickEnabled = enable;
    }

    /**
     * Implemented by the screen: a tap on a "U" row, and a long press whose flag is true for the
     * row and false for the grayed overlay.
     */
    public interface ItemLongClickListener {
        void onArticleItemClickListener(int pos);

        void onArticleItemLongClick(View itemView, int pos, boolean isItemView);
    }

    public void setPresenter(DetailsReceptionPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_details_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public void setListAdapter(ArrayList<ReceptionDetailsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Slides a row in the first time its position is reached. Position 3 gets 3 * 200 = 600 ms of
     * delay, so the first screen cascades; from position 6 on, rows start at once.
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
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int Nposition) {
        // Runs before the data is filled in, so it also covers rows that are rebound after a data
        // change.
        setAnimation(myViewHolder.itemView, Nposition);
        final int position = Nposition;
        final ReceptionDetailsModel article = list.get(position);

        // Concatenating with "" turns whatever verifyEmptyStr returns into the text to show.
        myViewHolder.itTitle.setText("" + CommonUtils.verifyEmptyStr(article.getDesignation()));
        myViewHolder.itNumArticle.setText("" + CommonUtils.verifyEmptyStr(article.getCode_article()));
        myViewHolder.itNumSerie.setText("N° de série : " + CommonUtils.verifyEmptyStr(article.getNumero_serie()));

        //qte removing if it is unitaire article
        double intQteReceptionne = 0.0;
        double intQteAReceptionne = 0.0;
        /**
         * check if article is an unitaire
         */

        if (article.getGestion().equals("U")) {
            // The listener is cleared when clicks are disabled so that a recycled row cannot keep
            // one set by an earlier bind.
            if (clickEnabled) {
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickListener.onArticleItemClickListener(position);
                    }
                });
            }else{
                myViewHolder.itemView.setOnClickListener(null);
            }
            // "U" rows hide the quantity badge, so their quantities stay 0.0 below.
            myViewHolder.qteLayout.setVisibility(View.GONE);
        } else {
            /**
             * here qte is related to all conso article
             */
            if (article.getQte_receptionnee() != null) {
                // Quantities arrive as strings, and a null one stays 0.0. For example "3.0" and
                // "10" show as "3/10", because the int casts drop any fraction.
                intQteReceptionne = Double.parseDouble(article.getQte_receptionnee());
            }
            if (article.getQte_a_receptionner() != null) {
                intQteAReceptionne = Double.parseDouble(article.getQte_a_receptionner());
            }
            myViewHolder.itQte.setText(((int) intQteReceptionne) + "/" + ((int) intQteAReceptionne));
            // Clears a tap listener left over from a "U" article that was bound to this recycled
            // row.
            myViewHolder.itemView.setOnClickListener(null);
            myViewHolder.qteLayout.setVisibility(View.VISIBLE);
        }

        // Final copies that the click handler below can capture; they hold the values shown in the
        // badge at bind time.
        final double finalIntQteReceptionne = intQteReceptionne;
        final double finalIntQteAReceptionne = intQteAReceptionne;
        myViewHolder.qteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a presenter the tap does nothing; otherwise the movement number, article
                // code and both quantities (truncated to int) are passed on.
                if (mPresenter!=null) {
                    mPresenter.editQteOfArticle(article.getNumero_mvt(), article.getCode_article(), (int) finalIntQteReceptionne, (int) finalIntQteAReceptionne);
                }
            }
        });

        /**
         * by default the grayed view is not clickable
         */
        myViewHolder.grayedView.setClickable(false);

        // Views are updated only for statut "1" to "5". A null or other value leaves the recycled
        // view's previous state. Case "3" hides iv_vlaid_non as case "1" does.
        if (article.getStatut() != null) {
            switch (article.getStatut()) {
                case "1":
                    myViewHolder.grayedView.setVisibility(View.GONE);
                    myViewHolder.selectedLayout.setVisibility(View.GONE);
                    myViewHolder.dashedLayout.setVisibility(View.GONE);
                    myViewHolder.iv_vlaid_non.setVisibility(View.GONE);
                    break;
                case "2":
                    myViewHolder.grayedView.setClickable(true);
                    myViewHolder.grayedView.setVisibility(View.VISIBLE);
                    myViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                    myViewHolder.dashedLayout.setVisibility(View.GONE);
                    myViewHolder.iv_vlaid_non.setVisibility(View.VISIBLE);
                    myViewHolder.iv_vlaid_non.setImageResource(R.drawable.icon_ok_valid);
                    break;
                case "3":
                    myViewHolder.grayedView.setVisibility(View.GONE);
                    myViewHolder.selectedLayout.setVisibility(View.GONE);
                    myViewHolder.dashedLayout.setVisibility(View.GONE);
                    myViewHolder.iv_vlaid_non.setVisibility(View.GONE);
                    break;
                case "4":
                    myViewHolder.grayedView.setClickable(true);
                    myViewHolder.grayedView.setVisibility(View.VISIBLE);
                    myViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                    myViewHolder.dashedLayout.setVisibility(View.VISIBLE);
                    myViewHolder.iv_vlaid_non.setVisibility(View.GONE);
                    break;
                case "5":
                    myViewHolder.grayedView.setClickable(true);
                    myViewHolder.grayedView.setVisibility(View.GONE);
                    myViewHolder.selectedLayout.setVisibility(View.GONE);
                    myViewHolder.dashedLayout.setVisibility(View.GONE);
                    myViewHolder.iv_vlaid_non.setVisibility(View.GONE);
                    break;
            }
        }
        // Loads the photo from the server's base URL plus the article's photo path, showing the
        // placeholder until the image arrives.
        GlideApp.with(mContext)
                .load(Tools.getBaseUrl(mContext) + "/v2/img?path=" + article.getPhoto())
                .placeholder(R.drawable.placeholder)
                .into(myViewHolder.itImg);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner (non-static) class so that onLongClick can reach the adapter's itemLongClickListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        ImageView itImg, iv_vlaid_non;
        TextView itTitle, itNumArticle, itNumSerie, itConforme, itQte;
        ShadowLayout qteLayout;
        RelativeLayout dashedLayout;
        ConstraintLayout selectedLayout;
        View grayedView;

        public MyViewHolder(@NonNull View view) {
            super(view);

            itImg = view.findViewById(R.id.img_item);
            itTitle = view.findViewById(R.id.txt_title);
            itNumArticle = view.findViewById(R.id.txt_num_article);
            itNumSerie = view.findViewById(R.id.txt_num_serie);
            itConforme = view.findViewById(R.id.txt_conforme);
            itQte = view.findViewById(R.id.qtyValue);
            selectedLayout = view.findViewById(R.id.selectedLayout);
            iv_vlaid_non = view.findViewById(R.id.iv_vlaid_non);
            dashedLayout = view.findViewById(R.id.dashedLayout);
            qteLayout = view.findViewById(R.id.qteLayout);
            grayedView = view.findViewById(R.id.constraintLayout);

            view.setTag(1);
            view.setOnLongClickListener(this);
            view.setTag(2);
            // The row and its grayed overlay both use this holder's onLongClick.
            grayedView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {

            // The grayed overlay is the view with id constraintLayout, so a long press on it
            // reports false, and a long press anywhere else on the row reports true.
            if (view.getId() != R.id.constraintLayout)
                itemLongClickListener.onArticleItemLongClick(view, getAdapterPosition(), true);

            else
                itemLongClickListener.onArticleItemLongClick(view, getAdapterPosition(), false);

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }


}
