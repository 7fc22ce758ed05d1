/*
 * Pager adapter that inflates one image view per URL and loads the image into it with Glide; each
 * page's view also serves as its key object.
 */
package com.velreria.base.feature.image_browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velreria.base.feature.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(ArrayList<String> imageUrls) {
        // Keeps the caller's list itself, so the page count follows that list.
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the same instance, because instantiateItem returns the view it added.
        return view == object;
    }

    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        if (position < imageUrls.size()) {
            return imageUrls.get(position);
        }
        return null;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.base_view_picture, container, false);
        ImageView photoView = v.findViewById(R.id.photo_view);
        String url = (String) getItem(position);
        Glide.with(container.getContext()).load(url)
                .into(photoView);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; the adapter keeps no other reference to it.
        container.removeView((View) object);
    }
}
