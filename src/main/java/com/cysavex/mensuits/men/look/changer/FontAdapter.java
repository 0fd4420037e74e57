/*
 * Adapter for a list of typefaces. Each item is a TextView showing the same word in that typeface,
 * at 18sp with 8dp padding. getItem returns the Typeface and ids are positions.
 */
package com.cysavex.mensuits.men.look.changer;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font spinner's adapter: shows the same word in each typeface.
 */
public class FontAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Typeface> fonts;
    private final String word;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String word) {
        this.activity = activity;
        this.fonts = fonts;
        this.word = word;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is a TextView, so every property the item depends on is set
        // again below; otherwise a recycled view would keep its last font.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 8dp in pixels: at density 2 this is 16.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setTextSize(18);
        item.setText(word);
        item.setTypeface(fonts.get(position));
        return item;
    }
}
