/*
 * Exercises the dish page opened from the main tab: four recipe tabs in a ViewPager, each a
 * ReserveSampleListFragment whose two-column grid pages through the server's recipes, plus
 * pickers, text search and voice search, and the voice test page in settings. The helpers find a
 * tab's fragment by the tag its pager adapter gave it. They wait until its adapter holds an exact
 * count, let the refresh layout's animation end, and read names by scrolling each row into view.
 * drag fakes a finger gesture so the refresh layout takes its own refresh and load-more paths. The
 * tests rely on the server's fixed recipe order and counts.
 */
package com.ellatia.sample;

import static com.ellatia.sample.AppRun.click;
import static com.ellatia.sample.AppRun.say;
import static com.ellatia.sample.AppRun.waitFor;
import static com.ellatia.sample.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.sample.fragment.main.ReserveSampleDetailsFragment;
import com.ellatia.sample.fragment.main.ReserveSampleFragment;
import com.ellatia.sample.fragment.main.ReserveSampleListFragment;
import com.ellatia.sample.utils.TokenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.SchoolServer;

/** Dish management (菜品管理): recipe grid, filters, search, voice search; the voice test page. */
@RunWith(RobolectricTestRunner.class)
public class DishTest {

    /** Launcher with a saved token -> main tab -> 菜品管理. */
    private static Activity dishes() throws Exception {
        return AppRun.open(AppRun.main("admin"), "菜品管理");
    }

