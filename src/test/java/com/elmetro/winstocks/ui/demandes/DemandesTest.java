/*
 * Robolectric tests that drive the requests screen against a server reached through the BASE_URL
 * system property, sometimes after creating requests there with direct form posts. Each test opens
 * the screen from the home screen, then reads the list by binding every adapter position itself
 * and compares request numbers, chip counters, detail panels and started intents with fixed
 * expectations. The controller and activity fields are set only by openFromHome, so every view
 * helper needs it to have run first. Direct posts carry the stored access token, so signIn must
 * come before call or sendReservations.
 */
package com.elmetro.winstocks.ui.demandes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * signIn, click and waitFor are inherited through AppTest; a failing waitFor is caught as an
 * AssertionError in expect.
 */
public class DemandesTest extends AppTest {

    /** jdupont's seeded requests, newest first. */
    private static final String SEEDED = "[M25-0009, T25-0006, M25-0010, R25-0003, T25-0007, R25-0002, R25-0004, T25-0008, M25-0011, R25-0001, R25-0005]";

    /**
     * Kept so a test can drive the screen's lifecycle, as the details test does to save its state.
     */
    private ActivityController<MainDemandActivity> controller;
    private MainDemandActivity activity;

    /** Home's Mes demandes button, then the screen it starts, once its first page has arrived. */
    private void openFromHome() throws Exception {
        // Signs in even when the test already did, so a test may post data first and then open the
        // screen.
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.mes_demandes));
        // Peeking leaves the intent queued, so the next line can take it and build the screen from
        // the very intent Home fired, extras included.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(MainDemandActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        activity = controller.get();
        // Returns only once the adapter holds at least one row, so an empty first page makes this
        // wait fail.
        waitFor(() -> rows().getAdapter() != null && rows().getAdapter().getItemCount() > 0);
    }

    /**
     * Looked up on each call because the details view reuses this id, after which it holds the
     * request's lines instead of requests.
     */
    private RecyclerView rows() {
        return activity.findViewById(R.id.rv_list_of_demande);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Row i as the adapter binds it. */
    private View bound(int i) {
        // A fresh holder of the adapter's own view type is bound directly, so any position can be
        // read even if it is not laid out on screen.
        RecyclerView.ViewHolder holder = rows().getAdapter().createViewHolder(rows(), rows().getAdapter().getItemViewType(i));
        rows().getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The text of view textId in every row. */
    private List<String> shown(int textId) {
        // Values come back in adapter order, one per position, and every position is bound again
        // on each call.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++)
            out.add(((TextView) bound(i).findViewById(textId)).getText().toString());
        return out;
    }

    private String numbers() {
        // Gives "[a, b, ...]" text, the same form as SEEDED and the expected strings in the tests.
        return shown(R.id.txt_name).toString();
    }

    /** Waits until the list settles on the expected rows. */
    private void expect(String rows) throws Exception {
        // waitFor keeps polling until the rows match; on timeout the assertEquals below fails with
        // the expected and actual rows instead of a bare timeout.
        try {
            waitFor(() -> numbers().equals(rows));
        } catch (AssertionError timeout) {
            assertEquals(rows, numbers());
        }
    }

    /** Clicks row i as laid out on screen. */
    private void clickRow(int i) {
        // scrollToPosition only records the target; the measure and layout at 480 by 800 px create
        // and place the holder so findViewHolderForAdapterPosition can return it.
        rows().scrollToPosition(i);
        rows().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows().layout(0, 0, 480, 800);
        View item = rows().findViewHolderForAdapterPosition(i).itemView;
        // Clicks the inner view with id item when the row has one, otherwise the row root.
        View clickable = item.findViewById(R.id.item);
        (clickable != null ? clickable : item).performClick();
        // Runs the work the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list down by 300 px, as for pull to refresh. */
    private void pull() {
        // The drag starts from the top of the list, and idling applies that scroll before the
        // touch events arrive.
        rows().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = view(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, six moves from 60 to 310 in steps of 50, then up at 310: a 300 px downward
        // drag, all events stamped with the same time.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 310; y += 50)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** Scrolls the list to its end, as for load more. */
    private void scrollToEnd() {
        // The list is laid out first so the huge scrollBy has children to move; RecyclerView stops
        // at the end, bringing the last row into view.
        rows().scrollToPosition(0);
        rows().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows().layout(0, 0, 480, 800);
        rows().scrollBy(0, 1_000_000);
        // Lets the screen react on the main thread to reaching the end.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * form holds name and value pairs one after the other, so its length must be even.
     */
    private static String call(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The path is appended to the BASE_URL property, and the token is whatever the app stored,
        // so a post made before signIn carries no valid token.
        Request request = new Request.Builder().url(System.getProperty("BASE_URL") + path)
                .header("x-access-token", AppPreferencesHelper.getAccessToken()).post(body.build()).build();
        // Runs synchronously and returns the body text whatever the HTTP status.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Sends n reservation requests for CH001 through the cart, as the catalogue does. */
    private static String sendReservations(int n, String... codes) throws Exception {
        // Stays null when n is 0, since the loop then never runs.
        String number = null;
        for (int i = 0; i < n; i++) {
            // Each round first puts every code into cart type 1 with quantity 1, so each request
            // gets one line per code.
            for (String code : codes) call("v2/PANIER", "type_panier", "1", "code", code, "qte_panier", "1");
            String answer = call("v2/demande", "type_panier", "1", "is_option", "1", "codereservant", "CH001");
            // Keeps only the numero_demande value; if the answer lacks it, or spans lines that dot
            // does not match, the whole answer is returned unchanged.
            number = answer.replaceAll(".*\"numero_demande\":\"([^\"]+)\".*", "$1");
        }
        return number;
    }

    private void expectCounters(String counts) throws Exception {
        // Unlike expect, a timeout here fails without showing the counters actually displayed.
        waitFor(() -> counters().equals(counts));
    }

    /** The chip counters: reservation, retour, then mutation. */
    private String counters() {
        StringBuilder out = new StringBuilder();
        // Eleven values: four reservation chips, four retour chips, three mutation chips, joined
        // by spaces in that order.
        for (int id : new int[]{R.id.text_edit_reserve, R.id.text_waiting_reserve, R.id.text_ok_reserve, R.id.text_inbox_reserve,
                R.id.text_edit_retour, R.id.text_waiting_retour, R.id.text_ok_retour, R.id.text_note_retour,
                R.id.text_edit_mutation, R.id.text_truck_mutation, R.id.text_note_mutation})
            out.append(((TextView) view(id)).getText()).append(' ');
        return out.toString().trim();
    }

    private Intent started() {
        // Each call takes one intent off the queue, so successive clicks are checked in the order
        // they fired.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** What Android does to a Bundle handed to another activity or kept while the activity is stopped. */
    private static Bundle parcelled(Bundle bundle) {
        // Writes the bundle to a parcel and reads it back, as a hand-over between activities
        // would.
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle copy = parcel.readBundle(DemandesTest.class.getClassLoader());
            // Reading the keys forces the copy to unparcel its values, so a value that cannot be
            // rebuilt fails here rather than later.
            copy.keySet();
            return copy;
        } finally {
            // The parcel is recycled even when reading fails.
            parcel.recycle();
        }
    }

    private static boolean loading() {
        // No dialog at all also counts as not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The info panel of a request's details. */
    private String info() {
        StringBuilder info = new StringBuilder();
        // Twelve fields joined by '|', with a trailing '|'; an empty field leaves two bars side by
        // side, or a leading bar when it is the first.
        for (int id : new int[]{R.id.codeSourceTV, R.id.libSourceTV, R.id.codeDestinationTV, R.id.libDestinationTV, R.id.tvDemandeur,
                R.id.tvDate, R.id.tvDate2, R.id.tvContact, R.id.tvTelContact, R.id.tvCpVille, R.id.tvNumTel, R.id.tvAdresse})
            info.append(((TextView) view(id)).getText()).append('|');
        return info.toString();
    }

    private int row(String number) {
        // Gives -1 when the number is not shown, which clickRow cannot use.
        return shown(R.id.txt_name).indexOf(number);
    }

    @Test
    public void theListShowsTheRequestsAndRefreshesAndLoadsMore() throws Exception {
        openFromHome();
        // Row 9 below is R25-0001, the tenth entry of SEEDED.
        assertEquals(SEEDED, numbers());
        assertEquals("[Tram E - Station Louise Michel, CH001, 24/02/2025]", List.of(shown(R.id.txt_design).get(9),
                shown(R.id.txt_code).get(9), shown(R.id.txt_date).get(9)).toString());

        // 21 new requests plus the 11 seeded make 32; the refreshed first page holds 30 of them.
        sendReservations(21, "C-GANT");
        pull();
        waitFor(() -> rows().getAdapter().getItemCount() == 30);
        // The 21 new requests come first, newest first, so the newest seeded one moves from 0 to
        // 21.
        assertEquals(21, row("M25-0009"));
        scrollToEnd();
        // Loading more brings the last 2, and index 31 holds the oldest seeded request.
        waitFor(() -> rows().getAdapter().getItemCount() == 32);
        assertEquals("R25-0005", shown(R.id.txt_name).get(31));
    }

    @Test
    public void typeButtonsAndStatusChipsFilterTheList() throws Exception {
        signIn();
        // One new reservation puts the second reservation counter at 2, with the new number listed
        // first.
        String sent = sendReservations(1, "C-GANT");
        openFromHome();
        expectCounters("1 2 1 1 1 1 1 0 1 0 0");

        click(view(R.id.btnfilter));
        assertEquals(View.VISIBLE, view(R.id.filterLayout).getVisibility());
        click(view(R.id.btnReservationFilterTxt));
        expect("[" + sent + ", R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]");
        assertEquals(View.VISIBLE, view(R.id.bottom_menu_reserve).getVisibility());
        expectCounters("1 2 1 1 0 0 0 0 0 0 0");

        // A second click on the same chip lifts its filter and shows the whole reservation list
        // again.
        click(view(R.id.text_waiting_reserve));
        expect("[" + sent + ", R25-0002]");
        click(view(R.id.text_waiting_reserve));
        expect("[" + sent + ", R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]");

        click(view(R.id.btnfilter));
        click(view(R.id.btnRetourFilterTxt));
        expect("[T25-0006, T25-0007, T25-0008]");
        assertEquals(View.GONE, view(R.id.bottom_menu_reserve).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_menu_retour).getVisibility());
        click(view(R.id.btnfilter));
        // Choosing the selected type again clears the type filter; substring(1) drops SEEDED's
        // opening bracket so the new number can be put in front.
        click(view(R.id.btnRetourFilterTxt));
        expect("[" + sent + ", " + SEEDED.substring(1));
        assertEquals(View.GONE, view(R.id.bottom_menu_retour).getVisibility());

        TextView none = view(R.id.btnNofilterTxt);
        click(view(R.id.btnfilter));
        click(none);
        // 11 seeded plus the one sent make 12 rows.
        waitFor(() -> rows().getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, view(R.id.bottom_menu_retour).getVisibility());
        // The no-filter button is orange while chosen and turns grey when clicked again.
        assertEquals(activity.getResources().getColor(R.color.orange), none.getCurrentTextColor());
        click(view(R.id.btnfilter));
        click(none);
        assertEquals(activity.getResources().getColor(R.color.text_gray), none.getCurrentTextColor());
    }

    @Test
    public void searchAndScannedCodesFindRequests() throws Exception {
        openFromHome();
        click(view(R.id.btnSearch));
        assertEquals(View.VISIBLE, view(R.id.searchLayout).getVisibility());
        ((EditText) view(R.id.rechercheET)).setText("CH002");
        click(view(R.id.validSearchBT));
        expect("[T25-0007, R25-0002, M25-0011]");

        click(view(R.id.ivQrBtn));
        Intent scan = started();
        assertEquals(CodeScanDemandeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is built from the same intent, so its result can be handed back with it
        // below.
        CodeScanDemandeActivity scanner = Robolectric.buildActivity(CodeScanDemandeActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(R.id.edit_ean)).setText("L-ETA300");
        click(scanner.findViewById(R.id.recherche_btn));
        assertTrue(scanner.isFinishing());
        // The result goes back under the intent that started the scanner, and only R25-0001 then
        // matches the typed code.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        expect("[R25-0001]");
    }

    @Test
    public void theHeaderShowsTheBadgesAndOpensHomeCartAndReceptions() throws Exception {
        signIn();
        // Quantity 3 still gives one line, so two lines here make the cart badge read 2.
        call("v2/PANIER", "type_panier", "1", "code", "C-GANT", "qte_panier", "3");
        call("v2/PANIER", "type_panier", "1", "code", "L-HER", "qte_panier", "1");
        openFromHome();
        TextView cart = view(R.id.txt_count), receptions = view(R.id.txt_count_reception);
        waitFor(() -> cart.getVisibility() == View.VISIBLE && receptions.getVisibility() == View.VISIBLE);
        assertEquals("2 3", cart.getText() + " " + receptions.getText());
        assertEquals("Mes demandes", ((TextView) view(R.id.title)).getText().toString());

        click(view(R.id.btnCart));
        Intent intent = started();
        assertEquals(MainCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The cart opens the catalogue with PAGE_ID 606 and from set to demande; each started()
        // below pops the next intent in click order.
        assertEquals(606, intent.getIntExtra("PAGE_ID", 0));
        assertEquals("demande", intent.getStringExtra("from"));
        click(view(R.id.btnShipping));
        assertEquals(MainReceptionActivity.class.getName(), started().getComponent().getClassName());
        click(view(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        // Going home also finishes the requests screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRequestShowsItsDetailsAndLines() throws Exception {
        openFromHome();
        // The details open inside the same activity, so rows() now lists the request's two lines.
        clickRow(row("T25-0007"));
        waitFor(() -> view(R.id.tvDemandeur) != null && rows().getAdapter().getItemCount() == 2);
        assertEquals("T25-0007", ((TextView) view(R.id.demandeName)).getText().toString());
        assertEquals("CH002|Parking relais Catane|GRC01|Dépôt central Grenoble|Demandeur : DUPONT Jean|Du 29/09/2025|Au  29/09/2025|"
                + "Contact : Yann Perrin|Cible : Parking relais Catane|38100    Grenoble|Téléphone : 04 76 75 02 02|Adresse : |", info());
        // This request has no comment, so its field is hidden.
        assertEquals(View.GONE, view(R.id.tvCommentaire).getVisibility());
        assertEquals("[PERF-003, L-CAD200]", shown(R.id.txt_num_article).toString());

        click(view(R.id.btnSearch));
        assertEquals(View.VISIBLE, view(R.id.searchLayout).getVisibility());
        ((EditText) view(R.id.rechercheET)).setText("cadre");
        click(view(R.id.validSearchBT));
        waitFor(() -> shown(R.id.txt_num_article).toString().equals("[L-CAD200]"));
        // A pull brings both lines back, so a refresh of the details drops the search term.
        pull();
        waitFor(() -> shown(R.id.txt_num_article).toString().equals("[PERF-003, L-CAD200]"));

        clickRow(1);
        Intent info2 = started();
        assertEquals(ArticleInfoActivity.class.getName(), info2.getComponent().getClassName());
        // The extras are parcelled first so the article must survive serialization before its code
        // is read back.
        Bundle extras = parcelled(info2.getExtras());
        assertEquals("L-CAD200", ((DetailsDemandesResponce.DemandeDetailsModel) extras.getSerializable("ARTICLE_OBJ")).getCode_article());
        Bundle state = new Bundle();
        // The saved state of the details screen must also parcel without failing; the copy itself
        // is not checked.
        controller.pause().stop().saveInstanceState(state);
        parcelled(state);
    }

    @Test
    public void aRequestInCreationOpensItsEditor() throws Exception {
        // FLAG_EDIT_MODE is static and outlives a test, so it is reset for the loop below to prove
        // that each click sets it.
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        openFromHome();
        // R25-0003 is the reservation under the edit chip; it opens the catalogue with PAGE_ID 555
        // and its dates, and its request is stored under the GREEN_BLUE key.
        clickRow(row("R25-0003"));
        Intent intent = started();
        assertEquals(MainCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(555, intent.getIntExtra("PAGE_ID", 0));
        assertEquals("R25-0003 P1001 LEROY Antoine 2025-10-06 00:00:00 2025-10-31 00:00:00 demande", intent.getStringExtra("num_demande") + " "
                + intent.getStringExtra("num_cible") + " " + intent.getStringExtra("libel_cible") + " " + intent.getStringExtra("date_debut")
                + " " + intent.getStringExtra("date_fin") + " " + intent.getStringExtra("from"));
        assertEquals("R25-0003", SharedPreferencesManager.<DemandeResponse.DemandeModel>readObject("KEY_DEMANDE_OBJ_GREEN_BLUE").getNumero_demande());

        // Retour and mutation requests under their edit chips open the article list instead, with
        // PAGE_ID 977 and the request stored under the GREEN key and in num_res.
        for (String number : new String[]{"T25-0006", "M25-0009"}) {
            clickRow(row(number));
            intent = started();
            assertEquals(MainArticlesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(977, intent.getIntExtra("PAGE_ID", 0));
            assertEquals("demande", intent.getStringExtra("from"));
            assertEquals(Constants.RESERVATION_CREATION_EDIT_MODE, MainArticlesActivity.FLAG_EDIT_MODE);
            assertEquals(number, SharedPreferencesManager.<DemandeResponse.DemandeModel>readObject("KEY_DEMANDE_OBJ_GREEN").getNumero_demande());
            assertEquals(number, ArticlesHeaderFragment.num_res);
        }
    }

    @Test
    public void eachTypeAndStatusChipShowsItsRequests() throws Exception {
        openFromHome();
        // Each row holds a type button and the list it gives, then chip ids and lists in pairs;
        // the mutation row has three chips, the others four.
        Object[][] types = {
                {R.id.btnReservationFilterTxt, "[R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]", R.id.text_edit_reserve, "[R25-0003]", R.id.text_waiting_reserve, "[R25-0002]",
                        R.id.text_ok_reserve, "[R25-0001]", R.id.text_inbox_reserve, "[R25-0004]"},
                {R.id.btnRetourFilterTxt, "[T25-0006, T25-0007, T25-0008]", R.id.text_edit_retour, "[T25-0006]", R.id.text_waiting_retour, "[T25-0007]",
                        R.id.text_ok_retour, "[T25-0008]", R.id.text_note_retour, "[T25-0007, T25-0008]"},
                {R.id.btnMutationFilterTxt, "[M25-0009, M25-0010, M25-0011]", R.id.text_edit_mutation, "[M25-0009]", R.id.text_truck_mutation, "[M25-0010]",
                        R.id.text_note_mutation, "[M25-0011]"}};
        for (Object[] type : types) {
            click(view(R.id.btnfilter));
            click(view((Integer) type[0]));
            expect((String) type[1]);
            // Chips are clicked one after another without clearing, so each click switches to that
            // chip's requests; the retour note chip shows two.
            for (int i = 2; i < type.length; i += 2) {
                click(view((Integer) type[i]));
                expect((String) type[i + 1]);
            }
        }
    }

    @Test
    public void afterATypeChoiceSearchOpensAtOnceAndAChipUnselects() throws Exception {
        openFromHome();
        click(view(R.id.btnfilter));
        click(view(R.id.btnReservationFilterTxt));
        expect("[R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]");
        // With a type chosen the search panel shows on the first click.
        click(view(R.id.btnSearch));
        assertEquals(View.VISIBLE, view(R.id.searchLayout).getVisibility());

        click(view(R.id.text_waiting_reserve));
        expect("[R25-0002]");
        // Switching type and back resets the chip, so the waiting chip needs one click to select
        // and one more to unselect.
        click(view(R.id.btnfilter));
        click(view(R.id.btnRetourFilterTxt));
        expect("[T25-0006, T25-0007, T25-0008]");
        click(view(R.id.btnfilter));
        click(view(R.id.btnReservationFilterTxt));
        expect("[R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]");
        click(view(R.id.text_waiting_reserve));
        expect("[R25-0002]");
        click(view(R.id.text_waiting_reserve));
        expect("[R25-0003, R25-0002, R25-0004, R25-0001, R25-0005]");
    }

    @Test
    public void loadMoreReachesTheLastRowAndSearchStartsAtTheFirst() throws Exception {
        signIn();
        // One request of 31 lines, then 19 of one line: with the seeded ones, 31 requests, one
        // more than the 30-row first page.
        String big = sendReservations(1, ("SF0101 SF0102 C-DIS230 C-FOR12 SF0201 L-ELI2T L-MAN3T SF0301 L-CAD200 L-PLA300 L-ETA300 L-ETA400"
                + " L-HER L-CON75 SF0502 SF0601 C-BOMB C-PIQ SF0701 SF0801 SF0901 C-GANT C-BOUCH SF1002 L-PROJ50 SF1201 SF1301 SF1401"
                + " SF1501 L-RAL25 SF1601").split(" "));
        sendReservations(19, "C-GANT");
        openFromHome();
        assertEquals(30, rows().getAdapter().getItemCount());
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() == 31);
        assertEquals("R25-0005", shown(R.id.txt_name).get(30));

        pull();
        // The pull goes back to the first page of 30.
        waitFor(() -> rows().getAdapter().getItemCount() == 30);
        clickRow(row(big));
        // The big request's first page holds 30 of its 31 lines; loading more adds SF1601.
        waitFor(() -> view(R.id.tvDemandeur) != null && rows().getAdapter().getItemCount() == 30);
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() == 31);
        assertEquals("SF1601", shown(R.id.txt_num_article).get(30));
        ((EditText) view(R.id.rechercheET)).setText("C-GANT");
        click(view(R.id.validSearchBT));
        waitFor(() -> shown(R.id.txt_num_article).toString().equals("[C-GANT]"));
    }

    @Test
    public void loadMoreKeepsTheSearchTerm() throws Exception {
        signIn();
        // One request of 42 lines and 28 more give 29 new CH001 requests, which with the 4 seeded
        // matches make 33 search results.
        String big = sendReservations(1, ("C-GANT SF0101 SF0102 C-DIS230 C-FOR12 SF0201 L-ELI2T L-MAN3T SF0301 L-CAD200 L-PLA300 L-ETA300"
                + " L-ETA400 L-HER L-CON75 SF0502 SF0601 C-BOMB C-PIQ SF0701 SF0801 SF0901 C-BOUCH SF1002 L-PROJ50 SF1201 SF1301 SF1401"
                + " SF1501 L-RAL25 SF1601 SF1701 L-BAN270 L-SER C-PEL C-PIO SF2001 SF2101 C-TUY32 C-CHEV8 SF2401 SF2501").split(" "));
        sendReservations(28, "C-GANT");
        openFromHome();
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() > 30);
        click(view(R.id.btnSearch));
        ((EditText) view(R.id.rechercheET)).setText("CH001");
        click(view(R.id.validSearchBT));
        // The 29 new requests fill rows 0 to 28, so the first seeded match lands at row 29.
        waitFor(() -> row("T25-0006") == 29);
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() > 30);
        // Loading more adds only the three other seeded matches, proving the next page was asked
        // for with CH001 still set.
        assertEquals("[T25-0006, M25-0010, R25-0001, R25-0005]", shown(R.id.txt_name).subList(29, rows().getAdapter().getItemCount()).toString());

        clickRow(row(big));
        waitFor(() -> view(R.id.tvDemandeur) != null && rows().getAdapter().getItemCount() == 30);
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() > 30);
        ((EditText) view(R.id.rechercheET)).setText("0");
        click(view(R.id.validSearchBT));
        // Searching the lines for "0" restarts from SF0101; after loading more, 31 lines are
        // expected in all.
        waitFor(() -> shown(R.id.txt_num_article).indexOf("SF0101") == 0);
        scrollToEnd();
        waitFor(() -> rows().getAdapter().getItemCount() > 30);
        assertEquals(31, rows().getAdapter().getItemCount());
    }

    @Test
    public void emptyAndFailedAnswersStopTheLoading() throws Exception {
        openFromHome();
        click(view(R.id.btnSearch));
        ((EditText) view(R.id.rechercheET)).setText("zzz");
        click(view(R.id.validSearchBT));
        // A search with no match empties the list and closes the loading dialog; the cart badge
        // stays hidden.
        waitFor(() -> rows().getAdapter().getItemCount() == 0 && !loading());
        assertEquals(View.GONE, view(R.id.txt_count).getVisibility());

        pull();
        expect(SEEDED);
        // Later requests now fail; the dialog must still close, and the list keeps the seeded
        // rows.
        AppPreferencesHelper.setAccessToken("expired");
        click(view(R.id.btnfilter));
        click(view(R.id.btnMutationFilterTxt));
        waitFor(() -> !loading());
        assertEquals(SEEDED, numbers());

        clickRow(row("T25-0007"));
        // The details header still shows the requester, while the failed lines call leaves zero
        // lines.
        waitFor(() -> view(R.id.tvDemandeur) != null && !loading());
        assertEquals("Demandeur : DUPONT Jean", ((TextView) view(R.id.tvDemandeur)).getText().toString());
        assertEquals(0, rows().getAdapter().getItemCount());
    }

    @Test
    public void theDetailsFollowTheRequestType() throws Exception {
        openFromHome();
        clickRow(row("R25-0001"));
        waitFor(() -> view(R.id.tvDemandeur) != null && rows().getAdapter().getItemCount() == 2);
        // This reservation has an empty first field, so the panel text starts with a bar; its
        // comment is shown.
        assertEquals("|Dépôt central Grenoble|CH001|Tram E - Station Louise Michel|Demandeur : DUPONT Jean|Du 03/03/2025|Au  27/06/2025|"
                + "Contact : Marc Girard|Cible : Tram E - Station Louise Michel|38120    Saint-Égrève|Téléphone : 04 76 75 01 01|"
                + "Adresse : Avenue de l'Île Brune|", info());
        assertEquals("Commentaire : Livraison avant 8 h", ((TextView) view(R.id.tvCommentaire)).getText().toString());
        assertEquals("[SF0101, L-ETA300]", shown(R.id.txt_num_article).toString());
        assertEquals("[2, 40]", shown(R.id.qtyValue).toString());
        // Serial number and conformity stay invisible on reservation lines.
        assertEquals(View.INVISIBLE, bound(0).findViewById(R.id.txt_num_serie).getVisibility());
        assertEquals(View.INVISIBLE, bound(0).findViewById(R.id.txt_conforme).getVisibility());

        // Back from the details returns to the list inside the same activity, after which
        // tvDemandeur is gone.
        activity.onBackPressed();
        waitFor(() -> view(R.id.tvDemandeur) == null && row("M25-0010") >= 0);
        clickRow(row("M25-0010"));
        waitFor(() -> view(R.id.tvDemandeur) != null && rows().getAdapter().getItemCount() == 1);
        assertEquals("CH001|Tram E - Station Louise Michel|CH008|Ligne 16 - Ouvrage Villemomble|Demandeur : DUPONT Jean|Du 06/10/2025|"
                + "Au  12/12/2025|Contact : Olivier Dumas|Cible : Tram E - Station Louise Michel|93250    Villemomble|"
                + "Téléphone : 01 48 33 08 08|Adresse : Allée de Gagny|", info());
        assertEquals("Commentaire : Renfort ouvrage Villemomble", ((TextView) view(R.id.tvCommentaire)).getText().toString());
        // A mutation line shows a serial number with its prefix and its conformity text.
        assertTrue(shown(R.id.txt_num_serie).get(0).startsWith("N° de série : "));
        assertEquals("[Conforme]", shown(R.id.txt_conforme).toString());
    }
}
