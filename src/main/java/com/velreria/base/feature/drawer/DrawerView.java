/*
 * Drawer content view: a header with name, phone and avatar, a menu list, a settings row and an
 * explorer panel. onFinishInflate binds the child views, sets fonts and the adapter, then attaches
 * click listeners. setData fills the header and the list, and updateOrderMenu marks the order
 * entry. Header taps report a profile click, the settings row reports a settings click and list
 * taps report the item, all through one DrawerListener.
 */
package com.velreria.base.feature.drawer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.xtransfer_explorer.XtransferExplorerOpenView;

public class DrawerView extends ConstraintLayout implements View.OnClickListener {

    @BindView(R2.id.drawer_name)
    TextView name;
    @BindView(R2.id.drawer_phone)
    TextView phone;
    @BindView(R2.id.drawer_icon)
    RoundedImageView icon;
    @BindView(R2.id.drawer_list)
    RecyclerView list;
    @BindView(R2.id.drawer_setting)
    RelativeLayout setting;
    @BindView(R2.id.view_explorer_open)
    XtransferExplorerOpenView explorerOpenView;

    private TextView settingTitle;

    private DrawerAdapter adapter;

    private DrawerListener listener;

    private DrawerData data;


    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This needs the adapter that setUpViews creates, which onFinishInflate ensures by calling
     * setUpViews first.
     */
    private void bindListeners() {
        name.setOnClickListener(this);
        phone.setOnClickListener(this);
        icon.setOnClickListener(this);
        setting.setOnClickListener(this);
        adapter.setOnItemClickListener(new DrawerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DrawerItem item) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    private void setUpViews() {
        name.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        phone.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // The settings row reuses the list row's item_name id, so it gets the same font and an
        // icon drawn to the left of its text.
        settingTitle = setting.findViewById(R.id.item_name);
        settingTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        settingTitle.setText(R.string.base_setting);
        settingTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_drawer_setting, 0, 0, 0);

        // A clickable root consumes taps on empty drawer space.
        setClickable(true);
        adapter = new DrawerAdapter(getContext());
        list.setAdapter(adapter);
    }

    public void release() {
        listener = null;
        if (adapter != null) {
            adapter.release();
        }
    }

    public boolean hasPhoneNumber() {
        // This reads the text on screen, so it reflects the phone from the last setData.
        return !TextUtils.isEmpty(phone.getText());
    }

    /**
     * The checked flags are rebuilt from scratch. With unPayCount 3, only the item whose id is 6
     * (ORDER) is checked; with 0, none are. Every other item is unchecked either way, and the same
     * item objects are then handed back to the adapter, which redraws all rows.
     */
    public void updateOrderMenu(int unPayCount) {
        // Nothing happens until setData has stored data.
        if (data == null || data.menuItems == null) {
            return;
        }
        for (DrawerItem item : data.menuItems) {
            if (item.getId() == DrawerManager.DrawerMenuId.ORDER.ordinal()) {
                item.setChecked(unPayCount > 0);
            } else {
                item.setChecked(false);
            }
        }
        adapter.setItems(data.menuItems);
    }

    @Override
    public void onClick(View v) {
        // Name, phone and avatar all lead to the same profile callback.
        if (v == icon || v == phone || v == name) {
            if (listener != null) {
                listener.onProfileClick();
            }
        } else if (v == setting) {
            if (listener != null) {
                listener.onSettingClick();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because setUpViews and bindListeners both use the bound fields.
        ButterKnife.bind(this, this);
        setUpViews();
        bindListeners();
    }

    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * A null data or a null menu list throws inside the try and is only printed; fields set before
     * the failure keep their new values.
     */
    public void setData(DrawerData data) {
        try {
            this.data = data;
            explorerOpenView.setVisibility(data.explorerVisible ? VISIBLE : GONE);
            name.setText(data.name);
            phone.setText(data.phone);
            // An empty phone hides its row; the text is empty then too, so hasPhoneNumber returns
            // false.
            if (TextUtils.isEmpty(data.phone)) {
                phone.setVisibility(View.GONE);
            } else {
                phone.setVisibility(View.VISIBLE);
            }

            // A URL takes priority over the resource id, and Glide loads it into the avatar
            // asynchronously.
            if (TextUtils.isEmpty(data.iconUrl)) {
                icon.setImageResource(data.iconRes);
            } else {
                Glide.with(getContext()).load(data.iconUrl).into(icon);
            }

            adapter.setItems(data.menuItems);

            onDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty here. It runs at the end of setData and from DrawerManager.refresh, so a subclass
     * override runs at both points.
     */
    public void onDataChanged() {

    }

    public interface DrawerListener {

        void onItemClick(DrawerItem item);

        void onProfileClick();

        void onSettingClick();
    }
}
