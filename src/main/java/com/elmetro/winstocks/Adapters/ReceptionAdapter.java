/*
 * RecyclerView adapter for reception rows. Each row shows a movement number, a date rewritten as
 * day/month/year, the target designation and code, a movement-type icon and a status-coloured tag.
 * Tapping a row hands that row's model to the presenter when one has been set. setListData swaps
 * the backing list and redraws everything.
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
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionMvpPresenter;

import java.util.ArrayList;

public class ReceptionAdapter extends RecyclerView.Adapter<ReceptionAdapter.MyViewHolder> {




    /**
     * Replaced by reference in the constructor and setListData, and getItemCount follows its size.
     */
    ArrayList<ReceptionsResponce.ReceptionModel> list =new ArrayList<>();
    /**
     * May stay null, and the row click checks for that before redirecting.
     */
    MainReceptionMvpPresenter mPresenter;
    Context mContext;

    public ReceptionAdapter(ArrayList<ReceptionsResponce.ReceptionModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    public void setListData(ArrayList<ReceptionsResponce.ReceptionModel> listA) {
        this.list =listA;
        notifyDataSetChanged();
    }

    public void setPresenter(MainReceptionMvpPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reception_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ReceptionAdapter.MyViewHolder holder,  final int position) {

            // The handler reads list.get(position) at click time, using the position captured at
            // bind time, so it sends whatever model the current list holds at that index.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter!=null){
                        mPresenter.redirectToDetailsReception(list.get(position));
                    }
                }
            });

        holder.itName.setText( list.get(position).getNumero_mvt());
        String date = "";
        if (list.get(position).getDate()!=null){
            // Takes the part before the first space, if any, so "YYYY-MM-DD hh:mm:ss" becomes
            // "YYYY/MM/DD". Exactly three parts are reversed to "DD/MM/YYYY"; any other count
            // keeps the slashed form.
            date=list.get(position).getDate().split(" ")[0].replace("-","/");
            String[] splitDate=date.split("/");
            if (splitDate.length==3){
                date=splitDate[2]+"/"+splitDate[1]+"/"+splitDate[0];
            }
        }else{
            // Placeholder text shown when the reception has no date.
            date=".. / .. / ..";
        }
        holder.itDate.setText(date);
        // These two values are set without a null check and go straight to the text views.
        holder.itDesi.setText(list.get(position).getDesignation_cible());
        holder.itCode.setText(list.get(position).getCode_cible());

        // Movement types other than SORTIE and MUTATION show no icon.
        if (list.get(position).getType_mvt()!=null){
            switch (list.get(position).getType_mvt()){
                case "SORTIE":
                    holder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_reservation_gray));
                    break;
                case "MUTATION":
                    holder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_gray));
                    break;
                default:
                    holder.itType.setImageDrawable(null);
                    break;
            }
        }else{
            holder.itType.setImageDrawable(null);
        }

        // The status string is parsed as an int. 1 gives the blue tag, 2 the green one and 3 the
        // red one. Any other number, or a null status, leaves the tag's previous background. A
        // non-numeric status throws NumberFormatException during binding.
        if (list.get(position).getStatus()!=null){
            switch (Integer.parseInt(list.get(position).getStatus())){
                case 1:
                    holder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bleu_tag_item_reservation));
                    break;
                case 2:
                    holder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_tag_item_reservation));
                    break;
                case 3:
                    holder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_tag_item_reservation));
                    break;
            }
        }

    }

    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());

            if (position<6) {
                animation.setStartOffset((position) * 200);
            }
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current backing list, which setListData may have replaced.
        return list.size();
    }



    /**
     * Finds the row container and its five child views once, when the holder is created, so
     * onBindViewHolder only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item;
        TextView itName,
                itCode,
                itDate,
                itDesi;
        View itTag;
        ImageView itType;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            itName = itemView.findViewById(R.id.txt_name);
            itDesi = itemView.findViewById(R.id.txt_design);
            itCode = itemView.findViewById(R.id.txt_code);
            itDate = itemView.findViewById(R.id.txt_date);
            itType = itemView.findViewById(R.id.img_type);
            itTag = itemView.findViewById(R.id.tag_view);

        }
    }


}
