/*
 * Stand-in for the sticky-headers layout manager library (com.jay.widget, not served): a
 * vertical LinearLayoutManager that keeps the header of the rows on top pinned at the top of
 * the list, pushed up by the next header as it arrives. The adapter names its headers through
 * StickyHeaders; the pinned header is drawn over the list from a view holder of its own.
 */
package com.jay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends LinearLayoutManager {
    /**
     * The pinned header is only painted over the list here, so it takes no touches and only
     * vertical lists are handled; the library lays it out as a real child view of the RecyclerView
     * and also handles horizontal and reversed layouts.
     */
    private final RecyclerView.ItemDecoration pinnedHeader = new RecyclerView.ItemDecoration() {
        private RecyclerView.ViewHolder holder;
        private int holderPosition = RecyclerView.NO_POSITION;

        @Override
        @SuppressWarnings("unchecked")
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (!(adapter instanceof StickyHeaders) || parent.getChildCount() == 0) return;
            StickyHeaders headers = (StickyHeaders) adapter;
            int header = parent.getChildAdapterPosition(parent.getChildAt(0));
            while (header >= 0 && !headers.isStickyHeader(header)) header--;
            if (header < 0) return;
            if (holder == null || holderPosition != header || holder.getItemViewType() != adapter.getItemViewType(header)) {
                holder = adapter.createViewHolder(parent, adapter.getItemViewType(header));
                holderPosition = header;
            }
            adapter.bindViewHolder(holder, header);
            View view = holder.itemView;
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            float offset = 0;
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position > header && headers.isStickyHeader(position)) {
                    offset = Math.min(0, child.getTop() - view.getMeasuredHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(0, offset);
            view.draw(canvas);
            canvas.restore();
        }
    };

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinnedHeader);
        super.onDetachedFromWindow(view, recycler);
    }
}
