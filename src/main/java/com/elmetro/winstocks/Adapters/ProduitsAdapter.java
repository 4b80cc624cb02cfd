/*
 * RecyclerView adapter that shows one row per article with its name, code, serial number, target
 * designation, conformity badge, quantity and a photo loaded through Glide. Rows whose
 * article_dispo is "false" get a grey overlay and a request-type icon, and their menu button does
 * nothing. Rows with any other non-null availability get a popup menu. Picks from that menu go to
 * mListener along with the row position. Tapping a row calls mPresenter, so setPresenter must run
 * before any row is tapped, and setmListener must run before any menu item is picked. The index of
 * the greyed-out menu item is held in a static field, so every instance shares it.
 */
package com.elmetro.winstocks.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.MesArticlesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesPresenter;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ProduitsAdapter extends RecyclerView.Adapter<ProduitsAdapter.MyViewHolder>{


    /**
     * Keeps the row position that was current when the popup was built and passes it to mListener
     * with each picked item. It returns true so the popup treats the click as handled.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int position;
        public MyMenuItemClickListener(int pos){
            position = pos;
        }
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            mListener.onMenuItemClick(menuItem,position);
            return true;
        }
    }


    /**
     * Stays null until setPresenter is called, and the row tap handlers call it without a check.
     */
    ArticlesPresenter mPresenter=null;

    /**
     * The constructor and setListData replace this by reference, so the adapter reads the caller's
     * own list, and getItemCount follows that list's size.
     */
    ArrayList<MesArticlesResponce.Article> list =new ArrayList<>();
    /**
     * Starts empty, so isExistOnPanier returns null for every code until setPanierList supplies
     * entries.
     */
    ArrayList<PanierResponse.PanierData> listPanier =new ArrayList<>();
    Context mContext;

    public ProduitsAdapter(ArrayList<MesArticlesResponce.Article> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Walks list with x as the adapter index and refreshes only matching rows. For example, with
     * three articles where only the second code appears in the new list, only notifyItemChanged(1)
     * fires.
     */
    public void setPanierList(ArrayList<PanierResponse.PanierData> list) {
        listPanier=list;
        int x=0;
        for (MesArticlesResponce.Article art:this.list){

            if (isExistOnPanier(art.getCode())!=null){
                notifyItemChanged(x);
            }
            x++;
        }
    }

    public void setListData(ArrayList<MesArticlesResponce.Article> listA) {
        this.list =listA;
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first entry whose code_article equals the given code. It
     * returns null when nothing matches or the list is empty.
     */
    private PanierResponse.PanierData isExistOnPanier(String codeArticle) {

        for (PanierResponse.PanierData panierData:listPanier){
            if (panierData.getCode_article().equals(codeArticle)){
                return panierData;
            }
        }
        return null;
    }

    /**
     * Receives popup menu picks through MyMenuItemClickListener.
     */
    OnPopupClickListener mListener;
    public void setmListener(OnPopupClickListener l) {
        this.mListener = l;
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
    public void onBindViewHolder(@NonNull ProduitsAdapter.MyViewHolder holder, int i) {

        // Declared final so the click handlers below keep the article bound here.
        final MesArticlesResponce.Article article =list.get(i);


        // When article_dispo is null, the row's listeners, overlay visibility and type icon are
        // left untouched. A recycled holder keeps whatever its previous binding set.
        if (list.get(i).getArticle_dispo()!=null) {
            // Only the exact string "false" marks the article unavailable. Such a row opens
            // details with false, and its menu button listener is removed.
            if (list.get(i).getArticle_dispo().equals("false")) {
                holder.pane_gray.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.redirectToDetailsArticle(article.getCode(),false);

                    }
                });
                holder.menuBtn.setOnClickListener(null);

                // Each of the type_demande codes "3", "2", "4" and "5" picks a drawable. Any other
                // value clears the icon so a recycled row does not show a stale one.
                if (list.get(i).getType_demande().equals("3")) {
                    holder.iconType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mutation_bleu));
                } else if (list.get(i).getType_demande().equals("2")) {
                    holder.iconType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_retour_gray));
                } else if (list.get(i).getType_demande().equals("4")) {
                    holder.iconType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_question_bleu));
                } else if (list.get(i).getType_demande().equals("5")) {
                    holder.iconType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_pert_bleu));
                } else {
                    holder.iconType.setImageDrawable(null);
                }
            } else {
                // The popup is built for position i as it was when this row was bound.
                holder.menuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showPopupMenu(holder.menuBtn, i);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.redirectToDetailsArticle(article.getCode(), true);
                    }
                });
                // Hides the overlay and stops it from taking clicks, so taps reach the row and its
                // menu button.
                holder.pane_gray.setVisibility(View.GONE);
                holder.pane_gray.setClickable(false);
            }
        }

        holder.tv_article_nom.setText(article.getDesignation());
        holder.tv_num_art.setText(article.getCode());

        // A null or empty serial number hides the field with INVISIBLE, which keeps its space in
        // the layout. Otherwise the value is shown after the "N° de série : " prefix.
        if (article.getNumero_serie()!=null) {
            if (article.getNumero_serie().equals("")){
                holder.tv_num_serie.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_num_serie.setText("N° de série : "+article.getNumero_serie());
                holder.tv_num_serie.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tv_num_serie.setVisibility(View.INVISIBLE);
        }
        // Same rule as the serial number: null or "" hides the target designation but keeps its
        // space.
        if (article.getDesignation_cible()==null){
            holder.designation_chantier.setVisibility(View.INVISIBLE);
        }else {
            if (article.getDesignation_cible().equals("")) {
                holder.designation_chantier.setVisibility(View.INVISIBLE);
            } else {
                holder.designation_chantier.setText(article.getDesignation_cible());
                holder.designation_chantier.setVisibility(View.VISIBLE);
            }
        }

        // A null conformity hides the badge. "OUI" and "RESERVE" show a green "Conforme", and
        // every other value, including "", shows a red "Non conforme".
        if (article.getConformite()==null){
            holder.tv_conform_non.setVisibility(View.INVISIBLE);
        }else {

            holder.tv_conform_non.setVisibility(View.VISIBLE);
            if (article.getConformite().equals("OUI") || article.getConformite().equals("RESERVE")) {
                holder.tv_conform_non.setText("Conforme");
                holder.tv_conform_non.setBackgroundResource(R.drawable.conforme_green);
            } else {
                holder.tv_conform_non.setText("Non conforme");
                holder.tv_conform_non.setBackgroundResource(R.drawable.no_conforme_red);
            }
        }
        // Any gestion value other than "U" shows the quantity, and getGestion must not return
        // null. If getQte cannot be parsed, qte stays 0. So "abc" displays as 0 formatted by
        // Constants.DC, while "12.5" displays as 12.5 formatted the same way.
        if (!article.getGestion().equals("U")){
            holder.qteTV.setVisibility(View.VISIBLE);
            double qte  = 0;
            try {
                qte =Double.parseDouble(article.getQte());
            }catch (Exception e){}
            holder.qteTV.setText("Qte: "+ Constants.DC.format(qte));
        }
        else
        {
            holder.qteTV.setVisibility(View.INVISIBLE);
        }


        // Without a photo no load is requested, and any earlier image or pending load on the
        // recycled view is cleared.
        if (article.getPhoto()!=null) {
            // The URL is the base URL, then "v2/img?path=", then the photo value appended as is.
            // The placeholder shows until the load finishes.
            GlideApp.with(mContext)
                    .load(Tools.getBaseUrl(mContext) + "v2/img?path="+article.getPhoto())
                    .placeholder(R.drawable.placeholder)
                    .into( holder.iv_img_product);
        } else {
            GlideApp.with(mContext).clear(holder.iv_img_product);
            holder.iv_img_product.setImageDrawable(null);
        }


    }

    private void showDetailsDialog() {
        Dialog dialog =new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View closeBtn = dialog.findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Required before the first row tap, because the tap handlers call mPresenter directly.
     */
    public void setPresenter(ArticlesPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {



        TextView tv_article_nom,
                tv_num_art,
                tv_num_serie,
                tv_conform_non;

        ImageView menuBtn,
                  iv_img_product;
         TextView designation_chantier;
         TextView qteTV;
         View     pane_gray;
         ImageView iconType;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


                tv_article_nom = itemView.findViewById(R.id.tv_article_nom);
                tv_num_art = itemView.findViewById(R.id.tv_num_art);
                tv_num_serie = itemView.findViewById(R.id.tv_num_serie);
                tv_conform_non = itemView.findViewById(R.id.tv_conform_non);
                menuBtn = itemView.findViewById(R.id.menu_btn);
                iv_img_product = itemView.findViewById(R.id.iv_img_product);
            designation_chantier = itemView.findViewById(R.id.designation_chantier);
            qteTV = itemView.findViewById(R.id.qteTV);
            pane_gray = itemView.findViewById(R.id.pane_gray);
            iconType = itemView.findViewById(R.id.iconType);

        }
    }

    /**
     * Callback for popup menu picks. The position it receives is the one captured when the menu
     * was opened.
     */
    public interface OnPopupClickListener {

         void onMenuItemClick(MenuItem menuItem,int position);

    }
    /**
     * Builds the popup anchored to the row's menu button and reads the article at pos for the
     * visibility rules below.
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        MesArticlesResponce.Article article =list.get(pos);

        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();

        // force the popup to show the item icons through its internal helper
        try {
            // Scans PopupMenu's declared fields for one named "mPopup" and calls
            // setForceShowIcon(true) on the helper it holds, so item icons are drawn. If the field
            // or method is absent, the exception is caught and printed, and the popup still shows
            // without forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflation comes after the reflection step. The three items below are hidden for every
        // article.
        inflater.inflate(R.menu.popup_menu_item_click, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.getMenu().findItem(R.id.menu_item_certif_verification).setVisible(false);
        popup.getMenu().findItem(R.id.menu_item_pdf_notice_utilisation).setVisible(false);
        popup.getMenu().findItem(R.id.menu_item_certif_etalonage).setVisible(false);

        // Articles with gestion "L" also lose the declaration item.
        if ( article.getGestion().equals("L")){
            popup.getMenu().findItem(R.id.menu_item_declaration).setVisible(false);
        }

        // -1 means no item is disabled, and that is the initial value.
        if (disabledItem!=-1) {
            disableMenuItem(popup.getMenu(), disabledItem);
        }
        popup.show();
    }

    /**
     * Writes the static field, so the value applies to every ProduitsAdapter instance until it is
     * set again. It is used as a position in the menu, not as a menu item id.
     */
    public void setDisabledItem(int disabledItem) {
        ProduitsAdapter.disabledItem = disabledItem;
    }

    private static int disabledItem=-1;
    /**
     * menuId is passed to Menu.getItem, so it is an index into the inflated menu and must be in
     * range. That item must also have an icon. mutate() comes before setAlpha so the fade to 50
     * out of 255 does not spread to other users of the same drawable. The item is then marked
     * checked and disabled.
     */
    private void disableMenuItem(Menu menu, int menuId) {
        Drawable background = menu.getItem(menuId).getIcon();
        background.mutate();
        background.setAlpha(50);
        menu.getItem(menuId).setIcon(background);
        menu.getItem(menuId).setChecked(true);
        menu.getItem(menuId).setEnabled(false);
    }


}
