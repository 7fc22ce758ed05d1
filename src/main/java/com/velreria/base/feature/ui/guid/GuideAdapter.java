/*
 * Supplies one page per GuideItem to a ViewPager. instantiateItem inflates a fresh page, fills its
 * title, content and image from the item at that position, and adds it to the container. It
 * returns that page view as the key object, which isViewFromObject matches by identity and
 * destroyItem removes.
 */
package com.velreria.base.feature.ui.guid;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private Context context;
    private List<GuideItem> items;

    public GuideAdapter(Context context, List<GuideItem> list) {
        this.context = context;
        // The list is kept by reference, so the page count and contents follow whatever list the
        // caller passed in.
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the inflated view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so that container.addView below attaches it exactly once.
        View inflate = View.inflate(context, R.layout.base_guid_view_item, null);
        TextView titleTv = (TextView) inflate.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) inflate.findViewById(R.id.contentTv);
        titleTv.setTypeface(FontUtils.getDinRegularTypeface(context), Typeface.BOLD);
        contentTv.setTypeface(FontUtils.getDinRegularTypeface(context));
        ImageView imgIv = (ImageView) inflate.findViewById(R.id.imgIv);
        titleTv.setText(items.get(position).getTitle());
        contentTv.setText(items.get(position).getContent());
        imgIv.setImageResource(items.get(position).getImageRes());
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
