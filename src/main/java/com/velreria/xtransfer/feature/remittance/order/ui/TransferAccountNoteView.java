/*
 * A card that shows a note the user can copy, plus an optional second line with its own click
 * handler. setData puts the text in noteTv and makes a tap on it copy that same text through
 * XTransferManager. setDonotKnowHowToEditText shows or hides the second line, and the host
 * supplies its click handler. onFinishInflate sets typefaces on all three TextViews, and the
 * public setters also use those fields directly, so the fields must already be bound when any of
 * these runs.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;

public class TransferAccountNoteView extends BaseView {

    @BindView(R2.id.donot_know_how_to_edit)
    TextView donotKnowHowToEdit;
    @BindView(R2.id.transfer_account_note)
    TextView noteTv;
    @BindView(R2.id.transfer_account_note_title)
    TextView title;

    public TransferAccountNoteView(Context context) {
        // Chains to the two-argument constructor with null attributes, which then passes a
        // defStyleAttr of 0 down to BaseView.
        this(context, null);
    }

    private void applyTypefaces() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        noteTv.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        donotKnowHowToEdit.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTypefaces();
    }

    /**
     * The listener captures the text passed here, not noteTv's current text, so each call replaces
     * the earlier listener and a tap copies the newest value.
     */
    public void setData(final String text) {
        noteTv.setText(text);
        noteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(text);
            }
        });
    }

    public void setDonotKnowHowToEditOnClickListener(OnClickListener listener) {
        donotKnowHowToEdit.setOnClickListener(listener);
    }

    public void setDonotKnowHowToEditText(SpannableString string) {
        // A null string hides the line with GONE so it takes no layout space; any non-null string,
        // even an empty one, makes it visible again.
        if (string == null) {
            donotKnowHowToEdit.setVisibility(View.GONE);
        } else {
            donotKnowHowToEdit.setVisibility(View.VISIBLE);
            donotKnowHowToEdit.setText(string);
        }
    }

    public TransferAccountNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferAccountNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
