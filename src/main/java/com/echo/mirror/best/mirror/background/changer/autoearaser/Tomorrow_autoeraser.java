/*
 * Activity that loads an image into a MaskView, lets the user edit it in one of five MaskView
 * modes (0 to 4) with undo and redo, and on save scales, trims and masks the result before opening
 * Tomorrow_minsfth. onCreate binds views and listeners, then posts DelayedInitTask, which sets a
 * starting background and calls importImage. The MaskView held in paintView is never assigned in
 * this class, so every button but back is refused until it exists. Mode taps route through onClick
 * to highlightMode and MaskView.setMODE, while undo and redo replay the view's history and get
 * their counts back through UndoRedoCallback. A first-run guided flow, keyed by the
 * "dialogornot13" preference, locks most controls and steps through hint panels until a pinch in
 * zoom mode ends it and reloads the image.
 */
package com.echo.mirror.best.mirror.background.changer.autoearaser;

import com.echo.mirror.best.mirror.background.changer.Utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import app.eraser.task.CircleOverlayView;
import app.eraser.task.EraserSetupListener;
import app.eraser.task.MaskView;
import app.eraser.task.ResizeTask;
import app.eraser.task.ZoomTouchListener;

import com.echo.mirror.best.mirror.background.changer.R;
import com.google.android.gms.ads.AdView;

/**
 * Implements View.OnClickListener so a single onClick handles every button registered in onCreate,
 * choosing the action by view id.
 */
