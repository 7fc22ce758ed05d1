/*
 * Form for cancelling a transfer. The user picks one of five preset reasons, and the fifth opens a
 * free-text field limited to 200 bytes. The cancel button's enabled and selected state follows the
 * chosen row and the text length. Clicking the button opens a confirm dialog. Its cancel action
 * starts cancelPresenter.cancelTransfer(transferId) and swaps the label for a loading icon.
 * onCancelSucceeded() and onCancelFailed() swap them back, tell the callback and show a toast.
 * bindViews() must run before use, because it builds the reason list, the presenter and the
 * listeners.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelTransferView extends BaseView implements CancelViewContract, View.OnClickListener {

    @BindView(R2.id.scroll_view)
    ScrollView scrollView;
    @BindView(R2.id.refund_title)
    TextView refundTitle;
    @BindView(R2.id.resonlist)
    ListView reasonList;
    private ReasonAdapter reasonAdapter;
    @BindView(R2.id.cancel_button_layout)
    RelativeLayout cancelLayout;
    @BindView(R2.id.cancel_text)
    TextView cancelText;
    @BindView(R2.id.reason_edit)
    EditText reasonEdit;
    @BindView(R2.id.word_sum)
    TextView wordSum;
    @BindView(R2.id.loading)
    RotateImage cancelLoading;
    @BindView(R2.id.content_layout)
    ConstraintLayout contentLayout;

    private List<String> reasons = new ArrayList<String>();
    /**
     * Stays null until a reason row is tapped.
     */
    private String selectedReason;
    private String transferId;
    private CancelTransferCallback listener;
    private CancelTransferPresenterImpl cancelPresenter;

    /**
     * Counts bytes rather than characters. Going over 200 disables the button and turns the
     * counter red. A count of 0 leaves the button state and colour unchanged and only updates the
     * label to "0/200".
     */
    private TextWatcher reasonWatcher = new TextWatcher() {

        private int previousCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The length is recorded before each edit so onTextChanged can detect the crossing
            // over 200.
            previousCount = StringFormatUtils.getByteLength(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int currentCount = StringFormatUtils.getByteLength(s.toString());
            if (currentCount > 200) {
                // The toast appears only on the edit that crosses the limit. Going from 199 to 201
                // toasts once, and a later edit from 201 to 205 does not.
                if (previousCount <= 200) {
                    Toast.makeText(getContext(), R.string.feedback_content_more_than_200, Toast.LENGTH_SHORT).show();
                }
                wordSum.setTextColor(Color.parseColor("#ff6872"));
                cancelLayout.setEnabled(false);
                cancelLayout.setSelected(false);
            } else if (currentCount > 0) {
                wordSum.setTextColor(Color.parseColor("#a1a7ab"));
                cancelLayout.setSelected(true);
                cancelLayout.setEnabled(true);
            }
            wordSum.setText(currentCount + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public CancelTransferView(Context context) {
        this(context, null);
    }

    public CancelTransferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(CancelTransferCallback listener) {
        this.listener = listener;
    }

    public CancelTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initListeners() {
        cancelLayout.setOnClickListener(this);
        // The button starts disabled until a reason is picked or valid text is entered.
        cancelLayout.setEnabled(false);
        wordSum.setTextColor(Color.parseColor("#a1a7ab"));
        reasonEdit.addTextChangedListener(reasonWatcher);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On a 1920-pixel-tall screen h is 640. If the bottom moves from 1800 to 1000, the
                // shrink of 800 exceeds h and triggers the scroll. The zero checks skip layouts
                // where either bottom is still 0.
                int h = getContext().getResources().getDisplayMetrics().heightPixels / 3;
                // the layout shrank by more than a third of the screen (keyboard opened): scroll to the bottom
                if (0 != oldBottom && 0 != bottom && (oldBottom - bottom > h) && reasonEdit != null) {
                    // Scrolling by the full viewport height moves toward the end of the content.
                    // post() delays the scroll until the current layout pass has finished.
                    final int scrollHeight = scrollView.getHeight();
                    if (scrollView != null) {
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.smoothScrollBy(0, scrollHeight);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The five reasons are added in fixed order, and index 4 is the free-text option checked in
     * the item click handler.
     */
    private void initViews() {
        reasons.add(getContext().getResources().getString(R.string.xtransfer_cancel_reason_text1));
        reasons.add(getContext().getResources().getString(R.string.xtransfer_cancel_reason_text2));
        reasons.add(getContext().getResources().getString(R.string.xtransfer_cancel_reason_text3));
        reasons.add(getContext().getResources().getString(R.string.xtransfer_cancel_reason_text4));
        reasons.add(getContext().getResources().getString(R.string.xtransfer_cancel_reason_text5));
        refundTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        reasonEdit.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cancelText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        wordSum.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        reasonAdapter = new ReasonAdapter(reasons, getContext());
        reasonList.setAdapter(reasonAdapter);
        setReasonClickListener();
        // The presenter is created here, so cancelTransfer is only available after bindViews().
        cancelPresenter = new CancelTransferPresenterImpl(this);
    }

    private void setReasonClickListener() {
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter redraws every row from selectedPosition, so exactly the tapped row
                // shows as checked.
                reasonAdapter.selectedPosition = position;
                reasonAdapter.notifyDataSetChanged();
                selectedReason = reasons.get(position);
                // fifth row: show the text input and disable cancelling until text is entered
                if (view == reasonList.getChildAt(4)) {
                    cancelLayout.setEnabled(false);
                    cancelLayout.setSelected(false);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setEnabled(true);
                    cancelLayout.setSelected(true);
                    contentLayout.setVisibility(View.GONE);
                    // Clearing the text fires the watcher with a count of 0. That branch leaves
                    // the enabled state set just above and only resets the label to "0/200".
                    reasonEdit.setText("");
                }
            }
        });
    }

    private TextDialog confirmDialog;

    /**
     * In this dialog, onOk keeps the transfer and only notifies the callback. onCancel performs
     * the cancellation.
     */
    private void showCancelConfirmDialog() {
        confirmDialog = new TextDialog(getContext(), getContext()
                .getResources().getString(R.string.xtransfer_cancel_remittance), getContext().getResources().getString(R.string.xtransfer_cancel_message),
                getContext().getResources().getString(R.string.xtransfer_keep_transfer), getContext().getResources().getString(R.string.xtransfer_cancel_remittance));
        confirmDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                confirmDialog.dismiss();
                EventTracker2.trackRemittanceCancelContinueTransfer(); //埋点
                if (listener != null) {
                    listener.onKeepTransfer();
                }
            }

            @Override
            public void onCancel() {
                // The cancel request is sent only when the button is selected, that is, a preset
                // reason is chosen or there are 1 to 200 bytes of text. The dialog closes in
                // either case.
                if (cancelLayout.isSelected()) {
                    // go to cancel
                    cancelLoading.setVisibility(VISIBLE);
                    cancelText.setVisibility(GONE);
                    cancelPresenter.cancelTransfer(transferId);
                    EventTracker2.trackRemittanceCancelConfirmConfirmCancel(); //埋点
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        initViews();
        initListeners();
    }

    /**
     * The loading state is reset only when a callback is set, but the failure toast always shows.
     */
    public void onCancelFailed() {
        if (listener != null) {
            cancelLoading.setVisibility(GONE);
            cancelText.setVisibility(VISIBLE);
            listener.onCancelFailure();
        }
        Toast.makeText(getContext(), R.string.xtransfer_cancel_transfer_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading state is reset only when a callback is set, but the success toast always shows.
     */
    public void onCancelSucceeded() {
        if (listener != null) {
            cancelLoading.setVisibility(GONE);
            cancelText.setVisibility(VISIBLE);
            listener.onCancelSuccess();
        }
        Toast.makeText(getContext(), R.string.xtransfer_cancel_transfer_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide the keyboard when touching outside the input and the cancel button
        if (reasonEdit != null) {
            // Raw screen coordinates are used so the hit test does not depend on this view's own
            // offset.
            int eventX = (int) ev.getRawX();
            int eventY = (int) ev.getRawY();
            if (!TouchUtils.isPointInsideView(reasonEdit, eventX, eventY) && !TouchUtils.isPointInsideView(cancelLayout, eventX, eventY)) {
                // The context is cast to Activity, so hosting this view in a non-Activity context
                // throws ClassCastException.
                KeyboardUtils.hideSoftInput((Activity) getContext(), reasonEdit);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface CancelTransferCallback {
        void onCancelSuccess();

        void onCancelFailure();
        
        void onKeepTransfer();
    }

    public String getEditText() {
        return reasonEdit.getText().toString();
    }

    public String getListText() {
        return selectedReason;
    }

    /**
     * Returns true whenever the view is visible, even when the dialog is held back because a
     * cancel request is in progress. Returns false when the view is hidden.
     */
    public boolean tryShowCancelDialog() {
        if (getVisibility() == View.VISIBLE) {
            if (cancelLoading.getVisibility() == View.GONE) {
                showCancelConfirmDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the view and stores the id of the transfer to cancel.
     *
     * @param transferId
     */
    public void setTransferId(String transferId) {
        super.show2();
        this.transferId = transferId;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before any check; tryShowCancelDialog then decides whether the
        // dialog actually opens.
        if (v == cancelLayout) {
            EventTracker2.trackRemittanceCancelConfirmCancel(); //埋点
            tryShowCancelDialog();
        }
    }

}
