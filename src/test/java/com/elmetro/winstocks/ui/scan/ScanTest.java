/*
 * Robolectric tests that drive the app's scanner, article sheet, request list and PDF viewer
 * against the server named by the BASE_URL system property. Each test first calls signIn and then
 * builds activities. It clicks their views and follows the intents they start through started().
 * It checks either the screen or the server's stored state, read back through get(). The sheet and
 * row helpers poll with waitFor until network answers are shown. The two shadow classes replace
 * native PDF rendering for the viewer test.
 */
package com.elmetro.winstocks.ui.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanner, article sheet and document viewer: each job from the screen the user starts it on. */
public class ScanTest extends AppTest {

    /** What the server answers on a GET, with the session's token. */
    private static String get(String path) throws Exception {
        // The path is appended straight to BASE_URL, so callers pass it without a leading slash,
        // e.g. "v2/panier?type_panier=2". The token is read from preferences on every call, so it
        // follows the latest signIn.
        Request request = new Request.Builder().url(System.getProperty("BASE_URL") + path)
                .header("x-access-token", AppPreferencesHelper.getAccessToken()).build();
        // The call is synchronous, and the body is read whole as a string. Inside waitFor each
        // poll makes a fresh request.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static Intent started(Activity from) throws Exception {
        // Activities may start the next screen only after a network answer, so this polls with
        // peek, which leaves the intent queued. getNext then removes it, so a second call on the
        // same activity waits for the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The article sheet of a code, once its answer is shown. */
    private static ArticleInfoActivity sheet(Intent intent) throws Exception {
        ArticleInfoActivity sheet = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        // Either view becoming visible means the lookup has finished, found or not. This lets the
        // same helper open unknown codes such as ZZZ-404.
        waitFor(() -> sheet.findViewById(R.id.result_view).getVisibility() == View.VISIBLE
                || sheet.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        return sheet;
    }

    private static ArticleInfoActivity sheet(String code) throws Exception {
        // Builds the sheet's intent directly, as if a scanner had started it with this code.
        return sheet(new Intent().putExtra("CODE_KEY", code));
    }

    /** The sheet's label/value rows as "label=value". */
    private static List<String> rows(ArticleInfoActivity sheet) {
        LinearLayout items = sheet.findViewById(R.id.list_items);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each row must be a LinearLayout with the label TextView first and the value second,
            // or the casts throw. PERF-001's first row reads "Code=PERF-001".
            LinearLayout row = (LinearLayout) items.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    /** The row of the shown list whose views hold this text, once loaded. */
    private static View row(Activity activity, String text) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_list_of_demande);
        View[] found = new View[1];
        waitFor(() -> {
            // Measure and layout are forced on every poll so that rows bound after the data
            // arrives become children of the list. The fixed 1080x4000 exact size gives them room.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> views = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                // findViewsWithText matches text that contains the string, ignoring case. With no
                // break, the last matching child wins.
                if (!views.isEmpty()) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void menu(ArticleInfoActivity sheet, int item) {
        click(sheet.findViewById(R.id.menu_btn));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the shadow's stored listener directly with the item. Idling the main looper then
        // runs posted work such as showing a dialog, so callers can read
        // ShadowDialog.getLatestDialog right away.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScannerOpensTheSheetOfATypedOrScannedCode() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.goToArticleInfo));
        // The scanner is built from the intent home actually started, so it receives whatever
        // extras home put there.
        CodeScanActivity scanner = Robolectric.buildActivity(CodeScanActivity.class, started(home)).setup().get();

        ((EditText) scanner.findViewById(R.id.edit_ean)).setText("PERF-001");
        click(scanner.findViewById(R.id.recherche_btn));
        Intent typed = started(scanner);
        assertEquals(ArticleInfoActivity.class.getName(), typed.getComponent().getClassName());

        // Reflection reads BarcodeView's private "callback" field so a decode can be simulated
        // without a camera. Renaming that field in the library breaks this test.
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        BarcodeCallback callback = (BarcodeCallback) field.get(((CompoundBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView());
        // The result carries only text and format, with null raw bytes and points. Its intent is
        // kept and opened only at the end of the test.
        callback.barcodeResult(new BarcodeResult(new Result("ZZZ-404", null, null, BarcodeFormat.QR_CODE), null));
        Intent scanned = started(scanner);

        // Intents are plain data, so the typed one can be opened after the scanned one was
        // started.
        ArticleInfoActivity sheet = sheet(typed);
        assertEquals("Perforateur SDS-Max", text(sheet, R.id.article_label));
        assertEquals("Conforme", text(sheet, R.id.tv_conform_non));
        ImageView photo = sheet.findViewById(R.id.iv_img_product);
        // Waits until the placeholder is replaced, meaning the product image has loaded.
        waitFor(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        assertEquals(List.of("Code=PERF-001", "Numéro de serie=HIL742989", "Marque=Hilti",
                "Désignation cycle de maintenance=Vérification électrique", "Date d'échéance du cycle=2026-01-06",
                "Affectation actuelle=Dépôt central Grenoble", "Agence propriétaire=Agence Grenoble",
                "Dépot d'origine=Dépôt central Grenoble"), rows(sheet));
        // FEU-001 gives 6 rows against PERF-001's 8. The two maintenance-cycle rows are missing
        // when the article has no cycle.
        List<String> noCycle = rows(sheet("FEU-001"));
        assertEquals(6, noCycle.size());
        assertEquals("Code=FEU-001", noCycle.get(0));

        // The flag is static, so it is set before the catalogue is built.
        MainCategoryActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        MainCategoryActivity catalogue = Robolectric.buildActivity(MainCategoryActivity.class).setup().get();
        click(catalogue.findViewById(R.id.btnIvQr));
        assertEquals(CodeScanActivity.class.getName(), started(catalogue).getComponent().getClassName());

        ArticleInfoActivity unknown = sheet(scanned);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.no_result).getVisibility());
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.result_view).getVisibility());
        // isShown also needs every ancestor to be visible. The menu button is reachable on the
        // found article's sheet but not on the unknown one.
        assertTrue(sheet.findViewById(R.id.menu_btn).isShown() && !unknown.findViewById(R.id.menu_btn).isShown());
    }

    /** Robolectric has no pdfium: this PdfRenderer counts the document's pages and draws nothing. */
    @Implements(PdfRenderer.class)
    public static class PdfRendererShadow {
        /**
         * The shadowed PdfRenderer itself is handed to each Page, so pages point at the real
         * renderer object.
         */
        @RealObject private PdfRenderer renderer;
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor file) throws IOException {
            // ISO-8859-1 maps every byte to one char, so binary streams cannot break decoding.
            // Each "/Type /Page" object counts once, and \b keeps "/Type /Pages" from matching.
            // With limit -1 the split keeps a trailing empty part, so one match gives 2 parts and
            // 1 page.
            String pdf = new String(new FileInputStream(file.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            pages = pdf.split("/Type\\s*/Page\\b", -1).length - 1;
        }

        @Implementation
        protected int getPageCount() { return pages; }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Creates a real Page through its (renderer, index) constructor. PageShadow replaces
            // that constructor, so no native code runs.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() { }
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) { }

        @Implementation
        protected int getWidth() { return 595; }

        @Implementation
        protected int getHeight() { return 842; }

        /**
         * Draws nothing, so any bitmap passed in stays blank.
         */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) { }

        @Implementation
        protected void close() { }
    }

    @Test
    @Config(shadows = {PdfRendererShadow.class, PageShadow.class})
    public void viewerShowsTheDocumentPages() throws Exception {
        signIn();
        // Covers both a relative document path and an absolute URL built from BASE_URL.
        for (String document : new String[]{"docs/notice_montage/PERF-001.pdf", System.getProperty("BASE_URL") + "docs/fiche_technique/PERF-001.pdf"}) {
            PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, new Intent()
                    .putExtra("PDF_URL_KEY", document).putExtra("from", "articles")).setup().get();
            LinearLayout pages = viewer.findViewById(R.id.pdf_pages);
            // Finishing also ends the wait, so a failed load fails the assertion with 0 pages
            // instead of hanging.
            waitFor(() -> pages.getChildCount() > 0 || viewer.isFinishing());
            // Each fixture document must count as exactly one page under PdfRendererShadow.
            assertEquals(1, pages.getChildCount());
        }
    }

    @Test
    public void anArticleOfARequestOpensItsSheet() throws Exception {
        signIn();
        MainDemandActivity demandes = Robolectric.buildActivity(MainDemandActivity.class).setup().get();
        // The first click opens request T25-0008, whose articles load into the same list id. The
        // second click picks the PERF-004 row once it shows.
        click(row(demandes, "T25-0008"));
        click(row(demandes, "PERF-004"));
        Intent intent = started(demandes);
        // Round-trips the intent through a Parcel, so an extra that cannot be parceled fails here.
        // setDataPosition(0) rewinds before reading.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ArticleInfoActivity sheet = sheet(Intent.CREATOR.createFromParcel(parcel));
        assertEquals("Non Conforme", text(sheet, R.id.tv_conform_non));
        assertTrue(rows(sheet).contains("Code=PERF-004"));
    }

    @Test
    public void retourOfAUnitGoesStraightToTheReturnCart() throws Exception {
        signIn();
        menu(sheet("PERF-002"), R.id.item_menu_retour);
        // The match includes adjacent JSON keys, so it depends on the server's key order and exact
        // text.
        waitFor(() -> get("v2/panier?type_panier=2").contains("\"code_article\":\"PERF-002\",\"designation_article\":\"Perforateur SDS-Max\""));
    }

    @Test
    public void mutationOfALotAsksTheQuantityFirst() throws Exception {
        signIn();
        menu(sheet("L-ELI2T"), R.id.item_menu_mutation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quantity starts at 1, so one plus gives the 2 checked below.
        click(dialog.findViewById(R.id.btnPlus));
        click(dialog.findViewById(R.id.btn_valide));
        waitFor(() -> get("v2/panier?type_panier=3").contains("\"code_article\":\"L-ELI2T\""));
        assertTrue(get("v2/panier?type_panier=3").contains("\"qte_panier\":\"2\""));
    }

    @Test
    public void panneIsDeclaredWithItsComment() throws Exception {
        signIn();
        menu(sheet("PERF-005"), R.id.menu_item_declaration);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.eTCommentaire)).setText("Moteur grillé");
        click(dialog.findViewById(R.id.btnSend));
        // The stored comment is prefixed with who declared it, and the closing quote checks that
        // the typed text ends it.
        waitFor(() -> get("v2/fiche?code_article=PERF-005").contains(" par DUPONT Jean : Moteur grillé\""));
        assertTrue(get("v2/fiche?code_article=PERF-005").contains("\"conformite\":\"NON\""));
    }