@SuppressLint({"NewApi"})
public class Tomorrow_autoeraser
        extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener {
    static {
        // Runs once, when the class is first loaded and before any onCreate; if the native library
        // cannot be found, UnsatisfiedLinkError is thrown and the screen cannot open.
        System.loadLibrary("tensorflow_inference");
    }

    // Target size of the saved result: the save path in onClick resizes the final bitmap to
    // exactly cropWidth by cropHeight. This class never assigns either one, so both must already
    // hold positive sizes before save, because Bitmap.createScaledBitmap rejects a zero width or
    // height.
    public static int cropHeight;
    public static int cropWidth;
    // Mask applied to the resized result on save; the next screen opens only when it is non-null
    // and not recycled.
    public static Bitmap maskBitmap;
    public static BitmapShader shader = null;
    // Unscaled copy of the chosen background, decoded without the screen bounds used for
    // backgroundView; being static, it is kept after this activity finishes.
    public static Bitmap backgroundBitmap = null;
    // Result of the save path: the final bitmap after fit, border trim, resize and masking.
    // Tomorrow_minsfth is started right after it is set.
    public static Bitmap croppedBitmap = null;
    // Which of the six background drawables is current, from 1 to 6; the background branch of
    // onClick advances it in a cycle.
    public static int backgroundIndex = 1;
    // True during the first-run guided flow. onCreate reads it from the preference and
    // ResetConfirmListener clears it; while it is true, setToolsVisible will not hide the tools
    // panel.
    public static boolean guidedRun = false;
    // Both come from the screen in onCreate: maxWidth is the full width and maxHeight is the
    // height less a 120 dp strip; maxHeight bounds the decoded background.
    public int maxWidth, maxHeight;
    public Uri imageUri;
    public String imagePath;
    public SharedPreferences prefs;
    public AdView adView;
    public View adContainer;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public Animation scaleAnimation;
    public TextView titleText;
    public TextView headerText;
    public CircleOverlayView circleOverlay;
    public RelativeLayout touchArea;
    public RelativeLayout introPanel;
    public LinearLayout sizePanel;
    public LinearLayout offsetPanel;
    public LinearLayout instructionPanel;
    public RelativeLayout eraserPanel;
    public RelativeLayout restorePanelView;
    public RelativeLayout zoomSettingsPanel;
    public RelativeLayout hintPanel;
    public RelativeLayout closeAreaPanel;
    public RelativeLayout closeAreaPanelTwo;
    public RelativeLayout introOverlay;
    public RelativeLayout collapsedBar;
    public RelativeLayout closeAreaPanelThree;
    public RelativeLayout pointerPanel;
    public RelativeLayout realtimePanel;
    public RelativeLayout restorePanel;
    public RelativeLayout undoPanel;
    public RelativeLayout zoomPanel;
    public LinearLayout brushPanel;
    public RelativeLayout undoPanelRoot;
    public RelativeLayout cropPanel;
    public RelativeLayout auxPanel;
    public RelativeLayout toolsPanel;
    public TextView undoCountText;
    public TextView redoCountText;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public Button backButton;
    public Button saveButton;
    public ImageButton showToolsButton;
    public ImageButton zoomButton;
    public ImageButton cropButton;
    public ImageButton extractButton;
    public ImageButton restoreButton;
    public ImageButton autoButton;
    public ImageButton backgroundButton;
    public ImageButton shapeButton;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    public SeekBar eraserSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar restoreSeekBar;
    // Never assigned in this class, so it stays null until it is set from outside; onClick checks
    // for that before using it.
    public MaskView paintView;
    public ImageView backgroundView;
    public ImageView infoButton;
    public ProgressDialog undoProgress;
    public ProgressDialog redoProgress;
    public boolean importPending = false;
    public boolean errorOccurred = false;
    public int screenWidth;
    public Bitmap lastBitmap = null;
    // Parallel arrays: index i in modeButtons and modeIcons belongs to the same mode, and
    // highlightMode relies on that pairing to style both together. The order is fixed in onCreate.
    public View[] modeButtons = new View[5];
    public View[] modeIcons = new View[5];
    public ImageView modeIndicator;

    // Shows or hides toolsPanel with a slide animation. Showing is skipped when the panel is
    // already visible. Hiding leaves the panel visible until HideAnimationListener sets it GONE at
    // the end of the slide, and it is skipped entirely while guidedRun is true.
    public final void setToolsVisible(boolean visible) {
        if (visible) {
            if (toolsPanel.getVisibility() != View.VISIBLE) {
                toolsPanel.setVisibility(View.VISIBLE);
                toolsPanel.startAnimation(slideUpAnimation);
                // When the slide ends, ShowAnimationListener hides collapsedBar and, in the guided
                // run, advances to the eraser hint.
                slideUpAnimation.setAnimationListener(new ShowAnimationListener());
            }
        } else if (!guidedRun && toolsPanel.getVisibility() == View.VISIBLE) {
            toolsPanel.startAnimation((slideDownAnimation));
            slideDownAnimation.setAnimationListener(new HideAnimationListener());
        }
    }

    // Closes this screen when a screen it started for a result returns RESULT_OK, passing that
    // result up to this screen's own caller.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return for request 0xE0 (224) is passed straight up to this screen's
        // caller and the screen closes.
        if ((resultCode == RESULT_OK) && (requestCode == 0xE0)) {
            setResult(RESULT_OK);
            finish();
        }

        // Request 0x7C8 (1992) also needs data: its image_path extra is copied into a new Intent
        // returned to the caller, and a missing extra is copied as null.
        if ((requestCode == 0x7C8) && (resultCode == RESULT_OK) && (data != null)) {
            Intent resultData = new Intent();
            resultData.putExtra("image_path", data.getStringExtra("image_path"));
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    // Handles every button registered in onCreate. The back ids call onBackPressed, the save ids
    // run the crop path, and every other id picks a mode, steps history, or changes the background
    // or the brush shape.
    @Override
    public void onClick(View view) {
        // Until paintView exists, only back works; any other tap shows a toast and returns, so the
        // branches below never dereference a null paintView.
        if ((this.paintView == null) && (view.getId() != R.id.buttonbacks)) {
            Toast.makeText(this, getResources().getString(R.string.str_string_pelasphtoos), Toast.LENGTH_LONG).show();
            return;
        }
        int btnId = view.getId();

        // The outer test sends buttonbacks and texviewbutons to onBackPressed at the final else.
        // The inner test sends sivngbuttons and savingdone to the crop branch.
        if ((btnId != R.id.buttonbacks) && (btnId != R.id.texviewbutons))
            if ((btnId != R.id.sivngbuttons) && (btnId != R.id.savingdone)) {
                // Both of these ids show introOverlay, which stays up until PaintStatusCallback
                // receives state 5. reloutsiders turns extract mode off and cureatlview turns it
                // on.
                if (btnId == R.id.reloutsiders) {
                    this.introOverlay.setVisibility(View.VISIBLE);
                    this.paintView.setExtractMode(false);

                    this.undoPanelRoot.clearAnimation();
                    this.cropPanel.clearAnimation();
                } else if (btnId == R.id.cureatlview) {
                    this.introOverlay.setVisibility(View.VISIBLE);
                    this.paintView.setExtractMode(true);

                    this.undoPanelRoot.clearAnimation();
                    this.cropPanel.clearAnimation();
                }
                else if (btnId == R.id.butoonundos) {
                    // Undo rebuilds the image rather than reversing the last step: the view is
                    // reset to originalBitmap, historyIndex moves back one and applyHistory
                    // replays from there. undoProgress stays on screen until
                    // UndoRedoCallback.updateUndoState dismisses it.
                    undoProgress.show();
                    this.paintView.drawingLocked = false;
                    this.paintView.setImageBitmap(this.paintView.originalBitmap);

                    Log.i("testings", "Performing UNDO Curindx " + this.paintView.historyIndex + "  " + this.paintView.history.size());

                    int currentState = this.paintView.historyIndex;

                    // A historyIndex of -1 means no steps are applied. Trace: with 3 steps and
                    // historyIndex 0, the index becomes -1, the listener shows 0 undos and 3
                    // redos, and the check below then disables undo.
                    if (currentState >= 0) {
                        this.paintView.historyIndex = (currentState - 1);


                        this.paintView.applyHistory();

                        Log.i("testings", " Curindx " + this.paintView.historyIndex + "  " + this.paintView.history.size());

                        if (this.paintView.undoListener != null) {
                            // The undo count is historyIndex + 1 and the redo count is
                            // history.size() minus that. For example, with 5 steps and historyIndex
                            // 2 this shows 3 undos and 2 redos.
                            this.paintView.undoListener.updateUndoState(true, this.paintView.historyIndex + 1);
                            this.paintView.undoListener.updateRedoState(true, this.paintView.history.size() - (this.paintView.historyIndex + 1));

                        }

                        // Once every step has been undone, undo is reported again with false, so
                        // UndoRedoCallback shows the disabled icon and disables the button.
                        if (this.paintView.historyIndex < 0) {
                            if (this.paintView.undoListener != null) {
                                this.paintView.undoListener.updateUndoState(false, this.paintView.historyIndex + 1);
                            }

                    }}


                } else if (btnId == R.id.bdckdilogs) {
                    // Cycles backgroundIndex 1, 2, 3, 4, 5, 6 and back to 1. Each step shows the
                    // new drawable bounded by screenWidth and maxHeight, sets the button to
                    // preview the drawable after it, and keeps an unbounded copy in
                    // backgroundBitmap. For example, at index 2 a tap shows image 3 and the button
                    // shows image 4.
                    if (backgroundIndex == 1) {
                        backgroundIndex = (2);
                        backgroundView.setImageBitmap(null);
                        backgroundView.setImageBitmap(Utils.decodeResource(this, R.drawable.eares_baground2, screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground3);
                        backgroundBitmap = Utils.decodeResource(this, R.drawable.eares_baground2);
                    } else if (backgroundIndex == 2) {
                        backgroundIndex = (3);
                        backgroundView.setImageBitmap(null);
                        backgroundView.setImageBitmap(Utils.decodeResource(this, R.drawable.eares_baground3, screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground4);
                        backgroundBitmap = Utils.decodeResource(this, R.drawable.eares_baground3);
                    } else if (backgroundIndex == 3) {
                        backgroundIndex = (4);
                        backgroundView.setImageBitmap(null);
                        backgroundView.setImageBitmap(Utils.decodeResource(this, R.drawable.eares_baground4,  screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground5);
                        backgroundBitmap = Utils.decodeResource(this,R.drawable.eares_baground4);
                    } else if (backgroundIndex == 4) {
                        backgroundIndex = (5);
                        backgroundView.setImageBitmap(null);
                        backgroundView.setImageBitmap(Utils.decodeResource(this, R.drawable.eares_baground5,  screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground6);
                        backgroundBitmap = Utils.decodeResource(this, R.drawable.eares_baground5);
                    } else if (backgroundIndex == 5) {
                        backgroundIndex = (6);
                        backgroundView.setImageBitmap((null));
                        backgroundView.setImageBitmap(Utils.decodeResource(this,R.drawable.eares_baground6,  screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground1);
                        backgroundBitmap = Utils.decodeResource(this, R.drawable.eares_baground6);
                    } else if (backgroundIndex == 6) {
                        backgroundIndex = (1);
                        backgroundView.setImageBitmap((null));
                        backgroundView.setImageBitmap(Utils.decodeResource(this, R.drawable.eares_baground1,  screenWidth, maxHeight));
                        backgroundButton.setBackgroundResource(R.drawable.eares_baground2);
                        backgroundBitmap = Utils.decodeResource(this, R.drawable.eares_baground1);
                    }
                } else if (btnId == R.id.butupsibuttons) {
                    setToolsVisible(true);
                } else if (btnId == R.id.imgviewbuttons) {
                    // Toggles circleMode and swaps the button icon. needsRedraw together with
                    // invalidate makes the view draw again with the other brush shape.
                    if (this.paintView != null) {
                        if (this.paintView.circleMode) {
                            this.paintView.circleMode = false;
                            this.paintView.needsRedraw = true;
                            this.paintView.invalidate();
                            shapeButton.setBackgroundResource(R.drawable.drw_squreshape);
                        } else {
                            this.paintView.circleMode = true;
                            this.paintView.needsRedraw = true;
                            shapeButton.setBackgroundResource( R.drawable.drw_cicronded);
                            this.paintView.invalidate();
                        }
                    }
                } else if (btnId == R.id.buttonbgrounds) {
                    // Redo runs only while a later step exists. Trace: with 3 steps and
                    // historyIndex 1, the index becomes 2, the listener shows 3 undos and 0 redos,
                    // and the check below disables redo. As with undo, the image is reset to
                    // originalBitmap before applyHistory replays the steps.
                    redoProgress.show();
                    this.paintView.drawingLocked = false;
                    Log.i("testings", (this.paintView.historyIndex + 1 >= this.paintView.history.size()) + " Curindx " + this.paintView.historyIndex + " " + this.paintView.history.size());
                    if (this.paintView.historyIndex + 1 < this.paintView.history.size()) {

                        this.paintView.setImageBitmap(this.paintView.originalBitmap);
                        this.paintView.historyIndex += 1;


                        this.paintView.applyHistory();
                        if (this.paintView.undoListener != null) {
                            this.paintView.undoListener.updateUndoState(true, this.paintView.historyIndex + 1);
                            this.paintView.undoListener.updateRedoState(true, this.paintView.history.size() - (this.paintView.historyIndex + 1));
                        }

                        // This is the last step, so redo is reported again with false and
                        // UndoRedoCallback switches to the disabled redo icon.
                        if (this.paintView.historyIndex + 1 >= this.paintView.history.size()) {
                            if (this.paintView.undoListener != null) {
                                this.paintView.undoListener.updateRedoState(false, this.paintView.history.size() - (this.paintView.historyIndex + 1));
                            }

                        }
                    }
                }else if ((btnId == R.id.plybuttonralview) || (btnId == R.id.buttoraviews) || (btnId == R.id.butonautovie)) {
                    // Each mode answers to three ids: its mode icon, its guided hint panel and its
                    // tools-panel button. All three re-enable drawing, drop any zoom listener from
                    // touchArea and set the MaskView mode, which is 2 here.
                    highlightMode(R.id.layoutralviews);
                    this.paintView.setDrawingEnabled(true);
                    // Setting the listener to null removes any ZoomTouchListener attached by an
                    // earlier zoom tap, so touchArea stops panning and scaling.
                    this.touchArea.setOnTouchListener(null);
                    this.paintView.setMODE(2);
                    this.paintView.invalidate();


                    // Every id except the mode icon also asks to hide the tools panel, and
                    // setToolsVisible ignores that request during the guided run.
                    if (view.getId() != R.id.plybuttonralview) {
                        setToolsVisible(false);
                    }


                    // In the guided run each mode sets its own title in titleText, replays
                    // scaleAnimation on hintPanel, and stops the animation on that mode's own hint
                    // panel.
                    if (guidedRun) {

                        titleText.setText(getResources().getString(R.string.str_string_pointer));

                        hintPanel.setVisibility(View.VISIBLE);
                        hintPanel.startAnimation(scaleAnimation);

                        instructionPanel.setVisibility(View.GONE);
                        pointerPanel.clearAnimation();
                    }
                } else if ((btnId == R.id.losrealtivewssds) || (btnId == R.id.btnrealtviews) || (btnId == R.id.butimgvies)) {
                    // MODE 3 is the only mode that also shows introOverlay; PaintStatusCallback
                    // hides it again when the view reports state 5.
                    introOverlay.setVisibility(View.VISIBLE);
                    highlightMode(R.id.realbuttlosoos);
                    this.paintView.setDrawingEnabled(true);
                    this.touchArea.setOnTouchListener(null);
                    this.paintView.setMODE(3);
                    this.paintView.invalidate();

                    if (view.getId() != R.id.losrealtivewssds) {
                        setToolsVisible(false);
                    }

                    if (guidedRun) {
                        titleText.setText(getResources().getString(R.string.str_string_clpaths));
                        hintPanel.setVisibility(View.VISIBLE);
                        hintPanel.startAnimation(scaleAnimation);

                        undoPanel.clearAnimation();
                    }
                } else if ((btnId == R.id.releareser) || (btnId == R.id.realtbuttonviews) || (btnId == R.id.imgbuttoreasre)) {

                    // MODE 1. In the guided run this is the step reached after
                    // ShowAnimationListener enables extractButton, so it also hides eraserPanel.
                    highlightMode(R.id.ratbuttonviews);
                    this.paintView.setDrawingEnabled(true);
                    this.touchArea.setOnTouchListener(null);
                    this.paintView.setMODE(1);

                    this.paintView.invalidate();

                    if (view.getId() != R.id.releareser) {
                        setToolsVisible(false);
                    }

                    if (guidedRun) {
                        eraserPanel.setVisibility(View.GONE);
                        eraserPanel.clearAnimation();

                        titleText.setText(getResources().getString(R.string.str_string_eraser));

                        hintPanel.setVisibility(View.VISIBLE);
                        hintPanel.startAnimation(scaleAnimation);
                        realtimePanel.clearAnimation();
                    }
                } else if ((btnId == R.id.restorealtview) || (btnId == R.id.buttonraltvis) || (btnId == R.id.buttonrestore)) {

                    // MODE 4. highlightMode shows modeIndicator only for relabutviews, so this is
                    // the only mode with the indicator.
                    highlightMode(R.id.relabutviews);
                    this.paintView.setDrawingEnabled(true);
                    this.touchArea.setOnTouchListener(null);
                    this.paintView.setMODE(4);
                    this.paintView.invalidate();

                    if (view.getId() != R.id.restorealtview) {
                        setToolsVisible(false);
                    }

                    if (guidedRun) {
                        restorePanelView.setVisibility((View.GONE));
                        restorePanelView.clearAnimation();

                        titleText.setText(getResources().getString(R.string.str_string_restore));
                        hintPanel.setVisibility((View.VISIBLE));

                        hintPanel.startAnimation((scaleAnimation));
                        restorePanel.clearAnimation();

                    }

                } else if ((btnId == R.id.buttomzooplat) || (btnId == R.id.relzomendview) || (btnId == R.id.imgbtnzomview)) {
                    // Zoom mode turns drawing off and gives touchArea a new ZoomTouchListener, so
                    // touches pan and scale the area instead of editing. The other modes remove
                    // the listener again, and highlightMode skips setConfigs for this mode.
                    this.paintView.setDrawingEnabled(false);
                    ZoomTouchListener touchListener = new ZoomTouchListener();
                    this.touchArea.setOnTouchListener(touchListener);

                    highlightMode(R.id.buttonzommlinryes);
                    this.paintView.setMODE(0);
                    this.paintView.invalidate();

                    if (view.getId() != R.id.buttomzooplat) {
                        setToolsVisible(false);
                    }

                    if(guidedRun) {
                        zoomSettingsPanel.setVisibility((View.GONE));
                        zoomSettingsPanel.clearAnimation();

                        titleText.setText(getResources().getString(R.string.str_string_drgpinch));

                        hintPanel.setVisibility((View.VISIBLE));
                        hintPanel.startAnimation((scaleAnimation));

                        zoomPanel.clearAnimation();

                        // The pinch end gets a callback only in the guided run. ResetCallback then
                        // opens the Done dialog that ends the guided flow.
                        touchListener.callback = new ResetCallback();
                    }

                }
                else if (btnId == R.id.relatvidowns) {
                    // Tapping auxPanel only requests hiding the tools panel.
                    setToolsVisible(false);
                }
            } else {


                // Save path: the final bitmap is fitted to the crop size plus a 42 dp border on
                // every side, the border is cut away, and the rest is resized to exactly cropWidth
                // by cropHeight. Trace with a 126 px border and a 600 by 800 crop: the fit box is
                // 852 by 1052; trimming 126 from each side of a full fit leaves 600 by 800, and
                // the last resize changes the size only when scaleToFit returned another size.
                croppedBitmap = this.paintView.getFinalBitmap();
                if (croppedBitmap != null)

                {
                    try {
                        int border = Utils.dpToPx(this, 42);
                        croppedBitmap = Utils.scaleToFit(croppedBitmap, cropWidth + border + border, cropHeight + border + border);
                        croppedBitmap =Bitmap.createBitmap(croppedBitmap, border, border, croppedBitmap.getWidth() + -border -border, croppedBitmap.getHeight() + -border -border);
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap,cropWidth, cropHeight, true);

                        // The mask is applied and the next screen opened only with a usable
                        // maskBitmap. Otherwise the screen stays open and croppedBitmap holds the
                        // unmasked result. Finishing after startActivity keeps this screen out of
                        // the back stack.
                        if ((maskBitmap != null) && (!maskBitmap.isRecycled())) {
                            croppedBitmap = Utils.applyMask(maskBitmap, croppedBitmap);
                            startActivity(new Intent(this, Tomorrow_minsfth.class));
                            finish();
                        }



                    } catch (OutOfMemoryError e) {
                        // Running out of memory during any of these bitmap steps leaves the user
                        // on this screen instead of ending the app.
                        e.printStackTrace();
                    }
                } else {
                    // With no final bitmap there is nothing to save, so the screen simply closes.
                    finish();
                }
            }
        else
             onBackPressed();
    }

    // Binds every view and listener, reads the guided-run flag, and leaves image loading to
    // DelayedInitTask.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_eraser);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int heightPixels = dm.heightPixels;
        // heightPixels is kept locally because only maxHeight, computed below, needs it.
        maxWidth = screenWidth = dm.widthPixels;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // imagePath is stored from the extras, but the image is loaded from
            // getIntent().getData() in DelayedInitTask and ResetConfirmListener.
            imagePath = extras.getString("imagePath");
        }

        try {



            // When the network check fails, the ad area is hidden and the ad view's height is set
            // to 0 so that it takes no space. Any exception in this block is swallowed, so
            // onCreate carries on either way.
            adContainer = findViewById(R.id.linview123);
            if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
            adView = findViewById(R.id.mainLayout1);
            b.d.b.a.a.e_2.a_2 requestBuilder = new b.d.b.a.a.e_2.a_2();
            requestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            requestBuilder.a.o = 1;
            b.d.b.a.a.e_2 adRequest = requestBuilder.a();
            adView.a(adRequest);
                adContainer.setVisibility(View.VISIBLE);

            }
            else
            {
                adContainer.setVisibility(View.GONE);
                adView = findViewById(R.id.mainLayout1);
                adView.getLayoutParams().height = 0;

            }
        }
        catch (Exception e)
        {

        }

        // setToolsVisible uses the two slide animations; the scale animation is shared by all the
        // hint panels.
        slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.upanimations);
        slideDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_down);
        scaleAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_scale);


        // The undo and redo dialogs cannot be cancelled. onClick shows them, and UndoRedoCallback
        // dismisses them when MaskView reports new counts.
        undoProgress = new ProgressDialog(this);
        undoProgress.setMessage(getString(R.string.str_string_undoing) + " ...");
        undoProgress.setCancelable(false);

        redoProgress = new ProgressDialog(this);
        redoProgress.setMessage(getString(R.string.str_string_redoing) + " ...");
        redoProgress.setCancelable(false);


        introPanel = findViewById(R.id.realarryviews);
        eraserPanel = findViewById(R.id.realtvicolors);
        restorePanelView = findViewById(R.id.ralbolviews);
        zoomSettingsPanel = findViewById(R.id.zommreatlvies);
        hintPanel = findViewById(R.id.screlvilns);
        instructionPanel = findViewById(R.id.inslinerviews);
        closeAreaPanel = findViewById(R.id.rstreorelvier);
        closeAreaPanelTwo = findViewById(R.id.reltivesonals);
        introOverlay = findViewById(R.id.rlalsoviews);
        closeAreaPanelThree = findViewById(R.id.sekrealtiviews);
        pointerPanel = findViewById(R.id.buttoraviews);
        realtimePanel = findViewById(R.id.realtbuttonviews);
        restorePanel = findViewById(R.id.buttonraltvis);
        undoPanel = findViewById(R.id.btnrealtviews);
        zoomPanel = findViewById(R.id.relzomendview);
        headerText = findViewById(R.id.txthderview);
        titleText = findViewById(R.id.textviewcrops);
        touchArea = findViewById(R.id.striviewlineyer);
        sizePanel = findViewById(R.id.relahodiviews);
        offsetPanel = findViewById(R.id.lineryviewofsset);

        brushPanel = findViewById(R.id.lasorelativew);
        undoPanelRoot = findViewById(R.id.cureatlview);
        cropPanel = findViewById(R.id.reloutsiders);

        undoButton = findViewById(R.id.butoonundos);
        redoButton = findViewById(R.id.buttonbgrounds);
        showToolsButton = findViewById(R.id.butupsibuttons);
        toolsPanel = findViewById(R.id.butooratlview);
        collapsedBar = findViewById(R.id.raltvidowns);
        auxPanel = findViewById(R.id.relatvidowns);
        autoButton = findViewById(R.id.butonautovie);
        extractButton = findViewById(R.id.imgbuttoreasre);
        restoreButton = findViewById(R.id.buttonrestore);
        cropButton = findViewById(R.id.butimgvies);
        zoomButton = findViewById(R.id.imgbtnzomview);

        backButton = findViewById(R.id.buttonbacks);
        saveButton = findViewById(R.id.sivngbuttons);
        backgroundButton = findViewById(R.id.bdckdilogs);
        shapeButton = findViewById(R.id.imgviewbuttons);

        backgroundView = findViewById(R.id.tabbuttons);

        undoCountText = findViewById(R.id.undotextview);
        redoCountText = findViewById(R.id.texviewbuttons);

        showToolsButton.setOnClickListener(this);
        auxPanel.setOnClickListener(this);
        backButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Undo and redo start disabled; UiUpdateTask enables them once MaskView reports an enabled
        // state.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        extractButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        undoPanelRoot.setOnClickListener(this);
        cropPanel.setOnClickListener(this);


        // The same index in both arrays must name the same mode, because highlightMode styles
        // modeButtons[i] and modeIcons[i] together.
        modeButtons[0] = findViewById(R.id.layoutralviews);
        modeButtons[1] = findViewById(R.id.ratbuttonviews);
        modeButtons[2] = findViewById(R.id.relabutviews);
        modeButtons[3] = findViewById(R.id.realbuttlosoos);
        modeButtons[4] = findViewById(R.id.buttonzommlinryes);
        modeIcons[0] = findViewById(R.id.plybuttonralview);
        modeIcons[1] = findViewById(R.id.releareser);
        modeIcons[2] = findViewById(R.id.restorealtview);
        modeIcons[3] = findViewById(R.id.losrealtivewssds);
        modeIcons[4] = findViewById(R.id.buttomzooplat);


        eraserSeekBar = findViewById(R.id.skbarvirews);
        offsetSeekBar = findViewById(R.id.ofsetviewoffset);
        restoreSeekBar = findViewById(R.id.skabrviews);

        // One listener serves all three offset bars, so moving any of them sets the same MaskView
        // offset. highlightMode sets the bar being shown to the current offset when its mode
        // opens.
        OffsetSeekListener offsetListener = new OffsetSeekListener();
        this.eraserSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.restoreSeekBar.setOnSeekBarChangeListener(offsetListener);

        this.radiusSeekBar = findViewById(R.id.skbarredius);
        this.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());

        this.thresholdSeekBar = findViewById(R.id.kabrthousnad);
        this.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        // Touches on offsetPanel are consumed there and do not pass to the views behind it.
        this.offsetPanel.setOnTouchListener(new ConsumeTouchListener());

        ((TextView) findViewById(R.id.txthderview)).setTypeface(null);
        ((TextView) findViewById(R.id.textiofsset)).setTypeface(null);
        ((TextView) findViewById(R.id.textofsetview)).setTypeface(null);
        ((TextView) findViewById(R.id.offsettextview)).setTypeface(null);
        ((TextView) findViewById(R.id.textdresinte)).setTypeface(null);
        ((TextView) findViewById(R.id.texvihoudsnd)).setTypeface(null);
        ((TextView) findViewById(R.id.insideitextview)).setTypeface(null);
        ((TextView) findViewById(R.id.textviewoutsides)).setTypeface(null);
        ((TextView) findViewById(R.id.textviewerasers)).setTypeface(null);
        ((TextView) findViewById(R.id.txtviewids)).setTypeface(null);
        ((TextView) findViewById(R.id.realtvitxtviews)).setTypeface(null);
        ((TextView) findViewById(R.id.textvirestore)).setTypeface(null);
        ((TextView) findViewById(R.id.sezommtextview)).setTypeface(null);
        ((TextView) findViewById(R.id.erastextview)).setTypeface(null);
        ((TextView) findViewById(R.id.atortextview)).setTypeface(null);
        ((TextView) findViewById(R.id.texlossos)).setTypeface(null);
        ((TextView) findViewById(R.id.textviewrestrore)).setTypeface(null);
        ((TextView) findViewById(R.id.zommtextview)).setTypeface(null);


        // A missing dialogornot13 key counts as false, so the guided run happens only when the key
        // was stored as true.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        guidedRun = prefs.getBoolean("dialogornot13", false);


        // The usable height is the screen height minus a fixed bottom strip of 120 dp.
        maxHeight = heightPixels - Utils.dpToPx(this, 120);
        // Set on every creation, overriding whatever value the static field kept from an earlier
        // instance.
        backgroundIndex = 2;
        // Image loading waits for DelayedInitTask, posted to run on the main thread 10 ms later,
        // after onCreate has returned and all fields above are set.
        touchArea.postDelayed(new DelayedInitTask(), 10L);


        // Guided first run: hide the tools, show the intro hint and lock the controls
        if (guidedRun) {
            this.toolsPanel.setVisibility(View.GONE);
            this.collapsedBar.setVisibility(View.VISIBLE);
            this.introPanel.setVisibility(View.VISIBLE);
            this.introPanel.startAnimation(this.scaleAnimation);

            this.autoButton.setEnabled(false);
            this.extractButton.setEnabled(false);
            this.restoreButton.setEnabled(false);
            this.cropButton.setEnabled(false);
            this.zoomButton.setEnabled(false);
            this.toolsPanel.setEnabled(false);
            this.backButton.setEnabled(false);
            this.saveButton.setEnabled(false);

            // The mode icons are looked up again by id because they are only held in modeIcons.
            // ResetConfirmListener re-enables the same five icons.
            findViewById(R.id.releareser).setEnabled(false);
            findViewById(R.id.plybuttonralview).setEnabled(false);
            findViewById(R.id.losrealtivewssds).setEnabled(false);
            findViewById(R.id.restorealtview).setEnabled(false);
            findViewById(R.id.buttomzooplat).setEnabled(false);
        }


        this.infoButton = findViewById(R.id.buttoninformations);
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    // MaskView's loadingDialog is dismissed only when the activity is destroyed without finishing,
    // as on a configuration change. The ad view is destroyed in every case, and its errors are
    // ignored.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            if ((this.paintView != null) && (this.paintView.loadingDialog != null) && (this.paintView.loadingDialog.isShowing())) {
                this.paintView.loadingDialog.dismiss();
            }
        }

        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ignored) {}
    }

    // The ad view pauses before super.onPause and, in onResume, resumes after super.onResume;
    // errors from either call are ignored.
    @Override
    public void onPause() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    // Starts loading uri: shows a progress dialog that cannot be cancelled, runs ResizeTask with
    // that dialog on a new thread, and attaches EraserSetupListener as the dismiss listener, so
    // that setup runs when the dialog closes. Both DelayedInitTask and the end of the guided run
    // call it.
    public void importImage(Uri uri) {
        this.imageUri = uri;
        Log.i("texting", "import image uri : " + this.imageUri);
        importPending = false;

        ProgressDialog importProgress = new ProgressDialog(this);
        importProgress.setMessage(getResources().getString(R.string.str_string_impotphoto));
        importProgress.setCancelable(false);

        // A dialog cannot be shown on a finishing or destroyed activity, so showing it is skipped
        // then, but the task is started either way.
        if ((!isFinishing()) && (!isDestroyed())) {importProgress.show();}

        new Thread(new ResizeTask(this, importProgress)).start();

        importProgress.setOnDismissListener(new EraserSetupListener(this));
    }


    // Highlights the chosen mode in modeButtons and modeIcons, shows the settings panel that mode
    // uses and sets the header text. An id that matches no mode, like the 0 passed by
    // ResetConfirmListener, un-highlights all five, changes no panel, hides modeIndicator and
    // still calls setConfigs.
    public void highlightMode(int modeId) {
        for (int i = 0; i < this.modeButtons.length; i++) {

            if (this.modeButtons[i].getId() == modeId) {
                this.modeButtons[i].setBackgroundResource(R.drawable.crobutonxml);
                this.modeIcons[i].setBackgroundResource(R.drawable.crobutonxml);
            } else {
                this.modeButtons[i].setBackgroundResource(R.drawable.butotncrops);
                this.modeIcons[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }


        // ratbuttonviews and relabutviews both use offsetPanel, layoutralviews uses sizePanel,
        // realbuttlosoos uses brushPanel, and zoom hides all three.
        if (modeId == R.id.ratbuttonviews) {
            this.offsetPanel.setVisibility(View.VISIBLE);
            this.sizePanel.setVisibility(View.GONE);
            this.brushPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.str_string_eraserview));
        }
        if (modeId == R.id.layoutralviews) {
            // Offsets are stored relative to -150 while bars start at 0, so the bar shows offset
            // plus 150. An offset of -20 gives progress 130, which OffsetSeekListener maps back to
            // -20.
            this.offsetSeekBar.setProgress(this.paintView.getOffset() + 150);

            this.offsetPanel.setVisibility(View.GONE);
            this.sizePanel.setVisibility(View.VISIBLE);
            this.brushPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.str_string_auto));
        }

        if (modeId == R.id.realbuttlosoos) {
            // restoreSeekBar is synced the same way, so it opens at the offset any other bar last
            // set.
            this.restoreSeekBar.setProgress(this.paintView.getOffset() + 150);

            this.offsetPanel.setVisibility(View.GONE);
            this.sizePanel.setVisibility(View.GONE);
            this.brushPanel.setVisibility(View.VISIBLE);
            this.headerText.setText(getResources().getString(R.string.str_string_extract));
        }
        if (modeId == R.id.relabutviews) {
            this.offsetPanel.setVisibility(View.VISIBLE);
            this.sizePanel.setVisibility(View.GONE);
            this.brushPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.str_string_resotre));
        }

        if (modeId == R.id.buttonzommlinryes) {

            this.offsetPanel.setVisibility(View.GONE);
            this.sizePanel.setVisibility(View.GONE);
            this.brushPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.str_string_zoom));
        }

        // modeIndicator is visible only for relabutviews and hidden for every other id, including
        // ids that match no mode.
        if (modeId == R.id.relabutviews) {
            this.modeIndicator.setVisibility(View.VISIBLE);
        } else {
            this.modeIndicator.setVisibility(View.GONE);
        }


        // Brush sizes follow the current zoom of the touch area
        if (modeId != R.id.buttonzommlinryes)
        {
            this.paintView.setConfigs(this.touchArea.getScaleX());
        }
    }

    // Packs the update into a UiUpdateTask and posts it with runOnUiThread; from the main thread
    // it runs at once, and from any other thread it is queued to the main thread.
    public void updateCountButton(final TextView countView, final int count, final ImageView resultButton, final int resultIconId, final boolean enabled) {
        runOnUiThread(new UiUpdateTask(resultButton, resultIconId, enabled, countView, count));
    }

    // One button update, applied together on the main thread: the button's background icon, its
    // enabled state and the count shown in its label.
    public class UiUpdateTask implements Runnable {
        public final ImageView view;
        public final int backgroundRes;
        public final boolean enabled;
        public final TextView label;
        public final int count;

        public UiUpdateTask(ImageView v, int res, boolean on, TextView l, int c) {
            view = v;
            backgroundRes = res;
            enabled = on;
            label = l;
            count = c;
        }

        @Override
        public void run() {
            view.setBackgroundResource(backgroundRes);
            view.setEnabled(enabled);
            label.setText(String.valueOf(count));
        }
    }

    // Attached only in the guided run. At the end of each pinch it shows a plain dialog with a
    // single Done button, whose listener ends the guided flow.
    public class ResetCallback implements ZoomTouchListener.ZoomCallback {

        @Override
        public void onPinchEnd() {
            Dialog dialog = new Dialog(Tomorrow_autoeraser.this);
            Button done = new Button(Tomorrow_autoeraser.this);
            done.setText("Done");
            done.setOnClickListener(new ResetConfirmListener(dialog));
            dialog.setContentView(done);
            dialog.show();
        }

        public class ResetConfirmListener
                implements View.OnClickListener {
            public final Dialog dialog;

            public ResetConfirmListener(Dialog d) {
                this.dialog = d;
            }

            /**
             * Ends the guided flow: clears the stored flag, stops and hides every hint panel,
             * re-enables the locked controls, resets the undo and redo display, shows the tools
             * and reloads the image.
             */
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is stored as false before the screen
                // resets, and a later launch starts without the guided run.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dialogornot13", false);
                editor.commit();

                this.dialog.dismiss();

                // Cleared before setToolsVisible(true) below, so ShowAnimationListener skips the
                // guided eraser step when the panel finishes sliding in, and later hides are no
                // longer blocked.
                guidedRun = false;


                introPanel.clearAnimation();
                eraserPanel.clearAnimation();
                restorePanelView.clearAnimation();
                zoomSettingsPanel.clearAnimation();
                realtimePanel.clearAnimation();
                restorePanel.clearAnimation();
                zoomPanel.clearAnimation();
                hintPanel.clearAnimation();


                introPanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
                restorePanelView.setVisibility(View.GONE);
                zoomSettingsPanel.setVisibility(View.GONE);
                hintPanel.setVisibility(View.GONE);

                offsetPanel.setVisibility(View.GONE);

                autoButton.setEnabled(true);
                extractButton.setEnabled(true);
                restoreButton.setEnabled(true);
                cropButton.setEnabled(true);

                zoomButton.setEnabled(true);
                toolsPanel.setEnabled(true);
                backButton.setEnabled(true);
                saveButton.setEnabled(true);

                findViewById(R.id.releareser).setEnabled(true);
                findViewById(R.id.plybuttonralview).setEnabled(true);
                findViewById(R.id.losrealtivewssds).setEnabled(true);
                findViewById(R.id.restorealtview).setEnabled(true);
                findViewById(R.id.buttomzooplat).setEnabled(true);

                // The counts go back to 0 with the same disabled icons that UndoRedoCallback uses
                // when a state is false.
                undoCountText.setText(String.valueOf(0));
                redoCountText.setText(String.valueOf(0));
                undoButton.setBackgroundResource(R.drawable.undo_shape);
                redoButton.setBackgroundResource(R.drawable.redo_clicks);

                setToolsVisible(true);
                // 0 matches no mode id, so no mode stays highlighted and modeIndicator is hidden.
                highlightMode(0);
                touchArea.setOnTouchListener(null);

                // Loads the intent's image again through importImage, which starts a new
                // ResizeTask and setup.
                importImage(getIntent().getData());
            }
        }
    }

    // Returns true for every event, so touches that land on the view it is attached to stop there.
    public class ConsumeTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent e) {
            return true;
        }
    }

    // Acts only when a drag ends. The threshold is progress plus 10, so progress 0 gives 10. A
    // ThresholdTask on MaskView.threadPool starts only when a threshold bitmap exists and no task
    // is running; thresholdRunning is set before execute, so a release during a run only updates
    // the value.
    public class ThresholdSeekListener
            implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (paintView != null) {
                paintView.setThreshold(seekBar.getProgress() + 10);
                if ((paintView.thresholdBitmap != null) && (!paintView.thresholdRunning)) {
                    paintView.thresholdRunning = true;
                    paintView.new ThresholdTask(MaskView.threadPool).execute();
                }
            }
        }
    }

    // Applies while dragging. The radius is progress plus 2, so the smallest brush radius is 2,
    // and the view redraws on every change.
    public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (paintView != null) {
                paintView.setRadius(i + 2);
                paintView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }
    // The offset is progress minus 150, so progress 150 means no offset. Because one instance
    // serves all three bars, the offset always follows the last bar moved.
    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (paintView != null) {
                paintView.setOffset(progress - 150);
                paintView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Shows drawable eares_baground4 bounded by the screen size, keeps an unbounded copy in
    // backgroundBitmap, and then imports the image from the intent's data.
    public class DelayedInitTask implements Runnable {
        @Override
        public void run() {
            backgroundView.setImageBitmap(Utils.decodeResource(Tomorrow_autoeraser.this, R.drawable.eares_baground4, screenWidth, maxHeight));
            backgroundBitmap = Utils.decodeResource(Tomorrow_autoeraser.this, R.drawable.eares_baground4);
            importImage(getIntent().getData());
        }
    }

    // Receives MaskView status callbacks and moves each one onto the main thread before any view
    // is changed.
    public class PaintStatusCallback implements MaskView.PaintStatusListener {
        @Override
        public void onDrawingPanelState(int state) {
            runOnUiThread(new DrawingPanelTask(state));
        }

        @Override
        public void onExtractPanelState(int state) {
            runOnUiThread(new ExtractPanelTask(state));
        }

        public class DrawingPanelTask implements Runnable {
            public final int state;

            public DrawingPanelTask(int v) {
                this.state = v;
            }

            @Override
            public void run() {
                // State 0 hides closeAreaPanelThree and state 1 shows it; any other value leaves
                // it as it is.
                if (state == 0) {
                    closeAreaPanelThree.setVisibility(View.GONE);
                }
                if (state == 1) {
                    closeAreaPanelThree.setVisibility(View.VISIBLE);
                }
            }
        }

        public class ExtractPanelTask implements Runnable {
            public final int state;

            public ExtractPanelTask(int v) {
                this.state = v;
            }

            @Override
            public void run() {
                // Only state 5 is handled: it hides the introOverlay that onClick shows when
                // extract mode changes.
                if (state == 5) {
                    introOverlay.setVisibility(View.GONE);
                }
            }
        }
    }

    // Ignores both status callbacks, so no panel changes when this listener is used.
    public class NoopStatusCallback
            implements MaskView.PaintStatusListener {
        @Override
        public void onDrawingPanelState(int state) {
        }

        @Override
        public void onExtractPanelState(int state) {
        }
    }

    // Maps MaskView's undo and redo states onto their buttons. Each call first dismisses the
    // matching progress dialog opened in onClick, then picks the enabled or disabled icon from
    // state and shows the count c.
    public class UndoRedoCallback implements MaskView.UndoStateListener {
        public void updateUndoState(boolean state, int c) {
            if ((undoProgress != null) && (undoProgress.isShowing())) {
                undoProgress.dismiss();
            }
            if (state) {
                updateCountButton(undoCountText, c, undoButton, R.drawable.hspeunconds, state);
            } else {
                updateCountButton(undoCountText, c, undoButton, R.drawable.undo_shape, state);
            }
        }

        public void updateRedoState(boolean state, int c) {
            if ((redoProgress != null) && (redoProgress.isShowing())) redoProgress.dismiss();
            if (state) {
                updateCountButton(redoCountText, c, redoButton, R.drawable.redo_unclick, state);
            } else {
                updateCountButton(redoCountText, c, redoButton, R.drawable.redo_clicks, state);
            }
        }
    }

    // collapsedBar becomes visible as the slide-down starts, but toolsPanel is set GONE only at
    // the end, so it stays visible while it animates out.
    public class HideAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            toolsPanel.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            collapsedBar.setVisibility(View.VISIBLE);
        }
    }

    // When the slide-up ends, collapsedBar becomes INVISIBLE and keeps its space in the layout. In
    // the guided run the flow moves from the intro hint to the eraser hint and enables
    // extractButton, the only mode button usable at that step.
    public class ShowAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            collapsedBar.setVisibility(View.INVISIBLE);
            if (guidedRun) {
                introPanel.setVisibility((View.GONE));
                introPanel.clearAnimation();
                eraserPanel.setVisibility((View.VISIBLE));
                eraserPanel.startAnimation(scaleAnimation);
                extractButton.setEnabled(true);
                realtimePanel.startAnimation(scaleAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

}
