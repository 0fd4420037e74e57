/*
 * Builds all of an adapter's item views at once into a horizontal LinearLayout inside the scroll
 * view and wires each to the shared item click listener. Nothing is recycled and the adapter isn't
 * observed, so a changed list shows only after setAdapter is called again.
 */
package com.cysavex.mensuits.men.look.changer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's item views. A tap on item N reaches the item click
 * listener with position N; the listener gets no AdapterView parent, since this row is not one.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener listener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clearing the previous row first keeps child index i equal to adapter position i.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final long id = adapter.getItemId(i);
            row.addView(adapter.getView(i, null, row));
            // The listener is read at tap time, so setOnItemClickListener may be called before or
            // after setAdapter.
            row.getChildAt(i).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(null, v, position, id);
                }
            });
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
