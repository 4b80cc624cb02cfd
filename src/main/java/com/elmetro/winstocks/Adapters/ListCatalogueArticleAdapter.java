/*
 * Shows catalogue categories from a list of ListModel items, each row with a name, an article
 * count and a cart icon. Tapping a row builds a ListArticlesFragment titled with that name, marked
 * "sub_list", and hands it to the MainCategoryPresenter. Tapping the cart icon reports the name to
 * the optional OnItemClickListener instead. setListAdapter replaces the data and redraws all rows,
 * and each row slides in the first time its position is reached.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ListResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesFragment;

import java.util.ArrayList;

public class ListCatalogueArticleAdapter extends RecyclerView.Adapter<ListCatalogueArticleAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<ListResponse.ListModel> list = new ArrayList<>();
    private int lastPosition = -1;
    /**
     * Read by the row listener only at click time, so it may be set after rows are bound, but it
     * must be set before the first row tap.
     */
    private MainCategoryPresenter mainCategoryPresenter;

    /**
     * Optional receiver for cart-icon taps; while it is null, those taps do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onCartItemClick(String nom);

    }

    public ListCatalogueArticleAdapter(ArrayList<ListResponse.ListModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setListAdapter(ArrayList<ListResponse.ListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setmListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_catalogue_article_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // This listener calls mainCategoryPresenter without a null check, so a row tap before
        // setMainCategoryPresenter throws NullPointerException.
        myViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListArticlesFragment fragment = ListArticlesFragment.newInstance();
                fragment.setMainPresenter(mainCategoryPresenter);


                Bundle args = fragment.getArguments();
                // The name is read from the list when clicked, at the position the row was bound
                // with, so it comes from whatever list the adapter holds at that moment.
                args.putString("title", list.get(position).getNOM());
                args.putString("list_type", "sub_list");

                fragment.setArguments(args);

                mainCategoryPresenter.changePageFragment(fragment);
            }
        });

        myViewHolder.itCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The same click-time lookup as the row listener, so the name comes from the
                    // list held when the icon is tapped.
                    mListener.onCartItemClick(list.get(position).getNOM());
                }
            }
        });


        myViewHolder.itName.setText(list.get(position).getNOM());
        // Prefixes the model's count as returned, so a count of 12 shows "Nbr d'articles : 12".
        myViewHolder.itNb.setText("Nbr d'articles : " + list.get(position).getNbr_articles());

        setAnimation(myViewHolder.itemView, position);

    }

    /**
     * Slides a row in with push_left_in when its position is past lastPosition, which then moves
     * up to it; positions 0 to 5 start after position times 200 ms, so position 4 waits 800 ms,
     * and later positions start at once.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            if (position < 6)
                animation.setStartOffset(position * 200);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item;
        TextView itName;
        TextView itNb;
        ImageView itCart;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            itName = itemView.findViewById(R.id.txt_name);
            itNb = itemView.findViewById(R.id.txt_nb_article);
            itCart = itemView.findViewById(R.id.img_cart);
        }
    }

    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }
}