    /** The tab's list page (0 早餐 ... 3 课间餐). */
    private static ReserveSampleListFragment tab(Activity page, int position) {
        // The holder fragment was added under its class name, the tag looked up here.
        Fragment holder = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(ReserveSampleFragment.class.getName());
        // The tag follows FragmentPagerAdapter's pattern of pager id and position, so position 1
        // looks for android:switcher:, then the view_pager id, a colon and 1.
        return (ReserveSampleListFragment) holder.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static RecyclerView grid(Activity page) {
        return tab(page, 0).getView().findViewById(R.id.recyclerView);
    }

    /** The names shown in the first tab, once its list has n of them. */
    private static List<String> names(Activity page, int n) {
        // The wait checks both the exact count and the refresh layout, which is shown only when
        // rows exist, so n = 0 also checks that the list is hidden.
        assertTrue("list of " + n, waitFor(() -> tab(page, 0).mRecipeListAdapter.getItemCount() == n
                && tab(page, 0).getView().findViewById(R.id.refreshLayout).isShown() == (n > 0)));
        settle(page);
        List<String> out = new ArrayList<>();
        RecyclerView list = grid(page);
        for (int i = 0; i < n; i++) {
            // Only rows near the visible area have view holders, so each position is scrolled to
            // and laid out before its holder is read; an unlaid row gives null.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** Lets the refresh layout's animations end. */
    private static void settle(Activity page) {
        SmartRefreshLayout refresh = tab(page, 0).getView().findViewById(R.id.refreshLayout);
        // There are at most 50 steps of 100 ms, so five seconds of looper time. The loop stops
        // early once the layout is back to None and never fails by itself.
        for (int i = 0; i < 50 && refresh.getState() != RefreshState.None; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger drag over the first tab's list: up (dy < 0) at its end loads more, down at its top refreshes. */
    private static void drag(Activity page, float dy) {
        RecyclerView list = grid(page);
        // An upward drag starts at the last row, so the list can't scroll further and the pull
        // becomes load-more; a downward one starts at row 0, so it becomes a refresh.
        list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        ShadowLooper.idleMainLooper();
        // The events go to the list's parent, not the list, so the container can intercept the
        // drag before the list sees it.
        View v = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart spread the drag evenly: for dy = 600 the finger reaches y + 60, y
        // + 120 and so on up to y + 600.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Picks the option in the open picker and confirms. */
    private static void pick(int option) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Clicking an item only marks it; the positive button applies the choice.
        shadowOf(picker).clickOnItem(option);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity page, int id) {
        return ((TextView) tab(page, 0).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void recipeGridPagesRefreshesAndOpensSampleEntry() throws Exception {
        Activity page = dishes();
        assertNotNull(withText(page, "早餐"));
        assertNotNull(withText(page, "课间餐"));
        // The grid shows two recipes per row.
        assertEquals(2, ((GridLayoutManager) grid(page).getLayoutManager()).getSpanCount());
        // 早餐 has 25 recipes of the school: pages of 10, 10 and 5, in the server's order
        List<String> first = names(page, 10);
        assertEquals("小米粥", first.get(0));
        grid(page).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View row = grid(page).findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(withText(row, "菜品分类：汤粥"));
        assertNotNull(withText(row, "食用群体：幼儿"));
        assertNotNull(withText(row, "学校：实验小学"));
        // with the server out of reach a refresh and a load-more end and keep the list; paging
        // then goes on at page 2
        SchoolServer.stop();
        // 600 drags down to refresh and -600 drags up to load more. With the server stopped each
        // ends in a toast, and the first ten names stay.
        for (float dy : new float[]{600, -600}) {
            int toasts = ShadowToast.shownToastCount();
            drag(page, dy);
            // The count taken before the drag keeps an earlier toast from satisfying the wait.
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
            assertEquals(first, names(page, 10));
        }
        AppRun.startServer();
        // admin logs in on the restarted server, and that token is saved for the app's next
        // requests.
        TokenUtils.handleLoginSuccess(AppRun.token("admin", "123456"));
        drag(page, -600);
        // The failed load-more did not advance the page, so this one appends page 2 behind the
        // same first ten.
        assertEquals(first, names(page, 20).subList(0, 10));
        drag(page, -600);
        // 10 + 10 + 5 = 25, and the last name in the server's order ends the list.
        assertEquals("青菜汤面", names(page, 25).get(24));
        drag(page, -600);
        // A load-more past the last page ends in the all-loaded toast instead of a request.
        assertTrue(waitFor(() -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast())));
        settle(page);
        int toasts = ShadowToast.shownToastCount();
        drag(page, -600);   // no more data: paging has stopped
        settle(page);
        // No new toast means no load ran, and the count stays at 25.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(25, tab(page, 0).mRecipeListAdapter.getItemCount());

        // A refresh starts again at page 1 and cuts the list back to the first ten.
        drag(page, 600);
        assertEquals(first, names(page, 10));
        drag(page, -600);   // paging is open again after a refresh
        names(page, 20);

        // two quick taps on a recipe open sample entry once, with the recipe's id, name and use
        grid(page).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View item = grid(page).findViewHolderForAdapterPosition(1).itemView;
        item.performClick();
        // The second tap comes before the looper runs the first one's navigation, and the single
        // back stack entry shows that only one page opened.
        item.performClick();
        ShadowLooper.idleMainLooper();
        FragmentActivity activity = (FragmentActivity) page;
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        Fragment entry = activity.getSupportFragmentManager().findFragmentByTag(ReserveSampleDetailsFragment.class.getName());
        Bundle args = entry.getArguments();
        // Position 1 is the second recipe of page 1, so its id, name and used count are the
        // server's values for 白粥.
        assertEquals(2, args.getInt("id"));
        assertEquals("白粥", args.getString("name"));
        assertEquals(1, args.getInt("used"));
    }

    @Test
    public void pickersFilterTheListAndLabelTheirButtons() throws Exception {
        Activity page = dishes();
        names(page, 10);
        drag(page, -600);   // on page 2 now: a picked filter reloads from page 1
        // After this the grid holds 20 rows, so the 7 below show that picking reloaded from page 1
        // instead of filtering what was loaded.
        names(page, 20);
        click(page, "请选择菜品分类");
        pick(0);            // 主食
        assertEquals("主食", text(page, R.id.btn_recipe_type));
        assertEquals(List.of("肉包", "菜包", "馒头", "花卷", "蒸红薯", "煮玉米", "青菜汤面"), names(page, 7));
        click(page, "请选择食用群体");
        pick(1);            // 幼儿
        assertEquals("幼儿", text(page, R.id.btn_type));
        // The filters combine: the group pick narrows the category's seven to six and drops 肉包.
        assertEquals(List.of("菜包", "馒头", "花卷", "蒸红薯", "煮玉米", "青菜汤面"), names(page, 6));
        // The category button is found now by its picked label, since its prompt text is gone.
        click(page, "主食");
        pick(2);            // 素菜: none at breakfast
        // n = 0 also waits for the refresh layout to be hidden before the empty text is checked.
        names(page, 0);
        assertNotNull(withText(page, "暂无数据"));

        drag(page, 600);    // pull to refresh clears every filter
        names(page, 10);
        // Both buttons show their prompts again, so the refresh dropped the filters and did not
        // only reload.
        assertEquals("请选择菜品分类", text(page, R.id.btn_recipe_type));
        assertEquals("请选择食用群体", text(page, R.id.btn_type));
    }

    @Test
    public void searchReloadsTheVisibleTabWithTheName() throws Exception {
        Activity page = dishes();
        names(page, 10);
        // The second tab loads its 8 recipes on its own, and the same count is checked after the
        // search.
        assertTrue(waitFor(() -> tab(page, 1).mRecipeListAdapter.getItemCount() == 8));
        MaterialSearchView search = page.findViewById(R.id.search_view);
        View query = ((ViewGroup) withText(page, "搜索").getParent()).getChildAt(0);   // the search icon
        query.performClick();
        assertTrue(search.isSearchOpen());
        EditText field = (EditText) search.findFocus();
        field.setText("粥");
        // The IME search action submits the query the same way the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertFalse(search.isSearchOpen());
        assertEquals(List.of("小米粥", "白粥", "南瓜粥", "皮蛋瘦肉粥", "八宝粥"), names(page, 5));
        // The search reloads only the visible tab.
        assertEquals(8, tab(page, 1).mRecipeListAdapter.getItemCount());   // hidden tab untouched
    }

    @Test
    public void voiceSearchLabelsTheTitleBarAndSearches() throws Exception {
        Activity page = dishes();
        names(page, 10);
        View microphone = page.findViewById(R.id.riv_start_recognition);
        microphone.performClick();
        Dialog recognizer = ShadowDialog.getLatestDialog();
        assertTrue(recognizer.isShowing());
        // Opening the recognizer also shows a toast asking the user to start speaking.
        assertEquals("请开始说话...", ShadowToast.getTextOfLatestToast());
        microphone.performClick();   // ignored while recognizing
        assertSame(recognizer, ShadowDialog.getLatestDialog());

        // Ending the session with these words closes the dialog, puts the words in the title bar
        // in place of 搜索, and reloads the list with matching names.
        say("包");
        assertFalse(recognizer.isShowing());
        assertNull(withText(page, "搜索"));
        assertEquals(List.of("肉包", "菜包", "豆沙包"), names(page, 3));
        click(page, "包");   // the title bar's text action now opens the search with the words as hint
        MaterialSearchView search = page.findViewById(R.id.search_view);
        assertTrue(search.isSearchOpen());
        assertEquals("包", ((EditText) search.findFocus()).getHint().toString());
        search.closeSearch();

        drag(page, 600);     // refresh posts 搜索: the button comes back, no search runs
        names(page, 10);
        assertNotNull(withText(page, "搜索"));
        assertNull(withText(page, "包"));

        microphone.performClick();   // a new session can start
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each session opens its own dialog instance.
        assertNotSame(recognizer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void voiceTestPageShowsTheWordsOrTheError() throws Exception {
        Activity page = AppRun.open(AppRun.main("admin"), "系统设置");
        click(page, "语音识别");
        click(page, "开始识别");
        say("你好 世界");
        // The space between the spoken words is dropped from the shown result.
        assertEquals("你好世界", ((TextView) page.findViewById(R.id.result_text_view)).getText().toString());
        click(page, "开始识别");
        // Empty words end in an error toast, and the dialog is closed.
        say("");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("识别错误"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
