/*
 * Turns a list of asset paths into square image items, decoding each picture from the app's assets
 * whenever a view is asked for. Items are the path strings and ids are positions. Views come from
 * StickerAdapter.itemView, so both panels' items look alike.
 */
package com.cysavex.mensuits.men.look.changer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the picture at each asset path as an item.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final ArrayList<String> assetPaths;
    private final Context context;

    public BackgroundAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView item = StickerAdapter.itemView(context);
        // Try-with-resources closes the stream. A path that can't be opened only logs its stack
        // trace and leaves the item empty. convertView is never reused, so every call decodes the
        // picture again.
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            item.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return item;
    }
}
