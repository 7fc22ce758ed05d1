/*
 * Builds a dialog whose picker is bounded to baseTime plus or minus the given number of years.
 * show opens it on a field's date. The confirm button turns the picked day into millis for the
 * listener, which answers with close or showTip. release drops the listener, so clicks after it do
 * nothing.
 */
package com.velreria.xtransfer.feature.ui.datepick;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.DateUtils;
import com.velreria.xtransfer.feature.ui.DateDialog;

import java.util.Calendar;

/**
 * Date picker dialog for the KYC forms: a title, a date picker reaching the given number of years
 * either side of the base time, a tip line and a confirm button. Confirming hands the chosen day
 * to the listener, which decides whether to close the dialog or to show a tip.
 */
public class DatePickDialog extends DateDialog {

    public interface OnDatePickedListener {
        void onDatePicked(long timeInMillis);
    }

    private final long baseTime;
    private OnDatePickedListener listener;
    private DatePicker picker;
    private TextView tip;

    public DatePickDialog(Context context, String title, long baseTime, int years, OnDatePickedListener listener) {
        super(context);
        this.baseTime = baseTime;
        this.listener = listener;
        setContentView(R.layout.xtransfer_dialog_date_pick);
        ((TextView) findViewById(R.id.date_pick_title)).setText(title);
        tip = findViewById(R.id.date_pick_tip);
        picker = findViewById(R.id.date_pick_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        // Min is baseTime minus years; adding 2 * years to that puts max at baseTime plus years.
        // With years = 5, the picker spans from five years before the base day to five years after
        // it.
        calendar.add(Calendar.YEAR, -years);
        picker.setMinDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, 2 * years);
        picker.setMaxDate(calendar.getTimeInMillis());
        findViewById(R.id.date_pick_confirm).setOnClickListener(v -> {
            if (this.listener != null) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field first, so the result is midnight of the chosen day in
                // the default time zone, with no hour or millis carried over from now. The
                // picker's month is 0-based, like Calendar's.
                picked.clear();
                picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                this.listener.onDatePicked(picked.getTimeInMillis());
            }
        });
        // Set after setContentView so the dialog spans the full width and is only as tall as its
        // content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens on the date the field holds, or on the base time when the field is empty.
     */
    public void show(String date) {
        // An empty field, or a parse result of 0 or less, opens the picker on baseTime instead.
        long time = TextUtils.isEmpty(date) ? 0 : DateUtils.parseTimestamp(date, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time > 0 ? time : baseTime);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hidden on every show so that a tip from an earlier confirm doesn't linger.
        tip.setVisibility(View.GONE);
        show();
    }

    public void showTip(String text) {
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
    }

    public void close() {
        dismiss();
    }

    /**
     * Unlike close, this also drops the listener, so the confirm button does nothing afterwards.
     */
    public void release() {
        listener = null;
        dismiss();
    }
}
