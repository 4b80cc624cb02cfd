/*
 * Fills list_article_item_layout rows that show no item data, only a click handler and a slide-in
 * entry animation. Each click builds an Intent naming DetailsDemandeFragment and starts it from
 * the adapter's context, and the row count is a constant 30.
 */
package com.elmetro.winstocks.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande.DetailsDemandeFragment;

import java.util.ArrayList;

public class ListArticleAdapter extends RecyclerView.Adapter<ListArticleAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<?> list = new ArrayList<>();
    private int lastPosition = -1;

    public ListArticleAdapter(ArrayList<?> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_article_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        myViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(mContext, DetailsDemandeFragment.class);

                mContext.startActivity(i);
            }
        });

        // Animates only positions past lastPosition, so rows scrolled back into view are not
        // animated again.
        setAnimation(myViewHolder.itemView,i);

    }

    /**
     * Slides a row in with push_left_in when its position exceeds lastPosition, which then moves
     * up to it; the first six positions are staggered by 200 ms each, so position 2 starts after
     * 400 ms, and later positions start at once.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            if (position<6)
                animation.setStartOffset(position * 200);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        // Always reports 30 rows.
        return 30;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
        }
    }
}
