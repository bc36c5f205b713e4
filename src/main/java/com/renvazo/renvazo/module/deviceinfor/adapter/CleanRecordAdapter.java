/*
 * Lists cleaning records in a RecyclerView with area, duration and a day header that appears only
 * on the first record of each day. Tapping a row opens MapDetailFragment or
 * NewEmptyMapDetailFragment through the stored FragmentManager, chosen by the isMap flag that the
 * constructor and updateListView set. The delete button broadcasts WORK_RECORD_DELETE with the
 * position and record id, then calls the optional onSwipeListener. Click and long-click listeners
 * reach rows only through the holder at creation, so they must be set before rows are made.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.fragment.MapDetailFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.NewEmptyMapDetailFragment;
import com.renvazo.renvazo.module.deviceinfor.holder.CleanRecordHolder;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作记录
 */
public class CleanRecordAdapter extends RecyclerView.Adapter<CleanRecordHolder> {
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;
    private onSwipeListener mOnSwipeListener;
    List<CleanRecord> cleanRecordList = new ArrayList<>();
    /**
     * Picks which detail fragment a row tap opens; updateListView can change it together with the
     * list.
     */
    private boolean isMap = true;

    Context context;

    private FragmentManager fragmentManager;

    public CleanRecordAdapter(Context context, List<CleanRecord> cleanRecordList, FragmentManager fragmentManager, boolean isMap) {
        this.context = context;
        this.cleanRecordList = cleanRecordList;
        this.isMap = isMap;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public CleanRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rc_item_clean_record, parent, false);
        return new CleanRecordHolder(view, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final CleanRecordHolder holder, final int position) {
        //面积，清扫时间
        final CleanRecord cleanRecord = cleanRecordList.get(position);
        holder.tv_the_cleaning_time.setText(cleanRecord.getClearArea() + "m²");  //清扫面积
        // The clear time must be a numeric string: it is parsed as a long and shown in minutes
        // through DateUtils.toMinute.
        long time = Long.parseLong(cleanRecord.getClearTime());
        holder.tv_cleaning_time.setText(DateUtils.toMinute(time) + "min"); //清扫时间
        if (cleanRecord.getCreateTime() != null) {
            holder.tv_day.setText(DateUtils.getStrTime11(cleanRecordList.get(position).getCreateTime()));
            // Compares each record's formatted day with the one before it, so records of a day
            // must sit next to each other to share one header. For records on days A, A and B the
            // headers are shown, hidden, then shown.
            if (position == 0) {
                holder.tv_day.setVisibility(View.VISIBLE);
            } else if (position > 0) {
                String dayF = DateUtils.getStrTime11(cleanRecordList.get(position).getCreateTime());
                String dayL = DateUtils.getStrTime11(cleanRecordList.get(position - 1).getCreateTime());
                if (dayF.equals(dayL)) {
                    holder.tv_day.setVisibility(View.GONE);
                } else {
                    holder.tv_day.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Without a create time there is no day to show, so the header is hidden.
            holder.tv_day.setVisibility(View.GONE);
        }

        final String cleanId = cleanRecord.getClearId();
        // The position and id are captured when the row is bound and sent as "index" and "cleanId"
        // with type "1"; onDel runs after the broadcast, and only if a listener is set.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent();
                inte.setAction(BoLoUtils.WORK_RECORD_DELETE);
                inte.putExtra("type", "1");
                inte.putExtra("index", position);
                inte.putExtra("cleanId", cleanId);
                context.sendBroadcast(inte);

                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        holder.lt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMap) {
                    MapDetailFragment.launch(fragmentManager, cleanRecord);
                } else {
                    NewEmptyMapDetailFragment.launch(fragmentManager, cleanRecord);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as for an empty one.
        return cleanRecordList != null && !cleanRecordList.isEmpty() ? cleanRecordList.size() : 0;
    }

    /**
     * Rebinds every row, so a changed isMap takes effect on the next tap of any row.
     */
    public void updateListView(List<CleanRecord> cleanRecordList, boolean isMap) {
        this.cleanRecordList = cleanRecordList;
        this.isMap = isMap;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public interface onSwipeListener {
        void onDel(int pos);
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
