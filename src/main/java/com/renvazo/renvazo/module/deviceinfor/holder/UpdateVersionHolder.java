/*
 * Holds the child views of one software-version row: the show and hide description icons, the name
 * and version texts, the tv_can_update, tv_not_update and tv_updatting texts, and tv_desc. Taps
 * and long presses on the whole row are reported, with the row's position, to the listeners passed
 * in.
 */
package com.renvazo.renvazo.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;

public class UpdateVersionHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public RelativeLayout rt_menu;
    public ImageView iv_show_desc;
    public ImageView iv_hide_desc;
    public TextView tv_soft_name;
    public TextView tv_version_code;
    public TextView tv_can_update;
    public TextView tv_not_update;
    public TextView tv_updatting;
    public TextView tv_desc;

    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;

    /**
     * Only itemView gets listeners here. Taps on iv_show_desc, iv_hide_desc or the text views
     * reach onClick only if those child views do not handle clicks themselves, and in that case v
     * is itemView.
     */
    public UpdateVersionHolder(View itemView, MyItemClickListener mListener, MyItemLongClickListener mLongClickListener) {
        super(itemView);
        rt_menu = (RelativeLayout) itemView.findViewById(R.id.rt_menu);
        iv_show_desc = (ImageView) itemView.findViewById(R.id.iv_show_desc);
        iv_hide_desc = (ImageView) itemView.findViewById(R.id.iv_hide_desc);
        tv_soft_name = (TextView) itemView.findViewById(R.id.tv_soft_name);
        tv_version_code = (TextView) itemView.findViewById(R.id.tv_version_code);
        tv_can_update = (TextView) itemView.findViewById(R.id.tv_can_update);
        tv_not_update = (TextView) itemView.findViewById(R.id.tv_not_update);
        tv_updatting = (TextView) itemView.findViewById(R.id.tv_updatting);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);

        // Either listener may be null; a null listener makes its handler below a no-op rather than
        // an error.
        this.mListener = mListener;
        this.mLongClickListener = mLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is taken at tap time from the holder, so it follows the row the holder is
        // bound to when the holder is recycled.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getPosition());
        }
        // True consumes the long press whether or not a listener is set, which keeps a long press
        // from also being reported as a click.
        return true;
    }
}