    @Test
    public void perteAndVolDeclareTheArticle() throws Exception {
        signIn();
        // The rows of cases pair by index with items: 0 is loss, 1 is theft.
        String[][] cases = {{"PERF-007", "Perte déclarée le "}, {"MEUL-002", "Vol déclaré le "}};
        int[] items = {R.id.item_menu_perte, R.id.item_menu_vole};
        for (int i = 0; i < 2; i++) {
            // Fresh locals on each iteration let the lambda below capture them.
            String code = cases[i][0], said = cases[i][1];
            menu(sheet(code), items[i]);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn));
            waitFor(() -> get("v2/fiche?code_article=" + code).contains("\"commentaire\":\"" + said));
            assertTrue(get("v2/fiche?code_article=" + code).contains("\"statut\":\"Perte / vol déclaré\""));
        }
    }

    @Test
    public void documentsOpenTheViewerOnTheArticleDocument() throws Exception {
        signIn();
        ArticleInfoActivity sheet = sheet("PERF-001");
        menu(sheet, R.id.menu_item_pdf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The calibration certificate button is checked disabled before the assembly notice is
        // opened.
        assertTrue(!dialog.findViewById(R.id.btn_certif_etal).isEnabled());
        click(dialog.findViewById(R.id.btn_certif_montage));
        Intent intent = started(sheet);
        assertEquals(PDFViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The sheet passes the relative path, the same form the viewer test opens.
        assertEquals("docs/notice_montage/PERF-001.pdf", intent.getStringExtra("PDF_URL_KEY"));
    }

    @Test
    public void receptionScanReturnsTheCode() throws Exception {
        signIn();
        CodeScanActivity scanner = Robolectric.buildActivity(CodeScanActivity.class,
                new Intent().putExtra("SOURCE_KEY", "RECEPTION_DETAILS")).setup().get();
        ((EditText) scanner.findViewById(R.id.edit_ean)).setText("L-CAD200");
        click(scanner.findViewById(R.id.recherche_btn));
        // With this source the scanner returns the code as its result instead of opening a sheet.
        // It finishes synchronously within the click.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("L-CAD200", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void menuRefusalsAndTheQuantityFloor() throws Exception {
        signIn();
        ArticleInfoActivity sheet = sheet("L-CAD200");
        menu(sheet, R.id.item_menu_retour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText quantity = dialog.findViewById(R.id.qtyET);
        assertEquals("1", quantity.getText().toString());
        // Two minus clicks from 1 give 0, not -1: the quantity stops at zero.
        click(dialog.findViewById(R.id.btnMoin));
        click(dialog.findViewById(R.id.btnMoin));
        assertEquals("0", quantity.getText().toString());
        // Typing bypasses the buttons. The server refuses 500, a toast reports it, and the return
        // cart stays empty.
        quantity.setText("500");
        click(dialog.findViewById(R.id.btn_valide));
        waitFor(() -> "Échec d'ajout au panier".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("v2/panier?type_panier=2").contains("\"list\":[]"));

        // Stopping the server makes every later request fail, so get() cannot be used after this
        // line. The declaration send then ends in the "Probleme" toast.
        server.stop();
        menu(sheet, R.id.menu_item_declaration);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        waitFor(() -> "Probleme".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannerAndViewerRefuseWhatTheyCannotUse() throws Exception {
        signIn();
        CodeScanActivity scanner = Robolectric.buildActivity(CodeScanActivity.class).setup().get();
        click(scanner.findViewById(R.id.recherche_btn));
        // An empty code sets an error on the field, and nothing is started.
        assertEquals("Verifier le format de Code", ((EditText) scanner.findViewById(R.id.edit_ean)).getError().toString());
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());

        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class,
                new Intent().putExtra("PDF_URL_KEY", "docs/certif_etal/PERF-001.pdf")).setup().get();
        waitFor(viewer::isFinishing);
        assertEquals("Impossible d'ouvrir le document", ShadowToast.getTextOfLatestToast());
    }
}
