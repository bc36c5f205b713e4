/*
 * Shows a list of RobotHelp entries in a RecyclerView. Each entry becomes one item_gethelp row
 * that displays only the robot name. onCreateViewHolder inflates the row, VodItemViewHolder binds
 * text_name through ButterKnife, and onBindViewHolder writes the name of the entry at that
 * position.
 */
package com.renvazo.renvazo.module.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.login.bean.RobotHelp;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RobotHelp> data;
    public static final int TYPE_SUB = 4;//子数据


    public HelpListAdapter(Context context, List<RobotHelp> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only replaces the list reference. The caller must notify the adapter for the rows to change,
     * and must pass a non-null list, because getItemCount reads its size.
     */
    public void setData(List<RobotHelp> datas) {
        this.data = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gethelp, parent, false);
        return new VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A single fixed type for all positions means one layout and one holder class.
        return TYPE_SUB;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //布局得数据
        RobotHelp t = data.get(position);
        VodItemViewHolder h = (VodItemViewHolder) holder;
        h.text_name.setText(t.getRobotName());
    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
       @BindView(R.id.text_name)
        TextView text_name;
        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
