/*
 * Drives the Mes articles screen end to end against the in-process server. Before each test, the
 * static state that MainArticlesActivity and ArticlesHeaderFragment keep across screens is reset
 * and the user is signed in. Tests then act through views, popup menus and dialogs, waiting on the
 * main looper for answers from the server's threads. Results are checked on screen and also
 * straight at the server through get, which reads carts, article sheets and requests with the
 * stored token. Helpers lay RecyclerViews out at a fixed size so rows exist to click, and page and
 * pageFragment read whichever fragment fills pane_container.
 */
package com.elmetro.winstocks.ui.articles;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe.CibleListFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.details.DetailsProductFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart.ScanToAddToCartActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.SharedPreferencesManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mes articles: the list, its row menu, the article sheet, the return/mutation carts, scan to add and request editing. */
public class ArticlesTest extends AppTest {

    /**
     * Set by open; the helpers that read views all go through it, so they act on the most recently
     * opened screen.
     */
    private MainArticlesActivity activity;
    /**
     * Kept so a test can drive lifecycle steps such as pause and resume after setup.
     */
    private ActivityController<MainArticlesActivity> controller;

    @Before
    public void freshStatics() throws Exception {
        MainArticlesActivity.FLAG_EDIT_MODE = "";
        ArticlesHeaderFragment.num_res = null;
        ArticlesHeaderFragment.type_demande = null;
        ArticlesHeaderFragment.status_demande = null;
        ArticlesHeaderFragment.type_panier = null;
        ArticlesHeaderFragment.counterPanier = 0;
        signIn();
    }

    // ------------------------------------------------------------------------------------ helpers

