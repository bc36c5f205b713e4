/*
 * Lists consumables, one card each, showing a name, an image, a usage bar and a remaining-percent
 * text built from the item's used and total times. Tapping that text sends a broadcast with the
 * material's id and name. Tapping the shop icon opens the shop URL in a viewer when one is set.
 * All rows share one view type and layout, read straight from the list given to the constructor or
 * to setData.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.login.bean.Material;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 耗材
 */

public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Value returned as the view type of every row.
     */
    public static final int TYPE_SUB = 4;

    private List<Material> data;
    private Context context;

    public MaterialAdapter(Context context, List<Material> datas) {
        this.context = context;
        this.data = datas;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller has to trigger a redraw.
     */
    public void setData(List<Material> datas){
        this.data = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material, parent, false);
        return new VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Material info = data.get(position);
        VodItemViewHolder itemHolder = (VodItemViewHolder) holder;
        if (info.getMaterialName() != null) {
            itemHolder.item_name.setText(info.getMaterialName());
        }
        // Any exception in this block, such as a malformed number, is caught and ignored, leaving
        // the row's bar and remaining text as they were.
        try {
            if (info.getTotalTime() != null && info.getUseTime() != null){
                // The total is parsed as an integer while the ratio below parses both values as
                // floats, so a total such as "120.5" throws here.
                int totalTime = Integer.parseInt(info.getTotalTime());
                if (totalTime > 0){
                    // Example: a use of 40 and a total of 60 give 66.67 percent used, a progress
                    // of 66 after the cast, and 33.33 remaining, shown as "33".
                    float usedPercent = Float.parseFloat(info.getUseTime()) / Float.parseFloat(info.getTotalTime()) * 100;
                    itemHolder.bar.setProgress((int) usedPercent);
                    // The string resource holds the placeholder XXX, which is replaced by the
                    // remaining percent.
                    String remainStr = context.getResources().getString(R.string.XXXremaining);

                    float useEndPercent = 100 - usedPercent;
                    // A use at or above the total makes the remaining share zero or less, so "0"
                    // is shown instead of a negative number.
                    if(useEndPercent <= 0){
                        remainStr = remainStr.replace("XXX","0");
                        itemHolder.item_refrsh.setText(remainStr);
                    }else{
                        DecimalFormat df   =new DecimalFormat("0");  //设置保留位数
                        String useEndPercentStr = df.format(useEndPercent);
                        remainStr = remainStr.replace("XXX",useEndPercentStr);
                        itemHolder.item_refrsh.setText(remainStr);
                    }

                }

            }


        }catch (Exception e){

        }

        if (info.getImgUrl() != null) {
            GlideUtils.materialImage(info.getImgUrl(), itemHolder.item_img);
        }

        // The listener keeps the info captured at this bind, so the broadcast reports the material
        // shown at that time.
        itemHolder.item_refrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.MATERIAL_LIST);
                intent.putExtra("materialId", info.getMaterialId());
                intent.putExtra("materialname", info.getMaterialName());
                context.sendBroadcast(intent);
            }
        });

        itemHolder.item_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty shop URL makes the tap do nothing.
                if (info.getShopUrl() != null && !info.getShopUrl().isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(info.getShopUrl()));
                    context.startActivity(intent);
                }
            }
        });
    }

    static class VodItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name)               TextView item_name;
        @BindView(R.id.item_img)                ImageView item_img;
        @BindView(R.id.item_refrsh)             TextView item_refrsh;
        @BindView(R.id.item_shop)               ImageView item_shop;
        @BindView(R.id.bar)                     ProgressBar bar;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
