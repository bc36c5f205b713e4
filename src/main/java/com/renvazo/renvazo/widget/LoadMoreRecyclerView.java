/*
 * Vertical list that asks a listener for more items when a downward scroll brings the last item
 * into view. It then stays quiet until setLoadMoreFinish re-arms it.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {

    private LinearLayoutManager mLayoutManager;
    /**
     * True means a load may be requested; it is cleared when one fires.
     */
    private boolean loading = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private OnLoadMoreListener listener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The scroll check reads counts from this manager, not from any layout manager set later.
        mLayoutManager = new LinearLayoutManager(getContext());

        setLayoutManager(mLayoutManager);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (listener != null && loading) {
                        // First visible position plus visible count reaching the total means the
                        // last item is on screen. Example: with 20 items, first visible 12 and 8
                        // visible give 20, so it fires once.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            listener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setLoadMoreFinish() {
        // Call this when the load completes, or no further requests are made.
        loading = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
