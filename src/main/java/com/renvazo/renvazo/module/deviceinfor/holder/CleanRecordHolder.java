/*
 * Holds the child views of one clean-record list row. Taps and long presses on the whole row are
 * forwarded, together with the row's position, to the listeners given at construction.
 */
package com.renvazo.renvazo.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;

/**
 * Implements both listener interfaces itself, so each instance is the click and long-click handler
 * for its own itemView.
 */
public class CleanRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public LinearLayout lt_clean;
    public TextView tv_day;
    public TextView tv_the_cleaning_time;
    public TextView tv_cleaning_time;
    public TextView btn_delete;

    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;

    /**
     * Either listener may be null, and the matching handler below then does nothing. The child
     * views are looked up once here and kept in public fields for whoever fills in the row.
     */
    public CleanRecordHolder(View itemView, MyItemClickListener mListener, MyItemLongClickListener mLongClickListener) {
        super(itemView);
        lt_clean = (LinearLayout) itemView.findViewById(R.id.lt_clean);
        tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        tv_the_cleaning_time = (TextView) itemView.findViewById(R.id.tv_the_cleaning_time);
        tv_cleaning_time = (TextView) itemView.findViewById(R.id.tv_cleaning_time);
        btn_delete = (TextView) itemView.findViewById(R.id.btn_delete);

        this.mListener = mListener;
        this.mLongClickListener = mLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The position is read when the tap happens rather than stored at construction, so it
            // matches whatever row the holder currently shows.
            mListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        // Returns true even when no listener is set, so every long press is consumed and the row's
        // click handler does not also fire for it.
        return true;
    }
}
