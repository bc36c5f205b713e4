package com.renvazo.renvazo.module.mycenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.login.bean.Language;
import com.renvazo.renvazo.module.mycenter.activity.LanguageActivity;

import java.util.List;
import java.util.Locale;

/**
 * One row per language, named in that language, in AreaListAdapter's row. The row at
 * LanguageActivity.sLastPosition has the tick; once the user has tapped a row (isShowText), that
 * row's name is also shown in red.
 */
public class LanguageListAdapter extends RecyclerView.Adapter<AreaListAdapter.ItemViewHolder> {

    private Context context;
    private List<Language> data;
    public boolean isShowText = false;

    public LanguageListAdapter(Context context, List<Language> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the list reference is swapped; the caller refreshes the RecyclerView.
     */
    public void setData(List<Language> data) {
        this.data = data;
    }

    @Override
    public AreaListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaListAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycenter_area, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaListAdapter.ItemViewHolder holder, int position) {
        String code = data.get(position).getLanguageCode();
        Locale locale = Locale.forLanguageTag(code);
        String name = locale.getDisplayName(locale);
        holder.name.setText(name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1));
        boolean selected = position == LanguageActivity.sLastPosition;
        holder.select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setTextColor(ContextCompat.getColor(context, selected && isShowText ? R.color.tv_red : R.color.black_word));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
