/*
 * Binds each order of the history list to one row of item_history_record. The list is held by
 * reference, so rows its owner appends appear once the owner notifies the inserted range, and
 * getDataCount follows the list's current size. BaseWRecyclerViewAdapter calls
 * onCreateItemViewHolder and onBindItemViewHolder, which forward to createOrderHolder and
 * bindOrder.
 */
package com.telnolia.zqt_gasstation._activity._historyRecord;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_gasstation.bean.OrderData;
import com.telnolia.zqt_gasstation.util.LogUtil;

import java.util.List;

public class HistoryRecordAdapter extends BaseWRecyclerViewAdapter {

    private Context context;
    private List<OrderData.OrderItem> orders;

    /**
     * constructor
     */
    public HistoryRecordAdapter(Context context, List<OrderData.OrderItem> orders){
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getDataCount() {
        return orders.size();
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder always returns an OrderViewHolder.
        bindOrder((OrderViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent, viewType);
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        OrderData.OrderItem order = orders.get(position);
        // plateNumberView is filled with the order's creation time, not with a plate number.
        holder.plateNumberView.setText(order.getCreated_at());

        holder.priceView.setText("¥" + order.getSettlement_total());
        // A missing code shows a placeholder text instead.
        if (order.getCode() != null){
            holder.nameView.setText(order.getCode());
        }else {
            holder.nameView.setText("暂无");

        }



        String type = order.getType();
        String volume = order.getVolume();
        // Rows are recycled, so the icons and oil views are hidden first and each branch below
        // turns on only what its type needs; otherwise an oil row's views would stay visible on a
        // reused gas row.
        holder.gasIcon.setVisibility(View.GONE);
        holder.oilIcon.setVisibility(View.GONE);
        holder.orderOilView.setVisibility(View.GONE);
        holder.orderOilTypeView.setVisibility(View.GONE);

      // A null type is treated as a gas order, while a non-null type other than "gas" or "oil"
      // leaves all four views hidden and sets no volume text.
      if (type != null){
          LogUtil.log("获取到的订单类型为:-----------------",type);
          if ("gas".equals(type)){
              holder.gasIcon.setVisibility(View.VISIBLE);
              holder.refuelingView.setText(context.getResources().getString(R.string.order_volume_gas, volume));
          }else if("oil".equals(type)){
              holder.oilIcon.setVisibility(View.VISIBLE);
              holder.refuelingView.setText(context.getResources().getString(R.string.order_volume_oil, volume));
              // Only oil orders show the oil label and the oil type, with a placeholder when the
              // type is missing.
              holder.orderOilView.setVisibility(View.VISIBLE);
              holder.orderOilTypeView.setVisibility(View.VISIBLE);
              String oilType = order.getOil_type();
              if (oilType != null){
                  holder.orderOilTypeView.setText(oilType);
              }else {
                  holder.orderOilTypeView.setText("未知");
              }
          }
      }else {
          holder.gasIcon.setVisibility(View.VISIBLE);
          holder.refuelingView.setText(context.getResources().getString(R.string.order_volume_gas, volume));
      }


     String actualTotal = order.getActual_total();
     if (actualTotal != null){
         // timeView is filled with the actual total prefixed by the yuan sign, or with a
         // placeholder when the total is null.
         holder.timeView.setText("¥"+actualTotal);
     }else {
         holder.timeView.setText("暂无");
     }

        String total = order.getTotal();
        if (total != null){
            holder.orderTotalView.setText("¥"+total);
        }else {
            // A null total shows a bare "0" without the currency sign.
            holder.orderTotalView.setText("0");
        }

    }

    public OrderViewHolder createOrderHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the layout's parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false);

        return new OrderViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text and
     * visibility.
     */
    class OrderViewHolder extends ViewHolder {
        AppCompatTextView nameView;
        AppCompatTextView plateNumberView;
        AppCompatTextView priceView;
        AppCompatTextView timeView;
        AppCompatTextView refuelingView;
        AppCompatTextView orderTotalView;


        AppCompatImageView gasIcon, oilIcon;
        AppCompatTextView orderOilView;
        AppCompatTextView orderOilTypeView;




        OrderViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            plateNumberView = v.findViewById(R.id.tv_plate_number);
            priceView = v.findViewById(R.id.tv_price);
            timeView = v.findViewById(R.id.tv_time);
            refuelingView = v.findViewById(R.id.tv_total_refueling);
            orderTotalView = v.findViewById(R.id.tv_order_total);

            gasIcon = v.findViewById(R.id.tv_gas);
            oilIcon = v.findViewById(R.id.tv_oil);
            orderOilView = v.findViewById(R.id.tv_order_oil);
            orderOilTypeView = v.findViewById(R.id.tv_order_oil_type);



        }
    }
}
