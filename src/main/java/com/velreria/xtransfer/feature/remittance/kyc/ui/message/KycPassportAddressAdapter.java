/*
 * Lists chosen address-proof images in a RecyclerView followed by one trailing upload tile.
 * setImages replaces the list and redraws it. Each bind shows an image loaded with Glide or, in
 * the last slot, the upload tile, which is hidden once three images are present. A tap on any tile
 * tells OnImageClickListener its position, makes a new file path and opens the camera/album
 * dialog, with one pair of request codes for the upload tile and another for an existing image;
 * the caller reads that path back with getImagePath.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.PermissionDialogHelper;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

import java.util.ArrayList;
import java.util.List;

public class KycPassportAddressAdapter extends RecyclerView.Adapter<KycPassportAddressAdapter.ViewHolder> {

    private ArrayList<String> images;

    private LayoutInflater inflater;

    /**
     * Recomputed for every bound position; it only affects the last slot.
     */
    private boolean canAddMore = true;

    /**
     * Replaced on every tap, so getImagePath returns the path from the most recent tap only.
     */
    private String imagePath;

    private Activity activity;

    public KycPassportAddressAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        images = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.xtransfer_adapter_kyc_passport_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //如果images的大小已经是3，则不用显示add图标
        canAddMore = 3 > position;
        bindItem(holder, position);
        bindClick(holder);
    }

    private void bindItem(@NonNull ViewHolder holder, int position) {

        holder.image.setVisibility(View.VISIBLE);
        if (getItemCount() - 1 == position) {
            if (canAddMore) {
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.xtransfer_kyc_passport_address_image_bg);
                holder.upload.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
            }
        } else {
            holder.upload.setVisibility(View.GONE);
            bindImage(holder, position);
        }
    }

    private void bindImage(ViewHolder holder, int position) {
        String path = images.get(position);
        // Removing the background is what marks an image tile; bindClick tells tiles apart by
        // whether a background is present.
        holder.image.setBackgroundDrawable(null);
        Glide.with(holder.itemView.getContext())
                .load(path)
                .into(holder.image);
    }

    private void bindClick(@NonNull ViewHolder holder) {
        holder.image.setOnClickListener(v -> {
            if (null != listener) {
                listener.onImageClick(holder.getAdapterPosition());
            }
            imagePath = PhotoHelper.newImageFilePath();
            // The upload tile keeps the background set in bindItem, so it takes the 1004/1006
            // codes, while image tiles take 1005/1007.
            if (null != holder.image.getBackground()) {
                EventTracker2.trackPassportPhoto3ConfirmUpdate("AU");
                PermissionDialogHelper.showCameraAlbumDialog(1004, 1006, imagePath, activity, "TYPE_UPLOAD_CREDENTIALS");
            } else {
                PermissionDialogHelper.showCameraAlbumDialog(1005, 1007, imagePath, activity, "TYPE_UPLOAD_CREDENTIALS");
            }
        });
    }

    public void setImages(List<String> images) {

        this.images.clear();
        // The items are copied into the adapter's own list, so the caller's list is not kept.
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        //当images没有数据的时候展示图片上传占位符。
        return images.size() == 0 ? 1 : 1 + images.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.address_image)
        ImageView image;
        @BindView(R2.id.upload)
        TextView upload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            upload.setTypeface(FontUtils.getDinRegularTypeface(itemView.getContext()));
        }
    }

    private OnImageClickListener listener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public String getImagePath() {
        return imagePath;
    }
}
