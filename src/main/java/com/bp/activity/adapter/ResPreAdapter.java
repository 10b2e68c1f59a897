/*
 * RecyclerView adapter that shows each WallpaperModel's guidePath image with Glide, one image per
 * item. It keeps the list it is given rather than copying it, so the caller must notify the
 * adapter after changing that list.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.WallpaperModel;
import com.bumptech.glide.Glide;

import java.util.List;

import live.wallpaper.hd.background.waterfall.R;

public class ResPreAdapter extends RecyclerView.Adapter<ResPreAdapter.Holder> {

    private final Context context;
    private final List<WallpaperModel> wallpapers;

    public ResPreAdapter(Context context, List<WallpaperModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.w_item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(context).load(wallpapers.get(position).guidePath).into(holder.preview);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;

        Holder(View itemView) {
            super(itemView);
            // The root of the w_item_banner layout must be an ImageView, because the item view
            // itself is cast and used as the preview.
            preview = (ImageView) itemView;
        }
    }
}
