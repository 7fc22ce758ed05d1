/*
 * One labelled row of contact info, with a title, a message text and an optional copy icon. Fonts
 * and the copy listener are applied once inflation finishes, and setContent or setMsg fill in the
 * texts afterwards.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;

public class CustomServiceItem extends BaseView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.msg)
    TextView msg;
    @BindView(R2.id.copy)
    ImageView copy;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies whatever the message currently shows, so it reflects the latest setMsg call.
            XTransferManager.getInstance().copyText(msg.getText().toString());
        }
    };

    public CustomServiceItem(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        msg.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Fonts and the listener are set here rather than in a constructor, because the child
        // views exist only once inflation has finished.
        bindListeners();
    }

    private void bindListeners() {
        copy.setOnClickListener(clickListener);
    }

    public void setContent(String titleStr, String msgStr, boolean hasCopy) {
        title.setText(titleStr);
        msg.setText(msgStr);
        // GONE rather than INVISIBLE frees the icon's space when copying is not offered, as for
        // the work-time row.
        copy.setVisibility(hasCopy ? VISIBLE : GONE);
    }

    public void setMsg(String msgStr) {
        msg.setText(msgStr);
    }

    public CustomServiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomServiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
