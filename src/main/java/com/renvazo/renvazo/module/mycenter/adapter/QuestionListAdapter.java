/*
 * Shows RobotHelp entries in a RecyclerView as rows of one kind, setting each row's text_name from
 * the item's question title. setData only swaps the list reference, so the visible rows change
 * only once the adapter is notified elsewhere.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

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

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context context;
    private List<RobotHelp> data;
    /**
     * Returned for every position, so a single holder type serves all rows.
     */
    public static final int TYPE_SUB = 0x4;


    public QuestionListAdapter(Context context,  List<RobotHelp> data)
    {
        this.context = context;
        this.data = data;

    }

    public void setData(List<RobotHelp> data)
    {
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_questionlist, parent, false);
        return new VodItemViewHolder(inflate);
    }

    @Override
    public int getItemCount()
    {
        // A null list fails here, so the constructor or setData must be given a list.
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_SUB;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        RobotHelp robotHelp = data.get(position);
        VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;
        // Every bind overwrites the text, so a recycled row never keeps the previous item's title.
        vodItemViewHolder.text_name.setText(robotHelp.getqTitle());

    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView text_name;

        VodItemViewHolder(View view)
        {
            super(view);
            // Fills text_name through the binding class; it must run in the constructor, before
            // onBindViewHolder reads the field.
            ButterKnife.bind(this, view);

        }
    }
}
