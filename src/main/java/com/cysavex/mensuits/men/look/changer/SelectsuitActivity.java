/*
 * Lists the suit drawables in a horizontal row. Tapping one stores its id in suitResId and opens a
 * chooser to pick a photo. When the pick returns OK, the photo is decoded into
 * AppConfig.sourceBitmap and ImageEdit starts, so both statics are set before the editor opens.
 */
package com.cysavex.mensuits.men.look.changer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.cysavex.mensuits.men.look.changer.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: the user picks a suit, then a photo of themselves, and the editor opens with both.
 */
public class SelectsuitActivity extends AppCompatActivity {

    /** The suit that the editor draws over the photo. */
    public static int suitResId;
    private static final int PICK_PHOTO = 1;
    /**
     * List order sets the positions, so the item at position 1 is suit_2.
     */
    private final ArrayList<Integer> suitIds = new ArrayList<>(Arrays.asList(
            R.drawable.suit_1, R.drawable.suit_2, R.drawable.suit_3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectsuit);
        HorizontalListView suitList = findViewById(R.id.suits);
        suitList.setAdapter(new StickerAdapter(this, suitIds));
        suitList.setOnItemClickListener((parent, view, position, id) -> {
            // Stored before the chooser opens, so the chosen suit stays set even if the pick is
            // cancelled.
            suitResId = suitIds.get(position);
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Select an Image"), PICK_PHOTO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code starts nothing.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            try {
                // Decodes the picture at its full size. An IOException is only logged and the
                // editor is not opened.
                AppConfig.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                startActivity(new Intent(this, ImageEdit.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
