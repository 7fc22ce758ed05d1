/*
 * Shows an order's progress as up to five OrderOneProcessStatusView steps held in a fixed order.
 * bindOrderStatus runs two passes over the same indices. The first puts every step with a
 * non-empty timeline title into a neutral default state. The second overlays each status-history
 * entry onto the step at its index, setting title, sub-sub-title, color and one of four states.
 * setRemainingTime writes a labelled countdown into the second step's sub-title.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.fee.TimeFormatHelper;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesItemData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderProcessStatusView extends BaseView {

    @BindView(R2.id.status_one_step)
    OrderOneProcessStatusView oneStep;

    @BindView(R2.id.status_two_step)
    OrderOneProcessStatusView twoStep;

    @BindView(R2.id.status_three_step)
    OrderOneProcessStatusView threeStep;

    @BindView(R2.id.status_four_step)
    OrderOneProcessStatusView fourStep;

    @BindView(R2.id.status_five_step)
    OrderOneProcessStatusView fiveStep;

    /**
     * The order of this list is the index order both passes of bindOrderStatus use; with five
     * views, neither the titles nor the histories may exceed five entries.
     */
    private List<OrderOneProcessStatusView> steps = new ArrayList<>();

    public OrderProcessStatusView(Context context) {
        this(context, null);
    }

    public OrderProcessStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderProcessStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindOrderStatus(final OrderStatusResponse statusResponse) {
        super.show2();
        List<String> timelineTitles = OrderStatusTexts.buildTimelineSteps(getContext(), statusResponse);

        for (int i = 0; i < timelineTitles.size(); i++) {
            String title = timelineTitles.get(i);
            // The step is fetched before the empty check, so index i must exist even for a skipped
            // title. A skipped step keeps whatever visibility it already had.
            OrderOneProcessStatusView oneProcessStatusView = steps.get(i);
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            oneProcessStatusView.setVisibility(View.VISIBLE);
            oneProcessStatusView.statusTitle.setText(timelineTitles.get(i));
            oneProcessStatusView.statusTitle.setTextColor(Color.parseColor("#a1a7ab"));
            oneProcessStatusView.statusSubSubTitle.setTextColor(Color.parseColor("#a1a7ab"));
            // i > 0 sets the flag for every step but the first, so only the first step gets a zero
            // top offset.
            oneProcessStatusView.setStatusDefault(i > 0);
            // The connector is hidden only at the last index of the title list, even when that
            // title was empty and skipped.
            if (i != timelineTitles.size() - 1) {
                oneProcessStatusView.showStatusLine();
            } else {
                oneProcessStatusView.hideStatusLine();
            }
        }

        List<OrderStatusHistoriesData> statusHistories = statusResponse.orderStatusData.orderStatusHistoriesData;
        for (int i = 0; i < statusHistories.size(); i++) {
            List<OrderStatusHistoriesItemData> items = statusHistories.get(i).list;
            Context context = getContext();
            String paymentErrorMsg = statusResponse.orderStatusData.paymentErrorMsg;
            String errMsg = statusHistories.get(i).errMsg;
            // Only the newest item of each history's list is shown, so each list must hold at
            // least one item.
            OrderStatusHistoriesItemData item = items.get(items.size() - 1);
            Order order = statusResponse.orderStatusData.order;
            // The flag before the payment check marks the most recent history entry. The result is
            // read as title, sub-sub-title, color string and state code at indices 0 to 3.
            CharSequence[] values = OrderStatusTexts.buildHistoryItemTexts(context, paymentErrorMsg, errMsg, item,
                    order.amountStr, order.sellCur, order.buyCur,
                    statusResponse.orderStatusData.predictConfirmingTime,
                    statusResponse.orderStatusData.predictTransferringTime,
                    statusResponse.orderStatusData.kycProcessingTime,
                    i == statusHistories.size() - 1,
                    TextUtils.equals(statusResponse.orderStatusData.payment.getCategory(), "alipay"),
                    statusResponse.orderStatusData.outChannel);

            OrderOneProcessStatusView oneProcessStatusView = steps.get(i);
            if (!TextUtils.isEmpty(values[0])) {
                oneProcessStatusView.statusTitle.setText(values[0]);
            }
            oneProcessStatusView.setStatusSubSubTitleText(values[1]);

            if (!TextUtils.isEmpty(values[2])) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // values[2] must be empty or a valid color.
                oneProcessStatusView.statusTitle.setTextColor(Color.parseColor(values[2].toString()));
            }
            // A code outside 1 to 4 leaves the default state from the first pass; for example "5"
            // changes only the title, the sub-sub-title and the color.
            if (TextUtils.equals(values[3], "2")) {   // 完成
                oneProcessStatusView.setSelectComplete(i > 0);
                oneProcessStatusView.setStatusSubTitleLayoutBg(false);
            } else if (TextUtils.equals(values[3], "1")) {  // 未完成
                oneProcessStatusView.setStatusLoading(i > 0);
                if (TextUtils.isEmpty(values[1])) {
                    oneProcessStatusView.setStatusSubTitleLayoutBg(false);
                } else {
                    oneProcessStatusView.setStatusSubTitleLayoutBg(true);
                }
            } else if (TextUtils.equals(values[3], "3")) {  // 出现错误， sub title不显示背景
                oneProcessStatusView.setStatusError(i > 0);
                oneProcessStatusView.setStatusSubTitleLayoutBg(false);
            } else if (TextUtils.equals(values[3], "4")) {  // 出现错误， sub title显示背景
                oneProcessStatusView.setStatusError(i > 0);
                oneProcessStatusView.setStatusSubTitleLayoutBg(true);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The add order fixes the step indices: oneStep is 0 and fiveStep is 4.
        steps.add(oneStep);
        steps.add(twoStep);
        steps.add(threeStep);
        steps.add(fourStep);
        steps.add(fiveStep);
    }

    public void setRemainingTime(long remainingTime) {
        String time;
        if (remainingTime > 0) {
            // The long is narrowed to int before formatting; zero or below uses a fixed zero
            // string instead.
            time = TimeFormatHelper.formatDuration((int) remainingTime);
        } else {
            time = " 00:00:00 ";
        }
        // Each colon-separated part gets a unit label. For example, the zero string splits into "
        // 00", "00" and "00 ". With more than three parts the unlabelled time is kept.
        String[] split = time.split(":");
        if (3 == split.length) {
            time = split[0] + " " + getContext().getResources().getString(R.string.xtransfer_time)
                    + " " + split[1] + " " + getContext().getResources().getString(R.string.xtransfer_minute)
                    + " " + split[2] + " " + getContext().getResources().getString(R.string.xtransfer_second);
        } else if (2 == split.length) {
            time = split[0] + " " + getContext().getResources().getString(R.string.xtransfer_minute)
                    + " " + split[1] + " " + getContext().getResources().getString(R.string.xtransfer_second);
        } else if (1 == split.length) {
            time = split[0] + " " + getContext().getResources().getString(R.string.xtransfer_second);
        }

        // The string reaching this line is never empty, so the second step's sub-title is always
        // shown.
        twoStep.setStatusSubTitleText(time);
    }
}
