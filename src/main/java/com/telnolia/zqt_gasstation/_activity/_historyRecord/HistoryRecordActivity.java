/*
 * Shows one gas station's orders for a chosen calendar day in a paged list with a total count.
 * Picking a date resets paging and asks HistoryRecordPresenterImpl for page 1. The presenter
 * answers through showOrders, showTotalCount and onPageLoaded, and reaching the end of the list
 * calls onLoadMore for the next page. The station id comes from stored preferences, with -1 when
 * none is saved.
 */
package com.telnolia.zqt_gasstation._activity._historyRecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation._view.CalendarView;
import com.telnolia.zqt_gasstation._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_gasstation.bean.CalendarDay;
import com.telnolia.zqt_gasstation.bean.OrderData;
import com.telnolia.zqt_gasstation.util.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryRecordActivity extends BaseBackActivity implements HistoryRecordContract.HistoryRecordView, BaseWRecyclerViewAdapter.OnLoadMoreListener {

    private RecyclerView recyclerView;
    private HistoryRecordAdapter adapter;
    private AppCompatTextView countView;

    private int gasStationId;
    public String selectedDate;
    private int page;
    private HistoryRecordContract.HistoryRecordPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initData(@Nullable Bundle savedData) {
        setTitle(R.string.history_record);
        gasStationId = Prefs.getInt("gas_station_id", -1);
        // total
        countView = findViewById(R.id.tv_count);
        // recyclerview
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new HistoryRecordPresenterImpl(this);
        // calendar
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnSelectListener(date -> onDateSelected(date));
        calendarView.selectDate(selectedDate);
    }

    private void onDateSelected(CalendarDay date) {
        try {
            // The date parses as midnight local time, so today passes the future check below and
            // tomorrow fails it.
            long time = new SimpleDateFormat("yyyy-MM-dd").parse(date.date).getTime();

            // future dates are rejected
            if (time > System.currentTimeMillis()){
                showToast("请选择正确的日期");
            }else {
                page = 1;
                selectedDate = date.date;
                // The refresh flag makes the presenter clear its list and call showOrders before
                // it sends the request, so the adapter exists before onPageLoaded can run.
                presenter.loadOrders(page, gasStationId, selectedDate, true);
            }

        } catch (ParseException e) {
            // An unparseable date only prints the stack trace, so nothing is loaded and the
            // previous list stays.
            e.printStackTrace();
        }
    }

    /**
     * loaded
     */
    @Override
    public void showOrders(List<OrderData.OrderItem> orders) {
        // The list passed in is the presenter's own list, so later pages appended there appear
        // through notifyItemRangeInserted without a new adapter.
        adapter = new HistoryRecordAdapter(this, orders);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onPageLoaded(int pageStart, int loadCount, int status) {
        if (loadCount == 0) {
            // An empty page inserts no rows and only changes the load state.
            adapter.setLoadState(778);
        } else {
            // For page 2 with 50 rows, rows 50 to 99 are inserted and load-more stays on; with 20
            // rows, load-more is turned off.
            adapter.notifyItemRangeInserted(pageStart, loadCount);
            adapter.setLoadState(status);
            // a full page of 50 means more may follow
            adapter.setLoadMoreEnabled(50 == loadCount);
        }
    }

    /**
     * total count
     */
    @Override
    public void showTotalCount(String count) {
        countView.setVisibility(View.VISIBLE);
        countView.setText(getString(R.string.gas_all_get, count));
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(int loadedCount) {
        page++;
        presenter.loadOrders(page, gasStationId, selectedDate, false);
        adapter.setLoadState(779);
        // Load-more stays off while this page is in flight, so further scrolling requests nothing;
        // onPageLoaded turns it back on only after a full page.
        adapter.setLoadMoreEnabled(false);
    }
}
