/*
 * Robolectric tests that drive MainReceptionActivity against a stub server, through the delivery
 * list and then one delivery's lines. open() signs in, builds the activity and waits for the first
 * page. openDelivery() then taps a row and waits for the detail layout. Every helper reads the
 * shared activity field, so open(), openDelivery() or a test's own build must run first. Rows are
 * read in two ways: boundRows() binds every adapter position into a detached holder, so assertions
 * see the whole list, while row() lays out the recycler so clicks reach an attached row.
 */
package com.elmetro.winstocks.ui.reception;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.server.StubServer;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceptionTest extends AppTest {

    /**
     * The 20 delivery numbers of the first page, in the order the list shows them. Later tests
     * compare against this after a refresh or after clearing a filter, so the order matters as
     * well as the content.
     */
    private static final List<String> FIRST_PAGE = Arrays.asList("BL25-0101", "BL25-0102", "BL25-0103", "BL25-0097",
            "BL25-0099", "BL25-0098", "BL24-0215", "BL24-0214", "BL24-0213", "BL24-0212", "BL24-0211", "BL24-0210",
            "BL24-0209", "BL24-0208", "BL24-0207", "BL24-0206", "BL24-0205", "BL24-0204", "BL24-0203", "BL24-0202");

    /**
     * Only open() sets this. It stays null in loadingMoreKeepsTheSearchTerm, which builds its
     * activity directly, and its lifecycle calls are driven only in
     * aScanReceivesItsLineOrSoundsTheError.
     */
    private ActivityController<MainReceptionActivity> controller;
    private MainReceptionActivity activity;

    /** Opens the deliveries screen as Home's Réceptions button does and waits for the first page. */
    private void open() throws Exception {
        // Signing in comes before setup(), so the screen is created with a user already stored.
        signIn();
        controller = Robolectric.buildActivity(MainReceptionActivity.class).setup();
        activity = controller.get();
        // The wait needs both the full page and a non-empty to-receive counter. Without the second
        // check, tests that read the counters could start before they are filled.
        waitFor(() -> deliveries().size() == 20 && !text(R.id.text_truck_reception).isEmpty());
    }

    private RecyclerView recycler() {
        return activity.findViewById(R.id.rv_list_of_demande);
    }

    private String text(int id) {
        // The cast and findViewById assume the id exists as a TextView in the current layout. If
        // it doesn't, the call throws instead of returning an empty string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bottom buttons' counts: to receive, received, dispute. */
    private String counters() {
        // For example, "3 17 1" means 3 to receive, 17 received and 1 in dispute.
        return text(R.id.text_truck_reception) + " " + text(R.id.text_truck_shipped) + " " + text(R.id.text_litige);
    }

    private static boolean shown(View row, int id) {
        // Both INVISIBLE and GONE count as hidden.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Each row of the current list, bound as the screen binds it. */
    private List<View> boundRows() {
        RecyclerView rv = recycler();
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<View> rows = new ArrayList<>();
        // With no adapter, the list is empty. Otherwise every position is created and bound
        // outside the RecyclerView, so off-screen rows are included without any layout pass.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private List<String> deliveries() {
        List<String> out = new ArrayList<>();
        // txt_name holds the delivery number that tests assert on.
        for (View row : boundRows()) out.add(((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        return out;
    }

    /** A delivery's lines as "code received/expected state" (the quantity shows for bulk lines only). */
    private List<String> lines() {
        List<String> out = new ArrayList<>();
        for (View row : boundRows()) {
            String line = ((TextView) row.findViewById(R.id.txt_num_article)).getText().toString();
            // Only lines whose quantity block is visible get the count. For example, "L-ETA300"
            // becomes "L-ETA300 0/20".
            if (shown(row, R.id.qteLayout)) line += " " + ((TextView) row.findViewById(R.id.qtyValue)).getText();
            // The refused marker is checked first, so a line showing both layouts reads as
            // "refusé".
            out.add(line + (shown(row, R.id.dashedLayout) ? " refusé" : shown(row, R.id.selectedLayout) ? " reçu" : ""));
        }
        return out;
    }

    /** The laid-out view of a row, scrolled into sight. */
    private View row(int position) {
        RecyclerView rv = recycler();
        // scrollToPosition alone doesn't lay out anything. The explicit measure and layout with
        // the recycler's own size attach the holder, so findViewHolderForAdapterPosition doesn't
        // return null.
        rv.scrollToPosition(position);
        rv.measure(makeMeasureSpec(rv.getWidth(), EXACTLY), makeMeasureSpec(rv.getHeight(), EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void openDelivery(String number) throws Exception {
        open();
        // indexOf gives -1 for a number missing from the first page, and row(-1) then fails. So
        // only first-page deliveries can be opened this way.
        click(row(deliveries().indexOf(number)).findViewById(R.id.item));
        // but_memo exists only once the detail layout has replaced the list, and non-empty lines()
        // means its rows are bound.
        waitFor(() -> activity.findViewById(R.id.but_memo) != null && !lines().isEmpty());
    }

    private void pullDown(View view) {
        // A synthetic drag with all times from 0 ms: down at y 10, moves to 60 and 400, up at 400
        // after 150 ms. That is a 390-pixel pull sent straight to the view.
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void theListLoadsMoreRefreshesAndCounts() throws Exception {
        open();
        assertEquals(FIRST_PAGE, deliveries());
        assertEquals("Réceptionner des articles", text(R.id.title));
        // The counters are checked separately from the rows because the test polls for them on
        // their own.
        waitFor(() -> counters().equals("3 17 1"));
        waitFor(() -> text(R.id.txt_count_reception).equals("3"));

        // Scrolling far past the end triggers the next page. The list grows from 20 to 21, so the
        // second page holds one delivery.
        recycler().scrollBy(0, 100_000);
        waitFor(() -> deliveries().size() == 21);
        assertEquals("BL24-0201", deliveries().get(20));

        // row(0) brings the list back to its top before the pull.
        row(0);
        pullDown(activity.findViewById(R.id.refresh));
        // A refresh replaces the 21 loaded rows with the first page alone, not the first page
        // appended to them.
        waitFor(() -> deliveries().size() == 20);
        assertEquals(FIRST_PAGE, deliveries());
    }

    @Test
    public void typeFiltersAndStatusButtonsNarrowTheList() throws Exception {
        open();
        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnMutationFilter));
        waitFor(() -> deliveries().size() == 5);
        assertEquals(Arrays.asList("BL25-0103", "BL25-0097", "BL24-0213", "BL24-0209", "BL24-0205"), deliveries());
        waitFor(() -> text(R.id.text_truck_shipped).equals("4"));
        assertEquals("1 4 0", counters());

        // The status buttons toggle. The first press keeps only the single delivery to receive,
        // and the second press restores all 5.
        click(activity.findViewById(R.id.but_truck_reception));
        waitFor(() -> deliveries().size() == 1);
        assertEquals("BL25-0103", deliveries().get(0));
        click(activity.findViewById(R.id.but_truck_reception));
        waitFor(() -> deliveries().size() == 5);

        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnReservationFilter));
        waitFor(() -> deliveries().size() == 16);
        waitFor(() -> text(R.id.text_truck_shipped).equals("13"));
        // The two type filters split the 21 deliveries into 5 and 16. Their counters add up to the
        // unfiltered ones: 1+2=3 to receive, 4+13=17 received and 0+1=1 dispute.
        assertEquals("2 13 1", counters());
        assertNotEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.text_truck_reception)).getCurrentTextColor());
        click(activity.findViewById(R.id.but_truck_reception));
        waitFor(() -> deliveries().equals(Arrays.asList("BL25-0101", "BL25-0102")));
        // Pressing another status button replaces the active one rather than combining with it:
        // dispute gives 1 row, and received then gives 13.
        click(activity.findViewById(R.id.but_litige));
        waitFor(() -> deliveries().size() == 1);
        assertEquals("BL25-0099", deliveries().get(0));
        click(activity.findViewById(R.id.but_truck_shipped));
        waitFor(() -> deliveries().size() == 13);

        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnNofilter));
        waitFor(() -> deliveries().size() == 20);
        assertEquals(FIRST_PAGE, deliveries());
        waitFor(() -> text(R.id.text_truck_shipped).equals("17"));

        // Choosing the same type twice turns it off, so the list goes from 5 back to 20.
        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnMutationFilter));
        waitFor(() -> deliveries().size() == 5);
        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnMutationFilter));
        waitFor(() -> deliveries().size() == 20);
    }

    @Test
    public void searchFindsDeliveriesEvenAfterLoadingMore() throws Exception {
        open();
        // The search starts from a list already grown to 21. Its result must replace those rows
        // with exactly the four matches.
        recycler().scrollBy(0, 100_000);
        waitFor(() -> deliveries().size() == 21);

        click(activity.findViewById(R.id.btnSearch));
        ((EditText) activity.findViewById(R.id.rechercheET)).setText("ch003");
        click(activity.findViewById(R.id.validSearchBT));
        waitFor(() -> deliveries().size() == 4);
        assertEquals(Arrays.asList("BL25-0103", "BL24-0213", "BL24-0210", "BL24-0204"), deliveries());

        click(activity.findViewById(R.id.ivQrBtn));
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodeScanDemandeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result is delivered under CODE_KEY and narrows the list to that one
        // delivery.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("CODE_KEY", "BL25-0102"));
        waitFor(() -> deliveries().equals(Arrays.asList("BL25-0102")));
    }

    @Test
    public void loadingMoreKeepsTheSearchTerm() throws Exception {
        // mmartin has 22 deliveries, 21 of them to CH005: one more than a page.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("login", "mmartin").addFormDataPart("designation", "Winstocks2").build();
        // This logs in directly with a multipart form POST to BASE_URL + "v2/login.php". It uses a
        // blocking execute() and parses the JSON body.
        JsonObject user = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("BASE_URL") + "v2/login.php").post(body).build()).execute().body().string()).getAsJsonObject();
        // Storing this answer's token, id, designation, type_cible and DEPOT makes the screen load
        // this user's deliveries instead of signIn()'s.
        AppPreferencesHelper.updateUserInfo(user.get("token").getAsString(), user.get("id").getAsString(),
                user.get("designation").getAsString(), user.get("type_cible").getAsString(), user.get("DEPOT").getAsString());
        activity = Robolectric.buildActivity(MainReceptionActivity.class).setup().get();
        waitFor(() -> deliveries().size() == 20);

        click(activity.findViewById(R.id.btnSearch));
        ((EditText) activity.findViewById(R.id.rechercheET)).setText("CH005");
        click(activity.findViewById(R.id.validSearchBT));
        // BL23-0401 at the top shows that the search answer has replaced the unsearched page.
        waitFor(() -> deliveries().indexOf("BL23-0401") == 0);
        recycler().scrollBy(0, 100_000);
        waitFor(() -> deliveries().size() > 20);
        // subList(19, size) takes the last row of the first page and the one loaded after it.
        // Seeing BL23-0421 at index 20 shows that the next-page request still carried the search
        // term.
        assertEquals(Arrays.asList("BL23-0420", "BL23-0421"), deliveries().subList(19, deliveries().size()));
    }

    @Test
    public void everyHeadersTruckOpensTheDeliveries() throws Exception {
        signIn();
        for (Class<? extends Activity> screen : new Class[]{MainCategoryActivity.class, MainArticlesActivity.class, MainDemandActivity.class}) {
            Activity host = Robolectric.buildActivity(screen).setup().get();
            click(host.findViewById(R.id.btnShipping));
            waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
            // The screen name is the assertion message, so a failure names the header that didn't
            // open the list.
            assertEquals(screen.getName(), MainReceptionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theHeaderGoesHomeOrToTheCart() throws Exception {
        open();
        click(activity.findViewById(R.id.btnCart));
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCategoryActivity.class.getName(), cart.getComponent().getClassName());
        // The cart intent carries a PAGE_ID extra, and the test expects 606 there.
        assertEquals(606, cart.getIntExtra("PAGE_ID", 0));

        click(activity.findViewById(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going home also finishes the reception activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeliveryShowsItsLinesAndSearchesThem() throws Exception {
        openDelivery("BL25-0101");
        assertEquals("BL25-0101", text(R.id.lbNameStatus));
        // PERF-001 shows no count because its quantity block is hidden, while the other two start
        // at 0 received.
        assertEquals(Arrays.asList("PERF-001", "L-ETA300 0/20", "C-DIS230 0/10"), lines());

        click(activity.findViewById(R.id.btnSearch));
        ((EditText) activity.findViewById(R.id.rechercheET)).setText("Disque");
        click(activity.findViewById(R.id.validSearchBT));
        // "Disque" doesn't appear in any line's code text, yet it keeps C-DIS230. So the search
        // matches data of the line other than its code column.
        waitFor(() -> lines().size() == 1);
        assertEquals("C-DIS230 0/10", lines().get(0));

        click(activity.findViewById(R.id.btn_back));
        // btnfilter exists only in the list layout, so its presence shows that back replaced the
        // detail with the list.
        waitFor(() -> activity.findViewById(R.id.btnfilter) != null && deliveries().size() == 20);
        assertEquals("Réceptionner des articles", text(R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void linesAreReceivedRefusedAndUndone() throws Exception {
        openDelivery("BL25-0101");
        // A tap on a line without a quantity marks it received.
        click(row(0));
        waitFor(() -> lines().get(0).equals("PERF-001 reçu"));

        click(row(1).findViewById(R.id.qteLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts from the current received count of 0. Typing 11 and pressing plus once
        // gives 12, which validating stores as 12/20 without the received marker.
        assertEquals("0", ((EditText) dialog.findViewById(R.id.qtyET)).getText().toString());
        ((EditText) dialog.findViewById(R.id.qtyET)).setText("11");
        click(dialog.findViewById(R.id.btnPlus));
        click(dialog.findViewById(R.id.btn_valide));
        waitFor(() -> lines().get(1).equals("L-ETA300 12/20"));

        // A long press refuses a line.
        row(2).performLongClick();
        waitFor(() -> lines().get(2).equals("C-DIS230 0/10 refusé"));

        // A long press on a received line undoes it back to its plain state.
        row(0).findViewById(R.id.constraintLayout).performLongClick();
        waitFor(() -> lines().get(0).equals("PERF-001"));
    }

    @Test
    public void aScanReceivesItsLineOrSoundsTheError() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 500 ms duration and 0 preparation delay. The listener keeps
        // each player's shadow in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openDelivery("BL25-0101");
        click(activity.findViewById(R.id.ivQrBtn));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // SOURCE_KEY tells the scanner which screen it was started from.
        assertEquals("RECEPTION_DETAILS", scan.intent.getStringExtra("SOURCE_KEY"));

        // The scanner covers the screen: the system stops it and parcels its saved state.
        Bundle state = new Bundle();
        // The state is written to a real Parcel, so the save throws here if the screen puts
        // anything unparcelable into its bundle.
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        controller.start().resume();

        // The detail scanner returns its code under "result", unlike CODE_KEY on the list scan.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "PERF-001"));
        waitFor(() -> lines().get(0).equals("PERF-001 reçu"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("L'article PERF-001 "));
        // After a matching scan, the scanner is started again for the next code.
        assertEquals(CodeScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same request intent is reused to deliver a second result, this time an unknown code.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "XX-999"));
        assertEquals("L'article scanné n'est pas dans ce bon de réception.", ShadowToast.getTextOfLatestToast());
        // Index 0 holding the error sound means the matching scan created no player before it.
        assertEquals(R.raw.error_sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void theMemoIsReadAndSent() throws Exception {
        // BL25-0103 is one of the MUTATION-type deliveries, which is why the memo is later fetched
        // with that type.
        openDelivery("BL25-0103");
        click(activity.findViewById(R.id.but_memo));
        EditText memo = ShadowDialog.getLatestDialog().findViewById(R.id.eTCommentaire);
        waitFor(() -> memo.getText().toString().equals("Livraison par le conducteur de travaux"));
        memo.setText("Déposé devant la base vie");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        // The send closes the dialog at once, before the server has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the memo is sent in the background; a user reopens it after the answer
        waitFor(() -> "Déposé devant la base vie".equals(APIClient.getInstance(activity)
                .getService().getReceptionMemo("BL25-0103", "MUTATION").blockingGet().getData().getCommentaire()));

        click(activity.findViewById(R.id.but_memo));
        EditText again = ShadowDialog.getLatestDialog().findViewById(R.id.eTCommentaire);
        // Reopening the memo loads the text just saved rather than the original one.
        waitFor(() -> again.getText().toString().equals("Déposé devant la base vie"));
    }

    @Test
    public void aPartialReceptionIsSavedAndTheListShowsIt() throws Exception {
        openDelivery("BL25-0101");
        click(row(0));
        waitFor(() -> lines().get(0).equals("PERF-001 reçu"));

        // Partial validation asks for confirmation and returns to the list.
        click(activity.findViewById(R.id.but_valide_partiel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn));
        waitFor(() -> activity.findViewById(R.id.btnfilter) != null && deliveries().size() == 20);
        // BL25-0101 moves from to-receive into dispute: dispute goes from 1 to 2, and to-receive
        // from 3 to 2.
        waitFor(() -> text(R.id.text_litige).equals("2"));
        assertEquals("2", text(R.id.text_truck_reception));
        click(activity.findViewById(R.id.but_litige));
        waitFor(() -> deliveries().size() == 2);
        assertEquals(Arrays.asList("BL25-0101", "BL25-0099"), deliveries());
    }

    @Test
    public void everythingIsReceivedAtOnce() throws Exception {
        openDelivery("BL25-0101");
        click(activity.findViewById(R.id.but_save_total));
        // Saving everything marks each line received at its full expected quantity.
        waitFor(() -> lines().equals(Arrays.asList("PERF-001 reçu", "L-ETA300 20/20 reçu", "C-DIS230 10/10 reçu")));
        // The detail stays open after the total save.
        assertNotNull(activity.findViewById(R.id.but_memo));
    }

    @Test
    public void closedDeliveriesCannotBeChanged() throws Exception {
        openDelivery("BL25-0098");
        List<String> received = Arrays.asList("L-ETA300 25/25 reçu", "L-ELI2T 8/8 reçu");
        assertEquals(received, lines());
        for (int id : new int[]{R.id.but_valide_partiel, R.id.but_save_total}) {
            // Both save buttons are disabled and dimmed to half opacity on a delivery whose lines
            // are all received.
            assertFalse(activity.findViewById(id).isEnabled());
            assertEquals(0.5f, activity.findViewById(id).getAlpha(), 0);
        }
        row(0).performLongClick();
        // The real-time sleep and the looper idle let any work posted by the long press run before
        // the lines are compared. Without them, an unchanged result would prove nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(received, lines());
    }

    @Test
    public void theQuantityDialogStartsAtTheReceivedCountAndStopsAtZero() throws Exception {
        openDelivery("BL25-0102");
        assertEquals("L-HER 5/15", lines().get(1));
        click(row(1).findViewById(R.id.qteLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText qty = dialog.findViewById(R.id.qtyET);
        assertEquals("5", qty.getText().toString());
        // Six presses of minus starting from 5 would reach -1, yet the count stops at 0.
        for (int i = 0; i < 6; i++) click(dialog.findViewById(R.id.btnMoin));
        assertEquals("0", qty.getText().toString());
        // Closing discards the change. On reopening, one plus gives 6, which shows the dialog
        // starts from the stored 5 again and not from 0.
        click(dialog.findViewById(R.id.closeBtn));
        assertFalse(dialog.isShowing());

        click(row(1).findViewById(R.id.qteLayout));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnPlus));
        click(dialog.findViewById(R.id.btn_valide));
        waitFor(() -> lines().get(1).equals("L-HER 6/15"));
    }

    @Test
    public void pagingRestartsWithEachFilterAndAnEmptyAnswerEmptiesTheList() throws Exception {
        open();
        recycler().scrollBy(0, 100_000);
        waitFor(() -> deliveries().size() == 21);
        click(activity.findViewById(R.id.btnfilter));
        click(activity.findViewById(R.id.btnMutationFilter));
        // The type filter restarts paging from the first page, giving 5 rows rather than filtering
        // the 21 already loaded.
        waitFor(() -> deliveries().size() == 5);

        click(activity.findViewById(R.id.but_litige));
        // Mutation deliveries have no disputes (counter "1 4 0"), so this empty answer must clear
        // the list instead of leaving the old rows.
        waitFor(() -> deliveries().isEmpty());
    }

    @Test
    public void aFailedRefreshCanBePulledAgain() throws Exception {
        open();
        int port = server.port();
        // Stopping the server makes the next refresh fail. The port is kept so the same base URL
        // works once the server is restarted.
        server.stop();
        row(0);
        pullDown(activity.findViewById(R.id.refresh));
        // A failed refresh still ends by closing its dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        server = StubServer.start(port);
        pullDown(activity.findViewById(R.id.refresh));
        // A second pull after the restart loads the 20 rows again, so a failure doesn't block
        // later refreshes.
        waitFor(() -> deliveries().size() == 20);
    }
}
