/*
 * Exercises the history and statistics screens through their recycler lists, which page orders 50
 * at a time and end with a footer row whose text reports the load state. The helpers count data
 * rows by leaving out the footer, and scroll a position into view while idling the main looper
 * until its holder is bound. Paging is driven by scrolling to the footer. One test picks a single
 * day on the calendar view, another picks a range through two date dialogs, and a third starts
 * with a refused token.
 */
package com.telnolia.zqt_gasstation;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_gasstation._activity._historyRecord.HistoryRecordActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_gasstation._view.CalendarView;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.Prefs;

import org.junit.Test;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One day's orders and statistics over a date range; 50 orders a page.
 */
public class HistoryTest extends AppTestBase {

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int rows(android.app.Activity activity) {
        // The adapter count includes the trailing footer, so one is subtracted; a list with no
        // orders still has its footer and gives 0.
        return list(activity).getAdapter().getItemCount() - 1;
    }

    /**
     * Scrolls to a row and returns it.
     */
    private static View row(android.app.Activity activity, int position) {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        // A holder exists only after a layout pass, so the main looper is advanced 20 ms at a time
        // until the position is bound; the return line reads that same holder.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls to the last row, the footer, and returns it.
     */
    private static View footer(android.app.Activity activity) {
        return row(activity, list(activity).getAdapter().getItemCount() - 1);
    }

    private static void loadAll(android.app.Activity activity, int expected) {
        // The first page must be complete at 50 before the footer is scrolled into view, because
        // reaching the footer is what the test uses to ask for more; for 73 the next page adds 23.
        waitFor(() -> rows(activity) == 50);
        footer(activity);
        waitFor(() -> rows(activity) == expected);
        // The footer is fetched again after loading, since its text changes to the end-of-data
        // message once every order is in.
        assertEquals("没有更多数据了", ((TextView) footer(activity)).getText().toString());
    }

    @Test
    public void oneDaysOrdersArePaged() {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        HistoryRecordActivity history = next(main, HistoryRecordActivity.class);
        // The total only becomes visible after the first answer arrives, and the day shown on
        // opening has no income.
        waitFor(() -> history.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        assertEquals("总收入：¥0.00", text(history, R.id.tv_count));

        CalendarView calendar = history.findViewById(R.id.calendar_view);
        calendar.selectDate("2026-11-20");
        waitFor(() -> "总收入：¥10790.35".equals(text(history, R.id.tv_count)));
        waitFor(() -> rows(history) == 50);
        // a refused date leaves paging on the date shown
        calendar.selectDate("2099-01-01");
        assertEquals("请选择正确的日期", ShadowToast.getTextOfLatestToast());
        // The 73 rows loaded here match the 20 November list, which shows that paging stayed on
        // that day after the refusal.
        loadAll(history, 73);
        // back at the top and down again, reused rows show their own order: gas, then 95# oil
        for (int position = 0; position < 3; position++) {
            row(history, position);
        }
        // Per the assertions, row 3 is a gas order and row 4 a 95# oil order, both bound into
        // holders recycled from the rows above.
        assertRow(row(history, 3), false);
        assertRow(row(history, 4), true);
        assertEquals("95#", ((TextView) row(history, 4).findViewById(R.id.tv_order_oil_type)).getText().toString());
    }

    /** Checks that a row shows only its own order's icon and oil label. */
    private static void assertRow(View row, boolean oil) {
        // Each of the four views is checked in both directions, so a visibility left over from a
        // recycled holder's previous order fails.
        assertEquals(oil ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_gas).getVisibility());
        assertEquals(oil ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_oil).getVisibility());
        assertEquals(oil ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_order_oil).getVisibility());
        assertEquals(oil ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_order_oil_type).getVisibility());
    }

    private static void pickDate(StatisticsActivity statistics, int id, int year, int month, int day) {
        click(statistics, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so November, 11, is passed as 10.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set handling update the label before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rangeIsTotalledAndListed() {
        login(APPROVED, PASSWORD, MainActivity.class);
        StatisticsActivity statistics = launch(StatisticsActivity.class);
        click(statistics, R.id.btn_query);
        // A query with no dates is refused on the spot, so the toast can be read at once.
        assertEquals("请完善搜索信息", ShadowToast.getTextOfLatestToast());

        pickDate(statistics, R.id.tv_date_from, 2026, 11, 18);
        pickDate(statistics, R.id.tv_date_to, 2026, 11, 20);
        assertEquals("2026-11-18", text(statistics, R.id.tv_date_from));
        click(statistics, R.id.btn_query);
        // 18–20 November totals 11153.06; with 20 November alone at 10790.35, the other two days
        // bring 362.71, and their orders are 79 − 73 = 6.
        waitFor(() -> "总收入：¥11153.06".equals(text(statistics, R.id.tv_count)));
        loadAll(statistics, 79);
    }

    @Test
    public void refusedQueryShowsMessageAndFailedState() {
        // No login is done: the station id and an expired token are set directly, so the server
        // refuses the query.
        Prefs.put("gas_station_id", 1);
        HttpClient.setToken("expired");
        HistoryRecordActivity history = launch(HistoryRecordActivity.class);
        waitForToast("请先登录");
        assertEquals(0, rows(history));
        // Even with zero rows the footer stays in the list and shows the failure text.
        assertEquals("加载失败", ((TextView) footer(history)).getText().toString());
    }
}
