/*
 * Shows a list of Order objects in a RecyclerView, one TextView row per order with its id and
 * price joined by two spaces, so Order("A1", "4.99") reads "A1  4.99". The adapter keeps the
 * caller's list itself rather than a copy, so orders appended to that list appear once the adapter
 * is notified.
 */
package com.vallaria.overseasdk.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallaria.overseasdk.usercenter.bean.Order;
import com.vallaria.support.utils.ResourceUtil;

import java.util.List;

/**
 * @Description 账单列表，一行一个订单
 */

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Order> mOrders;

    public BillAdapter(Context context, List<Order> orders) {
        mContext = context;
        mOrders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the root view
        // of mc_item_bill must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                .inflate(ResourceUtil.findLayoutIdByName(mContext, "mc_item_bill"), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Order order = mOrders.get(position);
        ((TextView) holder.itemView).setText(order.getOrderId() + "  " + order.getPrice());
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }
}
