/*
 * Checks the home screen after login: a grid of seven entries, a banner pager with one radio
 * indicator per banner, and exiting on a second back press. The screens array maps grid positions
 * 0–6 to the activity each entry starts. An account under contract review gets a dialog instead of
 * a start for the first three entries, and the about screen shows the app name and version.
 */
package com.telnolia.zqt_gasstation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.telnolia.zqt_gasstation._activity._aboutUs.AboutUsActivity;
import com.telnolia.zqt_gasstation._activity._historyRecord.HistoryRecordActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._personData.PersonDataActivity;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;
import com.telnolia.zqt_gasstation._activity._setting.SettingActivity;
import com.telnolia.zqt_gasstation._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_gasstation._activity._updatePwd.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and the about screen.
 */
public class MainTest extends AppTestBase {

    private static void tapEntry(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs work posted by the click, so a started activity or shown dialog is recorded
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approvedStationGetsBannersAndEveryEntry() {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        assertEquals("加气站", text(main, R.id.tv_title));
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // After login, a directory named after the package exists under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), main.getPackageName()).isDirectory());

        RadioGroup indicators = main.findViewById(R.id.radiogroup);
        // Two indicators mean the two banners have arrived; the pager is read only after that.
        waitFor(() -> indicators.getChildCount() == 2);
        ViewPager pager = main.findViewById(R.id.viewPager);
        int page = pager.getCurrentItem();
        // Moving the main clock on 2.1 s advances the pager by exactly one page, so the automatic
        // scroll fires once in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(page + 1, pager.getCurrentItem());

        Class<?>[] screens = {HistoryRecordActivity.class, ScanActivity.class, StatisticsActivity.class,
                PersonDataActivity.class, UpdatePwdActivity.class, SettingActivity.class, AboutUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapEntry(main, i);
            // getNextStartedActivity consumes the recorded intent, so each loop step sees only the
            // start caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        pressBack(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        // Unlike the login screen, the home screen finishes on the second press.
        assertTrue(main.isFinishing());
    }

    @Test
    public void contractUnderReviewGatesTheFirstThreeEntries() {
        MainActivity main = login(REVIEW, PASSWORD, MainActivity.class);
        for (int i = 0; i < 3; i++) {
            tapEntry(main, i);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
            // The gated tap shows a dialog and starts nothing.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Position 3, person data, is not gated for an account under review.
        tapEntry(main, 3);
        assertEquals(PersonDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        // Position 6 is the last grid entry, the about screen.
        tapEntry(main, 6);
        Activity about = next(main, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("加气站", text(about, R.id.tv_app_name));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }
}
