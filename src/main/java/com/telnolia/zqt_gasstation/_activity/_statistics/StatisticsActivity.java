/*
 * Builds a query from two picked dates and the gas_station_id saved in Prefs, and asks
 * GasHistoryPresenter for page 1 when the query button is pressed. The presenter answers through
 * showRecords, which installs a fresh HistoryRecordAdapter over its list, and through showTotal
 * and onPageLoaded after each page. When the adapter's footer comes into view with load more
 * enabled, onLoadMore requests the next page with the same dates.
 */
package com.telnolia.zqt_gasstation._activity._statistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._historyRecord.HistoryRecordAdapter;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_gasstation.bean.OrderData;
import com.telnolia.zqt_gasstation.util.Prefs;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Totals and lists the station's orders between a start and an end date, 50 per page.
 */
public class StatisticsActivity extends BaseBackActivity implements View.OnClickListener,
        StatisticsContract.View, BaseWRecyclerViewAdapter.OnLoadMoreListener {

    private AppCompatTextView dateFromView, dateToView, countView;
    private RecyclerView recyclerView;
    private HistoryRecordAdapter adapter;
    private StatisticsContract.Presenter presenter;
    private int gasStationId;
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.statistics);
        gasStationId = Prefs.getInt("gas_station_id", -1);
        dateFromView = findViewById(R.id.tv_date_from);
        dateToView = findViewById(R.id.tv_date_to);
        countView = findViewById(R.id.tv_count);
        dateFromView.setOnClickListener(this);
        dateToView.setOnClickListener(this);
        findViewById(R.id.btn_query).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new GasHistoryPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_from:
            case R.id.tv_date_to:
                pickDate((AppCompatTextView) v);
                break;
            case R.id.btn_query:
                // A new query always restarts at page 1 and passes refresh true, while onLoadMore
                // passes false.
                page = 1;
                // The dates are read from the views' current text, so an unpicked date sends
                // whatever the layout shows.
                presenter.loadRecords(page, gasStationId, dateFromView.getText().toString(),
                        dateToView.getText().toString(), true);
                break;
            default:
                break;
        }
    }

    private void pickDate(final AppCompatTextView dateView) {
        Calendar today = Calendar.getInstance();
        // DatePickerDialog counts months from 0, hence month + 1: month 0 with day 5 ends the text
        // in -01-05.
        new DatePickerDialog(this, (picker, year, month, day) ->
                dateView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showRecords(List<OrderData.OrderItem> records) {
        adapter = new HistoryRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void showTotal(String total) {
        countView.setVisibility(View.VISIBLE);
        countView.setText(getString(R.string.gas_all_get, total));
    }

    @Override
    public void onPageLoaded(int pageStart, int loadCount, int status) {
        if (loadCount == 0) {
            // An empty page shows the nothing-more footer. Load more stays off because the adapter
            // switched it off before it called onLoadMore.
            adapter.setLoadState(778);
        } else {
            adapter.notifyItemRangeInserted(pageStart, loadCount);
            adapter.setLoadState(status);
            // Only a full page suggests there are more rows: 50 loaded enables load more, 23 does
            // not. Enabling after setLoadState works because the rebind it requests happens on the
            // next layout pass, when the footer is bound again.
            adapter.setLoadMoreEnabled(50 == loadCount);
        }
    }

    @Override
    public void onLoadMore(int loadedCount) {
        page++;
        presenter.loadRecords(page, gasStationId, dateFromView.getText().toString(),
                dateToView.getText().toString(), false);
        // Shows the loading footer and keeps load more off until onPageLoaded decides again, so
        // the in-flight page is not requested twice.
        adapter.setLoadState(779);
        adapter.setLoadMoreEnabled(false);
    }
}
