/*
 * Drives the catalogue screens under Robolectric and checks both what the pages show and what the
 * server at the BASE_URL system property holds afterwards. Each test signs in, sets up server
 * state through api() or cart(), opens MainCategoryActivity with an intent whose PAGE_ID extra
 * picks the first page, and then clicks through rows and dialogs of the fragment in
 * pane_container. All page helpers read the activity and controller fields that open() sets, so
 * open() must run before any lookup, and a later open() replaces the activity they read. Server
 * lines are read back as space-joined "CODExQTY" strings, so that a whole cart, list or request
 * compares in one assertEquals.
 */
package com.elmetro.winstocks.ui.catalogue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.AppBackupManager;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.articleInfo.ArticleDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.cibleListe.CibleListFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo.FicheInfoFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre.MonPerimetreFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail.SousCategorieDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain.StockTerrainFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.SharedPreferencesManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;
import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * signIn, click, waitFor and server are inherited from AppTest, and every test calls signIn before
 * anything else so that api() sends a valid token.
 */
public class CatalogueTest extends AppTest {

    /**
     * Set by open() and replaced on each call, so a test that opens a second page keeps working
     * only with the newest activity.
     */
    private MainCategoryActivity activity;
    /**
     * Kept so a test can call recreate(), which rebuilds the activity the way a screen rotation
     * does.
     */
    private ActivityController<MainCategoryActivity> controller;

    /** Opens the catalogue activity as its callers do (Home: no extras), in normal mode. */
    private void open(Intent intent) {
        // Both of these are static, so an edit mode or a cached catalogue left by an earlier test
        // in the same JVM would otherwise carry into this one.
        MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        AppBackupManager.catalogueList.clear();
        // Callers pass bare intents that hold only extras; this points each one at the activity,
        // whatever extras it carries.
        intent.setClass(RuntimeEnvironment.getApplication(), MainCategoryActivity.class);
        // setup() takes the activity through create, start and resume, so the first page's
        // fragment is in place when this returns.
        controller = Robolectric.buildActivity(MainCategoryActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Back, then waits for the page it shows to load (while loading, the loading dialog shows). */
    private void back() throws Exception {
        // Assumes open() has run; the back press pops the current page or, on the first page,
        // finishes the activity.
        activity.onBackPressed();
        // Runs the main-looper tasks that the back press posted, such as the fragment pop and the
        // new page's first load.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            // The shown-dialog list can still hold dismissed dialogs, so only those still showing
            // count, and the wait ends once none is left.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
            return true;
        });
    }

    private Fragment page() {
        // The page changes on every navigation, so callers query it each time instead of keeping a
        // reference.
        return activity.getSupportFragmentManager().findFragmentById(R.id.pane_container);
    }

