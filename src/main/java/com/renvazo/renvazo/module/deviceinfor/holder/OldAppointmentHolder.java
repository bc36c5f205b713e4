/*
 * Binds a row's three texts and makes the holder itself the row's click and long-click listener.
 * It passes the row's position, read at tap time, to whichever listener was given.
 */
package com.renvazo.renvazo.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;

/**
 * Holds the views of one weekday's schedule row: its time, day and on/off text. Taps and long
 * presses on the whole row go to the listeners passed in.
 */
public class OldAppointmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView tv_time;
    public TextView tv_day;
    public TextView tv_switch;

    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;

    /**
     * Either listener may be null; a tap with no matching listener is ignored.
     */
    public OldAppointmentHolder(View itemView, MyItemClickListener mListener, MyItemLongClickListener mLongClickListener) {
        super(itemView);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        tv_switch = (TextView) itemView.findViewById(R.id.tv_switch);

        this.mListener = mListener;
        this.mLongClickListener = mLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The position is read on each tap, so no value stored at bind time can go stale when
            // rows move.
            mListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        // Returning true even when there is no listener consumes the long press, so no ordinary
        // click follows it.
        return true;
    }
}
