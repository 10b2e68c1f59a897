/*
 * RecyclerView adapter that shows each ClassifyModel as a name and a Glide-loaded icon. setData
 * replaces the whole list and refreshes it. A row tap passes that row's model and current position
 * to the optional click listener.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ClassifyModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import live.wallpaper.hd.background.waterfall.R;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ClassifyModel model, int position);
    }

    private final Context context;
    /**
     * The adapter's own list: setData copies the items in, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<ClassifyModel> classifies = new ArrayList<ClassifyModel>();
    private OnItemClickListener listener;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ClassifyModel> data) {
        classifies.clear();
        classifies.addAll(data);
        // Rebinds every visible row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.w_item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(classifies.get(position).name);
        Glide.with(context).load(classifies.get(position).icon).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    /**
     * Non-static so that it can reach the adapter's list and listener.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_classify_icon);
            name = itemView.findViewById(R.id.tv_classify_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current position after data changes, not the
                // position it was bound at.
                listener.onItemClick(classifies.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