    private View find(int id) {
        // The fragment's view can be null before it is created; rows() checks that case, while
        // find() expects a page that is already built.
        return page().getView().findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page's list once it holds n rows. */
    private RecyclerView rows(int id, int n) throws Exception {
        // The conditions run in order, so a missing view or adapter makes the wait go on rather
        // than throw. The count must equal n exactly, so rows(id, 0) waits for a list that has
        // emptied, and a list that has grown past n never matches.
        waitFor(() -> page().getView() != null && ((RecyclerView) find(id)).getAdapter() != null
                && ((RecyclerView) find(id)).getAdapter().getItemCount() == n);
        // Looked up again because the page may have been rebuilt while the wait ran.
        return (RecyclerView) find(id);
    }

    /** Row i of a list, scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // scrollToPosition only records the target, and nothing is bound until the next layout
        // pass.
        list.scrollToPosition(i);
        // Measuring and laying out at the list's own size forces that pass, so the holder for i
        // exists and findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Callers that search or scroll must call row() again, because holders are recycled and an
        // old itemView may now show another row.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The shown dialog holding that view, once shown (the loading dialog may be over it). */
    private static Dialog dialog(int id) throws Exception {
        // A one-slot array lets the lambda store its result, since a lambda can only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Only a showing dialog that contains the id matches; if several do, the last one in
            // shown order is kept, which skips a loading dialog that has no such view.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Drags the list down past the threshold, as a pull to refresh. */
    private static void pull(View layout) {
        // One time value serves as both the down time and the event time of every event in the
        // gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate, with x fixed at 10: a press at y 10, moves to
        // 200 and 900, and a release at 900, so the drag covers 890 pixels.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        // The refresh reacts to the release through posted work, which only runs once the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedIntent() throws Exception {
        // The peek waits for a started intent without taking it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking it removes it, so the next call to startedIntent() or started() waits for the
        // activity started after this one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String started() throws Exception {
        // Assumes the intent was built with an explicit component; an implicit intent would make
        // getComponent() return null.
        return startedIntent().getComponent().getClassName();
    }

    /**
     * Lists are looked up by name, and the name is URL-encoded because list names contain spaces
     * and accented letters such as "Kit étaiement".
     */
    private static String listLines(String nom) throws Exception {
        StringBuilder out = new StringBuilder();
        for (com.google.gson.JsonElement l : api("GET", "v2/list?nom=" + java.net.URLEncoder.encode(nom, "UTF-8")).getAsJsonObject("data").getAsJsonArray("list"))
            out.append(l.getAsJsonObject().get("code_article").getAsString()).append("x").append(l.getAsJsonObject().get("qte_liste").getAsString()).append(" ");
        // The trim drops the trailing space, and an empty list gives "".
        return out.toString().trim();
    }

    /** Calls the server as the signed-in user, form fields as name/value pairs. */
    private static JsonObject api(String method, String path, String... form) throws Exception {
        // The varargs hold name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // when it reads form[i + 1].
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The token is the one the app stores, so these calls act as the same user the activity
        // signs in with.
        Request request = new Request.Builder().url(System.getProperty("BASE_URL") + path)
                .header("x-access-token", AppPreferencesHelper.getAccessToken())
                .method(method, method.equals("GET") ? null : body.build()).build();
        // The whole response must be a JSON object; any other body makes getAsJsonObject throw,
        // which fails the test.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void browseTheCatalogue() throws Exception {
        signIn();
        // One cart line is added at the server before opening, so the cart badge starts at "1";
        // "X" is the gestion value cart() uses for SF codes.
        api("POST", "v2/PANIER", "type_panier", "1", "gestion", "X", "code", "SF0201", "qte_panier", "2");
        open(new Intent());
        RecyclerView grid = rows(R.id.rvNumbers, 25);
        assertEquals("Outillage électroportatif", text(row(grid, 0), R.id.catalogueName));
        TextView cart = activity.findViewById(R.id.txt_count), receptions = activity.findViewById(R.id.txt_count_reception);
        // The badges appear only after the counts arrive, so the test waits for both to show
        // before reading them.
        waitFor(() -> cart.getVisibility() == View.VISIBLE && receptions.getVisibility() == View.VISIBLE);
        // The cart badge counts lines, not units: one line holding 2 reads "1".
        assertEquals("1", cart.getText().toString());
        assertEquals("3", receptions.getText().toString());

        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("échafaudage");
        click(find(R.id.validSearchBT));
        assertEquals("Échafaudage", text(row(rows(R.id.rvNumbers, 1), 0), R.id.catalogueName));
        // The refresh undoes the search and brings back all 25 families.
        pull(find(R.id.refresh));
        rows(R.id.rvNumbers, 25);
        // The end scroll must leave the count at 25.
        scrollToEnd(grid);
        rows(R.id.rvNumbers, 25);

        click(activity.findViewById(R.id.btnCart));
        // The cart button swaps the page inside this activity, while the shipping and home buttons
        // start other activities.
        assertTrue(page() instanceof PanierReservationFragment);
        click(activity.findViewById(R.id.btnShipping));
        assertEquals(MainReceptionActivity.class.getName(), started());
        click(activity.findViewById(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(), started());
        // Home also finishes this activity, so the Home page is not stacked over it.
        assertTrue(activity.isFinishing());

        // Opening with ID_DETAILS_SUB_CATEGORY also shows the 25-row family grid.
        open(new Intent().putExtra("PAGE_ID", MainCategoryActivity.ID_DETAILS_SUB_CATEGORY));
        rows(R.id.rvNumbers, 25);
    }

    @Test
    public void aFamilyShowsItsSubFamiliesArticlesAndStock() throws Exception {
        signIn();
        open(new Intent());
        // Row 1 of the grid is "Levage", the family whose title is checked below.
        click(row(rows(R.id.rvNumbers, 25), 1));
        RecyclerView sous = rows(R.id.sousCategorie, 2);
        assertEquals("Levage", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Élingues et manilles", text(row(sous, 0), R.id.catalogueName));
        // An article row carries its name in tvLibelleArticle, while a sub-family row uses
        // catalogueName.
        assertEquals("Palan électrique 1 t", text(row(sous, 1), R.id.tvLibelleArticle));

        click(row(sous, 1).findViewById(R.id.btnStckTerrain));
        assertTrue(page() instanceof StockTerrainFragment);
        // Each stock page lists holders: four rows for the field stock here and three for the
        // perimeter stock below.
        assertEquals("LEROY Antoine", text(row(rows(R.id.list_items, 4), 0), R.id.txt_name));
        click(find(R.id.btnIvQr));
        // The QR button starts the scan activity; back() then waits for the family page to load
        // again before its rows are fetched once more.
        assertEquals(CodeScanActivity.class.getName(), started());
        back();
        // The list is fetched again because the back press rebuilt the family page.
        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.btnStkPerimetre));
        assertTrue(page() instanceof MonPerimetreFragment);
        rows(R.id.list_items, 3);
        click(find(R.id.ivQrBtn));
        assertEquals(CodeScanActivity.class.getName(), started());
        back();

        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.btndetails));
        // The details dialog offers the user notice as a button that starts the PDF viewer.
        click(dialog(R.id.btn_notice_user).findViewById(R.id.btn_notice_user));
        // The next started intent is read without waiting, so the viewer must start within the
        // click.
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The path passed to the viewer is built from the article code.
        assertEquals("docs/notice_utilisation/SF0201.pdf", pdf.getStringExtra("PDF_URL_KEY"));
        // The details dialog is shut directly, leaving the family page underneath ready for the
        // next click.
        dialog(R.id.closeBtn).dismiss();

        // A click on a sub-family row opens its own page, which lists its articles.
        click(row(rows(R.id.sousCategorie, 2), 0));
        assertTrue(page() instanceof SousCategorieDetailsFragment);
        RecyclerView articles = rows(R.id.rv_list_of_articles, 2);
        assertEquals("ÉLINGUE TEXTILE 2 T - 3 M", text(row(articles, 0), R.id.productNameTv));
        click(find(R.id.btnSearch));
        // A color filter on the search icon marks search mode as on.
        assertTrue(((android.widget.ImageView) find(R.id.imgBtnSearch)).getColorFilter() != null);
        ((EditText) find(R.id.rechercheET)).setText("manille");
        click(find(R.id.validSearchBT));
        // The search is checked in name form "manille" against the uppercase article name.
        assertEquals("MANILLE LYRE 3,25 T", text(row(rows(R.id.rv_list_of_articles, 1), 0), R.id.productNameTv));
    }

