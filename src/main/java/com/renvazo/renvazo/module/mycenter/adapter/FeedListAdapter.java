/*
 * Shows a list of Feed items in a RecyclerView, with one row layout per item. Each row's because
 * text comes from the item's title. Its time text is set to the same string resource, with a color
 * chosen by the item's isPass value. The list is held by reference, and setData only swaps that
 * reference, so the visible rows change only once the adapter is notified elsewhere.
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
import com.renvazo.renvazo.module.login.bean.Feed;
import com.renvazo.renvazo.utils.UIUtils;

import java.util.List;

public class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Context context;
    private List<Feed> data;
    /**
     * Returned for every position, so only one kind of holder is ever created.
     */
    public static final int TYPE_SUB = 0x4;


    public FeedListAdapter(Context context,  List<Feed> data)
    {
        this.context = context;
        this.data = data;

    }

    public void setData(List<Feed> data)
    {
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_feedquestion, parent, false);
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
        Feed feedInfo  = data.get(position);
        VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) holder;
        // "0" selects the language_set color and "1" selects login_gray_view; null or any other
        // value leaves the text and color that the recycled holder last showed.
        if (feedInfo.getIsPass() != null){
            if (feedInfo.getIsPass().equals("0")) {
                vodItemViewHolder.time.setText(R.string.空);
                vodItemViewHolder.time.setTextColor(UIUtils.getColor(R.color.language_set));
            }else if (feedInfo.getIsPass().equals("1")) {
                vodItemViewHolder.time.setText(R.string.空);
                vodItemViewHolder.time.setTextColor(UIUtils.getColor(R.color.login_gray_view));
            }
        }
        // The title is set on every bind regardless of isPass.
        vodItemViewHolder.because.setText(feedInfo.getiTitle());
    }


    static class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.because)
        TextView because;

        VodItemViewHolder(View view)
        {
            super(view);
            // Fills time and because through this holder's binding class; it must run here, before
            // onBindViewHolder reads those fields.
            ButterKnife.bind(this, view);

        }
    }
}