    private MainArticlesActivity open(Intent intent) {
        // setup runs create, start, resume and visible, so the first page request is already sent
        // when this returns.
        controller = Robolectric.buildActivity(MainArticlesActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Mes articles as Home opens it, with its first page loaded. */
    private RecyclerView openMine() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), MainArticlesActivity.class));
        RecyclerView rows = activity.findViewById(R.id.rv_list_of_demande);
        // Waits for at least a full first page of 30 rows; settle then lets the other answers in
        // flight, such as the counters, arrive.
        waitFor(() -> rows.getAdapter().getItemCount() >= 30);
        settle();
        return rows;
    }

    /** Lets answers in flight arrive (the server runs in-process). */
    private static void settle() throws Exception {
        // Fifteen rounds of 20 ms sleep and an idle, about 300 ms in all, so callbacks posted from
        // server threads get run on the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list reloads one second after an add to a cart. */
    private static void afterReload() throws Exception {
        settle();
        // The first settle lets the add's answer arrive, idleFor moves the looper clock past the
        // one-second delay so the reload fires, and the last settle lets the reload's answer
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    private View page() {
        // Throws NullPointerException if no fragment fills the pane yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.pane_container).getView();
    }

    private Object pageFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.pane_container);
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric runs no layout pass by itself, so the list is scrolled and then measured and
        // laid out at 1080 by 1920. Without this there is no view holder for the position, the
        // lookup returns null and the call throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out short and scrolls it to its end, which asks for more. */
    private static void loadMore(RecyclerView list) throws Exception {
        // A 50-pixel height makes the list scrollable even with few rows, and scrolling by 100000
        // reaches the end, which triggers the list's load-more. settle then lets any page that was
        // asked for arrive.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50);
        list.scrollBy(0, 100000);
        settle();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Opens a row's menu and picks an entry. */
    private static void menu(View menuButton, int itemId) {
        // Asserts that the entry is visible, then calls the popup's listener directly with that
        // item, and idles so the work it posted runs.
        click(menuButton);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(itemId).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void pullToRefresh(View layout) {
        // Down at y 10, move to y 800 and up, all with one timestamp: a long enough downward drag
        // for the refresh layout to start refreshing.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
    }

    private static JsonObject get(String path) throws Exception {
        // Uses its own OkHttpClient and blocks on the call, so the check reads the server's
        // current state without going through the app's client.
        Request request = new Request.Builder().url(System.getProperty("BASE_URL") + path)
                .header("x-access-token", AppPreferencesHelper.getAccessToken()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    private static List<String> rows(JsonObject answer, String... fields) {
        List<String> out = new ArrayList<>();
        // Joins the asked fields of each entry in data.list with single spaces. For example,
        // code_article and qte_panier of an entry holding PERF-002 and 1 give "PERF-002 1". A
        // field that is absent from an entry throws NullPointerException.
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("list")) {
            StringBuilder b = new StringBuilder();
            for (String f : fields) b.append(b.length() == 0 ? "" : " ").append(e.getAsJsonObject().get(f).getAsString());
            out.add(b.toString());
        }
        return out;
    }

    /** The user's cart of a type as "code qty" lines. */
    private static List<String> cart(String type) throws Exception {
        // The tests use type 2 for the return cart and type 3 for the mutation cart.
        return rows(get("v2/panier?type_panier=" + type), "code_article", "qte_panier");
    }

    private static JsonObject fiche(String code) throws Exception {
        return get("v2/fiche?code_article=" + code).getAsJsonObject("data");
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing is queued; otherwise it takes the intent off the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void myArticlesListsSearchesPagesFiltersAndLeads() throws Exception {
        RecyclerView list = openMine();
        assertEquals(30, count(list));
        assertEquals("PERF-002", text(row(list, 0), R.id.tv_num_art));
        // The two counters come from separate answers, so the test waits for both. In the freshly
        // seeded state the cart count stays hidden.
        waitFor(() -> text(R.id.counter_txt).equals("7") && text(R.id.txt_count_reception).equals("3"));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_count).getVisibility());

        click(activity.findViewById(R.id.imgBtnSearch));
        type(activity.findViewById(android.R.id.content), R.id.rechercheET, "Perforateur");
        click(activity.findViewById(R.id.validSearchBT));
        // The keyword search narrows the 30 rows to the 6 that match.
        waitFor(() -> count(list) == 6);

        // Pulling to refresh drops the search and reloads the first page of 30; scrolling to the
        // end then appends a second page, making 60.
        pullToRefresh(activity.findViewById(R.id.refresh));
        waitFor(() -> count(list) == 30);
        list.scrollBy(0, 100000);
        waitFor(() -> count(list) == 60);

        click(activity.findViewById(R.id.imgBtnFilter));
        // The filter dialog lists 5 targets. Picking the second one, CH002, narrows the list to 14
        // rows and the counter to 1.
        RecyclerView targets = dialog().findViewById(R.id.list_items);
        waitFor(() -> count(targets) == 5);
        assertEquals("CH002", text(row(targets, 1), R.id.txt_desc));
        click(row(targets, 1).findViewById(R.id.item));
        waitFor(() -> count(list) == 14 && text(R.id.counter_txt).equals("1"));
        assertEquals("Parking relais Catane", text(row(list, 13), R.id.designation_chantier));
        // btn_articles_count toggles between the counted subset and the full filtered list: 14
        // rows, then 1, then 14 again. A second click on the filter button clears the target,
        // bringing back 30 rows and the counter at 7.
        click(activity.findViewById(R.id.btn_articles_count));
        waitFor(() -> count(list) == 1);
        click(activity.findViewById(R.id.btn_articles_count));
        waitFor(() -> count(list) == 14);
        click(activity.findViewById(R.id.imgBtnFilter));
        waitFor(() -> count(list) == 30 && text(R.id.counter_txt).equals("7"));

        click(activity.findViewById(R.id.btn_articles_count));
        // With no target, the toggle shows exactly the 7 rows counted, each marked non-conform.
        waitFor(() -> count(list) == 7);
        for (int i = 0; i < 7; i++) assertEquals("Non conforme", text(row(list, i), R.id.tv_conform_non));
        click(activity.findViewById(R.id.btn_articles_count));
        waitFor(() -> count(list) == 30);

        // Shipping and Home start activities, while the cart button swaps the fragment in place;
        // Home also finishes this screen.
        click(activity.findViewById(R.id.btnShipping));
        assertEquals(MainReceptionActivity.class.getName(), started());
        click(activity.findViewById(R.id.btnCart));
        assertTrue(pageFragment() instanceof PanierArticleFragment);
        click(activity.findViewById(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowMenuAddsToTheReturnCartAndDeclares() throws Exception {
        RecyclerView list = openMine();
        // For row 0, Retour adds one unit without asking for a quantity. After the reload the cart
        // holds "PERF-002 1", its count shows 1 and the row is greyed.
        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        afterReload();
        assertEquals(List.of("PERF-002 1"), cart("2"));
        waitFor(() -> text(R.id.txt_count).equals("1"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.pane_gray).getVisibility());

        menu(row(list, 16).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        Dialog quantity = dialog();
        // Row 16 opens a quantity dialog starting at 8. The plus button leaves it at 8, so 8 is
        // its ceiling; one minus gives 7, which is what the cart stores.
        assertEquals("8", text(quantity.getWindow().getDecorView(), R.id.qtyET));
        click(quantity.findViewById(R.id.btnPlus));
        assertEquals("8", text(quantity.getWindow().getDecorView(), R.id.qtyET));
        click(quantity.findViewById(R.id.btnMoin));
        click(quantity.findViewById(R.id.btn_valide));
        afterReload();
        assertEquals(List.of("PERF-002 1", "L-ELI2T 7"), cart("2"));

        // Perte and Vol each ask for a yes/no confirmation, while a declaration takes a comment.
        // Their effects are read back from the server's article sheets.
        menu(row(list, 3).findViewById(R.id.menu_btn), R.id.item_menu_perte);
        click(dialog().findViewById(R.id.yesBtn));
        menu(row(list, 4).findViewById(R.id.menu_btn), R.id.item_menu_vole);
        click(dialog().findViewById(R.id.yesBtn));
        menu(row(list, 7).findViewById(R.id.menu_btn), R.id.menu_item_declaration);
        type(dialog().getWindow().getDecorView(), R.id.eTCommentaire, "Moteur HS");
        click(dialog().findViewById(R.id.btnSend));
        // Waits on the last declaration, then checks the two earlier ones, which were sent before
        // it.
        waitFor(() -> fiche("MEUL-002").get("conformite").getAsString().equals("NON"));
        assertTrue(fiche("PERF-005").get("commentaire").getAsString().startsWith("Perte déclarée"));
        assertTrue(fiche("PERF-007").get("commentaire").getAsString().startsWith("Vol déclaré"));
        assertTrue(fiche("MEUL-002").get("commentaire").getAsString().endsWith(": Moteur HS"));

        menu(row(list, 8).findViewById(R.id.menu_btn), R.id.menu_item_pdf_fiche_technique);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF entry passes the document's relative path in PDF_URL_KEY.
        assertEquals("docs/fiche_technique/MEUL-003.pdf", pdf.getStringExtra("PDF_URL_KEY"));
    }

    @Test
    public void articleSheetShowsTheArticleItsDocumentsAndActs() throws Exception {
        RecyclerView list = openMine();
        click(row(list, 0));
        // Waits both for the sheet fragment and for its document list to be filled, since the two
        // arrive at different times.
        waitFor(() -> pageFragment() instanceof DetailsProductFragment && ((ViewGroup) page().findViewById(R.id.list_items)).getChildCount() > 0);
        View sheet = page();
        assertEquals("Fiche article unitaire", text(R.id.title));
        assertEquals("Perforateur SDS-Max", text(sheet, R.id.txtDis));
        assertEquals("Conforme", text(sheet, R.id.tv_conform_non));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_img_product).getVisibility());
        assertEquals(8, ((ViewGroup) sheet.findViewById(R.id.list_items)).getChildCount());

        menu(sheet.findViewById(R.id.menu_btn), R.id.menu_item_certif_verification);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("docs/certif_verif/PERF-002.pdf", pdf.getStringExtra("PDF_URL_KEY"));
        // For this article the verification certificate can be opened, while the calibration entry
        // of the same menu is hidden.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_item_certif_etalonage).isVisible());

        menu(sheet.findViewById(R.id.menu_btn), R.id.item_menu_retour);
        Dialog quantity = dialog();
        // On the sheet, Retour for this article asks for a quantity starting at 0, where the
        // list's menu added one unit directly. One plus gives the same single unit in cart 2.
        assertEquals("0", text(quantity.getWindow().getDecorView(), R.id.qtyET));
        click(quantity.findViewById(R.id.btnPlus));
        click(quantity.findViewById(R.id.btn_valide));
        waitFor(() -> cart("2").equals(List.of("PERF-002 1")));
        waitFor(() -> text(R.id.txt_count).equals("1"));

        menu(sheet.findViewById(R.id.menu_btn), R.id.menu_item_declaration);
        type(dialog().getWindow().getDecorView(), R.id.eTCommentaire, "Câble abîmé");
        click(dialog().findViewById(R.id.btnSend));
        waitFor(() -> fiche("PERF-002").get("commentaire").getAsString().endsWith(": Câble abîmé"));
    }

    /** The sheet's Mutation, Perte and Vol do what the sheet's Retour and the list's menu do. */
    @Test
    public void sheetMutationPerteAndVolAct() throws Exception {
        RecyclerView list = openMine();
        click(row(list, 0));
        waitFor(() -> pageFragment() instanceof DetailsProductFragment && ((ViewGroup) page().findViewById(R.id.list_items)).getChildCount() > 0);
        menu(page().findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        click(dialog().findViewById(R.id.btnPlus));
        click(dialog().findViewById(R.id.btn_valide));
        // Mutation from the sheet fills cart 3, the mutation cart, not the return cart.
        waitFor(() -> cart("3").equals(List.of("PERF-002 1")));
        settle();

        // For rows 3 and 4 in turn: go back to the list through img_home, reopen that row's sheet,
        // and declare Perte for row 3 and Vol for row 4.
        for (int position : new int[]{3, 4}) {
            click(page().findViewById(R.id.img_home));
            RecyclerView mine = page().findViewById(R.id.rv_list_of_demande);
            waitFor(() -> count(mine) == 30);
            click(row(mine, position));
            waitFor(() -> pageFragment() instanceof DetailsProductFragment && ((ViewGroup) page().findViewById(R.id.list_items)).getChildCount() > 0);
            menu(page().findViewById(R.id.menu_btn), position == 3 ? R.id.item_menu_perte : R.id.item_menu_vole);
            click(dialog().findViewById(R.id.yesBtn));
        }
        waitFor(() -> fiche("PERF-007").get("commentaire").getAsString().startsWith("Vol déclaré"));
        assertTrue(fiche("PERF-005").get("commentaire").getAsString().startsWith("Perte déclarée"));

        // Back from a sheet returns to the list fragment rather than leaving the activity.
        activity.onBackPressed();
        settle();
        assertTrue(pageFragment() instanceof ArticlesFragment);
    }

    @Test
    public void returnCartEditsDatesTargetAndIsSaved() throws Exception {
        RecyclerView list = openMine();
        // Three articles go into the return cart: row 0 with one unit added directly, row 16
        // through its dialog accepted at its starting 8, and row 19 added directly.
        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        afterReload();
        menu(row(list, 16).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        click(dialog().findViewById(R.id.btn_valide));
        afterReload();
        menu(row(list, 19).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        afterReload();

        click(activity.findViewById(R.id.btnCart));
        View cart = page();
        RecyclerView lines = cart.findViewById(R.id.rv_list_of_articles);
        waitFor(() -> count(lines) == 3);
        assertEquals("Panier retour", text(R.id.title));
        assertEquals("GRC01", text(cart, R.id.lb_panier));
        // The quantity label keeps two spaces after the colon.
        assertEquals("Qté:  8", text(row(lines, 1), R.id.qtyValue));

        // Clicking a line's quantity reopens the dialog; one minus from 8 gives 7, which is
        // written back to the line.
        click(row(lines, 1).findViewById(R.id.qtyValue));
        click(dialog().findViewById(R.id.btnMoin));
        click(dialog().findViewById(R.id.btn_valide));
        waitFor(() -> text(row(lines, 1), R.id.qtyValue).equals("Qté:  7"));
        click(row(lines, 2).findViewById(R.id.delete_btn));
        click(dialog().findViewById(R.id.yesBtn));
        waitFor(() -> count(lines) == 2);
        assertEquals(List.of("PERF-002 1", "L-ELI2T 7"), cart("2"));
        // After the delete, the test waits until the save button is enabled and the target label
        // is shown again, still on GRC01.
        waitFor(() -> cart.findViewById(R.id.btnSave).isEnabled() && cart.findViewById(R.id.lb_panier).getVisibility() == View.VISIBLE);
        assertEquals("GRC01", text(cart, R.id.lb_panier));
        // A load-more on a two-line cart must not add rows.
        loadMore(lines);
        assertEquals(2, count(lines));

        click(cart.findViewById(R.id.btnSearch));
        type(cart, R.id.rechercheET, "Élingue");
        click(cart.findViewById(R.id.validSearchBT));
        waitFor(() -> count(lines) == 1);
        assertEquals("L-ELI2T", text(row(lines, 0), R.id.tvArticlNum));

        click(cart.findViewById(R.id.btnFiltre));
        // DatePicker months start at zero, so (2031, 0, 15) is 15 January. It is shown as
        // 15/01/2031 and stored by the server as 2031-01-15 in date_du.
        click(cart.findViewById(R.id.dateDebut));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(2031, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15/01/2031", text(cart, R.id.dateDebut));
        click(cart.findViewById(R.id.valideDateBt));
        waitFor(() -> "2031-01-15".equals(get("v2/panier?type_panier=2").getAsJsonObject("data").get("date_du").getAsString()));

        // The stock button opens a list of 3 depots. Picking LYN01 stores it as the cart's
        // codereservant and returns to the cart.
        click(cart.findViewById(R.id.btnStock));
        assertTrue(pageFragment() instanceof CibleListFragment);
        assertEquals("Dépôts", text(R.id.title));
        RecyclerView depots = page().findViewById(R.id.list_items);
        waitFor(() -> count(depots) == 3);
        assertEquals("LYN01", text(row(depots, 1), R.id.txt_desc));
        click(row(depots, 1).findViewById(R.id.item));
        assertTrue(pageFragment() instanceof PanierArticleFragment);
        waitFor(() -> "LYN01".equals(get("v2/panier?type_panier=2").getAsJsonObject("data").get("codereservant").getAsString()));
        settle();
        assertEquals("LYN01", text(page(), R.id.lb_panier));

        // Saving with yes opens Mes demandes with PAGE_ID 303. The server then holds one return
        // request in creation with type 2, status 2, destination LYN01 and the chosen start date,
        // and the cart is emptied.
        click(page().findViewById(R.id.btnSave));
        click(dialog().findViewById(R.id.yesBtn));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDemandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(303, next.getIntExtra("PAGE_ID", 0));
        assertEquals(List.of("2 2 LYN01 2031-01-15 00:00:00"), rows(get("v2/demande?types_demande=retour&statuts_demande=creation&keyword=LYN01"),
                "type_demande", "statut_demande", "code_destination", "date_debut"));
        assertEquals(List.of(), cart("2"));
    }

    @Test
    public void scanToAddFindsTheArticleAndAddsItToTheChosenCart() throws Exception {
        // Gives ShadowMediaPlayer empty media info for every source, so the scan screen's player
        // can load a sound without a registered file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ScanToAddToCartActivity scan = Robolectric.buildActivity(ScanToAddToCartActivity.class).setup().get();
        type(scan.findViewById(android.R.id.content), R.id.edit_ean, "L-ELI2T");
        click(scan.findViewById(R.id.recherche_btn));
        // The article's dialog comes from an answer on another thread, so the test waits for its
        // mutation button. The quantity starts at 1, and one plus stores 2 in cart 3.
        waitFor(() -> dialog().findViewById(R.id.btn_mutattion) != null);
        click(dialog().findViewById(R.id.btn_mutattion));
        Dialog quantity = dialog();
        assertEquals("1", text(quantity.getWindow().getDecorView(), R.id.qtyET));
        click(quantity.findViewById(R.id.btnPlus));
        click(quantity.findViewById(R.id.btn_valide));
        waitFor(scan::isFinishing);
        assertEquals("Produit ajouté avec succès", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("L-ELI2T 2"), cart("3"));

        // A code the server does not know makes the screen finish with the refusal message.
        scan = Robolectric.buildActivity(ScanToAddToCartActivity.class).setup().get();
        type(scan.findViewById(android.R.id.content), R.id.edit_ean, "ZZZ-999");
        click(scan.findViewById(R.id.recherche_btn));
        waitFor(scan::isFinishing);
        assertEquals("Article impossible à sélectionner dans un panier de retour ou mutation.", ShadowToast.getTextOfLatestToast());
    }

    /** The request in creation as a Mes demandes row of type 3, status 2 opens it. */
    private View openRequest(String type, String numero) throws Exception {
        // Lists the type's requests in creation, page 1 of 30, with a blocking call. The matching
        // model is written under KEY_DEMANDE_OBJ_GREEN; if no row matches, nothing is written.
        for (DemandeResponse.DemandeModel model : APIClient.getInstance(RuntimeEnvironment.getApplication()).getService()
                .getListDemande(type, "creation", "1", "30", null).blockingGet().getData().getList()) {
            if (model.getNumero_demande().equals(numero)) SharedPreferencesManager.writeObject("KEY_DEMANDE_OBJ_GREEN", model);
        }
        // Edit mode and num_res are statics, so they are set before the activity is built. The
        // PAGE_ID and from extras then select the request view.
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
        ArticlesHeaderFragment.num_res = numero;
        open(new Intent(RuntimeEnvironment.getApplication(), MainArticlesActivity.class).putExtra("PAGE_ID", 977).putExtra("from", "demande"));
        RecyclerView lines = page().findViewById(R.id.rv_list_of_articles);
        waitFor(() -> count(lines) > 0);
        return page();
    }

    @Test
    public void requestInCreationIsEditedInPlace() throws Exception {
        View request = openRequest("mutation", "M25-0009");
        assertTrue(pageFragment() instanceof DetailsDemandeFragment);
        assertEquals("M25-0009", text(R.id.demandeName));
        waitFor(() -> text(R.id.txt_count).equals("1"));
        assertEquals("CH003", text(request, R.id.lb_panier));
        RecyclerView lines = request.findViewById(R.id.rv_list_of_articles);
        // The request has a single line, and load-more does not add any.
        loadMore(lines);
        assertEquals(1, count(lines));
        assertEquals("L-ETA400", text(row(lines, 0), R.id.tvArticlNum));

        // The quantity goes from 8 to 9 and is saved straight into the request's details, not into
        // a cart.
        click(row(lines, 0).findViewById(R.id.qtyValue));
        Dialog quantity = dialog();
        assertEquals("8", text(quantity.getWindow().getDecorView(), R.id.qtyET));
        click(quantity.findViewById(R.id.btnPlus));
        click(quantity.findViewById(R.id.btn_valide));
        waitFor(() -> text(row(lines, 0), R.id.qtyValue).equals("Qté:  9"));
        assertEquals(List.of("L-ETA400 9"), rows(get("v2/demande_details?numero_demande=M25-0009"), "code_article", "qte_reservee"));

        click(request.findViewById(R.id.btnFiltre));
        click(request.findViewById(R.id.dateDebut));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Month 2 is March, so both of the request's dates become 2031-03-03.
        picker.updateDate(2031, 2, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(request.findViewById(R.id.valideDateBt));
        waitFor(() -> rows(get("v2/demande_details?numero_demande=M25-0009"), "date_debut").equals(List.of("2031-03-03 00:00:00")));

        // Deleting the only line leaves the request with no details on the server.
        click(row(lines, 0).findViewById(R.id.delete_btn));
        click(dialog().findViewById(R.id.yesBtn));
        waitFor(() -> count(lines) == 0);
        assertEquals(List.of(), rows(get("v2/demande_details?numero_demande=M25-0009"), "code_article"));

        // Choosing CH002 as the site becomes the request's code_destination. Both date fields then
        // show the saved day, and validating again keeps both start and planned return dates.
        click(request.findViewById(R.id.btnChantier));
        RecyclerView sites = page().findViewById(R.id.list_items);
        waitFor(() -> count(sites) > 0);
        assertEquals("CH002", text(row(sites, 1), R.id.txt_desc));
        click(row(sites, 1).findViewById(R.id.item));
        assertEquals("CH002", text(page(), R.id.lb_panier));
        waitFor(() -> rows(get("v2/demande?types_demande=mutation&keyword=M25-0009"), "code_destination").equals(List.of("CH002")));
        assertEquals(View.VISIBLE, page().findViewById(R.id.lb_panier).getVisibility());
        waitFor(() -> text(page(), R.id.dateDebut).equals("03/03/2031") && text(page(), R.id.dateFin).equals("03/03/2031"));
        click(page().findViewById(R.id.valideDateBt));
        settle();
        assertEquals(List.of("2031-03-03 00:00:00 2031-03-03 00:00:00"), rows(get("v2/demande?keyword=M25-0009"), "date_debut", "date_retour_prevu"));

        // Opened from Home's own intent, Mes articles adds a mutation to cart 3 again rather than
        // to the request.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.MesArticles));
        open(shadowOf(home).getNextStartedActivity());
        RecyclerView mine = page().findViewById(R.id.rv_list_of_demande);
        waitFor(() -> count(mine) == 30);
        menu(row(mine, 0).findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        afterReload();
        assertEquals(List.of("PERF-002 1"), cart("3"));
    }

    // ------------------------------------------------------------------------------------ rules

    /** A mutation cart (type 3) greys Retour, has two dates, targets open sites or staff, and is sent. */
    @Test
    public void mutationCartTargetsSitesOrStaffAndIsSent() throws Exception {
        RecyclerView list = openMine();
        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        afterReload();
        // While the mutation cart holds an article, Retour is still shown in the menu but
        // disabled. This is why it is checked directly rather than through menu, which requires
        // visibility.
        click(row(list, 16).findViewById(R.id.menu_btn));
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.item_menu_retour).isEnabled());
        menu(row(list, 16).findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        // Row 16's dialog is accepted at its starting 8.
        click(dialog().findViewById(R.id.btn_valide));
        afterReload();
        assertEquals(List.of("PERF-002 1", "L-ELI2T 8"), cart("3"));

        click(activity.findViewById(R.id.btnCart));
        View cart = page();
        waitFor(() -> count((RecyclerView) cart.findViewById(R.id.rv_list_of_articles)) == 2);
        // A mutation cart shows a start-date label and a second date field, and no depot button.
        assertEquals("Panier mutation", text(R.id.title));
        assertEquals("Date de début", text(cart, R.id.labelDateFrom));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.toDateView).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.btnStock).getVisibility());

        click(cart.findViewById(R.id.btnChantier));
        RecyclerView sites = page().findViewById(R.id.list_items);
        // The site list has 19 entries and the staff list 20. Each choice replaces the cart's
        // codereservant, so the staff member P1003 chosen last is the one kept.
        waitFor(() -> count(sites) == 19);
        assertEquals("CH002", text(row(sites, 1), R.id.txt_desc));
        click(row(sites, 1).findViewById(R.id.item));
        waitFor(() -> "CH002".equals(get("v2/panier?type_panier=3").getAsJsonObject("data").get("codereservant").getAsString()));
        click(page().findViewById(R.id.btnMembre));
        RecyclerView staff = page().findViewById(R.id.list_items);
        waitFor(() -> count(staff) == 20);
        assertEquals("P1003", text(row(staff, 2), R.id.txt_desc));
        click(row(staff, 2).findViewById(R.id.item));
        waitFor(() -> "P1003".equals(get("v2/panier?type_panier=3").getAsJsonObject("data").get("codereservant").getAsString()));
        settle();
        assertEquals("P1003", text(page(), R.id.lb_panier));

        // Sending with yes creates exactly one request awaiting validation for P1003, holding both
        // lines at their quantities, and empties cart 3.
        click(page().findViewById(R.id.btnSent));
        click(dialog().findViewById(R.id.yesBtn));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainDemandActivity.class.getName(), started());
        List<String> sent = rows(get("v2/demande?types_demande=mutation&statuts_demande=attente_validation&keyword=P1003"), "numero_demande");
        assertEquals(1, sent.size());
        assertEquals(List.of("PERF-002 1", "L-ELI2T 8"), rows(get("v2/demande_details?numero_demande=" + sent.get(0)), "code_article", "qte_reservee"));
        assertEquals(List.of(), cart("3"));
    }

    /** Normal mode empties the cart after a yes/no; edit mode adds to, empties or deletes the request. */
    @Test
    public void editModeWorksOnTheRequestAndNormalModeOnTheCart() throws Exception {
        RecyclerView list = openMine();
        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        afterReload();
        click(activity.findViewById(R.id.btnCart));
        RecyclerView lines = page().findViewById(R.id.rv_list_of_articles);
        waitFor(() -> count(lines) == 1);
        // In normal mode the trash button asks one yes/no question, and yes empties the whole
        // return cart.
        click(page().findViewById(R.id.btnTrash));
        assertEquals("Vous voulez supprimer tous les articles?", text(dialog().getWindow().getDecorView(), R.id.textTv));
        click(dialog().findViewById(R.id.yesBtn));
        waitFor(() -> count(lines) == 0);
        assertEquals(List.of(), cart("2"));

        openRequest("mutation", "M25-0009");
        click(page().findViewById(R.id.btnAddProduct));
        RecyclerView there = page().findViewById(R.id.rv_list_of_demande);
        // In edit mode, adding a product lists 11 articles; settle confirms no more arrive. Row
        // 3's mutation, accepted at its starting 10, is added to the request's details, and cart 3
        // stays empty.
        waitFor(() -> count(there) >= 11);
        settle();
        assertEquals(11, count(there));
        assertEquals("L-MAN3T", text(row(there, 3), R.id.tv_num_art));
        menu(row(there, 3).findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        click(dialog().findViewById(R.id.btn_valide));
        afterReload();
        assertEquals(List.of("L-ETA400 8", "L-MAN3T 10"), rows(get("v2/demande_details?numero_demande=M25-0009"), "code_article", "qte_reservee"));
        assertEquals(List.of(), cart("3"));

        click(activity.findViewById(R.id.btnCart));
        // In edit mode the cart button opens the request's details instead of a cart.
        assertTrue(pageFragment() instanceof DetailsDemandeFragment);
        RecyclerView request = page().findViewById(R.id.rv_list_of_articles);
        waitFor(() -> count(request) == 2);
        click(page().findViewById(R.id.btnTrash));
        // The trash dialog offers two choices: Vider removes every line but keeps the request, and
        // Supprimer deletes the request and opens Mes demandes.
        click(dialog().findViewById(R.id.btnVider));
        waitFor(() -> count(request) == 0);
        assertEquals(List.of(), rows(get("v2/demande_details?numero_demande=M25-0009"), "code_article"));
        click(page().findViewById(R.id.btnTrash));
        click(dialog().findViewById(R.id.btnSupprimer));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainDemandActivity.class.getName(), started());
        assertEquals(List.of(), rows(get("v2/demande?keyword=M25-0009"), "numero_demande"));

        // Mes articles opened without the request extras goes back to the cart fragment.
        openMine();
        click(activity.findViewById(R.id.btnCart));
        assertTrue(pageFragment() instanceof PanierArticleFragment);
    }

    /** Empty answers empty the screen and refusals leave things as they were, with a word where the code has one. */
    @Test
    public void emptyAndRefusedAnswers() throws Exception {
        RecyclerView list = openMine();
        click(activity.findViewById(R.id.btnCart));
        // Saving an empty cart only shows a message; yes dismisses it.
        click(page().findViewById(R.id.btnSave));
        assertEquals("Vous devez ajouter un article à la liste pour pouvoir enregistrer le bon.", text(dialog().getWindow().getDecorView(), R.id.textTv));
        click(dialog().findViewById(R.id.yesBtn));

        list = openMine();
        click(activity.findViewById(R.id.imgBtnSearch));
        type(activity.getWindow().getDecorView(), R.id.rechercheET, "ZZZ");
        click(activity.findViewById(R.id.validSearchBT));
        RecyclerView mine = list;
        // A search with no match empties the list, and pulling to refresh brings back the first
        // page of 30.
        waitFor(() -> count(mine) == 0);

        pullToRefresh(activity.findViewById(R.id.refresh));
        waitFor(() -> count(mine) == 30);
        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_retour);
        afterReload();
        click(activity.findViewById(R.id.btnCart));
        View cart = page();
        RecyclerView lines = cart.findViewById(R.id.rv_list_of_articles);
        waitFor(() -> count(lines) == 1);
        click(cart.findViewById(R.id.btnSearch));
        type(cart, R.id.rechercheET, "ZZZ");
        click(cart.findViewById(R.id.validSearchBT));
        settle();
        // A cart search with no match shows no lines, while the cart itself still holds the
        // article.
        assertEquals(0, count(lines));

        ScanToAddToCartActivity scan = Robolectric.buildActivity(ScanToAddToCartActivity.class).setup().get();
        type(scan.findViewById(android.R.id.content), R.id.edit_ean, "C-DIS230");
        click(scan.findViewById(R.id.recherche_btn));
        waitFor(() -> dialog().findViewById(R.id.btn_retour) != null);
        click(dialog().findViewById(R.id.btn_retour));
        // Asking for 99 units makes the server refuse the add. The screen stays open with the
        // failure toast, and cart 2 keeps only its earlier line.
        type(dialog().getWindow().getDecorView(), R.id.qtyET, "99");
        click(dialog().findViewById(R.id.btn_valide));
        waitFor(() -> "Échec d'ajout au panier".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        assertEquals(List.of("PERF-002 1"), cart("2"));
    }

    /** Load more asks from the next offset until the last row is there. */
    @Test
    public void pagingReachesTheLastRow() throws Exception {
        RecyclerView list = openMine();
        list.scrollBy(0, 100000);
        // Each scroll to the end asks for the next offset: 30, then 60, then 61, where the last
        // row is C-CHEV8. A further scroll to the end adds nothing.
        waitFor(() -> count(list) == 60);
        list.scrollBy(0, 100000);
        waitFor(() -> count(list) == 61);
        assertEquals("C-CHEV8", text(row(list, 60), R.id.tv_num_art));
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(61, count(list));

        click(activity.findViewById(R.id.imgBtnSearch));
        type(activity.getWindow().getDecorView(), R.id.rechercheET, "harnais");
        click(activity.findViewById(R.id.validSearchBT));
        // A search pages too: "harnais" gives 4 rows, while "CH0" gives a full page of 30 and then
        // 44 after a scroll.
        waitFor(() -> count(list) == 4);
        type(activity.getWindow().getDecorView(), R.id.rechercheET, "CH0");
        click(activity.findViewById(R.id.validSearchBT));
        waitFor(() -> count(list) == 30);
        list.scrollBy(0, 100000);
        waitFor(() -> count(list) == 44);
        // Pausing and resuming reloads the first page without the search, so there are 30 rows
        // again with PERF-002 on top.
        controller.pause().resume();
        waitFor(() -> count(list) == 30);
        assertEquals("PERF-002", text(row(list, 0), R.id.tv_num_art));

        menu(row(list, 0).findViewById(R.id.menu_btn), R.id.item_menu_mutation);
        afterReload();
        click(activity.findViewById(R.id.btnCart));
        click(page().findViewById(R.id.btnMembre));
        RecyclerView staff = page().findViewById(R.id.list_items);
        // The staff list in the mutation cart pages the same way, from 20 to 21, with P1021 last.
        waitFor(() -> count(staff) == 20);
        staff.scrollBy(0, 100000);
        waitFor(() -> count(staff) == 21);
        assertEquals("P1021", text(row(staff, 20), R.id.txt_desc));
    }
}
