/*
 * Checks the settings pages end to end, each starting from a launched main screen with a saved
 * token. The print tests attach a USB printer, press the page's buttons and compare what the
 * printer library recorded, after printed cuts each record down to its command. The camera test
 * registers two cameras and a shadow that returns a JPEG, and the weight test plays the scale
 * board over a pty. The rest check the device code, the About links and protocol pages, and the
 * search page's echo. Within a test, order matters: a port opened on entering a page is closed by
 * 返回, and reopening must start anew.
 */
package com.ellatia.sample;

import static com.ellatia.sample.AppRun.click;
import static com.ellatia.sample.AppRun.next;
import static com.ellatia.sample.AppRun.waitFor;
import static com.ellatia.sample.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.ellatia.sample.core.webview.AgentWebActivity;
import com.ellatia.sample.fragment.news.SearchViewFragment;
import com.ellatia.sample.fragment.other.WeightFragment;
import com.ellatia.sample.utils.MMKVUtils;
import com.torlafen.Board;
import com.torlafen.data.WeightV2;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The settings pages (print, camera, weight, activation code), About and the search page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * This is the printer's id as it heads each recorded line, and it matches the vendor and
     * product ids passed to attachUsbDevice.
     */
    private static final String PRINTER = "VID:0x4B43,PID:0x3830";

    /** Launcher with a saved token -> main tab -> 系统设置. */
    private static Activity settings() throws Exception {
        return AppRun.open(AppRun.main("admin"), "系统设置");
    }

    private static List<String> printed() {
        List<String> out = new ArrayList<>();
        for (String line : AutoReplyPrint.getRecord()) {
            // Each record line starts with this 21-character id and one separating character, so
            // 22 characters are cut off and the line ending is dropped, leaving for example
            // "CP_Label_FeedLabel".
            out.add(line.substring(PRINTER.length() + 1).replace("\r\n", ""));
        }
        return out;
    }

    @Test
    public void printSettingsDriveThePrinterAndRememberTheTagPaper() throws Exception {
        AutoReplyPrint.clearRecord();
        AppRun.attachUsbDevice(0x4B43, 0x3830, true);
        Activity page = settings();
        click(page, "打印设置");
        // Entering the page opens the USB port at once, before any button is pressed.
        assertEquals("Open Success", ShadowToast.getTextOfLatestToast());

        click(page, "打印测试");
        assertTrue(waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast())));
        for (String button : new String[]{"开启标签模式", "标签校准", "走纸到下一张标签", "退纸到打印位置", "走纸到撕纸位置"}) {
            click(page, button);
        }
        // The expected record follows press order: the open, then the test print's speed, text,
        // feed and result query, then one command for each label button.
        assertEquals(List.of("CP_Port_OpenUsb opened", "CP_Pos_SetPrintSpeed 50", "CP_Pos_PrintText 打印速度: 50",
                "CP_Pos_PrintText ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789", "CP_Pos_FeedLine 3",
                "CP_Pos_QueryPrintResult 30000", "CP_Label_EnableLabelMode", "CP_Label_CalibrateLabel",
                "CP_Label_FeedLabel", "CP_Label_BackPaperToPrintPosition", "CP_Label_FeedPaperToTearPosition"), printed());

        click(page, "标签纸");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        assertEquals(3, list.getCount());
        // Picking the third of three sizes stores 3, so the saved value is the list position plus
        // one.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handling save the choice before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, MMKVUtils.getInt("KEY_TAG_PAPER_VAL", 0)); // the key sample entry prints with
        assertNotNull(withText(page, "60mm×40mm"));

        click(page, "返回");
        List<String> record = printed();
        assertEquals("CP_Port_Close", record.get(record.size() - 1)); // leaving closes the port
        click(page, "打印设置");
        // Reopening shows the saved size again, so the page reads it back from storage rather than
        // keeping it on the closed page.
        assertTrue(waitFor(() -> withText(page, "60mm×40mm") != null));
    }

    @Test
    public void printSettingsWithoutThePrinterShowOpenFailed() throws Exception {
        AutoReplyPrint.clearRecord();
        // With the last argument false the port does not open, as the single failed record shows,
        // and later buttons add no commands.
        AppRun.attachUsbDevice(0x4B43, 0x3830, false);
        Activity page = settings();
        click(page, "打印设置");
        assertEquals("Open Failed", ShadowToast.getTextOfLatestToast());
        click(page, "开启标签模式");
        assertEquals(List.of("CP_Port_OpenUsb failed"), printed());
    }

    private static Bitmap photo(Activity page) {
        ImageView photo = page.findViewById(R.id.iv_photo);
        // Returns null while nothing is shown, so an empty page can be told apart from one that
        // holds a photo.
        return photo.getDrawable() == null ? null : ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    @Config(shadows = JpegCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraTestTakesAndShowsPhotos() throws Exception {
        // Camera id 0 faces back and id 1 faces front, so the page's 前置相机 button must pick id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Every capture returns this black JPEG, and native graphics mode lets it decode to a real
        // bitmap whose size the asserts read.
        JpegCamera.plugIn(JpegCamera.jpeg(Color.BLACK));
        Activity page = settings();
        click(page, "相机测试");

        click(page, "前置相机");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        page.findViewById(R.id.iv_take_photo).performClick();
        assertEquals(64, photo(page).getWidth());
        page.findViewById(R.id.iv_face).performClick(); // switch camera
        // Switching from the front camera opens id 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        View flash = page.findViewById(R.id.iv_flash_light);
        flash.performClick();
        assertTrue(flash.isSelected());
        flash.performClick();
        assertFalse(flash.isSelected());

        click(page, "返回");
        // The 相机ID entries open a camera by its id directly, and there the photo view starts
        // empty.
        click(page, "相机ID 1");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(null, photo(page));
        page.findViewById(R.id.iv_take_photo).performClick();
        // On this page the photo appears only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(48, photo(page).getHeight());
    }

    @Test
    public void weightTestShowsTheBoardsWeightAndSendsItsCommands() throws Exception {
        // The board is played on ttyS4, the port the weight page opens.
        Board board = new Board("ttyS4");
        try {
            // Each time the page opens the scale it sends GETALL, and this reply gives it its
            // settings.
            board.reply("GETALL\r\n", "LDALL:1#2#30.0#15.0#1#2#0#3#1#2#0#0#20000#210#0#4#0#\r\n");
            Activity page = settings();
            click(page, "称重测试");
            // Weights come in kilograms with three decimals, so +0001.003 shows as 1003 g and
            // 0000.050 as 50 g.
            board.send("S,N,G,N,+0001.003,0000.050,kg\r\n");
            assertTrue(waitFor(() -> withText(page, "净重：1003g") != null && withText(page, "皮重：50g") != null));
            click(page, "置零");
            click(page, "强制置零");
            click(page, "去皮");
            board.waitFor("T3\r\n");
            click(page, "返回"); // leaving closes the scale: opening again opens the port anew
            click(page, "称重测试");
            // The whole stream is the first GETALL, then Z4, Z5 and T3 in press order, then a
            // second GETALL that proves the reopened page opened the port again.
            assertEquals("GETALL\r\nZ4\r\nZ5\r\nT3\r\nGETALL\r\n", board.waitFor("T3\r\nGETALL\r\n"));
            WeightFragment weighing = (WeightFragment) AppRun.topPage(page);
            click(page, "返回");
            WeightV2 late = WeightV2.Companion.obtain(); // a reading after the page left is only recycled
            // The page is called directly after it has left, the way a late reading would arrive.
            weighing.onWeightUpdate(late, true, false, false);
            // Getting the same object back from obtain shows the late reading went back to the
            // pool unused.
            assertSame(late, WeightV2.Companion.obtain());
        } finally {
            // Closing in finally ends socat even when an assert fails, so the next test can make
            // its own ptys.
            board.close();
        }
    }

    @Test
    public void activationCodeShowsTheDeviceCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device code page shows the ANDROID_ID read from secure settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertNotNull(withText(AppRun.open(settings(), "激活码"), "9774d56d682e549c"));
    }

    @Test
    public void aboutPageOpensItsLinksAndProtocolPages() throws Exception {
        Activity main = AppRun.main("admin");
        // 关于 sits under the profile tab, so that tab is opened first and its switch is allowed to
        // run.
        main.findViewById(R.id.tab_profile).performClick();
        ShadowLooper.idleMainLooper();
        Activity about = AppRun.open(main, "关于");
        assertNotNull(withText(about, "版本号：1.0"));
        assertNotNull(withText(about, "© " + Calendar.getInstance().get(Calendar.YEAR) + " 食品留样 版权所有"));

        String[][] links = {{"项目主页", "project"}, {"作者主页", "author"}, {"捐赠支持", "donation"}, {"加入交流群", "group"}};
        for (String[] link : links) {
            Activity web = AppRun.open(about, link[0]);
            assertTrue(web instanceof AgentWebActivity);
            // The web page's WebView is the first child of the content view, and its shadow
            // records the last URL it was told to load.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://example.com/" + link[1], shadowOf(view).getLastLoadedUrl());
        }
        click(about, "用户协议");
        // The protocol pages replace the About content in the same activity, so the link rows
        // vanish. Back returns to About before the next one is opened.
        assertTrue(withText(about, "用户协议") != null && withText(about, "项目主页") == null);
        about.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(about, "隐私政策");
        assertTrue(withText(about, "隐私政策") != null && withText(about, "项目主页") == null);
    }

    @Test
    public void searchPageShowsTheQuery() throws Exception {
        // Nothing in the app opens this page yet; it is opened the way openNewPage opens pages.
        XPageActivity.open(RuntimeEnvironment.getApplication(), SearchViewFragment.class, null);
        // next picks up the activity that XPageActivity.open started.
        Activity page = next();
        click(page, "搜索");
        EditText query = (EditText) page.findViewById(R.id.search_view).findFocus();
        query.setText("番茄炒蛋");
        // The search action submits the text, and the page echoes it in its result line.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(page, "Query: 番茄炒蛋"));
    }
}
