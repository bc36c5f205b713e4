/*
 * Shows ClearDialogBean entries as text items with an icon above each, in a RecyclerView, and
 * reports taps by position. The entry whose getClearSign() equals the stored selection string is
 * drawn in the theme color with its selected icon. Every other entry uses black text and its
 * normal icon. Callers change the selection with setDate and register a tap listener with
 * setSaveSelectClick, and neither call refreshes the list on its own. When built with isShow true,
 * the list is cut to its first seven entries.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearDialogBean;

import java.util.List;

public class ClearDialogAdapter extends RecyclerView.Adapter<ClearDialogAdapter.MyViewHolder> {

    private Context mContext;
    private List<ClearDialogBean> mClearDialogBeen;

    private onSaveSelectClickListener mSelectClickListener;
    private LayoutInflater inflater;
    /**
     * When true, getItemCount caps the visible rows at seven.
     */
    private boolean isShowControl;

    /**
     * Sign of the selected entry; null means no row is highlighted.
     */
    private String mSelectSrt;

    /**
     * Only stores the new selection, so rows already on screen keep their look until the adapter
     * is told to rebind them.
     */
    public void setDate(String selectSrt) {
        this.mSelectSrt = selectSrt;
    }

    public ClearDialogAdapter(Context context, String select, List<ClearDialogBean> clearDialogBeen, boolean isShow) {
        mContext = context;
        isShowControl = isShow;
        mSelectSrt = select;
        mClearDialogBeen = clearDialogBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_grid_dialog,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The null check comes first, so a null selection skips the highlight and falls through to
        // the unselected style.
        if (mSelectSrt != null && mSelectSrt.equals(mClearDialogBeen.get(position).getClearSign())) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            // An icon id of 0 means no icon, so the drawable is left unchanged.
            if (mClearDialogBeen.get(position).getImageSelect() != 0) {
                holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(mClearDialogBeen.get(position).getImageSelect()), null, null);
            }
        }else {
            if (mClearDialogBeen.get(position).getImage() != 0) {
                holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(mClearDialogBeen.get(position).getImage()), null, null);
            }
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.default_black));
        }

        holder.mTextView.setText(mClearDialogBeen.get(position).getClearName());
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setSaveSelectClick may be called
                // after rows are bound, and taps are ignored while it is null.
                if (mSelectClickListener != null) {
                    mSelectClickListener.onSaveSelectClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        int count = 0;
        // With the cap on, 10 entries give 7 rows and 5 entries give 5.
        if (!isShowControl) {
            count = mClearDialogBeen.size();
        } else {
            if (mClearDialogBeen.size() <= 7) {
                count = mClearDialogBeen.size();
            }else {
                count = 7;
            }
        }
        return count;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_dialog);
        }
    }

    public void setSaveSelectClick(onSaveSelectClickListener selectClick) {
        mSelectClickListener = selectClick;
    }

    public interface onSaveSelectClickListener {
        void onSaveSelectClick(int position);
    }

}
