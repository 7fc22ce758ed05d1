/*
 * Implements a small badge view that hides as soon as it is inflated, asks its own presenter for a
 * count, and shows a dot only when that count is positive. The view registers itself as the
 * presenter's listener before loading, because a logged-out user gets an answer synchronously.
 * Every count shown is also written to the shared static store, so other code can read the last
 * value. release tears down the presenter along with the base view.
 */
package com.velreria.xtransfer.feature.remittance.red_point;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.red_point.entity.RedPointResponse;
import com.velreria.xtransfer.feature.remittance.red_point.entity.RedPointStore;

public class RedPoint extends BaseView implements RedPointPresenter.RedPointListener {

    public RedPoint(Context context) {
        this(context, null);
    }

    public RedPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each badge owns its own presenter, so two badges on screen run independent requests.
     */
    private RedPointPresenter presenter = new RedPointPresenter();

    @BindView(R2.id.red_point)
    ImageView redPoint;
    @BindView(R2.id.red_point_count)
    TextView redPointCount;

    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Starting hidden means nothing appears until a response arrives with a count above zero.
        hide();

        attachPresenter();
    }

    private void attachPresenter() {
        // The listener must be set first, since loadRedPoint may call onResponse before it returns
        // when the user is not logged in.
        presenter.setListener(this);
        presenter.loadRedPoint(getContext());
    }

    @Override
    public void release() {
        super.release();
        if (null != presenter) {
            presenter.release();
        }
    }

    /**
     * Visibility here depends only on login state, not on the last count, so it can show the badge
     * even when the count is zero.
     */
    public void updateVisibility() {
        if (LoginSession.isXTransferLogin(this.getContext())) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onResponse(RedPointResponse response) {
        showCount(response.getCount());
    }

    public void showCount(int count) {

        // The count is saved even when it is zero or negative, so the store always holds the
        // latest response.
        RedPointStore.setSavedCount(count);

        // For example, a count of 3 shows the view and the dot while the number text stays hidden;
        // a count of 0 hides the whole view.
        if (count > 0) {
            this.setVisibility(VISIBLE);
            redPoint.setVisibility(VISIBLE);
            redPointCount.setVisibility(GONE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
