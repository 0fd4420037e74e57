/*
 * Shows ImageEdit.savedBitmap in the screen's single image view, read once when the screen is
 * created; if nothing was saved yet, the view stays empty.
 */
package com.cysavex.mensuits.men.look.changer;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture that the editor saved last.
 */
public class My_Creation_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ImageView creation = findViewById(R.id.img_creation);
        creation.setImageBitmap(ImageEdit.savedBitmap);
    }
}
