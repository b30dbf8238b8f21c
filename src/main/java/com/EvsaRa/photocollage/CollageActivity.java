/*
 * Runs the collage screen for the frame drawable passed as the "selectedFrame" extra. That id both
 * sets the scene image and selects the collage fragment, which every mode and effect control
 * reaches through CollageInterface. Fonts tapped in the pager come back through onFontSelected and
 * add draggable text over the collage. The tutorial runs until destroyFragment stores its flag.
 * Save draws the whole collage area into a JPEG.
 */
package com.EvsaRa.photocollage;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvsaRa.adapter.ImageViewPagerAdapter;
import com.EvsaRa.fragment.CollageInterface;
import com.EvsaRa.fragment.FragmentManager;
import com.EvsaRa.fragment.TutorialFragment;
import com.EvsaRa.listeners.MultiTouchListener;
import com.EvsaRa.view.OnFontSelection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The collage screen: the frame drawable "selectedFrame" as the scene, the collage fragment with
 * the picked photos over it, the mode, effect and text controls, and Save.
 */
public class CollageActivity extends Activity implements TutorialFragment.OnFragmentInteractionListener,
        OnFontSelection {
    /**
     * An id that decodes to no image, as the collage fragments' starting effect: no effect.
     */
    public static final int NO_EFFECT = 777;
    /**
     * Indexed by the position of each child in the effects row. The first child clears the effect;
     * for example, the third child (i = 2) passes effect_sepia to applyEffect.
     */
    private static final int[] EFFECTS = {NO_EFFECT, R.drawable.effect_red, R.drawable.effect_sepia,
            R.drawable.effect_blue};
    private static final String PREFS = "collage";
    /**
     * Becomes true in destroyFragment, and from then on onCreate skips the tutorial.
     */
    private static final String TUTORIAL_DONE = "tutorial_done";

    /**
     * Set in onCreate before any control is wired, so the click handlers can use it without a null
     * check.
     */
    private CollageInterface collage;
    /**
     * Non-null only while the tutorial is on screen; onPostCreate and the touch-up callback test
     * it.
     */
    private TutorialFragment tutorialFragment;
    private FrameLayout collageArea;
    private View textPanel;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        // Defaults to 0 when the extra is missing.
        int selectedFrame = getIntent().getIntExtra("selectedFrame", 0);
        Fragment fragment = FragmentManager.getFragment(selectedFrame);
        // instanceof is false for null too, so any frame without a collage fragment closes the
        // screen before any view is wired.
        if (!(fragment instanceof CollageInterface)) {
            finish();
            return;
        }
        collage = (CollageInterface) fragment;

        int width = getResources().getDisplayMetrics().widthPixels;
        collageArea = findViewById(R.id.collage);
        // Height set to the screen width in pixels, so the area is as tall as the screen is wide.
        collageArea.getLayoutParams().height = width;
        ((ImageView) findViewById(R.id.scene)).setImageResource(selectedFrame);
        // commit only schedules the transaction, so the fragment's views are not ready yet in
        // onCreate.
        getFragmentManager().beginTransaction().replace(R.id.collage_container, fragment).commit();

        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The three mode buttons go through the activity's own methods, which are also the
        // tutorial's interaction callbacks, so both paths reach the collage the same way.
        findViewById(R.id.fit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFitToFrame();
            }
        });
        findViewById(R.id.perspective).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPerspectiveToFrame();
            }
        });
        findViewById(R.id.original).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOriginalToFrame();
            }
        });

        ViewGroup effects = findViewById(R.id.effects);
        for (int i = 0; i < effects.getChildCount(); i++) {
            // Copied into a final local so each listener keeps its own effect id rather than the
            // loop's last one.
            final int effect = EFFECTS[i];
            effects.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collage.applyEffect(effect);
                }
            });
        }

        textPanel = findViewById(R.id.text_panel);
        textInput = findViewById(R.id.text_input);
        ((ViewPager) findViewById(R.id.font_pager)).setAdapter(new ImageViewPagerAdapter(getFragmentManager(), this));
        findViewById(R.id.text_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPanel.setVisibility(textPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The flag defaults to false, so the tutorial shows on every launch until it has been
        // dismissed once.
        if (!getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(TUTORIAL_DONE, false)) {
            showTutorial(width);
        }
    }

    /**
     * Lays the tutorial over the screen; each touch that comes up on a photo moves it on a step.
     */
    private void showTutorial(int width) {
        tutorialFragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("width", width);
        tutorialFragment.setArguments(args);
        // Lets the tutorial's steps call the mode methods and destroyFragment on this activity.
        tutorialFragment.setInterationListener(this);
        getFragmentManager().beginTransaction().add(R.id.tutorial_container, tutorialFragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The collage fragment's views exist from here on.
        if (tutorialFragment != null) {
            // Installed only when the tutorial is showing. It then stays set for the life of the
            // screen.
            collage.setTouchUpListener(new MultiTouchListener.TouchCallbackListener() {
                @Override
                public void onTouchCallback(View view) {
                }

                @Override
                public void onTouchUpCallback(View view) {
                    // Checked again because the tutorial may have been dismissed after this
                    // listener was set; after that the callback does nothing.
                    if (tutorialFragment != null) {
                        tutorialFragment.showUI();
                    }
                }
            });
        }
    }

    @Override
    public void setPerspectiveToFrame() {
        collage.setPerspectiveToFrame();
    }

    @Override
    public void setFitToFrame() {
        collage.setFitToFrame();
    }

    @Override
    public void setOriginalToFrame() {
        collage.setOriginalToFrame();
    }

    @Override
    public void destroyFragment() {
        // Removes the tutorial, clears the field so later touch-ups are ignored, and stores the
        // flag with apply, which writes in the background.
        getFragmentManager().beginTransaction().remove(tutorialFragment).commit();
        tutorialFragment = null;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(TUTORIAL_DONE, true).apply();
    }

    /**
     * Puts the typed text, in the tapped font, over the collage, where a finger moves it.
     */
    @Override
    public void onFontSelected(String fontName) {
        String text = textInput.getText().toString().trim();
        // Empty or blank input adds nothing and leaves the panel open.
        if (text.isEmpty()) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        // The plain float overload takes scaled pixels, so the size follows the user's font scale.
        textView.setTextSize(32);
        textView.setTextColor(getResources().getColor(R.color.collage_text));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
        // No rotation or zoom is enabled and no callback is set, so the text can only be dragged.
        textView.setOnTouchListener(new MultiTouchListener());
        // Added to the collage area itself, at its top-left corner, so the saved image includes
        // the text.
        collageArea.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textInput.setText("");
        textPanel.setVisibility(View.GONE);
    }

    /**
     * Draws the collage area into an image in the app's folder of the pictures folder, and returns
     * RESULT_OK.
     */
    private void save() {
        // Sized to the area's current pixels; at a width of 1080 the area is 1080 by 1080 in
        // ARGB_8888, about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(collageArea.getWidth(), collageArea.getHeight(), Bitmap.Config.ARGB_8888);
        collageArea.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // The millisecond timestamp gives each save its own file name.
        File file = new File(folder, "collage_" + System.currentTimeMillis() + ".jpg");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 95.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On failure the screen stays open and no result is set.
            Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }
}
