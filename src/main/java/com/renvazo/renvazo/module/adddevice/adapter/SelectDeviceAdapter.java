/*
 * Shows selectable robot models as rows with a model name and a product image. A tapped row's
 * position goes to the callback set through setSaveSelectClick. The list comes from the
 * constructor or from setData and may be null, in which case the adapter shows no rows.
 */
package com.renvazo.renvazo.module.adddevice.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.utils.GlideUtils;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {

    private Context mContext;
    private List<SelectDeviceBean> mLiveBeen;
    private LayoutInflater mInfalter;
    private boolean mIsBin;
    private String mType;

    public SelectDeviceAdapter(Activity context, List<SelectDeviceBean> list, String type, boolean isBin) {
        this.mContext = context;
        this.mLiveBeen = list;
        this.mIsBin = isBin;
        this.mType = type;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for the rows to
     * redraw.
     */
    public void setData(List<SelectDeviceBean> list) {
        this.mLiveBeen = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInfalter.inflate(R.layout.item_select_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        if (mLiveBeen != null) {
            viewHolder.tvModel.setText(mLiveBeen.get(i).getRobotModel());
            GlideUtils.displayImage(mLiveBeen.get(i).getRobotImg(), viewHolder.imageProduct);
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored until a callback is registered; i is the adapter position
                    // captured when the row was bound.
                    if (onItemClick != null) {
                        onItemClick.onItemClick(i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and onBindViewHolder is
        // not reached for it.
        return mLiveBeen != null ? mLiveBeen.size() : 0;
    }

    private onItemClickListener onItemClick;


    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvModel;

        private ImageView imageProduct;

        private RelativeLayout mRelativeLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            tvModel = itemView.findViewById(R.id.tv_model);
            imageProduct = itemView.findViewById(R.id.image_product);
            mRelativeLayout = itemView.findViewById(R.id.rl_control);

        }
    }


    public void setSaveSelectClick(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback invoked with the bound position of the tapped row.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
