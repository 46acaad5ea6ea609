package com.ellatia.sample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.ellatia.sample.adapter.entity.PrintStatusEvent;
import com.ellatia.sample.core.db.entity.SearchRecord;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.ReservedRecord;
import com.ellatia.sample.fragment.main.ReserveSampleDetailsFragment;
import com.ellatia.sample.utils.OSSUploadUtil;
import com.ellatia.sample.utils.UsbPermissionHelper;
import com.torlafen.Board;
import com.torlafen.QHJNIScale;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xormlite.ReservedDataBaseRepository;
import com.xuexiang.xormlite.db.DBService;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.SchoolServer;

/**
 * Sample entry (ReserveSampleDetailsFragment) as the app opens it, against the server stand-in, the
 * scale board on a pty, Robolectric's camera and USB manager, and the printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class SampleEntryTest {
    /**
     * The board's fixed answer to the page's GETALL request, sent as it stands.
     */
    private static final String LDALL = "LDALL:1#2#30.0#15.0#1#2#0#3#1#2#0#0#20000#210#0#4#0#\r\n";
    /**
     * The image address expected on the record when the photo upload fails.
     */
    private static final String NO_IMAGE = "https://oss.example/no_image.png";

    private Application app;
    private Board board;
    /**
     * Kept so a test can open another entry page from the same main activity.
     */
    private Activity main;
    /**
     * Kept so the uploaded image can be compared byte for byte with what the camera produced.
     */
    private byte[] photo;

    /**
     * EventBus subscriber that collects every print status event; the subscriber method is public,
     * as EventBus requires.
     */
    public static class Events {
        final List<PrintStatusEvent> printed = new ArrayList<>();

        @Subscribe
        public void on(PrintStatusEvent event) {
            printed.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        board = new Board("ttyS4");
        // The reply is registered before any page opens, so the page's first GETALL gets an
        // answer.
        board.reply("GETALL\r\n", LDALL);
        // Clearing the record makes printedImage see only this test's printer calls.
        AutoReplyPrint.clearRecord();
        photo = JpegCamera.jpeg(Color.rgb(200, 120, 40));
        // With one photo in the queue, every picture the page takes is this photo.
        JpegCamera.plugIn(photo);
    }

    @After
    public void tearDown() throws Exception {
        // @After also runs when a test fails, so the scale and the board never outlive it.
        QHJNIScale.Companion.getScale().deleteScale();
        board.close();
    }

    @Test
    public void sampleIsWeighedPhotographedRecordedPrintedAndThePageCloses() throws Exception {
        // The printer is attached now; permission for it is given later by answerPrinter, after
        // the submit.
        UsbDevice printer = AppRun.attachUsbDevice(0x4B43, 0x3538, false);
        Events events = new Events();
        EventBus.getDefault().register(events);
        Activity page = entry("admin");

        // The frame "+0001.003" kg must show as 1003 g; its tare field of 0000.050 kg shows as
        // 50g.
        weigh(page, "+0001.003", "1003");
        assertEquals("皮重：50g", text(page, R.id.tv_tare));
        page.findViewById(R.id.btn_zero).performClick();
        page.findViewById(R.id.btn_force_zero).performClick();
        page.findViewById(R.id.btn_tare).performClick();
        // The board must receive the three commands in the same order as the clicks.
        board.waitFor("Z4\r\nZ5\r\nT3\r\n"); // the board got zero, force zero, tare

        // the preview shows once the view has its surface
        TextureView preview = page.findViewById(R.id.texture_view1);
        // Robolectric never creates the surface itself, so the listener is called directly; that
        // starts the preview and sets JpegCamera.previewing.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        JpegCamera camera = JpegCamera.previewing;
        assertTrue(camera.isPreviewing());

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_canteens).getVisibility());
        // Meal position 2 is saved as eat_use 1, and canteen position 2 as canteens_id 2, as the
        // record checks below show.
        choose(page, R.id.spinner_meal, 2); // 中餐
        choose(page, R.id.spinner_canteens, 2); // 第二食堂
        field(page, R.id.stv_recipe_name).setText("清蒸鲈鱼");
        submit(page);
        // The app has to ask for the printer first; answerPrinter waits for that request and then
        // grants it.
        answerPrinter(printer, true);

        assertTrue(AppRun.waitFor(page::isFinishing));
        // Pausing the page is what releases the camera, as the assertion right after shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page); // as the system does
        assertTrue(camera.isReleased());
        assertTrue(printedImage());
        assertEquals(1, events.printed.size());
        assertTrue(events.printed.get(0).isPrinted());
        EventBus.getDefault().unregister(events);

        ReservedRecord record = latestRecord();
        assertEquals("清蒸鲈鱼", record.getRecipe_name());
        assertEquals("1003", record.getWeight());
        assertEquals(1, record.getEat_use());
        assertEquals(2, record.getCanteens_id());
        assertEquals("张三", record.getReserved_acter());
        assertEquals("李四", record.getDestroy_acter());
        // The destroy date is two days after today.
        assertTrue(record.getDestroy_date_time().startsWith(LocalDate.now().plusDays(2).toString()));
        // The uploaded image must be byte for byte the camera's JPEG.
        assertArrayEquals(photo, AppRun.bytes(record.getImages().get(0)));
        // The typed recipe name is kept in the search history.
        assertNotNull(history().queryForColumnFirst("content", "清蒸鲈鱼"));

        // the next sample starts with the operators of this one
        Activity next = AppRun.open(main, "菜品留样");
        assertEquals("张三", field(next, R.id.stv_reserved_acter).getText().toString());
        assertEquals("李四", field(next, R.id.stv_destroy_acter).getText().toString());
    }

    @Test
    public void withoutACameraTheErrorDialogClosesThePage() throws Exception {
        // setUp already turned the camera feature on, so this override must come after it and
        // before the page opens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        Activity page = entry("admin");
        // The error dialog shows asynchronously, so this polls for it.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_camera), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void submitRefusesEachMissingPieceAndVoiceFillsTheFields() throws Exception {
        Activity page = entry("admin");
        // The newest record id before the submits; if it is unchanged at the end, none of the
        // refused submits saved a record.
        int records = latestRecord().getId();
        String[] refusals = {"请输入菜品名称", "请输入留样人员", "请输入销毁人员", "请放留样菜品到秤上",
                "留样菜品净重必须大于125g", "请选择选择餐别"};
        // Each pass fills in the piece the previous refusal named and clicks again. For example,
        // 124 g is refused on weight, while 125 g gets past the weight check to the meal refusal.
        for (int i = 0; i < refusals.length; i++) {
            switch (i) {
                case 1: say(page, R.id.stv_recipe_name, "番茄炒蛋"); break;
                case 2: say(page, R.id.stv_reserved_acter, "张三"); break;
                case 3: say(page, R.id.stv_destroy_acter, "李四"); break;
                case 4: weigh(page, "+0000.124", "124"); break;
                case 5: weigh(page, "+0000.125", "125"); break;
            }
            page.findViewById(R.id.btn_submit).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("番茄炒蛋", field(page, R.id.stv_recipe_name).getText().toString());
        assertEquals("张三", field(page, R.id.stv_reserved_acter).getText().toString());
        assertEquals("李四", field(page, R.id.stv_destroy_acter).getText().toString());
        assertFalse(page.isFinishing());
        assertEquals(records, latestRecord().getId());

        // a submit the server refuses (a restart forgot the login) closes the loader
        choose(page, R.id.spinner_meal, 1);
        AppRun.startServer();
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the loader dialog must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void typedNameShowsEarlierTypedNamesAndAPickFillsItWithoutReopening() throws Exception {
        // The history is seeded before the page opens; two of the three names start with the typed
        // text.
        for (String name : new String[]{"番茄炒蛋", "番茄牛腩", "青椒肉丝"}) {
            history().insert(new SearchRecord().setContent(name));
        }
        Activity page = entry("admin");
        EditText name = field(page, R.id.stv_recipe_name);
        name.requestFocus();
        name.setText("番茄");
        // the search runs 300 ms after the last keystroke
        assertTrue(AppRun.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return popup() != null && popup().isShowing() && list().getCount() == 2;
        }));
        assertEquals("番茄炒蛋", list().getAdapter().getItem(0).toString());
        assertEquals("番茄牛腩", list().getAdapter().getItem(1).toString());

        // Picking item 1 sets the field's text. The following loop runs one second of clock time
        // and real time, so any search that text triggered would have had time to reopen the
        // popup.
        list().performItemClick(null, 1, 1);
        assertEquals("番茄牛腩", name.getText().toString());
        assertFalse(popup().isShowing());
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertFalse(popup().isShowing());

        // typing, then leaving before the search runs
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread while the page is torn down; the old handler is put
        // back before the assertion.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Typing starts a delayed search, and the page is destroyed before that search runs.
        name.setText("青椒");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // No thread may have crashed after the page was gone.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aFailedUploadStillSubmitsWithTheNoImageAddress() throws Exception {
        // The upload service is turned off before weighing, so the submit falls back to the
        // no-image address and still prints.
        submitAsChef(() -> SchoolServer.setOssOnline(false));
        assertTrue(ShadowToast.showedToast("您的网络太慢了，图标未上传成功~"));
        ReservedRecord record = latestRecord();
        assertEquals("小米粥", record.getRecipe_name());
        assertEquals(List.of(NO_IMAGE), record.getImages());
        assertTrue(printedImage());
    }

    @Test
    public void withUploadsSwitchedOffTheSampleIsSubmittedWithoutAPhoto() throws Exception {
        // Setting is_show to 0 turns uploads off, so the record is saved with no images at all.
        submitAsChef(() -> ReflectionHelpers.setField(OSSUploadUtil.getOssCfg(), "is_show", 0));
        assertEquals(List.of(), latestRecord().getImages());
        assertTrue(printedImage());
    }

    /** As chef, the printer allowed: after the setup, 300 g of 小米粥 at 早餐 is submitted and the page closes. */
    private void submitAsChef(Runnable setup) throws Exception {
        // Unlike the other submitting tests, the printer is attached as allowed here, so no
        // answerPrinter call is needed.
        AppRun.attachUsbDevice(0x4B43, 0x3538, true);
        Activity page = entry("chef");
        setup.run();
        weigh(page, "+0000.300", "300");
        choose(page, R.id.spinner_meal, 1); // 早餐
        field(page, R.id.stv_recipe_name).setText("小米粥");
        submit(page);
        assertTrue(AppRun.waitFor(page::isFinishing));
    }

    @Test
    public void aRecipeOpensItAtItsUseAndARefusedPrinterLeavesItOpen() throws Exception {
        UsbDevice printer = AppRun.attachUsbDevice(0x4B43, 0x3538, false);
        main = AppRun.main("kinder"); // no canteens, may not enter samples by hand
        // open returns null when the account may not open the page.
        assertNull(AppRun.open(main, "菜品留样"));
        assertEquals("当前账号不能菜品留样~", ShadowToast.getTextOfLatestToast());

        FragmentActivity dishes = (FragmentActivity) AppRun.open(main, "菜品管理");
        RecyclerView grid = dishes.findViewById(R.id.recyclerView);
        // Waits until the grid has items and its first row is bound before clicking it.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && grid.findViewHolderForAdapterPosition(0) != null));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = dishes.getSupportFragmentManager().findFragmentByTag(ReserveSampleDetailsFragment.class.getName());
        // The page's arguments carry the recipe name and its meal position, which must show in the
        // locked name field and the meal spinner.
        String recipe = page.requireArguments().getString("name");
        EditText name = field(dishes, R.id.stv_recipe_name);
        assertEquals(recipe, name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals(page.requireArguments().getInt("used"), ((Spinner) dishes.findViewById(R.id.spinner_meal)).getSelectedItemPosition());
        assertEquals(View.GONE, dishes.findViewById(R.id.ll_canteens).getVisibility());

        weigh(dishes, "+0000.200", "200");
        submit(dishes);
        // Refusing the printer must leave the page open and print nothing, while the record is
        // still saved.
        answerPrinter(printer, false);

        assertTrue(AppRun.waitFor(() -> "USB权限被拒绝，无法打印".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page.isResumed());
        assertFalse(dishes.isFinishing());
        assertFalse(printedImage());
        assertEquals(recipe, latestRecord().getRecipe_name());
        // A name that came from the recipe rather than from typing is not added to the history.
        assertNull(history().queryForColumnFirst("content", recipe)); // only typed names are kept
    }

    // ---- the app's way in

    /** The launcher with the account's token saved -> main tab -> 菜品留样. */
    private Activity entry(String account) throws Exception {
        // Stored in the field so a test can reopen the page from the same main activity.
        main = AppRun.main(account);
        return AppRun.open(main, "菜品留样");
    }

    // ---- the page

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static EditText field(Activity page, int id) {
        // The text a row holds lives in its SuperTextView's center edit text.
        return ((SuperTextView) page.findViewById(id)).getCenterEditText();
    }

    /** Types the operators 张三 and 李四, then submits. */
    private static void submit(Activity page) {
        field(page, R.id.stv_reserved_acter).setText("张三");
        field(page, R.id.stv_destroy_acter).setText("李四");
        page.findViewById(R.id.btn_submit).performClick();
    }

    private static void choose(Activity page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        // Idling lets the spinner's selection listener run before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** The board sends the weight (kg) until the page shows it in grams. */
    private void weigh(Activity page, String kg, String grams) throws Exception {
        // Waits until the page has sent GETALL, so weight frames arrive only once it is reading
        // the board.
        board.waitFor("GETALL\r\n");
        // The frame carries the weight in kg and a fixed tare of 0.050 kg.
        String frame = "S,N,N,N," + kg + ",0000.050,kg\r\n";
        assertTrue(AppRun.waitFor(() -> {
            // The frame is resent on every poll because an earlier one may arrive before the page
            // reads it; "+0000.300" ends once the page shows "300".
            board.send(frame);
            return grams.equals(text(page, R.id.tv_weight));
        }));
    }

    /** Speaks into the row's voice input (the speech stand-in's text field). */
    private static void say(Activity page, int row, String words) {
        ((SuperTextView) page.findViewById(row)).getRightIconIV().performClick();
        // Runs the click's work so the voice input is open before AppRun.say delivers the words.
        ShadowLooper.idleMainLooper();
        AppRun.say(words);
    }

    private PopupWindow popup() {
        // The latest popup window the application has shown, or null before any has been shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    private ListView list() {
        return (ListView) popup().getContentView();
    }

    // ---- the devices and the server

    /** Once the app has asked for the printer, the user grants or refuses it. */
    private void answerPrinter(UsbDevice printer, boolean granted) {
        Intent answer = new Intent(UsbPermissionHelper.ACTION_USB_PERMISSION).setPackage(app.getPackageName());
        // Waits until the app has registered its receiver; a broadcast sent earlier would have no
        // receiver.
        assertTrue(AppRun.waitFor(() -> shadowOf(app).hasReceiverForIntent(answer)));
        // The manager's permission is updated before the broadcast, so the app's own check agrees
        // with the extra.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, granted);
        app.sendBroadcast(answer.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
    }

    private static boolean printedImage() {
        // True when any recorded printer call is the raster-image print.
        return AutoReplyPrint.getRecord().stream().anyMatch(line -> line.contains("CP_Pos_PrintRasterImageFromBitmap"));
    }

    private static DBService<SearchRecord> history() {
        return ReservedDataBaseRepository.getInstance().getDataBase(SearchRecord.class);
    }

    private static ReservedRecord latestRecord() {
        // With no query parameters, the first element of the returned list is taken as the newest
        // record.
        return XHttp.custom().accessToken(true).create(ApiService.IGetService.class)
                .getReserved(new HashMap<>()).blockingFirst().getData().get(0);
    }
}
