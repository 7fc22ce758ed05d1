/*
 * Shows the chosen income-proof images as grid tiles followed by one add tile, and opens a
 * camera-or-album dialog when a tile is tapped. Each bind decides whether a row is an image or the
 * add tile, and whether the add tile is still allowed under the three-image cap. A tap reports the
 * row position to the listener and stores a fresh target file path. It then picks add or replace
 * request codes from whether the tapped image view has a background. The owner later reads that
 * path through getCurrentImagePath.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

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
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.PermissionDialogHelper;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;
import java.util.List;

public class SourceOfIncomeAdapter extends RecyclerView.Adapter<SourceOfIncomeAdapter.ViewHolder> {

    /**
     * Image cap; the add tile is hidden once its position reaches this value.
     */
    private static final int PHOTO_MAX_SIZE = 3;
    /**
     * Request codes given to the dialog: 1004 and 1006 when the add tile is tapped, 1005 and 1007
     * when an existing image is tapped.
     */
    private static final int CAMERA_UPLOAD = 1004;
    private static final int PICK_ALBUM_UPLOAD = 1006;
    private static final int CAMERA_REPLACE = 1005;
    private static final int PICK_ALBUM_REPLACE = 1007;
    private static final String TYPE_UPLOAD_SOURCE_OF_INCOME = "TYPE_UPLOAD_SOURCE_OF_INCOME";

    private Activity activity;
    private ArrayList<String> images;
    private LayoutInflater inflater;
    /**
     * Recomputed on every bind just before updateItemState reads it, so it only describes the row
     * being bound.
     */
    private boolean canAddImage = true;
    private OnImageClickListener listener;
    private String currentImagePath;

    public SourceOfIncomeAdapter(Activity context) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        images = new ArrayList<>();
    }

    private void loadImage(@NonNull ViewHolder holder, int position) {
        String uri = images.get(position);
        // Clearing the background matters beyond looks: the click handler treats a null background
        // as an existing image and asks for replace codes.
        holder.image.setBackgroundDrawable(null);
        Glide.with(holder.itemView.getContext()).load(uri).into(holder.image);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public String getCurrentImagePath() {
        return currentImagePath;
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of images, for the trailing add tile: 1 with no images,
        // 4 with three.
        if (images.size() != 0) {
            return 1 + images.size();
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With 2 images the last position is 2 and 3 > 2 shows the add tile; with 3 images the
        // last position is 3, so the tile is hidden.
        canAddImage = PHOTO_MAX_SIZE > position;
        updateItemState(holder, position);
        setupClickListener(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.xtransfer_adapter_kyc_passport_address, viewGroup, false);
        return new ViewHolder(view);
    }

    private void updateItemState(@NonNull ViewHolder holder, int position) {
        holder.image.setVisibility(View.VISIBLE);
        // Only the last position is the add tile; every earlier position indexes straight into
        // images.
        if (getItemCount() - 1 == position) {
            if (canAddImage) {
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.xtransfer_kyc_passport_address_image_bg);
                holder.upload.setVisibility(View.VISIBLE);
            } else {
                // The image view is set GONE here; the top of this method sets it VISIBLE
                // again on the next bind.
                holder.image.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
            }
        } else {
            holder.upload.setVisibility(View.GONE);
            loadImage(holder, position);
        }
    }

    private void setupClickListener(@NonNull ViewHolder holder) {
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
            // A new path is made on every tap and overwrites the last one, so the owner must read
            // it before the next tap.
            currentImagePath = PhotoHelper.newImageFilePath();
            if (holder.image.getBackground() != null) {
                PermissionDialogHelper.showCameraAlbumDialog(CAMERA_UPLOAD, PICK_ALBUM_UPLOAD, currentImagePath, activity, TYPE_UPLOAD_SOURCE_OF_INCOME);
            } else {
                PermissionDialogHelper.showCameraAlbumDialog(CAMERA_REPLACE, PICK_ALBUM_REPLACE, currentImagePath, activity, TYPE_UPLOAD_SOURCE_OF_INCOME);
            }
        });
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_image)
        ImageView image;

        @BindView(R.id.upload)
        TextView upload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            upload.setTypeface(FontUtils.getDinRegularTypeface(itemView.getContext()));
        }
    }

    public interface OnImageClickListener {
        void onItemClick(int position);
    }
}
