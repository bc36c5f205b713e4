/*
 * Shows a list of ErrorCode entries in a RecyclerView, one rc_item_error row each, with a date, a
 * text line and a delete icon. onCreateViewHolder inflates the row, and VodItemViewHolder binds
 * its views through ButterKnife. onBindViewHolder fills them from the entry at that position and
 * sends delete taps to the listener given to setOnItemClick, along with the row position. setData
 * only swaps the list reference without notifying the RecyclerView, so the caller has to request a
 * refresh itself.
 */
package com.renvazo.renvazo.module.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.login.bean.ErrorCode;
import com.renvazo.renvazo.utils.DateUtils;

import java.util.List;

public class ErrorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ErrorCode> data;
    /**
     * Every position reports this one view type, so a single holder class and layout serve all
     * rows.
     */
    public static final int TYPE_SUB = 4;//子数据

    private OnItemClickListener onItemClickListener;//点击事件

    public ErrorListAdapter(Context context, List<ErrorCode> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<ErrorCode> datas) {
        this.data = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_error, parent, false);
        return new VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction or setData on, since its size is read
        // directly.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //布局得数据
        ErrorCode t = data.get(position);
        VodItemViewHolder h = (VodItemViewHolder) holder;
        // Both text views take the regular font held by the application instance on every bind,
        // because holders are recycled between rows.
        h.tvTime.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        h.tvDesc.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        //有误 时间
        if (t.getErrorTime() != null) {
            String error_time = "";
            try {
                // The string from DateUtils.getStrTime is split on '/' and its three parts
                // reversed, so "a/b/c" is shown as "c/b/a". Any failure, such as fewer than three
                // parts, is printed and leaves the text empty.
                String[] time = DateUtils.getStrTime(t.getErrorTime()).split("/");
                error_time = time[2] + "/" + time[1] + "/" + time[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            h.tvTime.setText(error_time);
        }
        //有误 描述
        if (t.getErrorDesc() != null) {
            h.tvDesc.setText(t.getErrorTitle());
        }
        h.mImagDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the listener is used without
                // a null check, so setOnItemClick must be called before any delete tap.
                onItemClickListener.deleteError(position);
            }
        });
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_delete)
        ImageView mImagDelete;

        VodItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row through the matching binding class.
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickListener {
        void deleteError(int position);
    }
}
