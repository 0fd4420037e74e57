/*
 * Adapter over drawable resource ids, showing each as a square image item. It also provides
 * itemView, the item shape that BackgroundAdapter reuses. Unlike that adapter, item ids here are
 * the drawable ids, not positions, and HorizontalListView passes them as id to the click listener.
 */
package com.cysavex.mensuits.men.look.changer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Shows each drawable id as an item.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawableIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    /** A square item with a small margin, as the panels' adapters show them. */
    static ImageView itemView(Context context) {
        ImageView item = new ImageView(context);
        // A 64dp square: at density 3 it is 192 px, and the margin of size / 16 is 12 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 16, size / 16, size / 16, size / 16);
        item.setLayoutParams(params);
        return item;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return drawableIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view on every call; convertView is ignored.
        ImageView item = itemView(context);
        item.setImageResource(drawableIds.get(position));
        return item;
    }
}
