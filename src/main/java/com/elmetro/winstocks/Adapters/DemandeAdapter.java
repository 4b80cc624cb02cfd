/*
 * Lists two kinds of records in one reservation_item_layout row: demande models and reception
 * data, each bound by its own branch in onBindViewHolder, while items of any other class get no
 * binding. Each row shows a number, a date put in day/month/year order, the target's designation
 * and code, a type icon and a coloured status tag. Clicking a demande row lets
 * MainDemandMvpPresenter pick a panier or details screen from the row's type and status; clicking
 * a reception row opens DetailsReceptionFragment through MainReceptionPresenter. Each presenter
 * comes from its setter, and while it is null the matching rows ignore clicks.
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
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionResponse;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandMvpPresenter;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionPresenter;
import com.elmetro.winstocks.ui.activitys.reception.detailsReception.DetailsReceptionFragment;
import com.elmetro.winstocks.utils.SharedPreferencesManager;

import java.util.ArrayList;

public class DemandeAdapter extends RecyclerView.Adapter<DemandeAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Wildcard list, so items are read as Object and each bind picks its branch with instanceof.
     */
    ArrayList<?> list = new ArrayList<>();
    private int lastPosition = -1;
    MainDemandMvpPresenter mPresenter;
    /**
     * Serves reception rows only, just as mPresenter serves demande rows only.
     */
    MainReceptionPresenter mainReceptionPresenter;

    public DemandeAdapter(ArrayList<?> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    /**
     * Replaces the list and refreshes every row at once.
     */
    public void setListData(ArrayList<?> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPresenter(MainDemandMvpPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setMainReceptionPresenter(MainReceptionPresenter mainReceptionPresenter) {
        this.mainReceptionPresenter = mainReceptionPresenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reservation_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        if (list.get(position) instanceof DemandeResponse.DemandeModel) {
            // Final so the click listener below can capture this row's model.
            final DemandeResponse.DemandeModel model = (DemandeResponse.DemandeModel) list.get(position);

            SharedPreferencesManager.init(mContext);
            myViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        // Both codes must be present and numeric, since Integer.parseInt throws
                        // NumberFormatException on anything else; if either code is missing, the
                        // click falls back to the details screen.
                        if (model.getType_demande() != null && model.getSatut_demande() != null) {
                            int type = Integer.parseInt(model.getType_demande());
                            int status = Integer.parseInt(model.getSatut_demande());

                            // Only status 2 leads to a panier: type 1 writes the model under the
                            // blue key and opens the blue panier, and types 2 and 3 write it under
                            // the green key and open the green panier. Every other pair, for
                            // example type 1 with status 0, opens the details screen.
                            if (type == 1 && status == 2) {
                                SharedPreferencesManager.writeObject("KEY_DEMANDE_OBJ_GREEN_BLUE", model);
                                mPresenter.redirectToBluePanier(model);

                            } else if ((type == 2 && status == 2) || (type == 3 && status == 2)) {
                                SharedPreferencesManager.writeObject("KEY_DEMANDE_OBJ_GREEN", model);
                                mPresenter.redirectToGreenPanier(model);

                            } else {
                                mPresenter.redirectToDetailsDemande(model);
                            }
                        } else {
                            mPresenter.redirectToDetailsDemande(model);
                        }
                    }

                }
            });


            myViewHolder.itName.setText(model.getNumero_demande());
            // Placeholder shown when the creation date is null.
            String dateFormat = ".. / .. / ..";
            if (model.getDate_creation() != null) {
                // Text before the first space, dashes turned to slashes, then reversed when it
                // splits into three parts: "yyyy-MM-dd hh:mm" becomes "dd/MM/yyyy". Other shapes
                // are shown unreversed; a value without a space is taken whole.
                dateFormat = model.getDate_creation().split(" ")[0];
                dateFormat = dateFormat.replace("-", "/");
                String dateTable[] = dateFormat.split("/");
                if (dateTable.length == 3) {
                    dateFormat = dateTable[2] + "/" + dateTable[1] + "/" + dateTable[0];
                }
            }
            myViewHolder.itDate.setText(dateFormat);
            myViewHolder.itDesi.setText(model.getDesignation_cible());
            myViewHolder.itCode.setText(model.getCode_cible());


            // 1 : Reservation ; 2 : Retour ; 3 : Mutation
            if (model.getType_demande() != null) {
                // A non-numeric type throws NumberFormatException; a number outside 1 to 3 leaves
                // the icon as it was.
                switch (Integer.parseInt(model.getType_demande())) {
                    case 1:
                        myViewHolder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_reservation_gray));
                        break;
                    case 2:
                        myViewHolder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_retour_gray));
                        break;
                    case 3:
                        myViewHolder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_gray));
                        break;
                }
            }

            if (model.getSatut_demande() != null) {
                // Statuses 0, 1, 2, 4, 8 and 9 each pick a tag background, with 4 and 9 sharing
                // the blue one; any other value leaves the tag's background unchanged, and a
                // non-numeric status makes parseInt throw.
                switch (Integer.parseInt(model.getSatut_demande())) {
                    case 0:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_tag_item_reservation));
                        break;
                    case 1:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.purple_tag_item_reservation));
                        break;
                    case 2:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_tag_item_reservation));
                        break;
                    case 4:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bleu_tag_item_reservation));
                        break;
                    case 8:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.black_tag_item_mutation));
                        break;
                    case 9:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bleu_tag_item_reservation));
                        break;
                }
            }
        } else if (list.get(position) instanceof ReceptionResponse.ReceptionData) {
            // Reception rows reuse the same views but read the reception fields, and their status
            // codes map to different colours.
            final ReceptionResponse.ReceptionData model = (ReceptionResponse.ReceptionData) list.get(position);

            myViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainReceptionPresenter != null) {
                        DetailsReceptionFragment fragment = DetailsReceptionFragment.newInstance();
                        // The movement number is the only argument added, and the Bundle is set
                        // back on the fragment before the presenter shows it.
                        Bundle args = fragment.getArguments();
                        args.putString("numero_mvt", model.getNumero_mvt());

                        fragment.setArguments(args);
                        mainReceptionPresenter.changePageFragment(fragment);
                    }
                }
            });


            myViewHolder.itName.setText(model.getNumero_mvt());
            // Same placeholder and day/month/year reordering as the demande branch, applied to the
            // reception date.
            String dateFormat = ".. / .. / ..";
            if (model.getDate() != null) {
                dateFormat = model.getDate().split(" ")[0];
                dateFormat = dateFormat.replace("-", "/");
                String dateTable[] = dateFormat.split("/");
                if (dateTable.length == 3) {
                    dateFormat = dateTable[2] + "/" + dateTable[1] + "/" + dateTable[0];
                }
            }
            myViewHolder.itDate.setText(dateFormat);
            myViewHolder.itDesi.setText(model.getDesignation_cible());
            myViewHolder.itCode.setText(model.getCode_cible());

            if (model.getType_mvt() != null) {
                // Matched as exact, case-sensitive strings; SORTIE uses the reservation icon, and
                // any other value leaves the icon unchanged.
                switch (model.getType_mvt()) {
                    case "SORTIE":
                        myViewHolder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_reservation_gray));
                        break;
                    case "MUTATION":
                        myViewHolder.itType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_gray));
                        break;
                }
            }

            if (model.getStatut() != null) {
                // Here 1 is blue, 2 is green and 3 is red, which differs from the demande status
                // codes; the string must be numeric or parseInt throws.
                switch (Integer.parseInt(model.getStatut())) {
                    case 1:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bleu_tag_item_reservation));
                        break;
                    case 2:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_tag_item_reservation));
                        break;
                    case 3:
                        myViewHolder.itTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_tag_item_reservation));
                        break;
                }
            }

        }
    }

    /**
     * Plays push_left_in on a row whose position is past lastPosition and then records that
     * position, so each position animates once while moving forward. Positions 0 to 5 are delayed
     * by position times 200 ms, so position 5 waits 1000 ms.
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
        TextView itDesi;
        TextView itCode;
        TextView itDate;
        ImageView itType;
        /**
         * Plain View whose background drawable carries the status colour.
         */
        View itTag;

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