    /** The label/value rows of the article sheet, "name=value" joined by ", ". */
    private String sheetRows() {
        // Each child of list_items is a ViewGroup with the label TextView first and the value
        // second; any other layout breaks the casts.
        android.view.ViewGroup items = (android.view.ViewGroup) find(R.id.list_items);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            android.view.ViewGroup line = (android.view.ViewGroup) items.getChildAt(i);
            // A sheet holding a code and a rental price reads "Code=SF0201, Tarif location=35.00",
            // and a sheet with no rows gives "".
            out.append(i > 0 ? ", " : "").append(((TextView) line.getChildAt(0)).getText()).append("=").append(((TextView) line.getChildAt(1)).getText());
        }
        return out.toString();
    }

    @Test
    public void theArticleSheetShowsTheSubFamilyOrTheFiche() throws Exception {
        signIn();
        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 1));
        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.btndetails));
        click(dialog(R.id.btn_info_article).findViewById(R.id.btn_info_article));
        assertTrue(page() instanceof ArticleDetailsFragment);
        assertEquals("Palan électrique 1 t", text(page().getView(), R.id.txtDis));
        assertEquals("Code=SF0201, Tarif location=35.00", sheetRows());

        back();
        click(row(rows(R.id.sousCategorie, 2), 0));
        openFiche(0);
        assertEquals("Élingue textile 2 t - 3 m", text(page().getView(), R.id.txtDis));
        // Fiche fields that hold nothing still get a row with an empty value.
        assertEquals("Code=L-ELI2T, Marque=, Commentaire=", sheetRows());

        // The phone turned before the sheet's answer: the answer is dropped, not run on the gone page
        back();
        // A single slot holds any error RxJava raises with nowhere to deliver it.
        Throwable[] late = new Throwable[1];
        RxJavaPlugins.setErrorHandler(e -> late[0] = e);
        click(row(rows(R.id.rv_list_of_articles, 2), 0));
        dialog(R.id.btn_certif_montage).findViewById(R.id.btn_info_article).performClick();
        // Running pending transactions first makes sure the sheet's page, and the request it
        // starts, exist before the activity is rebuilt.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The rebuild happens while the sheet's answer is still on its way, the same as a screen
        // rotation.
        controller.recreate();
        // The answer comes over the network on another thread, so real time must pass before
        // idling can run anything it posts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The handler is reset before the assert, so a failing assert cannot leave it set for
        // later tests.
        RxJavaPlugins.reset();
        assertEquals(null, late[0]);
    }

    /** Picks an item of the article sheet's popup menu. */
    private void menu(int item) {
        // Assumes the current page is the article sheet, which holds menu_btn.
        click(find(R.id.menu_btn));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is passed straight to the popup's listener; findItem returns null for an id
        // that is not in this menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Runs whatever the listener posted, such as showing the item's dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFiche(int row) throws Exception {
        // The sub-family page lists two articles, so row must be 0 or 1.
        click(row(rows(R.id.rv_list_of_articles, 2), row));
        click(dialog(R.id.btn_certif_montage).findViewById(R.id.btn_info_article));
        // The sheet fills its rows only after its answer arrives, so the wait needs both the right
        // page and at least one row.
        waitFor(() -> page() instanceof ArticleDetailsFragment && !sheetRows().isEmpty());
    }

    private static String fiche(String code, String field) throws Exception {
        // Reads one field of an article's fiche from the server; a field missing from the response
        // would throw.
        return api("GET", "v2/fiche?code_article=" + code).getAsJsonObject("data").get(field).getAsString();
    }

    private static String cartLines(String type) throws Exception {
        StringBuilder out = new StringBuilder();
        // Type "1" is the reservation cart, and the return and mutation steps below read types "2"
        // and "3".
        for (com.google.gson.JsonElement l : api("GET", "v2/panier?type_panier=" + type).getAsJsonObject("data").getAsJsonArray("list"))
            out.append(l.getAsJsonObject().get("code_article").getAsString()).append("x").append(l.getAsJsonObject().get("qte_panier").getAsString()).append(" ");
        return out.toString().trim();
    }

    @Test
    public void theSheetMenuDeclaresOrPutsTheArticleInAReturnOrMutation() throws Exception {
        signIn();
        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 1));
        click(row(rows(R.id.sousCategorie, 2), 0));
        openFiche(0);
        menu(R.id.item_menu_retour);
        ((EditText) dialog(R.id.qtyET).findViewById(R.id.qtyET)).setText("2");
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        waitFor(() -> cartLines("2").equals("L-ELI2Tx2"));
        // Emptying each cart at the server after its check keeps the line from remaining for later
        // steps.
        api("DELETE", "v2/panier", "type_panier", "2");
        menu(R.id.item_menu_mutation);
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        waitFor(() -> cartLines("3").equals("L-ELI2Tx1"));
        api("DELETE", "v2/panier", "type_panier", "3");
        menu(R.id.item_menu_perte);
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        // The loss and damage declarations both write into the same commentaire field, one at its
        // start and one at its end.
        waitFor(() -> fiche("L-ELI2T", "commentaire").startsWith("Perte déclarée"));
        menu(R.id.menu_item_declaration);
        ((EditText) dialog(R.id.eTCommentaire).findViewById(R.id.eTCommentaire)).setText("Gaine coupée");
        click(dialog(R.id.eTCommentaire).findViewById(R.id.btnSend));
        waitFor(() -> fiche("L-ELI2T", "commentaire").endsWith("Gaine coupée"));

        back();
        // The theft is declared on the second article of the sub-family.
        openFiche(1);
        menu(R.id.item_menu_vole);
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        waitFor(() -> fiche("L-MAN3T", "commentaire").startsWith("Vol déclaré"));
    }

    private static EditText qty() throws Exception {
        // Fetched through dialog() each time, because the quantity dialog is a new one on every
        // opening.
        return dialog(R.id.qtyET).findViewById(R.id.qtyET);
    }

    @Test
    public void addToTheReservationCart() throws Exception {
        signIn();
        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 1));
        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.menu_btn));
        // The quantity dialog starts at 0 here, so two taps on plus give 2.
        assertEquals("0", qty().getText().toString());
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        TextView badge = activity.findViewById(R.id.txt_count);
        // The server line, the badge being shown and its count are waited on together, since all
        // three change only after the server replies.
        waitFor(() -> cartLines("1").equals("SF0201x2") && badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));

        click(row(rows(R.id.sousCategorie, 2), 0));
        click(row(rows(R.id.rv_list_of_articles, 2), 0).findViewById(R.id.btnAddImg));
        // The add button of a sub-family article prefills the quantity, which is then replaced by
        // 5.
        assertEquals("60", qty().getText().toString());
        qty().setText("5");
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        TextView badge2 = activity.findViewById(R.id.txt_count);
        // The second article makes two lines, so the badge reads "2".
        waitFor(() -> cartLines("1").equals("SF0201x2 L-ELI2Tx5") && badge2.getText().toString().equals("2"));
    }

    /** Fills the reservation cart at the server: codes with their quantity. */
    private static void cart(String... lines) throws Exception {
        // Codes and quantities come in pairs: cart("SF0201", "2", "L-ELI2T", "10") posts two
        // lines, with gestion "X" for the SF code and "L" for every other.
        for (int i = 0; i < lines.length; i += 2)
            api("POST", "v2/PANIER", "type_panier", "1", "gestion", lines[i].startsWith("SF") ? "X" : "L", "code", lines[i], "qte_panier", lines[i + 1]);
    }

    private static Intent cartPage() {
        // Opens straight on the reservation cart page, as a caller that passes this PAGE_ID does.
        return new Intent().putExtra("PAGE_ID", MainCategoryActivity.ID_PANIER_RESERVATION);
    }

    /** Picks a date in the picker the view opens. */
    private static void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog picker = null;
        // The last showing DatePickerDialog is the one the field just opened; if none is shown,
        // picker stays null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DatePickerDialog && d.isShowing()) picker = (DatePickerDialog) d;
        // LocalDate counts months from 1 and the picker from 0, so October goes in as 9.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Only the positive button hands the picked date back to the page.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String lineTexts() throws Exception {
        // Reads the rows in adapter order, so the string follows the order the page lists them in.
        RecyclerView list = (RecyclerView) find(R.id.rv_list_of_articles);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.append(i > 0 ? " " : "").append(text(row(list, i), R.id.tvArticlNum)).append(":").append(text(row(list, i), R.id.qtyValue).replace("Qté:  ", ""));
        return out.toString();
    }

    @Test
    public void theCartLinesAreSearchedChangedDeletedDatedAndEmptied() throws Exception {
        signIn();
        cart("SF0201", "2", "L-ELI2T", "10", "C-DIS230", "5");
        open(cartPage());
        rows(R.id.rv_list_of_articles, 3);
        assertEquals("SF0201:2 L-ELI2T:10 C-DIS230:5", lineTexts());
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("disque");
        click(find(R.id.validSearchBT));
        // A search that matches one line shows only that line, and "zzz" below empties the list.
        rows(R.id.rv_list_of_articles, 1);
        assertEquals("C-DIS230:5", lineTexts());
        ((EditText) find(R.id.rechercheET)).setText("zzz");
        click(find(R.id.validSearchBT));
        rows(R.id.rv_list_of_articles, 0);
        ((EditText) find(R.id.rechercheET)).setText("");
        click(find(R.id.validSearchBT));

        // A click on the quantity opens the dialog at the line's current value, 10, and one tap on
        // plus makes it 11.
        click(row(rows(R.id.rv_list_of_articles, 3), 1).findViewById(R.id.qtyValue));
        assertEquals("10", qty().getText().toString());
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        // The page updates after the server replies, so the wait is on the shown text, followed by
        // a read from the server.
        waitFor(() -> lineTexts().equals("SF0201:2 L-ELI2T:11 C-DIS230:5"));
        assertEquals("SF0201x2 L-ELI2Tx11 C-DIS230x5", cartLines("1"));
        click(row(rows(R.id.rv_list_of_articles, 3), 2).findViewById(R.id.delete_btn));
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        // After confirming, two lines remain and the deleted one is gone from the server as well.
        RecyclerView lines = rows(R.id.rv_list_of_articles, 2);
        assertEquals("SF0201x2 L-ELI2Tx11", cartLines("1"));
        lines.layout(0, 0, lines.getWidth(), 60); // a short screen, which the two rows overflow
        // Because the rows overflow the short layout, the end scroll must neither repeat nor drop
        // lines.
        scrollToEnd(lines);
        // Gives any load started by the scroll time to answer before idling.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SF0201:2 L-ELI2T:11", lineTexts());
        click(row(lines, 1).findViewById(R.id.qtyValue));
        // An empty quantity removes the line instead of keeping it with nothing in it.
        qty().setText("");
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        rows(R.id.rv_list_of_articles, 1);
        assertEquals("SF0201x2", cartLines("1"));

        // Both dates are in the future, and the end comes four days after the start.
        LocalDate from = LocalDate.now().plusDays(10), to = from.plusDays(4);
        click(find(R.id.btnFiltre));
        pickDate(find(R.id.dateDebut), from);
        pickDate(find(R.id.dateFin), to);
        click(find(R.id.valideDateBt));
        // The server keeps the range as ISO dates, which is the form LocalDate.toString() gives.
        waitFor(() -> to.toString().equals(api("GET", "v2/panier?type_panier=1").getAsJsonObject("data").get("date_au").getAsString()));
        assertEquals(from.toString(), api("GET", "v2/panier?type_panier=1").getAsJsonObject("data").get("date_du").getAsString());

        // The trash button removes every line after confirmation.
        click(find(R.id.btnTrash));
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        rows(R.id.rv_list_of_articles, 0);
        assertEquals("", cartLines("1"));
        TextView badge = activity.findViewById(R.id.txt_count);
        // The badge is hidden once the cart is empty rather than showing "0".
        waitFor(() -> badge.getVisibility() == View.GONE);
        // On the cart page opened straight from its intent, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The user's only reservation request in that state holding that article. */
    private static JsonObject request(String statut, String code) throws Exception {
        // The filter covers the reservation type, the given state, and a keyword set to the
        // article code.
        com.google.gson.JsonArray found = api("GET", "v2/demande?types_demande=reservation&statuts_demande=" + statut + "&keyword=" + code)
                .getAsJsonObject("data").getAsJsonArray("list");
        // Anything other than exactly one match fails here, before any field is read.
        assertEquals(1, found.size());
        return found.get(0).getAsJsonObject();
    }

    @Test
    public void theCartGetsItsTargetThenIsSavedAsAListSavedAndSent() throws Exception {
        signIn();
        cart("SF0201", "2", "L-ELI2T", "10");
        open(cartPage());
        rows(R.id.rv_list_of_articles, 2);
        assertTrue(!find(R.id.btnSave).isEnabled() && !find(R.id.btnSent).isEnabled());

        click(find(R.id.btnMembre));
        assertTrue(page() instanceof CibleListFragment);
        // Each target list loads 20 rows at first, and the info icon opens the target's fiche.
        click(row(rows(R.id.list_items, 20), 0).findViewById(R.id.icon_info));
        assertTrue(page() instanceof FicheInfoFragment);
        assertEquals("P1001", text(page().getView(), R.id.txt_mat));
        // The first back leaves the fiche for the list, and the second leaves the list for the
        // cart.
        back();
        back();
        click(find(R.id.btnChantier));
        click(row(rows(R.id.list_items, 20), 1).findViewById(R.id.icon_info));
        assertEquals("CH002", text(page().getView(), R.id.txt_mat));
        back();
        // Picking a row, unlike its info icon, sets it as the target and returns to the cart.
        click(row(rows(R.id.list_items, 20), 1));
        assertTrue(page() instanceof PanierReservationFragment);
        waitFor(() -> "CH002".equals(api("GET", "v2/panier?type_panier=1").getAsJsonObject("data").get("codereservant").getAsString()));
        assertEquals("CH002", text(page().getView(), R.id.lb_panier));
        rows(R.id.rv_list_of_articles, 2);
        assertTrue(find(R.id.btnSave).isEnabled() && find(R.id.btnSent).isEnabled());

        // The list is saved from the cart's lines under the typed name, and the page then moves to
        // the lists.
        click(find(R.id.btnAddList));
        ((EditText) dialog(R.id.listNameTV).findViewById(R.id.listNameTV)).setText("Levage CH002");
        click(dialog(R.id.listNameTV).findViewById(R.id.yesBtn));
        waitFor(() -> page() instanceof ListArticlesFragment);
        assertEquals("SF0201x2 L-ELI2Tx10", listLines("Levage CH002"));
        back();

        rows(R.id.rv_list_of_articles, 2);
        click(find(R.id.btnSave));
        // Saving turns the cart into a request in creation, empties the cart and starts
        // MainDemandActivity with PAGE_ID 303.
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        Intent mesDemandes = startedIntent();
        assertEquals(MainDemandActivity.class.getName(), mesDemandes.getComponent().getClassName());
        assertEquals(303, mesDemandes.getIntExtra("PAGE_ID", 0));
        assertTrue(activity.isFinishing());
        assertEquals("CH002", request("creation", "L-ELI2T").get("code_cible").getAsString());
        assertEquals("", cartLines("1"));

        cart("C-DIS230", "4");
        // The target is set at the server, so this cart opens with save and send already enabled.
        api("POST", "v2/PANIER_ACTION", "action", "chantier", "type_panier", "1", "codereservant", "P1002");
        open(cartPage());
        rows(R.id.rv_list_of_articles, 1);
        click(find(R.id.btnSent));
        ((EditText) dialog(R.id.listNameTV).findViewById(R.id.listNameTV)).setText("Livrer le matin");
        click(dialog(R.id.listNameTV).findViewById(R.id.yesBtn));
        assertEquals(MainDemandActivity.class.getName(), startedIntent().getComponent().getClassName());
        JsonObject sent = request("attente_validation", "C-DIS230");
        // Sending stores the typed text as the request's commentaire and places the request in
        // attente_validation.
        assertEquals("P1002 Livrer le matin", sent.get("code_cible").getAsString() + " " + sent.get("commentaire").getAsString());
    }

    @Test
    public void savedListsAreShownEditedAndLoadedIntoTheCart() throws Exception {
        signIn();
        open(new Intent());
        rows(R.id.rvNumbers, 25);
        click(find(R.id.btnListArticle));
        assertTrue(page() instanceof ListArticlesFragment);
        RecyclerView lists = rows(R.id.recyclerView, 2);
        assertEquals("Sécurité chantier", text(row(lists, 1), R.id.txt_name));
        assertEquals("Nbr d'articles : 3", text(row(lists, 1), R.id.txt_nb_article));
        // The cart icon of the second list, which holds three articles, moves to the cart page
        // with those three lines.
        click(row(lists, 1).findViewById(R.id.img_cart));
        waitFor(() -> page() instanceof PanierReservationFragment);
        rows(R.id.rv_list_of_articles, 3);

        // Reopening does not empty the cart, so the three lines loaded above still count in the
        // last check.
        open(new Intent());
        rows(R.id.rvNumbers, 25);
        click(find(R.id.btnListArticle));
        click(row(rows(R.id.recyclerView, 2), 0));
        RecyclerView articles = rows(R.id.recyclerView, 3);
        assertEquals("Kit étaiement", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("SF0101 Qté : 1", text(row(articles, 2), R.id.txt_desc) + " " + text(row(articles, 2), R.id.txt_nb));
        click(row(articles, 2).findViewById(R.id.icon_close));
        // Answering no shuts the dialog and leaves all three articles in place.
        click(dialog(R.id.nonBtn).findViewById(R.id.nonBtn));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(!d.isShowing());
        click(row(articles, 2).findViewById(R.id.icon_close));
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        rows(R.id.recyclerView, 2);
        assertEquals("L-ETA300x30 L-ETA400x10", listLines("Kit étaiement"));
        click(row(rows(R.id.recyclerView, 2), 0).findViewById(R.id.txt_nb));
        assertEquals("30", qty().getText().toString());
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        // The quantity is shown as "Qté : 31" once the server has taken the change.
        waitFor(() -> text(row(rows(R.id.recyclerView, 2), 0), R.id.txt_nb).equals("Qté : 31"));
        assertEquals("L-ETA300x31 L-ETA400x10", listLines("Kit étaiement"));

        click(find(R.id.img_cart));
        waitFor(() -> page() instanceof PanierReservationFragment);
        rows(R.id.rv_list_of_articles, 5);
        // The cart holds the three lines from the first list followed by the two lines of this
        // list, five in all.
        assertEquals("L-HERx20 L-CON75x40 C-GANTx10 L-ETA300x31 L-ETA400x10", cartLines("1"));
    }

    /** Opens the request as its row in Mes demandes does (DemandeAdapter, MainDemandePresenter.redirectToBluePanier). */
    private void openRequest(String statut, int index) throws Exception {
        // The request is read at the server, as Mes demandes would hold it; index must fall within
        // the returned list.
        String json = api("GET", "v2/demande?types_demande=reservation&statuts_demande=" + statut).toString();
        DemandeResponse.DemandeModel model = new Gson().fromJson(json, DemandeResponse.class).getData().getList().get(index);
        // The model is stored under this key before opening, because the request page reads it
        // from there as well as from the extras.
        SharedPreferencesManager.writeObject("KEY_DEMANDE_OBJ_GREEN_BLUE", model);
        // PAGE_ID 555 together with these extras opens the request's details page instead of the
        // catalogue.
        open(new Intent().putExtra("PAGE_ID", 555).putExtra("num_demande", model.getNumero_demande())
                .putExtra("num_cible", model.getCode_cible()).putExtra("type_demande", model.getType_demande())
                .putExtra("type_cible", model.getType_cible()).putExtra("libel_cible", model.getDesignation_cible())
                .putExtra("date_debut", model.getDate_debut()).putExtra("date_fin", model.getDate_retour_prevu()).putExtra("from", "demande"));
    }

    private static String requestLines(String numero) throws Exception {
        StringBuilder out = new StringBuilder();
        // Lines come from qte_reservee, so a request with 7 of C-BOMB and 1 of SF0201 reads
        // "C-BOMBx7 SF0201x1".
        for (com.google.gson.JsonElement l : api("GET", "v2/demande_details?numero_demande=" + numero).getAsJsonObject("data").getAsJsonArray("list"))
            out.append(l.getAsJsonObject().get("code_article").getAsString()).append("x").append(l.getAsJsonObject().get("qte_reservee").getAsString()).append(" ");
        return out.toString().trim();
    }

    @Test
    public void aReservationInCreationIsEditedLikeTheCart() throws Exception {
        signIn();
        openRequest("creation", 0);
        assertTrue(page() instanceof DetailsDemandeFragment);
        rows(R.id.rv_list_of_articles, 2);
        assertEquals("SF0701:1 C-BOMB:6", lineTexts());
        // The page shows the request's dates as day/month/year.
        assertEquals("06/10/2025 31/10/2025", text(page().getView(), R.id.dateDebut) + " " + text(page().getView(), R.id.dateFin));
        assertEquals("R25-0003", ((TextView) activity.findViewById(R.id.demandeName)).getText().toString());
        // The badge counts the request's lines here, not the cart's.
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_count)).getText().toString().equals("2"));

        click(row(rows(R.id.rv_list_of_articles, 2), 1).findViewById(R.id.qtyValue));
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        waitFor(() -> lineTexts().equals("SF0701:1 C-BOMB:7"));
        click(row(rows(R.id.rv_list_of_articles, 2), 0).findViewById(R.id.delete_btn));
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        rows(R.id.rv_list_of_articles, 1);
        assertEquals("C-BOMBx7", requestLines("R25-0003"));
        LocalDate from = LocalDate.now().plusDays(3);
        click(find(R.id.btnFiltre));
        pickDate(find(R.id.dateDebut), from);
        click(find(R.id.valideDateBt));
        // The server's date_debut may carry a time after the date, so only its start is compared.
        waitFor(() -> request("creation", "C-BOMB").get("date_debut").getAsString().startsWith(from.toString()));

        // Add product returns to the catalogue, and articles chosen from it go into the request.
        click(find(R.id.btnAddProduct));
        click(row(rows(R.id.rvNumbers, 25), 1));
        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.menu_btn));
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        waitFor(() -> requestLines("R25-0003").equals("C-BOMBx7 SF0201x1"));
        // The user's cart stays empty while a request is being edited.
        assertEquals("", cartLines("1"));
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_count)).getText().toString().equals("2"));

        // While a request is open, the cart button shows the request, not the user's cart.
        click(activity.findViewById(R.id.btnCart));
        assertTrue(page() instanceof DetailsDemandeFragment);
        rows(R.id.rv_list_of_articles, 2);
        click(find(R.id.btnChantier));
        assertTrue(page() instanceof CibleListFragment);
        click(row(rows(R.id.list_items, 20), 2));
        waitFor(() -> request("creation", "C-BOMB").get("code_cible").getAsString().equals("CH003"));
        // The rows are the request's, the click reads the lines the target's answer brings: let it arrive.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        click(row(rows(R.id.rv_list_of_articles, 2), 0).findViewById(R.id.qtyValue));
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        waitFor(() -> requestLines("R25-0003").equals("C-BOMBx8 SF0201x1") && lineTexts().equals("C-BOMB:8 SF0201:1"));
        // A line added to the user's cart at the server must survive saving the request.
        cart("C-DIS230", "4");
        click(find(R.id.btnSave));
        click(dialog(R.id.yesBtn).findViewById(R.id.yesBtn));
        assertEquals(MainDemandActivity.class.getName(), started());
        assertEquals("C-DIS230x4", cartLines("1"));

        // Reopening reads the saved request, which still holds its two lines.
        openRequest("creation", 0);
        rows(R.id.rv_list_of_articles, 2);
        click(find(R.id.btnSent));
        ((EditText) dialog(R.id.listNameTV).findViewById(R.id.listNameTV)).setText("Urgent");
        click(dialog(R.id.listNameTV).findViewById(R.id.yesBtn));
        assertEquals(MainDemandActivity.class.getName(), started());
        assertEquals("R25-0003 Urgent", request("attente_validation", "C-BOMB").get("numero_demande").getAsString() + " "
                + request("attente_validation", "C-BOMB").get("commentaire").getAsString());
    }

    @Test
    public void offlineTheCatalogueAndAFamilyShowWhatWasLoadedBefore() throws Exception {
        signIn();
        // DataBackUp starts empty, so only pages loaded in this test can be shown offline.
        AppBackupManager.DataBackUp = new ArrayList<>();
        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 1));
        rows(R.id.sousCategorie, 2);
        back();
        rows(R.id.rvNumbers, 25);
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("levage");
        click(find(R.id.validSearchBT));
        RecyclerView found = rows(R.id.rvNumbers, 2);

        // From this point every request fails, so the pages below can only show what was loaded
        // before.
        server.stop();
        click(row(found, 0));
        // Offline, the found family shows one sub-family row, against two rows online.
        assertEquals("Élingues et manilles", text(row(rows(R.id.sousCategorie, 1), 0), R.id.catalogueName));
        back();
        assertEquals("Levage", text(row(rows(R.id.rvNumbers, 25), 1), R.id.catalogueName));
    }

    /** Scrolls the list to its end, which asks the page for more rows. */
    private static void scrollToEnd(RecyclerView list) {
        // The huge offset is clamped at the list's end, which is enough to trigger loading more
        // rows.
        list.scrollBy(0, 1000000);
        // The load the scroll starts, and the rows it adds, only appear once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed's codes that match the pattern. */
    private static java.util.List<String> seedCodes(String pattern) throws Exception {
        // The pattern goes into the capture group as it stands, and a match needs exactly one
        // space after the colon, as the seed file's text has.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"code\": \"(" + pattern + ")\"")
                .matcher(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8"));
        java.util.List<String> codes = new ArrayList<>();
        while (m.find()) codes.add(m.group(1));
        return codes;
    }

    @Test
    public void listsLoadTheirLastRowsAndSearchFromTheFirst() throws Exception {
        signIn();
        open(new Intent());
        // Scrolling the catalogue to its end must not break the searches that follow.
        scrollToEnd(rows(R.id.rvNumbers, 25));
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("grue");
        click(find(R.id.validSearchBT));
        rows(R.id.rvNumbers, 0);
        ((EditText) find(R.id.rechercheET)).setText("échafaudage");
        click(find(R.id.validSearchBT));
        rows(R.id.rvNumbers, 1);

        open(cartPage());
        click(find(R.id.btnChantier));
        scrollToEnd(rows(R.id.list_items, 20));
        // The site list grows from 20 to 21 rows, the new row being CH021.
        assertEquals("CH021", text(row(rows(R.id.list_items, 21), 20), R.id.txt_desc));
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("Vizille");
        click(find(R.id.validSearchBT));
        assertEquals("CH009", text(row(rows(R.id.list_items, 1), 0), R.id.txt_desc));

        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 0));
        // The first family's page shows three rows before the scroll.
        scrollToEnd(rows(R.id.sousCategorie, 3));
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("meuleuse");
        click(find(R.id.validSearchBT));
        assertEquals("Meuleuse d'angle 230 mm", text(row(rows(R.id.sousCategorie, 1), 0), R.id.tvLibelleArticle));
        pull(find(R.id.refresh));
        click(row(rows(R.id.sousCategorie, 3), 0));
        RecyclerView articles = rows(R.id.rv_list_of_articles, 2);
        // As in the cart test, a 60-pixel layout makes the two articles overflow so the end scroll
        // has somewhere to go.
        articles.layout(0, 0, articles.getWidth(), 60); // a short screen, which the two rows overflow
        scrollToEnd(articles);
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("foret");
        click(find(R.id.validSearchBT));
        assertEquals("FORET BÉTON SDS Ø12", text(row(rows(R.id.rv_list_of_articles, 1), 0), R.id.productNameTv));

        // Every seed code that starts with L- or C- goes into the reservation cart with a quantity
        // of 1.
        for (String code : seedCodes("[LC]-[^\"]+")) cart(code, "1");
        // The two seeded lists plus these 19 make 21: the page shows 20, and the end scroll adds
        // "Liste 21" at index 20.
        for (int i = 3; i <= 21; i++) api("POST", "v2/list", "nom", "Liste " + i, "type_panier", "1");
        open(new Intent());
        rows(R.id.rvNumbers, 25);
        click(find(R.id.btnListArticle));
        scrollToEnd(rows(R.id.recyclerView, 20));
        assertEquals("Liste 21", text(row(rows(R.id.recyclerView, 21), 20), R.id.txt_name));
        click(row(rows(R.id.recyclerView, 21), 20));
        // The opened list shows 20 articles at first and 22 after its end scroll.
        scrollToEnd(rows(R.id.recyclerView, 20));
        rows(R.id.recyclerView, 22);

        // num_res sends every seed code to request R25-0003 rather than to the user's cart.
        for (String code : seedCodes("[^\"]+")) api("POST", "v2/PANIER", "type_panier", "1", "num_res", "R25-0003", "code", code, "qte_panier", "1");
        openRequest("creation", 0);
        // The request page loads 30 lines at first and all 42 after the end scroll.
        scrollToEnd(rows(R.id.rv_list_of_articles, 30));
        rows(R.id.rv_list_of_articles, 42);
        click(find(R.id.btnSearch));
        ((EditText) find(R.id.rechercheET)).setText("palan");
        click(find(R.id.validSearchBT));
        rows(R.id.rv_list_of_articles, 1);
    }

    @Test
    public void aRequestIsEmptiedOrDeletedThenTheCartIsTheUsersCartAgain() throws Exception {
        signIn();
        openRequest("creation", 0);
        rows(R.id.rv_list_of_articles, 2);
        click(find(R.id.btnTrash));
        // Emptying keeps the request and removes only its lines.
        click(dialog(R.id.btnVider).findViewById(R.id.btnVider));
        rows(R.id.rv_list_of_articles, 0);
        assertEquals("", requestLines("R25-0003"));
        click(find(R.id.btnTrash));
        click(dialog(R.id.btnSupprimer).findViewById(R.id.btnSupprimer));
        assertEquals(MainDemandActivity.class.getName(), started());
        // Deleting leaves no reservation request in creation for this user.
        assertEquals(0, api("GET", "v2/demande?types_demande=reservation&statuts_demande=creation").getAsJsonObject("data").getAsJsonArray("list").size());

        open(new Intent());
        click(row(rows(R.id.rvNumbers, 25), 1));
        click(row(rows(R.id.sousCategorie, 2), 1).findViewById(R.id.menu_btn));
        click(dialog(R.id.qtyET).findViewById(R.id.btnPlus));
        click(dialog(R.id.qtyET).findViewById(R.id.btn_valide));
        // With no request open, the added article lands in the reservation cart.
        waitFor(() -> cartLines("1").equals("SF0201x1"));
        click(activity.findViewById(R.id.btnCart));
        click(find(R.id.btnChantier));
        click(row(rows(R.id.list_items, 20), 0));
        rows(R.id.rv_list_of_articles, 1);
        click(find(R.id.btnSent));
        // Sending with an empty comment still creates the request, targeted at the first site,
        // CH001.
        click(dialog(R.id.listNameTV).findViewById(R.id.yesBtn));
        assertEquals(MainDemandActivity.class.getName(), started());
        assertEquals("CH001", request("attente_validation", "SF0201").get("code_cible").getAsString());
    }
}
