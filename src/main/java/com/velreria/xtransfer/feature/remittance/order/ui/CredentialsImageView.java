/*
 * Shows a credential photo section: a header with a help icon and prompt, an optional tappable
 * example image, an optional no-transfer link, and a single horizontal row of pictures managed by
 * a PictureAdapter. onFinishInflate creates the adapter, so every method that forwards to it needs
 * inflation to have finished first; otherwise it throws NullPointerException. Tapping the example
 * opens ImageBrowseActivity with that one image.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.PhotoPathUtils;
import com.velreria.base.feature.image_browse.ImageBrowseActivity;
import com.velreria.base.feature.ui.picture.PictureAdapter;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import velreria.base.feature.util.ShapeDrawables;

import java.util.ArrayList;
import java.util.List;

public class CredentialsImageView extends BaseView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.how)
    ImageView how;
    @BindView(R2.id.prompt)
    TextView prompt;
    @BindView(R2.id.no_transfer)
    TextView noTransfer;
    @BindView(R2.id.image_ex)
    RoundedImageView exImage;
    @BindView(R2.id.ex)
    ImageView ex;
    @BindView(R2.id.horizontal_recycleview)
    RecyclerView horizontalRecycleView;
    /**
     * Assigned only in initView; null before onFinishInflate has run.
     */
    private PictureAdapter adapter;

    public CredentialsImageView(Context context) {
        this(context, null);
    }

    public CredentialsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CredentialsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // A staggered grid with one span laid out horizontally gives a single row that scrolls
        // sideways.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        horizontalRecycleView.setLayoutManager(manager);

        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        noTransfer.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The yellow badge background is built in code, and its dp value is converted to pixels
        // through DensityUtils so it scales with screen density.
        noTransfer.setBackground(ShapeDrawables.INSTANCE.createShape(ContextCompat.getColor(getContext(), R.color.light_yellow_normal), ContextCompat.getColor(getContext(), R.color.light_yellow_normal), 0, DensityUtils.dp2px(getContext(), 4.0F)));

        // The cast requires this view to be inflated with an Activity as its context; any other
        // Context throws ClassCastException here.
        adapter = new PictureAdapter((Activity) getContext());
        horizontalRecycleView.setAdapter(adapter);
    }

    /**
     * Builds a one-item list holding the path PhotoPathUtils returns for the resource id, then
     * starts ImageBrowseActivity with that list under the extra_images key.
     */
    private void openImage(int index) {
        Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(PhotoPathUtils.getResourcePath(getContext(), index));
        intent.putStringArrayListExtra("extra_images", list);
        getContext().startActivity(intent);
    }

    public void hideExImage() {
        exImage.setVisibility(GONE);
        ex.setVisibility(GONE);
    }

    public void hideHow() {
        how.setVisibility(GONE);
    }

    public void hidePrompt() {
        prompt.setVisibility(GONE);
    }

    public void showPrompt() {
        prompt.setVisibility(VISIBLE);
    }

    public void setAdapterListener(PictureAdapter.PictureActionListener l) {
        adapter.setListener(l);
    }

    /**
     * Both the example image and its companion icon open the same resource id captured by the
     * lambdas; calling again replaces both listeners with the new id.
     */
    public void showExImage(final int id) {
        exImage.setImageResource(id);
        exImage.setVisibility(VISIBLE);
        ex.setVisibility(VISIBLE);

        exImage.setOnClickListener(v -> openImage(id));
        ex.setOnClickListener(v -> openImage(id));
    }

    public String getPhotoName() {
        return adapter.getCurrentPath();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Setting the listener also makes the link visible; otherwise it stays as the layout declares.
     */
    public void setClickNoTransfer(View.OnClickListener listener) {
        noTransfer.setVisibility(VISIBLE);

        noTransfer.setOnClickListener(listener);
    }

    public void setHowOnClickListener(View.OnClickListener listener) {
        how.setOnClickListener(listener);
    }

    /**
     * Passing true puts the adapter in browse mode; what that mode allows is decided inside
     * PictureAdapter.
     */
    public void setOnlyShow(boolean isOnlyShow) {
        adapter.setBrowseMode(isOnlyShow);
    }

    public void setPictureData(List<String> urls) {
        adapter.setImages(urls);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
