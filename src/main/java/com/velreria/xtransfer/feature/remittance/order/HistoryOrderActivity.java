/*
 * Hosts HistoryOrderView, opens OrderActivity for the order picked in it, and after every return
 * calls loadOrders on the view with an id chosen from the result.
 */
package com.velreria.xtransfer.feature.remittance.order;

import android.content.Intent;
import android.os.Bundle;

import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.history_order.HistoryOrderView;

import velreria.base.feature.util.OrderKeys;

/**
 * 汇款订单列表页：分页显示用户的订单，点击一笔订单打开其订单页，返回后把该订单标为已读。
 */
public class HistoryOrderActivity extends BaseActivity {

    private HistoryOrderView historyOrderView;
    private String openedOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_history_order);
        historyOrderView = findViewById(R.id.history_order_view);
        // The picked trade id is kept in openedOrderId because onActivityResult receives no id of
        // its own; request code 0 is the only one used here.
        historyOrderView.setListener((tradeId, modify) -> {
            openedOrderId = tradeId;
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra(OrderKeys.orderIdKey, tradeId);
            intent.putExtra(OrderKeys.modifyKey, modify);
            startActivityForResult(intent, 0);
        });
    }

    /**
     * Every return reloads: RESULT_OK passes an empty id, while any other result, a plain back
     * press included, passes the id of the order opened last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 订单页里改变了订单（如取消）时重新加载列表，否则只把看过的订单标为已读
        historyOrderView.loadOrders(resultCode == RESULT_OK ? "" : openedOrderId);
    }

    @Override
    protected void onDestroy() {
        historyOrderView.release();
        super.onDestroy();
    }
}
