/*
 * Base custom layout that binds its annotated child views once inflated and ties a presenter to
 * its own lifetime. setPresenter starts the presenter, and release stops it and unbinds the views
 * after a delay.
 */
package com.velreria.base.feature;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseView extends ConstraintLayout implements BaseViewContract {

    private Unbinder unbinder;

    private BasePresenter presenter;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unbinding waits 800 ms after the presenter stops, so bound fields stay usable in that
     * window. unbinder is still null if bindViews never ran, which the check covers.
     */
    public void release() {
        if (presenter != null) {
            presenter.stop();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unbinder != null) {
                    unbinder.unbind();
                }
            }
        }, 800);

    }

    public void hide() {
        this.setVisibility(GONE);
        this.setClickable(false);
    }

    public void bindViews() {
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Counterpart of hide: it restores visibility and clickability together.
     */
    public void show2() {
        this.setVisibility(VISIBLE);
        this.setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
        // The presenter is started at once, so it must be non-null, and it should only be set once
        // the view is ready.
        presenter.start();
    }
}
