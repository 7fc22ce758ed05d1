/*
 * Popup window that lists category options and positions itself next to an anchor view, opening
 * below the anchor when there is room and above it otherwise. The constructor inflates the list
 * and measures the window's visible frame once. It also sets up the window behaviour and an
 * adapter over the given options. A tap moves the selected flag to the tapped option, notifies the
 * listener and dismisses the popup. release() drops the listener and the adapter's references.
 */
package com.velreria.base.feature.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velreria.base.feature.R;
import com.velreria.ui.util.DensityUtils;

import java.util.List;

public class CategoryPopup extends PopupWindow {

    private int horizontalOffset;
    private int verticalOffset;

    private View contentView;
    private DepositCategoryAdapter adapter;

    private CategoryOption selectedItem;
    private CategoryPopupListener listener;
    /**
     * Bottom of the activity's visible display frame in pixels, captured once at construction and
     * not updated afterwards.
     */
    private int screenBottom;

    public interface CategoryPopupListener {
        void onItemSelected(CategoryOption option);
    }

    public CategoryPopup(Context context, List<CategoryOption> items) {
        super(context);
        // -1 means the list keeps the margins from its layout file.
        setup(context, items, -1);
    }

    public CategoryPopup(Context context, List<CategoryOption> items, int marginDp) {
        super(context);
        setup(context, items, marginDp);
    }

    private void setup(Context ctx, List<CategoryOption> items, int marginDp) {

        contentView = LayoutInflater.from(ctx).inflate(R.layout.base_popwindow_deposit_category, null, false);
        ListView listView = (ListView) contentView.findViewById(R.id.category_list);
        if(-1 != marginDp) {
            // The same dp value becomes both the top and bottom margin, converted to pixels for
            // the current density.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(ctx, marginDp);
            params.bottomMargin = DensityUtils.dpToPx(ctx, marginDp);
        }
        setContentView(contentView);

        Rect visibleFrame = new Rect();
        ((Activity) ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        screenBottom = visibleFrame.bottom;

        verticalOffset = DensityUtils.dpToPx(ctx, 8);
        horizontalOffset = DensityUtils.dpToPx(ctx, 16);

        configure(ctx, items, listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).isSelected()) {
                        selectedItem = adapter.getItem(i);
                    }
                    adapter.getItem(i).setSelected(false);
                }
                CategoryOption item = adapter.getItem(position);
                item.setSelected(true);
                adapter.notifyDataSetChanged();

                if (null != listener) {
                    listener.onItemSelected(item);
                }
                dismiss();
            }
        });

    }

    /**
     * Returns the option that was selected before the most recent tap, not the tapped one. It
     * stays null until a tap occurs while some option is already selected.
     */
    public CategoryOption getSelectedItem() {
        return selectedItem;
    }

    /**
     * Returns 0 after release(), because the adapter then reports an empty count.
     */
    public int getCategoryCount() {
        return adapter.getCount();
    }

    private void configure(Context ctx, List<CategoryOption> items, ListView listView) {

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.base_popwindow_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(8.0f);
        }

        // false hides the check mark on every row.
        adapter = new DepositCategoryAdapter(ctx, false);
        adapter.replaceItems(items);
        listView.setAdapter(adapter);

    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void showBelow(View anchor) {
        int itemLocation[] = new int[2];
        anchor.getLocationOnScreen(itemLocation);
        // Right-aligns the popup with the anchor's right edge, inset by 16 dp. The y position
        // overlaps the anchor's bottom by 8 dp: an anchor at y=500 with height 40 at density 1
        // gives y=500+40-8=532.
        showAtLocation(anchor, Gravity.NO_GRAVITY, itemLocation[0] + anchor.getWidth() - getWidth() - horizontalOffset,
                itemLocation[1] + anchor.getHeight() - verticalOffset);
    }

    public void showAbove(View anchor) {
        int itemLocation[] = new int[2];
        anchor.getLocationOnScreen(itemLocation);
        // Same x as showBelow, but the y position is moved up by the popup's height so the popup
        // ends just above the anchor's bottom edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, itemLocation[0] + anchor.getWidth() - getWidth() - horizontalOffset,
                itemLocation[1] + anchor.getHeight() - getHeight() - verticalOffset);
    }

    public void show(View anchor) {
        // Anchor position on screen
        int itemLocation[] = new int[2];
        anchor.getLocationOnScreen(itemLocation);

        // Space between the anchor's bottom edge and the bottom of the visible frame
        int heightAbove = itemLocation[1] + anchor.getHeight();
        int heightBelow = screenBottom - heightAbove;
        // Opens below only when the space under the anchor is strictly greater than the value
        // getHeight() reports. Otherwise it opens above.
        boolean below = heightBelow > getHeight();

        if (below) {
            showBelow(anchor);
        } else {
            showAbove(anchor);
        }
    }

    public void setListener(CategoryPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Afterwards no listener is called, and the adapter no longer holds its context or items.
     */
    public void release() {
        listener = null;
        if(null != adapter) {
            adapter.release();
        }
    }
}
