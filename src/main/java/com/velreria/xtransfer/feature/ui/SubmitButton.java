/*
 * A submit control that switches between a spinning loading image and a text label. After
 * inflation it sets the font, sets padding measured in dp, and starts disabled. setEnabled is
 * overridden to pick a background for each state, so enabling or disabling the control also
 * changes how it looks.
 */
package com.velreria.xtransfer.feature.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class SubmitButton extends BaseView {

    @BindView(R2.id.loading)
    RotateImage loading;
    @BindView(R2.id.submit_text)
    TextView submitText;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After this call or showLoading, exactly one of the two children is visible.
     */
    public void showSubmitText() {
        loading.setVisibility(GONE);
        submitText.setVisibility(VISIBLE);
    }

    public void showLoading() {
        submitText.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        submitText.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        // The padding is 23.5 dp left and right and 8 dp top and bottom, converted for the screen
        // density; at density 2.0 that is about 47 and 16 pixels.
        setPadding(DensityUtils.dpToPx(getContext(), 23.5f),DensityUtils.dpToPx(getContext(), 8f),DensityUtils.dpToPx(getContext(), 23.5f),DensityUtils.dpToPx(getContext(), 8f));
        // Starting disabled also sets the default background through the override below, so
        // callers must enable the control themselves.
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The framework's enabled state is set first, and then the matching background is chosen.
        super.setEnabled(enabled);

        if(enabled) {
            setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
        } else {
            setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
        }
    }

    public void setSubmitText(String str){
        submitText.setText(str);
    }
}
