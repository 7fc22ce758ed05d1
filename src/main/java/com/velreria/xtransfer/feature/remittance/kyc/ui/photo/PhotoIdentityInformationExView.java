/*
 * Shows a full-screen photo-guidance page made of a dimmed content area, a transparent title bar,
 * a PhotoBoxView sized to the screen width and half the screen height, a title, a subtitle, an
 * optional note and a confirm button. After inflation it styles the bound views and wires the
 * title-bar back action and the confirm click to a Listener. show fills in the texts and the box
 * bitmap, then slides the page in from the right. hide slides the page out and sets it GONE when
 * the animation ends. release drops the listener and releases the title bar.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;

public class PhotoIdentityInformationExView extends BaseView {
    public PhotoIdentityInformationExView(Context context) {
        this(context, null);
    }

    public PhotoIdentityInformationExView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoIdentityInformationExView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * PhotoIdentityInformationExView_ViewBinding fills these fields and nulls them again in its
     * unbind.
     */
    @BindView(R.id.content_layout)
    LinearLayout content;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title_bar)
    StandardTitleView titleView;
    @BindView(R.id.photo_box)
    PhotoBoxView photoBox;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.content_subtitle)
    TextView contentSubtitle;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.confirm)
    TextView confirm;


    /**
     * Optional receiver of back and confirm events; it is null until setListener is called and
     * again after release.
     */
    private Listener listener;

    /**
     * applyStyles and bindListeners both dereference the bound fields, so binding must already be
     * done when they run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyStyles();
        bindListeners();
    }

    private void bindListeners() {
        // Both handlers check the listener at click time, so taps before setListener or after
        // release are ignored.
        titleView.setListener(() -> {
            if (null != listener) {
                listener.back();
            }
        });

        confirm.setOnClickListener(v -> {
            if (null != listener) {
                listener.onConfirm();
            }
        });
    }

    private void applyStyles() {
        content.setBackgroundColor(ColorUtils.withAlpha(Color.BLACK, 0.5f));
        // The status bar spacer takes the status bar's height so the title bar sits below it.
        statusBar.getLayoutParams().height = ActivityViewBinder.getStatusBarHeight(getContext());
        titleView.setBackImageForWhite();
        titleView.setTitleColor(ContextCompat.getColor(getContext(), R.color.light_info_primary_light));
        // Colour 0 is fully transparent, so the dim content background shows through the title
        // bar.
        titleView.setBackgroundColor(0);

        contentTitle.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        contentSubtitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        note.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // PhotoBoxView draws only when its layout-param sizes are positive, so exact pixels are
        // assigned here; setting the params back requests a new layout with them.
        photoBox.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        photoBox.getLayoutParams().height = ActivityViewBinder.getScreenHeight(getContext()) / 2;
        photoBox.setLayoutParams(photoBox.getLayoutParams());
    }

    @Override
    public void release() {
        super.release();
        if (null != titleView) {
            titleView.release();
        }
        listener = null;
    }

    @Override
    public void hide() {
        super.hide();
        // super.hide runs first, but the view stays visible during the slide-out and is set GONE
        // only when it ends.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    public void show(ArrayList<String> contents, Bitmap bitmap) {
        super.show2();
        // At least three strings are needed: the title, the content title and the subtitle. With a
        // null list or fewer strings, only show2 runs and nothing is filled or animated.
        if (null != contents && 3 <= contents.size()) {
            titleView.setTitle(contents.get(0));
            titleView.setBackImageForWhite();
            contentTitle.setText(contents.get(1));
            contentSubtitle.setText(contents.get(2));
            // A null bitmap is accepted; the box then draws without an image.
            photoBox.setBitmap(bitmap);
            // Only a list of exactly four strings shows the note; a list of five, for example,
            // hides it.
            if (4 == contents.size()) {
                note.setVisibility(VISIBLE);
                note.setText(contents.get(3));
            } else {
                note.setVisibility(GONE);
            }
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(animation);
        }
    }

    /**
     * @param contents 需要显示的提示
     * @param radio    照相框的比例
     * @param bitmap   照片
     */
    public void showWithRadio(ArrayList<String> contents, Bitmap bitmap, float radio) {
        // The ratio is stored before show so it is in place for the box's next draw.
        photoBox.setRadio(radio);
        show(contents, bitmap);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void back();
    }
}
