/*
 * Supplies one CircleButton cell per key image to KeyboardView's grid, taking the images either as
 * resource ids or as Drawable objects. attachTo records the keyboard and works out how many rows
 * the keys need. getView then splits the keyboard's current width and height among columns and
 * rows so the keys fill it. It also forwards taps and long presses to a KeyActionListener, passing
 * the key's position. Replacing either image array re-runs attachTo before the grid is notified.
 */
package com.velreria.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class KeyboardAdapter extends BaseAdapter {

    /**
     * Each callback receives the key's index in the current image array.
     */
    public interface KeyActionListener {
        /**
         * 某一项被点击
         */
        void onKeyClick(int position);

        /**
         * 某一项长按
         */
        void onKeyLongClick(int position);
    }

    /**
     * 0 means no color has been set, so buttons keep their own default.
     */
    private int pressedColor = 0;
    private Context context;
    private Integer[] drawableIds;
    private Drawable[] drawables;
    private KeyboardView keyboard;
    private KeyActionListener listener;
    private int rowCount;

    public KeyboardAdapter(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public KeyboardAdapter(Context context, Drawable[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public void attachTo(KeyboardView keyboard) {
        this.keyboard = keyboard;
        // Rounds up: 16 keys in 4 columns give 4 rows, and 10 keys in 3 columns give 3 plus 1 = 4
        // rows.
        rowCount = getCount() / keyboard.getNumColumns();
        if (getCount() % keyboard.getNumColumns() != 0) {
            rowCount += 1;
        }

    }

    @Override
    public int getCount() {
        // drawableIds takes precedence whenever it is non-null. At least one of the two arrays
        // must be non-null, or this throws NullPointerException.
        if (drawableIds == null)
            return drawables.length;
        else
            return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        if (drawableIds == null) {
            return drawables[position];
        } else {
            return drawableIds[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        KeyViewHolder holder;
        if (convertView == null) {
            holder = new KeyViewHolder();
            // Inflated with no parent, so a fresh view has no layout params yet, and the null
            // branch below creates them.
            convertView = LayoutInflater.from(context).inflate(R.layout.xc_keyboard_adapter, null);
            holder.button = (CircleButton) convertView.findViewById(R.id.key_code);
            holder.button.setSelected(false);
            convertView.setTag(holder);
        } else {
            holder = (KeyViewHolder) convertView.getTag();
        }
        if (keyboard != null) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Example: a 1080 by 800 keyboard with 4 columns and 4 rows gives 270 by 200 cells,
            // and integer division drops any leftover pixels.
            int itemWidth = keyboard.getWidth() / keyboard.getNumColumns();
            int itemHeight = keyboard.getHeight() / rowCount;
            if (params == null) {
                params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            convertView.setLayoutParams(params);
        }
        if (pressedColor != 0) {
            holder.button.setPressedColor(pressedColor);
        }
        if (drawableIds == null) {
            Drawable drawable = drawables[position];
            holder.button.setImageDrawable(drawable);
        } else {
            int drawableId = drawableIds[position];
            holder.button.setImageResource(drawableId);
        }
        // Listeners are set again on every bind because a recycled view may now show a different
        // position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onKeyClick(position);

            }
        });
        holder.button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onKeyLongClick(position);
                    return true;
                }

                // Not consuming the long press lets the touch still end as a normal click.
                return false;
            }
        });
        return convertView;
    }

    public void setKeyListener(KeyActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置按键按下颜色
     */
    public void setPressedColor(int color) {
        this.pressedColor = color;
        notifyDataSetChanged();
    }

    public void setDrawableIds(Integer[] drawableIds) {
        this.drawableIds = drawableIds;
        // Re-attaching recomputes rowCount, since the new array may hold a different number of
        // keys.
        if (keyboard != null) attachTo(keyboard);
        notifyDataSetChanged();
    }

    public void setDrawables(Drawable[] drawables) {
        this.drawables = drawables;
        if (keyboard != null) attachTo(keyboard);
        notifyDataSetChanged();
    }

    public void clearListener() {
        this.listener = null;
    }


    private static class KeyViewHolder {
        CircleButton button;
    }
}
