/*
 * Lists the user's orders in a RecyclerView and loads them from the server one page at a time.
 * initDatas chooses the page size and requests the first page; after that, a scroll that comes to
 * rest with the last item visible asks for the next page. The adapter and the fragment share the
 * orders list, so each page is appended to it and announced with notifyItemRangeInserted.
 * curIndex, orderSum and hasRequested together decide whether another request may be sent.
 */
package com.vallaria.overseasdk.usercenter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallaria.overseasdk.usercenter.adapter.BillAdapter;
import com.vallaria.overseasdk.usercenter.bean.Order;
import com.vallaria.overseasdk.usercenter.bean.OrderManager;
import com.vallaria.overseasdk.usercenter.bean.UserInfo;
import com.vallaria.overseasdk.usercenter.network.UserRequestController;
import com.vallaria.support.listener.OnRequestListener;
import com.vallaria.support.ui.BaseFragment;
import com.vallaria.support.utils.LogUtil;
import com.vallaria.support.utils.ResourceUtil;
import com.vallaria.support.utils.SystemUtils;
import com.vallaria.support.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户的账单列表界面
 */

public class BillFragment extends BaseFragment {

    private UserInfo mUserInfo;
    private ImageView ivBack;
    private TextView tvUserId;
    private RecyclerView rv;
    private BillAdapter mBillAdapter;
    /**
     * Offset sent with the next request; it also equals the number of orders appended so far.
     */
    private int curIndex = 0;
    /**
     * Page size; initDatas overwrites it before the first request.
     */
    private int count = 10;
    private List<Order> orders = new ArrayList<>();
    /**
     * Total order count reported by the server; it stays 0 until a response arrives, and
     * onLoadMore's end-of-list check never fires while it is 0.
     */
    private int orderSum;
    /**
     * This flag is set while a request is pending, and stays set once a request returns a null
     * result. From then on, onLoadMore never requests again.
     */
    private boolean hasRequested = false;

    @Override
    protected int getContentViewId() {
        return ResourceUtil.findLayoutIdByName(mContext, "mc_fragment_bill");
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView) findView("iv_back");
        tvUserId = (TextView) findView("tv_user_id");
        tvUserId.setText(mUserInfo.getAccountId());
        rv = (RecyclerView) findView("rv");
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same orders list, so appending to orders and notifying is enough to
        // show each new page.
        mBillAdapter = new BillAdapter(getContext(), orders);
        rv.setAdapter(mBillAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling stops and some items are attached; with 20 orders
                // loaded, a last visible position of 19 satisfies 19 >= 20 - 1 and triggers a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                    int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    LogUtil.i("lastVisiblePosition = " + lastVisiblePosition + " ,layoutManager.getChildCount()="
                            + layoutManager.getChildCount() + " ,layoutManager.getItemCount() =" + layoutManager.getItemCount());
                    // 判断是否滚动到底部
                    if (layoutManager.getChildCount() > 0
                            && lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        // 加载新的数据

                        onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null != bundle) {
            mUserInfo = (UserInfo) bundle.get("user_info");
        }
        // A screen taller than it is wide loads 20 orders per page; any other screen loads 10.
        if (SystemUtils.getScreenHeightSize(getContext()) > SystemUtils.getScreenWidthSize(getContext())) {
            count = 20;
        } else {
            count = 10;
        }
        // The first request uses offset 0.
        onLoadMore();
    }

    @Override
    protected void initListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finishFragment();
        }
    }

    private void onLoadMore() {
        // Stops once every reported order is loaded, for example a total of 25 with curIndex at
        // 25; a reported total of 0 never matches, so later scrolls keep requesting.
        if ((orderSum > 0) && (orderSum == curIndex)) {
            return;
        }
        if (hasRequested) {
            return;
        }
        // Set before the request goes out, so scroll events that arrive while it is pending cannot
        // request the same offset twice.
        hasRequested = true;
        UserRequestController.getInstance().requestOrderList(mContext, curIndex, count, new OnRequestListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    OrderManager orderManager = (OrderManager) object;
                    orderSum = orderManager.getSum();
                    orders.addAll(orderManager.getOrders());
                    // The insert range starts at the old curIndex, which is the old list size, so
                    // this call must come before curIndex advances; 10 new orders at offset 20
                    // fill positions 20 to 29, and curIndex becomes 30.
                    mBillAdapter.notifyItemRangeInserted(curIndex, orderManager.getOrders().size());
                    curIndex += orderManager.getOrders().size();
                    hasRequested = false;
                } else {
                    hasRequested = true;
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure clears the flag, so the next scroll to the bottom retries the same
                // offset.
                hasRequested = false;
                ToastUtils.show(mContext, msg);
            }
        });
    }
}
