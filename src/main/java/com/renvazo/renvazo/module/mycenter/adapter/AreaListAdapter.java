package com.renvazo.renvazo.module.mycenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.login.bean.Area;
import com.renvazo.renvazo.module.mycenter.activity.AreaActivity;

import java.util.List;

/**
 * One row per service region (its name and code). The row at AreaActivity.sLastPosition has the
 * tick; once the user has tapped a row (isShowText), that row's name is also shown in red.
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ItemViewHolder> {

    private Context context;
    private List<Area> data;
    public boolean isShowText = false;

    public AreaListAdapter(Context context, List<Area> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the list reference is swapped; the caller refreshes the RecyclerView.
     */
    public void setData(List<Area> data) {
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycenter_area, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Area area = data.get(position);
        holder.name.setText(area.getName() + " (" + area.getCode() + ")");
        boolean selected = position == AreaActivity.sLastPosition;
        holder.select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setTextColor(ContextCompat.getColor(context, selected && isShowText ? R.color.tv_red : R.color.black_word));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView select;

        ItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_name);
            select = view.findViewById(R.id.iv_item_select);
        }
    }
}
