/*
 * Renders one step of an order progress timeline: a status icon with a connector line, a title,
 * and a sub-title block holding a sub-title and a sub-sub-title. A parent view fills the bound
 * text fields directly. It then calls one of setStatusDefault, setSelectComplete, setStatusLoading
 * or setStatusError. Each of these realigns the icon and title through setMarginTopForHeader. The
 * sub-title setters hide their view on empty text, and setStatusSubTitleLayoutBg toggles a padded
 * background around the block.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class OrderOneProcessStatusView extends BaseView {

    @BindView(R2.id.layout_status_left)
    RelativeLayout leftLayout;    // 左侧图标

    @BindView(R2.id.status_image)
    ImageView statusImage;

    /**
     * Connector view. Its background color is set only in setSelectComplete, so a later
     * setStatusError or setStatusLoading call keeps that color.
     */
    @BindView(R2.id.status_line)
    View statusLine;

    @BindView(R2.id.status_title)
    TextView statusTitle;

    @BindView(R2.id.status_sub_title_layout)
    LinearLayout statusSubTitleLayout;

    @BindView(R2.id.status_sub_title)
    TextView statusSubTitle;

    @BindView(R2.id.status_sub_sub_title)
    TextView statusSubSubTitle;

    public OrderOneProcessStatusView(Context context) {
        this(context, null);
    }

    public OrderOneProcessStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderOneProcessStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在这里设置渲染字体
     */
    private void setupTextViews() {
        statusTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        statusSubTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        statusSubSubTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // LinkMovementMethod makes clickable spans in the sub-sub-title respond to taps, and the
        // transparent highlight keeps a tapped span from being tinted.
        statusSubSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        statusSubSubTitle.setHighlightColor(Color.TRANSPARENT);
    }

    private void setMarginTopForHeader(int dp) {
        // These casts assume statusImage sits in a RelativeLayout and statusTitle in a
        // LinearLayout; moving either to another parent type makes the cast throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusImage.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(), dp);
        statusImage.setLayoutParams(layoutParams);
        // 此处修改时，需要对应修改LinearLayout.LayoutParams topMargin的值
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) statusTitle.getLayoutParams();
        // The title sits 2.5dp above the icon's margin. For example, if dpToPx gives 16px for 8dp
        // and 5px for 2.5dp, the title gets 11px; with dp 0 it gets -5px.
        layoutParams2.topMargin = layoutParams.topMargin - DensityUtils.dpToPx(getContext(), 2.5f);
        statusTitle.setLayoutParams(layoutParams2);
    }

    public void hideStatusLine() {
        statusLine.setVisibility(View.GONE);
    }

    public void showStatusLine() {
        statusLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setupTextViews dereferences the bound fields, so they must be set by the time it runs
        // here.
        setupTextViews();
    }

    public void setSelectComplete(boolean isHeader) {
        statusLine.setBackgroundColor(Color.parseColor("#2b3038"));
        // The height is changed on the existing params object without setLayoutParams; the
        // setLayoutParams call inside setMarginTopForHeader below applies it together with the
        // margin.
        statusImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 16.0f);
        // Clears the 4dp inset that setStatusLoading puts on every side of the image.
        statusImage.setPadding(0, 0, 0, 0);
        statusImage.setImageResource(R.drawable.xtransfer_xtransfer_process_success);

        // The header offset is 8dp here, 5dp in setStatusDefault and 4dp in setStatusLoading; when
        // the flag is false the offset is always 0.
        if (isHeader) {
            setMarginTopForHeader(8);
        } else {
            setMarginTopForHeader(0);
        }
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) statusLine.getLayoutParams();
        layoutParams3.topMargin = DensityUtils.dpToPx(getContext(), 8.0f);
        statusLine.setLayoutParams(layoutParams3);
    }

    /**
     * Only realigns icon and title. Image, padding, height and line are left as they were, so a
     * reused step keeps the previous state's icon.
     */
    public void setStatusDefault(boolean isHeader) {
        if (isHeader) {
            setMarginTopForHeader(5);
        } else {
            setMarginTopForHeader(0);
        }
    }

    public void setStatusError(boolean isHeader) {
        statusImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 16.0f);
        statusImage.setPadding(0, 0, 0, 0);
        statusImage.setImageResource(R.drawable.xtransfer_xtransfer_process_failed);
        if (isHeader) {
            setMarginTopForHeader(8);
        } else {
            setMarginTopForHeader(0);
        }
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) statusLine.getLayoutParams();
        layoutParams3.topMargin = DensityUtils.dpToPx(getContext(), 8.0f);
        statusLine.setLayoutParams(layoutParams3);
    }

    public void setStatusLoading(boolean isHeader) {
        statusImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 16.0f);
        int padding = DensityUtils.dpToPx(getContext(), 4.0f);
        statusImage.setPadding(padding, padding, padding, padding);
        statusImage.setImageResource(R.drawable.xtransfer_order_status_image_loading);
        if (isHeader) {
            setMarginTopForHeader(4);
        } else {
            setMarginTopForHeader(0);
        }
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) statusLine.getLayoutParams();
        layoutParams3.topMargin = DensityUtils.dpToPx(getContext(), 4.0f);
        statusLine.setLayoutParams(layoutParams3);
    }

    public void setStatusSubSubTitleText(CharSequence text) {
        // Null and empty both hide the view, since TextUtils.isEmpty accepts null; setText still
        // runs so old text is replaced.
        if (!TextUtils.isEmpty(text)) {
            statusSubSubTitle.setVisibility(View.VISIBLE);
        } else {
            statusSubSubTitle.setVisibility(View.GONE);
        }
        statusSubSubTitle.setText(text);
    }

    public void setStatusSubTitleLayoutBg(boolean bg) {
        if (bg) {
            // With the background on, 12dp padding on every side keeps the text inside it; the
            // false branch removes both so the sub-titles sit flush.
            int padding = DensityUtils.dpToPx(getContext(), 12.0f);
            statusSubTitleLayout.setPadding(padding, padding, padding, padding);
            statusSubTitleLayout.setBackgroundResource(R.drawable.xtransfer_order_status_sub_title_bg);
        } else {
            statusSubTitleLayout.setPadding(0, 0, 0, 0);
            statusSubTitleLayout.setBackgroundDrawable(null);
        }
    }

    public void setStatusSubTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            statusSubTitle.setVisibility(View.VISIBLE);
        } else {
            statusSubTitle.setVisibility(View.GONE);
        }
        statusSubTitle.setText(text);
    }
}
