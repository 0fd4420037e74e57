/*
 * Runs a photo-editing screen in which a frame stacks a chosen background, a suit image and a
 * source bitmap from AppConfig, and the user adds picture stickers, styled text stickers, colour
 * effects and a brightness overlay before saving. onClick routes the toolbar and effect buttons
 * and toggles one shared bottom panel, switching its content (background list, sticker list or
 * brightness bar) through visibility flags. Picture and text stickers are StickerViews added to
 * the frame and tracked in stickerViews, and selectedSticker marks the one in edit mode. Saving
 * renders the frame to a bitmap, crops it to its non-transparent pixels, writes a JPEG to external
 * storage and then opens the creations screen. The inner TextDialog fills the activity's text
 * fields to build a preview, which on close is captured as a bitmap and added as a sticker.
 */
package com.cysavex.mensuits.men.look.changer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.cysavex.mensuits.men.look.changer.config.AppConfig;
import com.cysavex.mensuits.men.look.changer.sticker.StickerView;
import com.cysavex.mensuits.men.look.changer.touch.StickerTouchListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * This class contain editing image with sticker and its effects
 * */
public class ImageEdit extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the last rendered creation outlives this activity instance; saveCreation sets it
     * to the cropped frame, which is null when no pixel in the frame has nonzero alpha.
     */
    public static Bitmap savedBitmap;
    /**
     * Request code sent with the storage permission request when saving on API 23 and above.
     */
    private int permissionRequestCode = 1;
    /**
     * Asset-relative paths such as "bgs/<name>", rebuilt by loadAssetList; BackgroundClickListener
     * indexes it by list position, so it must stay in the same order as the adapter built from it.
     */
    private ArrayList<String> assetPaths;
    private BackgroundAdapter bgAdapter;
    /** Background Button Views*/
    private ImageView noneButton, saveButton, galleryButton, backgroundsButton, backButton;
    /**
     * Shared container reused by the background, brightness and sticker tools; each tool opens it
     * only when it is gone, so its visibility alone decides whether a tap opens or closes.
     */
    private LinearLayout bottomPanel;
    private HorizontalListView bgList, stickerList;
    private HorizontalScrollView effectScroll;
    private FrameLayout canvasFrame;
    private ImageView backgroundImage,stickerImage,suitImage;
    private Uri imageUri;
    private Bitmap pickedBitmap;
    /**
     * Sticker Button Views
     * */
    private LinearLayout stickerLayout, textLayout, effectLayout;
    private StickerAdapter stickerAdapter;
    /**
     * Drawable id of the most recently picked sticker, set on each tap in StickerPickListener.
     */
    private Integer selectedStickerRes;
    /**
     * Sticker currently in edit mode; null until the first sticker or text sticker is added, and
     * every selection path takes the old one out of edit mode before putting the new one in.
     */
    private StickerView selectedSticker;
    /**
     * Drawable ids in the order the sticker adapter shows them, rebuilt from scratch by
     * loadStickerIds.
     */
    ArrayList<Integer> stickerIds;
    /** Text Button Views*/
    private TextDialog textDialog;
    private LinearLayout editLayer,textDataLayout;
    private TextView previewText, doneButton,applyButton;
    private EditText textInput;
    /**
     * Starts equal to the initial progress given to textSizeBar and then follows the bar.
     */
    private int textSize = 30;
    private ImageView closeButton, editTextButton, colorPicButton;
    private RadioGroup embossGroup;
    ArrayList<Typeface> fontList;
    private Spinner fontSpinner;
    private FontAdapter fontAdapter;
    /**
     * Read only when opening the colour picker; the picker's select callback receives its own
     * parameter of the same name and does not write this field.
     */
    private int selectedColor = Color.WHITE;
    /**
     * Snapshot of the dialog's text frame taken on close; it becomes the bitmap of the next text
     * sticker.
     */
    public Bitmap textBitmap;
    /**
     * Points only at the most recently created text sticker; each new one overwrites it.
     */
    private StickerView textSticker;
    private FrameLayout textFrame;
    /**
     * Last text confirmed with Done; the Apply button sets it on the preview again after choosing
     * a shader.
     */
    public String enteredText;
    private SeekBar textSizeBar;
    private int textWidth;
    private int textHeight;
    private Random random = new Random();
    private ShaderFactory shaderFactory;
    public String originalText;
    private Shader textShader;
    /** Effects and Filters Button Views*/
    private ImageView effect1Button, effect2Button, effect3Button, effect4Button, effect5Button, effect6Button, effect7Button, effect8Button, effect9Button, effect10Button, effect11Button, effect12Button, effect13Button, effect14Button, effect15Button, effect16Button, effect17Button, effect18Button, effect19Button, effect20Button, effect21Button, effect22Button, originalEffectButton;
    LinearLayout brightnessLayout;
    SeekBar brightnessBar;
    /**
     * Assigned in onCreate from AppConfig; it must be set before initViews, which shows it in
     * stickerImage.
     */
    private Bitmap originalBitmap;

    /**
     * Maps progress to an overlay filter, with 100 as neutral. At or above 100 a white layer of
     * alpha 255*(progress-100)/100 is composited over every pixel (SRC_OVER, so transparent areas
     * lighten too); below 100 a black layer of alpha 255*(100-progress)/100 is drawn only over
     * existing pixels (SRC_ATOP). Example: 150 gives integer alpha 127 white, 50 gives alpha 127
     * black, 100 gives alpha 0. Progress from 0 to 200 keeps alpha within 0..255.
     */
    public static PorterDuffColorFilter brightnessFilter(int progress) {

        int value;

        if (progress >= 100) {
            value = 255 * (progress - 100) / 100;
            // make lighter
            return (new PorterDuffColorFilter(Color.argb(value, 255, 255, 255),
                    PorterDuff.Mode.SRC_OVER));
        } else {
            value = 255 * (100 - progress) / 100;
            // make darker
            return (new PorterDuffColorFilter(Color.argb(value, 0, 0, 0),
                    PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public void onClick(View v) {

        // Each view registered with this activity lands here by id; an id with no case falls
        // through and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.Back:
                finish();
                break;
            case R.id.backgrounds:
                // The background, brightness and sticker tools all test bottomPanel rather than
                // their own list, so with any of them open, tapping another of them closes the
                // panel instead of switching to it.
                if (bottomPanel.getVisibility() == View.GONE) {
                    effectScroll.setVisibility(View.GONE);
                    // The assets are listed again and a fresh adapter is built on every open.
                    loadAssetList("bgs");
                    bgAdapter = new BackgroundAdapter(assetPaths, this);
                    bgList.setAdapter(bgAdapter);
                    bgList.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    noneButton.setVisibility(View.VISIBLE);
                    galleryButton.setVisibility(View.VISIBLE);
                    bgList.setOnItemClickListener(new BackgroundClickListener());
                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.img_non:
                // Clearing the bitmap lets the frame's other layers show where the background was.
                backgroundImage.setImageBitmap(null);
                break;
            case R.id.img_gallary:
                openGallery();
                break;
            case R.id.save:
                // Takes the selected sticker out of edit mode before the frame is rendered, so the
                // saved image captures it in its non-edit state.
                if(selectedSticker!=null) {
                    selectedSticker.setInEdit(false);
                }
                bottomPanel.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                // Below API 23 storage permission is granted at install time, so saving starts
                // directly; from 23 on a runtime check decides.
                if (Build.VERSION.SDK_INT < 23) {
                    saveCreation();
                } else {

                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveCreation();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // This branch only issues the request; nothing in this case saves
                        // afterwards.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }
                break;
            case R.id.seekbrightness:
                if (bottomPanel.getVisibility() == View.GONE) {

                    effectScroll.setVisibility(View.GONE);
                    noneButton.setVisibility(View.GONE);
                    galleryButton.setVisibility(View.GONE);
                    bgList.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one each time the brightness panel
                    // opens; it filters only backgroundImage, leaving the suit, the source-bitmap
                    // layer and stickers unchanged.
                    brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            backgroundImage.setColorFilter(brightnessFilter(progress));

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });


                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                }

                break;
            case R.id.llsticker:
                // The ad call runs on every tap, whether the panel is opening or closing.
                AdHelper.showStickerAd(this);
                if (bottomPanel.getVisibility() == View.GONE) {
                    effectScroll.setVisibility(View.GONE);
                    noneButton.setVisibility(View.GONE);
                    galleryButton.setVisibility(View.GONE);
                    bgList.setVisibility(View.GONE);
                    stickerList.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    // Reloads the sticker ids and replaces the adapter each time the panel opens.
                    setupStickerGrid();
                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                }

                break;
            case R.id.lltext:
                bottomPanel.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                // A new dialog is built on every tap; its onCreate binds the activity's shared
                // text fields to the new dialog's views.
                textDialog = new TextDialog(this);
                // Transparent window background, so only the dialog layout's own drawing shows.
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                break;
            case R.id.lleffect:
                AdHelper.showEffectAd(this);
                bgList.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                // The effect strip toggles on its own visibility and always hides the bottom
                // panel, so effects and the other tools are never open together.
                if (effectScroll.getVisibility() == View.GONE) {
                    effectScroll.setVisibility(View.VISIBLE);
                    bottomPanel.setVisibility(View.GONE);
                } else {
                    effectScroll.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                }
                break;

            // The background and the source-bitmap layer are filtered together so they stay
            // matched; the suit image is never filtered here.
            case R.id.ef_original:
                EffectFilters.applyOriginal(backgroundImage);
                EffectFilters.applyOriginal(stickerImage);

                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(backgroundImage);
                EffectFilters.applyEffect1(stickerImage);


                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(backgroundImage);
                EffectFilters.applyEffect2(stickerImage);


                break;
            case R.id.ef3:
                EffectFilters.applyEffect3(backgroundImage);
                EffectFilters.applyEffect3(stickerImage);


                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(backgroundImage);
                EffectFilters.applyEffect4(stickerImage);


                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(backgroundImage);
                EffectFilters.applyEffect5(stickerImage);


                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(backgroundImage);
                EffectFilters.applyEffect6(stickerImage);


                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(backgroundImage);
                EffectFilters.applyEffect7(stickerImage);


                break;
            case R.id.ef8:
                EffectFilters.applyEffect8(backgroundImage);
                EffectFilters.applyEffect8(stickerImage);


                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(backgroundImage);
                EffectFilters.applyEffect9(stickerImage);


                break;
            case R.id.ef10:
                // Effects 10 to 12 filter only the background, while every other effect case also
                // filters stickerImage.
                EffectFilters.applyEffect10(backgroundImage);

                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(backgroundImage);

                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(backgroundImage);

                break;
            case R.id.ef13:
                EffectFilters.applyEffect13(backgroundImage);
                EffectFilters.applyEffect13(stickerImage);

                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(backgroundImage);
                EffectFilters.applyEffect14(stickerImage);


                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(backgroundImage);
                EffectFilters.applyEffect15(stickerImage);


                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(backgroundImage);
                EffectFilters.applyEffect16(stickerImage);


                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(backgroundImage);
                EffectFilters.applyEffect17(stickerImage);


                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(backgroundImage);
                EffectFilters.applyEffect18(stickerImage);


                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(backgroundImage);
                EffectFilters.applyEffect19(stickerImage);


                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(backgroundImage);
                EffectFilters.applyEffect20(stickerImage);


                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(backgroundImage);
                EffectFilters.applyEffect21(stickerImage);


                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(backgroundImage);
                EffectFilters.applyEffect22(stickerImage);

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        // Mobile Ads is initialised before the native ad loader is built.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdLoader.Builder adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The template view is filled only when an ad is delivered, using default styles.
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }
        });

        adLoader.build().loadAd(new AdRequest.Builder().build());

        // Read before initViews because initViews hands originalBitmap to stickerImage.
        originalBitmap = AppConfig.sourceBitmap;

        // Views are bound first because initEffectButtons hides effectScroll, which initViews
        // looks up.
        initViews();
        initEffectButtons();
    }

    private void initViews() {
        if(selectedSticker!=null) {
            selectedSticker.setInEdit(false);
        }
        backButton = findViewById(R.id.Back);
        backButton.setOnClickListener(this);
        noneButton = findViewById(R.id.img_non);
        noneButton.setOnClickListener(this);
        galleryButton = findViewById(R.id.img_gallary);
        galleryButton.setOnClickListener(this);
        bottomPanel = findViewById(R.id.llbg);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        effectScroll = findViewById(R.id.HL_Effact);
        canvasFrame = findViewById(R.id.frame_main);
        stickerList = findViewById(R.id.Sticker);
        // Tapping empty space in the frame takes the selected sticker out of edit mode.
        canvasFrame.setOnClickListener(new ClearSelectionListener());
        backgroundImage = findViewById(R.id.imgbg);
        suitImage = findViewById(R.id.setsuit);
        // The suit drawable id is read from a static field of SelectsuitActivity.
        suitImage.setImageResource(SelectsuitActivity.suitResId);
        stickerImage=findViewById(R.id.imagestic);
        stickerImage.setImageBitmap(originalBitmap);
        // Touch handling for this layer is delegated to StickerTouchListener.
        stickerImage.setOnTouchListener(new StickerTouchListener());

        bgList = findViewById(R.id.HLbgs);

        backgroundsButton = findViewById(R.id.backgrounds);
        backgroundsButton.setOnClickListener(this);


        stickerLayout = findViewById(R.id.llsticker);
        stickerLayout.setOnClickListener(this);
        textLayout = findViewById(R.id.lltext);
        textLayout.setOnClickListener(this);
        effectLayout = findViewById(R.id.lleffect);
        effectLayout.setOnClickListener(this);
        // brightnessBar is the slider itself; brightnessLayout is the toolbar entry whose click
        // opens it through onClick.
        brightnessBar = findViewById(R.id.seek_bright);
        brightnessLayout = findViewById(R.id.seekbrightness);
        brightnessLayout.setOnClickListener(this);
    }

    private void initEffectButtons() {
        originalEffectButton = findViewById(R.id.ef_original);
        originalEffectButton.setOnClickListener(this);
        effect1Button = findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);
        effect2Button = findViewById(R.id.ef2);
        effect2Button.setOnClickListener(this);
        effect3Button = findViewById(R.id.ef3);
        effect3Button.setOnClickListener(this);
        effect4Button = findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);
        effect5Button = findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);
        effect6Button = findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);
        effect7Button = findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);
        effect8Button = findViewById(R.id.ef8);
        effect8Button.setOnClickListener(this);
        effect9Button = findViewById(R.id.ef9);
        effect9Button.setOnClickListener(this);
        effect10Button = findViewById(R.id.ef10);
        effect10Button.setOnClickListener(this);
        effect11Button = findViewById(R.id.ef11);
        effect11Button.setOnClickListener(this);
        effect12Button = findViewById(R.id.ef12);
        effect12Button.setOnClickListener(this);
        effect13Button = findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);
        effect14Button = findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);
        effect15Button = findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);
        effect16Button = findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);
        effect17Button = findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);
        effect18Button = findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);
        effect19Button = findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);
        effect20Button = findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);
        effect21Button = findViewById(R.id.ef21);
        effect21Button.setOnClickListener(this);
        effect22Button = findViewById(R.id.ef22);
        effect22Button.setOnClickListener(this);
        // preview each effect on its own button
        EffectFilters.applyOriginal(originalEffectButton);
        EffectFilters.applyEffect1(effect1Button);
        EffectFilters.applyEffect2(effect2Button);
        EffectFilters.applyEffect3(effect3Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect8(effect8Button);
        EffectFilters.applyEffect9(effect9Button);
        EffectFilters.applyEffect10(effect10Button);
        EffectFilters.applyEffect11(effect11Button);
        EffectFilters.applyEffect12(effect12Button);
        EffectFilters.applyEffect13(effect13Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);
        EffectFilters.applyEffect21(effect21Button);
        EffectFilters.applyEffect22(effect22Button);
        // The strip starts hidden; the effect button in onClick opens it.
        effectScroll.setVisibility(View.GONE);
    }


    /**
     * Runs each time the sticker panel opens and on result code 2, replacing both the id list and
     * the adapter.
     */
    private void setupStickerGrid() {
        loadStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerPickListener());
    }

    /**
     * Order matters here. The frame is rendered, written to disk, and then the creations screen is
     * opened. Only after that does this activity finish. If the write fails, the editor stays open.
     */
    private void saveCreation() {
        Log.v("TAG", "saveImageInCache is called");
        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_LONG).show();
        // When nothing in the frame is drawn, renderView returns null; saveBitmap's compress call
        // then throws a NullPointerException, which it catches and reports as false, so the
        // failure toast shows.
        savedBitmap = renderView(canvasFrame);
        if (!saveBitmap(savedBitmap)) {
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(ImageEdit.this, My_Creation_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Draws the view into a new ARGB bitmap sized to its current layout; a zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException. The result then passes through
     * cropToContent.
     */
    private Bitmap renderView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        view.draw(canvas); // Draw everything: background, bottom, top stickers

        return cropToContent(output); // crop to the drawn content
    }

    private void loadAssetList(String folder) {
        // A new list is created on each call, so an adapter built earlier keeps its own older
        // list.
        assetPaths = new ArrayList<>();
        assetPaths.clear();
        try {
            AssetManager assetManager = getResources().getAssets();
            // AssetManager.list returns bare names, so the folder prefix is added to make paths
            // that getAssets().open accepts. An IOException leaves the list empty, and the panel
            // shows no backgrounds.
            String[] fileNames = assetManager.list(folder);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    assetPaths.add(folder + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the tapped asset and shows it as the background.
     */
    class BackgroundClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Position maps straight into assetPaths, the list the adapter was built from.
                // BitmapFactory.decodeStream returns null for data it cannot decode, which clears
                // the background like the none button.
                InputStream is = getAssets().open(assetPaths.get(position));
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                backgroundImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 4 ties the result to the branch in onActivityResult that passes the picked
     * image to CropImage.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Select an Image"), 4);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into AppConfig.folderName under external storage.
     * Returns false if it could not be written.
     */
    private boolean saveBitmap(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The directory is AppConfig.folderName under the external storage root; the result of
        // mkdirs is not checked, so a directory that cannot be made surfaces as an exception from
        // FileOutputStream, caught below.
        File filePath = Environment.getExternalStorageDirectory();
        File dir = new File(filePath.getAbsolutePath() +
                "/" + AppConfig.folderName);
        dir.mkdirs();
        // The name is the current time to the second, so two saves within the same second get the
        // same name, and the second overwrites the first because FileOutputStream truncates.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);

        String savedFileUri = "file://" + filePath.getAbsolutePath()
                + "/" + AppConfig.folderName + "/" + fileName;
        String savedFilePath = filePath.getAbsolutePath()
                + "/" + AppConfig.folderName + "/" + fileName;

        Log.d("cache uri=", savedFileUri);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Any exception while writing returns false; on success the media scanner broadcast
            // asks the system to index the new file so galleries can list it.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(savedFilePath))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fixed list of 30 drawables, so adapter positions 0..29 map to sticker_1..sticker_30.
     */
    private void loadStickerIds() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_5);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_7);
        stickerIds.add(R.drawable.sticker_8);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_16);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_19);
        stickerIds.add(R.drawable.sticker_20);
        stickerIds.add(R.drawable.sticker_21);
        stickerIds.add(R.drawable.sticker_22);
        stickerIds.add(R.drawable.sticker_23);
        stickerIds.add(R.drawable.sticker_24);
        stickerIds.add(R.drawable.sticker_25);
        stickerIds.add(R.drawable.sticker_26);
        stickerIds.add(R.drawable.sticker_27);
        stickerIds.add(R.drawable.sticker_28);
        stickerIds.add(R.drawable.sticker_29);
        stickerIds.add(R.drawable.sticker_30);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 2 rebuilds the sticker grid.
                case 2:
                    setupStickerGrid();
                    break;
                // Code 4 comes from openGallery; the picked content URI is handed to
                // CropImage.activity.
                case 4:
                    Uri imageContentUri = data.getData();
                    CropImage.activity(imageContentUri).c(this);
                    break;
                // Code 203 carries the crop result; the Uri read from it is decoded through
                // MediaStore and shown as the background, and an IOException leaves the current
                // background unchanged.
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    imageUri = result.k();
                    try {
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        backgroundImage.setImageBitmap(pickedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Each tap adds a new StickerView with the chosen drawable, registers it in stickerViews and
     * puts it in edit mode.
     */
    class StickerPickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

            final StickerView stickerView = new StickerView(ImageEdit.this);
            selectedStickerRes = stickerIds.get(pos);
            stickerView.setImageResource(selectedStickerRes);
            stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onEdit(StickerView stickerView) {
                    // selectedSticker is already set when any sticker reports an edit, since
                    // adding a sticker selects it and nothing resets the field to null.
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }


                @Override
                public void onDeleteClick() {
                    // Uses the stickerView captured by this listener, so each listener removes
                    // only its own sticker, from both the list and the frame.
                    stickerViews.remove(stickerView);
                    canvasFrame.removeView(stickerView);
                }

                @Override
                public void onBringToFront(StickerView stickerView) {
                    // Moves the entry to the end of stickerViews. Example: with [A, B, C] and A
                    // brought forward, idx is 0, removal leaves [B, C], and appending gives [B, C,
                    // A]. An entry already last is left alone, and only the list is reordered
                    // here.
                    final int idx = stickerViews.indexOf(stickerView);
                    if (idx != stickerViews.size() - 1) {
                        StickerView lastSticker = (StickerView) stickerViews.remove(idx);
                        stickerViews.add(stickerViews.size(), lastSticker);
                    }
                }
            });

            // MATCH_PARENT makes the sticker view cover the whole frame; addView appends it above
            // the existing children.
            canvasFrame.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            stickerViews.add(stickerView);
            selectSticker(stickerView);


        }

        /**
         * Same selection rule as TextDialog.selectSticker: the old sticker leaves edit mode, then
         * the new one enters it.
         */
        private void selectSticker(StickerView sticker) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            selectedSticker = sticker;
            selectedSticker.setInEdit(true);
        }
    }



    /**
     * Every picture and text sticker in the frame, in the order they were added; the element type
     * is View, so callers cast back to StickerView. Field initialisers run before any listener can
     * fire, so declaring it late in the class does not matter.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();

    class ClearSelectionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The reference is kept, so selectedSticker stays non-null after deselection.
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    }


    /**
     * Dialog for composing a text sticker. It writes into the activity's text fields rather than
     * its own, so only the most recently created dialog's views are bound. The flow is to type
     * text, press Done to see the preview, style it with font, size, colour, shader or emboss, and
     * close to turn the preview into a sticker.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        public Activity activity;

        public TextDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }
        /**
         * Needs textBitmap to be set by the close handler first. The final local keeps this
         * sticker for its delete callback even after textSticker is reassigned by a later dialog.
         */
        private void addTextSticker() {
            final StickerView sticker = textSticker = new StickerView(ImageEdit.this);
            textSticker.setBitmap(textBitmap);
            textSticker.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onEdit(StickerView stickerView) {
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }

                @Override
                public void onDeleteClick() {
                    stickerViews.remove(sticker);
                    canvasFrame.removeView(sticker);
                }

                @Override
                public void onBringToFront(StickerView stickerView) {
                    final int idx = stickerViews.indexOf(stickerView);
                    if (idx != stickerViews.size() - 1) {
                        StickerView lastSticker = (StickerView) stickerViews.remove(idx);
                        stickerViews.add(stickerViews.size(), lastSticker);
                    }
                }
            });

            canvasFrame.addView(textSticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            stickerViews.add(textSticker);
            selectSticker(textSticker);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Runs when show() first creates the dialog, binding the activity's text fields to
            // this dialog's views.
            super.onCreate(savedInstanceState);
            // It has to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);

            textInput = findViewById(R.id.ET_text);
            editLayer = findViewById(R.id.ll_Editlayer);
            doneButton = findViewById(R.id.ed_done);
            doneButton.setOnClickListener(this);
            previewText = findViewById(R.id.TV_Text);
            closeButton = findViewById(R.id.dailog_close);
            colorPicButton = findViewById(R.id.colorpic);
            closeButton.setOnClickListener(this);
            colorPicButton.setOnClickListener(this);
            editTextButton = findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            applyButton = findViewById(R.id.btn);

            embossGroup = findViewById(R.id.rg);
            textFrame = findViewById(R.id.FLText);
            textDataLayout = findViewById(R.id.setdata);

            // Fonts are loaded before the adapter is built, because the adapter takes fontList.
            loadFonts();
            fontSpinner = findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fontList, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new FontSelectListener());
            // Records the preview text as the layout sets it, before the user types.
            originalText = previewText.getText().toString();

            textSizeBar = findViewById(R.id.size);
            // The range is 0..70 starting at 30, matching textSize's default; TextSizeListener
            // applies the value through TextView.setTextSize, which uses sp units.
            textSizeBar.setMax(70);
            textSizeBar.setProgress(30);
            textSizeBar.setOnSeekBarChangeListener(new TextSizeListener());
            applyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The shader is sized to the preview's current size, so it spans the text as
                    // it is laid out now. nextInt(3) yields 0, 1 or 2, and each value picks one of
                    // the three ShaderFactory shaders.
                    textWidth = previewText.getWidth();
                    textHeight = previewText.getHeight();
                    shaderFactory = new ShaderFactory(TextDialog.this.activity, new Point(textWidth, textHeight));
                    int rand = random.nextInt(3);
                    if (rand == 0) {
                        textShader = shaderFactory.firstShader();
                    } else if (rand == 1) {
                        textShader = shaderFactory.secondShader();
                    } else {
                        textShader = shaderFactory.thirdShader();
                    }
                    // Sets enteredText on the preview again, then switches the preview to a
                    // software layer before installing the shader on its paint.
                    previewText.setText(enteredText);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setShader(textShader);
                }
            });
            embossGroup.setOnCheckedChangeListener(new EmbossRadioListener());


        }

        /**
         * Opened only from the colour button when the preview has text; ColorSelectListener
         * applies the chosen colour, and the other two listeners have empty bodies.
         */
        private void showColorPicker() {

            c.a.a.k.b_2 builder = c.a.a.k.b_2.o(ImageEdit.this);
            builder.g(selectedColor);
            builder.n(c.a.a.c_2.c_3.CIRCLE);
            builder.c(12);
            builder.k(new ColorPickerClickListener());
            builder.l("ok", new ColorSelectListener());
            builder.j("cancel", new CancelClickListener());
            builder.m(true);
            builder.i(getResources().getColor(R.color.colorPrimary));
            builder.b().show();
        }

        class ColorPickerClickListener implements c.a.a.e {
            @Override
            public void a(int color) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        /**
         * A solid colour replaces any random shader and emboss, because the mask filter and shader
         * are both cleared before setTextColor.
         */
        class ColorSelectListener implements c.a.a.k.a_2 {
            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                previewText.getPaint().setMaskFilter(null);
                previewText.getPaint().setShader(null);
                previewText.setTextColor(selectedColor);
                StringBuilder sb = null;
                if (allColors != null) {
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        }

        /**
         * Copies the input into enteredText and the preview, then clears the input so the edit
         * layer starts empty when reopened.
         */
        private void applyText() {
            enteredText = textInput.getText().toString();
            previewText.setText(textInput.getText().toString());
            textInput.getText().clear();
        }

        /**
         * Renders the view at its current size onto a transparent ARGB bitmap without cropping; a
         * zero-sized view makes createBitmap throw.
         */
        private Bitmap captureView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(
                    view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }

        private void selectSticker(final StickerView sticker) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            selectedSticker = sticker;
            selectedSticker.setInEdit(true);
        }



        /**
         * Progress 0 gives a zero-size, invisible preview; the int progress widens to the float
         * size in sp.
         */
        class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                previewText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }

        class FontSelectListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0..7 pick getFont1..getFont8 in the same order loadFonts fills the
                // adapter, so the spinner row and the typeface match; any higher position is
                // ignored.
                if (position == 0) {
                    previewText.setTypeface(FontProvider.getFont1(TextDialog.this.activity));
                } else if (position == 1) {
                    previewText.setTypeface(FontProvider.getFont2(TextDialog.this.activity));
                } else if (position == 2) {
                    previewText.setTypeface(FontProvider.getFont3(TextDialog.this.activity));
                } else if (position == 3) {
                    previewText.setTypeface(FontProvider.getFont4(TextDialog.this.activity));
                } else if (position == 4) {
                    previewText.setTypeface(FontProvider.getFont5(TextDialog.this.activity));
                } else if (position == 5) {
                    previewText.setTypeface(FontProvider.getFont6(TextDialog.this.activity));
                } else if (position == 6) {
                    previewText.setTypeface(FontProvider.getFont7(TextDialog.this.activity));
                } else if (position == 7) {
                    previewText.setTypeface(FontProvider.getFont8(TextDialog.this.activity));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ed_done:
                    // Empty input shows an inline error and keeps the edit layer open.
                    if (textInput.getText().toString().isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        // Hides the soft keyboard using the Done button's window token before the
                        // preview controls appear.
                        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);

                        // Swaps the edit layer for the preview controls; the close button is made
                        // visible here and hidden again by the edit button.
                        editLayer.setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                        textDataLayout.setVisibility(View.VISIBLE);
                        applyText();
                    }
                    break;
                case R.id.colorpic:
                    // A colour needs text to tint, so an empty preview only gets a toast.
                    if (previewText.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker();
                    }
                    break;
                case R.id.dailog_close:
                    // The frame is captured before addTextSticker reads textBitmap, and the dialog
                    // is dismissed last.
                    textBitmap = captureView(textFrame);
                    addTextSticker();
                    dismiss();
                    break;
                case R.id.edittxt:
                    editLayer.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                    textDataLayout.setVisibility(View.GONE);
                    break;
            }
        }




        /**
         * Builds the eight typefaces in the fixed order that FontSelectListener's positions
         * assume.
         */
        private void loadFonts() {
            fontList = new ArrayList<>();
            fontList.add(FontProvider.getFont1(getApplicationContext()));
            fontList.add(FontProvider.getFont2(getApplicationContext()));
            fontList.add(FontProvider.getFont3(getApplicationContext()));
            fontList.add(FontProvider.getFont4(getApplicationContext()));
            fontList.add(FontProvider.getFont5(getApplicationContext()));
            fontList.add(FontProvider.getFont6(getApplicationContext()));
            fontList.add(FontProvider.getFont7(getApplicationContext()));
            fontList.add(FontProvider.getFont8(getApplicationContext()));
        }

        class EmbossRadioListener implements RadioGroup.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // EmbossMaskFilter takes a light direction, ambient, specular and blur radius:
                // emboss lights from {1, 5, 1} with specular 8, deboss from {0, -1, 0.5} with
                // specular 13, both with ambient 0.8 and blur 7. Normal clears the filter, and
                // choosing a colour later clears it too.
                if (checkedId == R.id.rb_normal) {
                    previewText.getPaint().setMaskFilter(null);
                } else if (checkedId == R.id.rb_emboss) {
                    previewText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8, 7.0f));
                } else if (checkedId == R.id.rb_deboss) {
                    previewText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13, 7.0f));
                }
            }
        }
    }

    /**
     * Finds the bounding box of pixels with alpha above zero by reading each pixel's top byte,
     * then copies that rectangle. Example: content covering x 10..89 and y 5..54 gives left 10,
     * right 89, top 5 and bottom 54, so the result is 80 by 50. Each pixel is read with getPixel,
     * so a 1080 by 1920 frame costs about 2.07 million calls on the thread that handled the save
     * click.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // left starts at width and right at -1, so the first visible pixel sets both bounds.
        int left = width;
        int right = -1;
        int top = height;
        int bottom = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int alpha = (bmp.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // Nothing visible leaves right at -1 and bottom at -1, so null is returned instead of a
        // zero-sized bitmap.
        if (right < left || bottom < top) {
            return null;
        }

        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }

}
