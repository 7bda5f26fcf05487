/*
 * Runs as an Android input method: it builds a themed keyboard window and turns key presses into
 * text on the current InputConnection. It also keeps a suggestion strip, an editing layout (cursor
 * moves, selection, copy, cut and paste) and emoji, emoji-art, emoticon, sticker and GIF panels.
 * The framework drives it through onCreate (preferences, dictionary, theme receiver),
 * onInitializeInterface (layouts for the saved language), onCreateInputView (view and panels),
 * onStartInput (a layout chosen from the field's input type) and onStartInputView (preferences,
 * key sound, theme video). Typed letters collect in composingText, shown as composing text, until
 * a word separator commits them. The suggestion strip is rebuilt from that buffer or from the word
 * before the cursor. Editing keys share selectionStart, selectionEnd and selectedCopy across
 * presses, and the panel keys share the panelOpen flag.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrivan.evrivan.dictionary.WordDatabase;
import com.evrivan.evrivan.store.LiveThemeReciever;
import com.evrivan.evrivan.store.ThemeResources;

import hani.momanii.supernova_emoji_library.Helper.RepeatListener;
import hani.momanii.supernova_emoji_library.input.EmojiController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Also serves as the action listener of its own EvriVanView, so onKey, onPress, onText and the
 * swipe callbacks from the on-screen keyboard all arrive in this class and are dispatched from
 * onKey.
 */
@SuppressLint("NewApi")
public class LiveSoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Suffixes appended to getPackageName() to form default SharedPreferences keys read in
     * onStartInputView; suggestions and vibration default to on and sound to off when no value is
     * stored.
     */
    static final String PREF_VIBRATION = ".ENABLE_VIBRATION";
    static final String PREF_SUGGESTIONS = ".SHOW_SUGGESTIONS";
    static final String PREF_SOUND = ".ENABLE_SOUND";
    /**
     * Language index from the CurrentLang app preference; judging by the XML loaded in
     * loadKeyboardLayouts, 0 is qwerty, 1 Hindi, 2 Arabic, 3 Russian and 4 azerty. Being static,
     * the value is shared by every user of the class in the process.
     */
    static int currentLang = 0;
    public static InputMethodService instance;
    TranslateAnimation slideInAnim;
    TranslateAnimation slideOutAnim;
    /**
     * Containers looked up in onCreateInputView; while panelOpen is true one of the five panels is
     * visible in place of contentLayout, and customMenuPanel overlays the keyboard independently.
     */
    RelativeLayout emojiPanel, emojiArtPanel, emotiPanel, stickerPanel, gifPanel, customMenuPanel;
    /**
     * Two toolbar rows that swap places: showSubRow shows subRow and hides mainRow, hideSubRow
     * does the reverse, so after either call exactly one of them is visible.
     */
    LinearLayout mainRow, subRow;
    RelativeLayout contentLayout;
    String lastSuggestion;

    private boolean qwertyOn = false;
    private boolean defaultEmoji;
    private RelativeLayout animView;
    private RelativeLayout inputView;
    private RelativeLayout toggleRow;
    private View candidateView;

    /**
     * Packed meta-key state (shift, alt, sym) kept by MetaKeyKeyListener across hardware key downs
     * and ups; it is reset to 0 when a new input starts that is not a restart.
     */
    private long metaState;

    private boolean showSuggestions;
    private boolean vibrationEnabled;

    private boolean capsLock;
    private boolean fullscreen;

    /**
     * Time in milliseconds of the last shift press on the qwerty layout, used by
     * handleCapsDoubleTap to detect a double tap; it is zeroed when caps lock engages.
     */
    private long lastShiftTime;
    private CompletionInfo[] completions;
    SuggestionViewFactory suggestionViewFactory;
    LinearLayout scrollLinear;
    private String wordSeparators;

    /**
     * True only for plain text fields that are not password, email, URI or auto-complete fields;
     * it gates hardware key translation, meta-key tracking and the suggestion and shift refresh
     * after each typed character.
     */
    private boolean textInputActive;
    private boolean passwordField;
    /**
     * Set by any KEYCODE_DELETE press and cleared only when a suggestion other than the first is
     * picked; while set, refreshSuggestions and onSuggestionClicked read the word before the
     * cursor instead of composingText.
     */
    private boolean backspacePending = false;
    boolean viewEnabled = true;
    View.OnClickListener buttonClickListener = new KeyboardBarClickListener(this);
    Boolean initialized = false;
    public boolean videoPlaying = true;
    /**
     * The word being typed, mirrored into the editor with setComposingText. A word separator
     * commits it and replaces it with an empty buffer; onStartInput, onFinishInput and a cursor
     * move away from the composing region also empty it.
     */
    StringBuilder composingText = new StringBuilder();
    /**
     * Entries for the strip; updateSuggestions clears it and puts the typed word, or its shortened
     * form, first.
     */
    ArrayList<String> suggestions = new ArrayList<>();
    ArrayList<String> wordList = new ArrayList<>();
    float soundVolume;
    int[] soundResources = {R.raw.default_key, R.raw.all_eyes_on_me,
            R.raw.credulous, R.raw.get_outta_here,
            R.raw.happy_taxi_horn, R.raw.hey_champ,
            R.raw.hiccup, R.raw.nailed_it,
            R.raw.old_taxi_horn, R.raw.phone_dialing,
            R.raw.right_here, R.raw.salient,
            R.raw.snippy, R.raw.thin,
            R.raw.told_you_so, R.raw.you_know};

    /**
     * Layouts for the current language, rebuilt by loadKeyboardLayouts; hinShiftedKeyboard is
     * created only for language 1 and is the layout handleShift swaps to there.
     */
    private EvriVanLayout qwertyKeyboard;
    private EvriVanLayout symbolRowKeyboard;
    private EvriVanLayout editingRowKeyboard;
    private EvriVanLayout symbolsKeyboard;
    private EvriVanLayout symbolsShiftKeyboard;
    private EvriVanLayout editingKeyboard;
    private EvriVanLayout numbersKeyboard;
    private EvriVanLayout dialpadKeyboard;
    private EvriVanLayout hinShiftedKeyboard;

    /**
     * Layout chosen in onStartInput from the field type and put on the view in onStartInputView;
     * onFinishInput resets it to qwerty.
     */
    private EvriVanLayout currentKeyboard;
    private InputMethodManager inputMethodManager;

    /**
     * Registered in onCreate for StickerStorage.updateKeysAction broadcasts and unregistered in
     * onDestroy.
     */
    private LiveThemeReciever themeReceiver = new ThemeChangeReceiver(this);
    /**
     * Text saved by the Copy and Cut keys and inserted by Paste; it stays null until the first
     * copy or cut of a non-null selection.
     */
    private String selectedCopy;
    /**
     * Absolute editor offsets used by the editing keys. In selection mode selectionEnd is the
     * fixed anchor and selectionStart the end that moves; outside it selectionStart follows the
     * cursor.
     */
    private int selectionStart = 1;
    private int selectionEnd = 1;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences appPrefs;
    SharedPreferences.Editor appPrefsEditor;

    InputConnection inputConnection;
    WordDatabase dictionary;
    TextToSpeech tts;
    /**
     * Height in pixels of the animated theme strip, from R.integer.anim_veiw_height converted as
     * dp in setupInputLayout.
     */
    float animHeight = 0.0f;
    LiveSpeechToText speechToText;
    private SharedPreferences prefs;
    SuggestionLoadTask suggestionTask;
    ImageThemeLoadTask imageLoadTask;

    boolean soundLoaded;

    /**
     * Width in pixels the input view was last built for; onInitializeInterface compares it with
     * getMaxWidth() to decide whether to rebuild the view or only re-theme it.
     */
    int lastWidth;
    private boolean soundEnabled;
    private int screenWidth;

    com.evrivan.theme.ThemeImageView imageThemeView;
    HorizontalScrollView candidateScroll;
    com.evrivan.evrivan.video.VideoSurfaceView dynamicThemeView;
    MediaPlayer mediaPlayer;
    EvriVanView keyboardView;
    EvriVanMarker layoutListener = new KeyboardRefHolder(this);
    int prevLang;

    /**
     * Rebuilt by initSounds on every onStartInputView; soundId is the loaded key sound played
     * after key presses when soundEnabled is true.
     */
    SoundPool soundPool;
    int soundId;
    SpeechCallback speechListener;
    PopupWindow speechPopup;

    EmojiController emojiView = null;
    live.art.ArtPanel artPanelView = null;
    live.emoticon.EmoticonPanel emoticonPanelView = null;
    live.dynamic_stickers.StickerPanel stickerPanelView = null;
    live.picker.GifController gifPanelView = null;
    /**
     * True while one of the five panels replaces the keyboard content. When it is true, any panel
     * key clears it, hides only its own panel and shows the content again; when false, the key
     * opens its own panel and hides the other four.
     */
    public boolean panelOpen = false;
    volatile boolean backspaceHeld;

    /**
     * Stores the service in the static instance field, so the running keyboard can be reached
     * through LiveSoftKeyboard.instance.
     */
    public LiveSoftKeyboard() {
        instance = this;
    }

    /**
     * Converts dp to pixels with the display density; at a density of 2.0, 48 dp gives 96 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    final void clearLayoutState() {
    }

    /**
     * Looks up the candidate strip and its scroll row in the given view and creates a
     * SuggestionViewFactory bound to the current keyboardView, so keyboardView has to be set
     * first, as onCreateInputView does before calling it.
     */
    private View setupCandidateView(View view) {

        candidateView = view.findViewById(R.id.candidateView);
        candidateScroll = (HorizontalScrollView) candidateView.findViewById(R.id.hScrollView);
        scrollLinear = (LinearLayout) candidateView.findViewById(R.id.scrollLinear);
        suggestionViewFactory = new SuggestionViewFactory(this, keyboardView);
        clearLayoutState();
        candidateView.invalidate();
        return candidateView;
    }

    /**
     * Adds one typed code to the composing word and re-sends the whole buffer as composing text,
     * so the editor shows the partial word. When the view is shifted the code is upper-cased
     * first, e.g. 97 ('a') becomes 65 ('A').
     */
    private void appendChar(int primaryCode, int[] keyCodes) {
        int codeToAppend = (primaryCode);
        if (isInputViewShown() && keyboardView.isShifted()) {
            codeToAppend = Character.toUpperCase(codeToAppend);
        }
        composingText.append(((char) codeToAppend));
        inputConnection.setComposingText(composingText, 1);
        // Suggestions and auto-capitalisation are refreshed per character only in plain text
        // fields; in password, email or URI fields the buffer grows without them.
        if (textInputActive) {
            refreshSuggestions();
            updateShiftState(getCurrentInputEditorInfo());
        }
    }

    /**
     * Auto-capitalisation for the qwerty layout only: shift is set when caps lock is on or when
     * the editor reports a non-zero cursor caps mode for its input type, such as at the start of a
     * sentence in a field that asks for sentence caps. Other layouts keep their shift state.
     */
    private void updateShiftState(EditorInfo editorInfo) {
        if (editorInfo != null && keyboardView != null && qwertyKeyboard == keyboardView.getKeyboard()) {

            EditorInfo attribute = getCurrentInputEditorInfo();
            int caps = 0;
            // For TYPE_NULL fields caps stays 0, so shift then follows caps lock alone.
            if (attribute != null && attribute.inputType != EditorInfo.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
            }
            keyboardView.setShifted(capsLock || caps != 0);
        }
    }

    /**
     * Commits the buffer as final text and empties it, then refreshes the strip; an empty buffer
     * changes nothing and does not touch the connection.
     */
    private void commitComposingText(InputConnection connection) {
        if (composingText.length() > 0) {
            connection.commitText(composingText, 1);
            composingText.setLength(0);
            refreshSuggestions();
        }
    }

    // Refreshes the suggestion strip from the word being typed.
    private void refreshSuggestions() {
        // Nothing is refreshed while suggestions are off in preferences or the editor is in
        // fullscreen mode. After a backspace the word before the cursor is used, since the buffer
        // may no longer hold it; otherwise the buffer, or an empty word that brings the toggle row
        // back.
        if (showSuggestions && !fullscreen) {
            if (backspacePending && !passwordField) {
                updateSuggestions(getComposingWord());
            } else if (composingText.length() > 0) {
                updateSuggestions(composingText.toString());
            } else {
                updateSuggestions("");
            }
        }
    }

    /**
     * Translates a physical key into a character using the tracked meta state and feeds it to
     * onKey as if it had been tapped. Returns false, leaving the key to the framework, when the
     * key yields no character or there is no input connection.
     */
    private boolean processHardwareKey(int keyCode, KeyEvent keyEvent) {
        metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, keyEvent);
        int unicodeChar = keyEvent.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
        metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
        InputConnection connection = getCurrentInputConnection();
        if (unicodeChar == 0 || connection == null) {
            return false;
        }
        // The top bit marks a dead (combining) accent from the key character map; it is masked off
        // so the accent character itself is used below.
        if ((Integer.MIN_VALUE & unicodeChar) != 0) {
            unicodeChar = unicodeChar & Integer.MAX_VALUE;
        }
        // When the last composed character and this one combine, as a dead acute followed by e
        // gives é, the last character is removed and the combined one is typed in its place.
        if (composingText.length() > 0) {
            char lastChar = composingText.charAt(composingText.length() - 1);
            int deadChar = KeyEvent.getDeadChar(lastChar, unicodeChar);
            if (deadChar != 0) {
                composingText.setLength(composingText.length() - 1);
                unicodeChar = deadChar;
            }
        }

        onKey(unicodeChar, null);
        return true;
    }

    /**
     * Applies the current theme to the input view, inflating it first if needed. A dynamic theme
     * shows an image sequence or a raw video in animView over a static background; a plain theme
     * shows only the keyboard_bg_p drawable or, without it, the keyboard colour. It then wires the
     * toolbar toggles and skins them with any theme drawables present.
     */
    void setupInputLayout(int width) {

        if (inputView == null) {
            inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.live_multikeyboard_inputview, null);
        }
        animView = (RelativeLayout) inputView.findViewById(R.id.animView);
        ImageView staticThemeView = (ImageView) inputView.findViewById(R.id.staticimg);
        // R.integer.anim_veiw_height is read as dp and converted here, so the strip keeps the same
        // physical height across densities.
        animHeight = dpToPx(this, getResources().getInteger(R.integer.anim_veiw_height));
        ToggleButton menuIcon = (ToggleButton) inputView.findViewById(R.id.menuIcon);
        ToggleButton downIcon = (ToggleButton) inputView.findViewById(R.id.downIcon);
        ToggleButton ibEmoji = (ToggleButton) inputView.findViewById(R.id.ibemoji);
        ToggleButton ibArt = (ToggleButton) inputView.findViewById(R.id.ibart);
        ToggleButton ibEmoti = (ToggleButton) inputView.findViewById(R.id.ibemoti);
        ToggleButton ibSticker = (ToggleButton) inputView.findViewById(R.id.ibstk);
        ToggleButton ibGif = (ToggleButton) inputView.findViewById(R.id.ibgif);
        ToggleButton abcIcon = (ToggleButton) inputView.findViewById(R.id.abcIcon);
        ToggleButton downIconSub = (ToggleButton) inputView.findViewById(R.id.downIconSub);
        if (ThemeResources.getBooleanResource("is_dynamic_theme", this)) {
            animView.setVisibility(View.VISIBLE);
            String name = ThemeResources.getStringResource("animation_name", this);
            String type = ThemeResources.getStringResource("animation_type", this);
            // The animation's first frame, named by appending 00 to the animation name, is used as
            // the static image behind the animation.
            String key_bg_name = name + "00";
            Drawable key_bg_drawable = ThemeResources.getDrawableResource(key_bg_name, LiveSoftKeyboard.this);
            if (key_bg_drawable != null) {
                applyKeyboardBackground(key_bg_drawable);
            }
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The animation width comes from the default display rather than from the width
            // parameter.
            int screenWidth = display.getWidth();
            // Slide animations move by a full screen width in 400 ms at constant speed; on a 1080
            // px wide screen slideInAnim starts 1080 px to the right and ends at 0.
            slideInAnim = new TranslateAnimation(screenWidth, 0, 0, 0);
            slideInAnim.setInterpolator(new LinearInterpolator());
            slideInAnim.setDuration(400);
            slideOutAnim = new TranslateAnimation(0, screenWidth, 0, 0);
            slideOutAnim.setInterpolator(new LinearInterpolator());
            slideOutAnim.setDuration(400);

            // An IMAGE theme runs an ImageThemeLoadTask with the animation name and sizes the
            // view's renderer to animHeight by the screen width before attaching it; the static
            // view keeps its current visibility here.
            if (type.equalsIgnoreCase("IMAGE")) {
                if (imageThemeView != null) {
                    imageThemeView = null;
                }
                imageThemeView = new com.evrivan.theme.ThemeImageView(this);
                imageLoadTask = new ImageThemeLoadTask(this, animView, imageThemeView, staticThemeView);
                imageLoadTask.execute(name);
                imageThemeView.renderer.setFrameHeight(animHeight);
                imageThemeView.renderer.setFrameWidth(screenWidth);
                animView.removeAllViews();
                animView.addView(imageThemeView, videoLayoutParams);
                Log.d("Video", "rawimage");
            } else {
                // Any other type is played as a video: the raw resource is opened from the theme
                // package's own resources and handed to a new MediaPlayer. If opening fails, the
                // message is shown in a toast and the VideoSurfaceView is still built with the
                // player and descriptor.
                int rawId = ThemeResources.getRawResource(name, this);
                Log.d("Video", "raw" + name + "  (" + rawId + ")");
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptor = null;
                try {
                    String packageName = ThemeResources.getCurrentPackage(this);
                    Resources res = ThemeResources.getPackageResources(this, packageName);
                    assetFileDescriptor = res.openRawResourceFd(rawId);
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "err" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (dynamicThemeView != null) {
                    dynamicThemeView = null;
                }
                dynamicThemeView = new com.evrivan.evrivan.video.VideoSurfaceView(screenWidth * 1f, animHeight, LiveSoftKeyboard.this, mediaPlayer, assetFileDescriptor);
                animView.removeAllViews();
                animView.addView(dynamicThemeView, videoLayoutParams);
                // The video fills the strip, so the static image is hidden only in the video case.
                staticThemeView.setVisibility(View.GONE);
            }

            staticThemeView.setBackgroundDrawable(key_bg_drawable);
        } else {
            // A plain theme removes the animation views and drops both theme view references, so
            // onStartInputView and onFinishInputView skip the surface view calls.
            animView.removeAllViews();
            animView.setVisibility(View.GONE);
            this.dynamicThemeView = null;
            this.imageThemeView = null;
            Drawable key_bg_drawable = ThemeResources.getDrawableResource("keyboard_bg_p", this);
            applyKeyboardBackground(key_bg_drawable);
            if (key_bg_drawable != null) {
                staticThemeView.setBackgroundDrawable(key_bg_drawable);
            } else if (keyboardView != null) {
                staticThemeView.setBackgroundColor(keyboardView.keyboardColor);
            }
            staticThemeView.setVisibility(View.VISIBLE);
            Log.d("Video", "blank");
        }
        Drawable drawableResource = ThemeResources.getDrawableResource("emoji_xml", this);
        Drawable artDrawable = ThemeResources.getDrawableResource("art_xml", this);
        Drawable emoDrawable = ThemeResources.getDrawableResource("emoti_xml", this);
        Drawable stkDrawable = ThemeResources.getDrawableResource("stk_xml", this);
        Drawable gifDrawable = ThemeResources.getDrawableResource("gif_xml", this);
        Drawable menuDrawable = ThemeResources.getDrawableResource("menu_xml", this);
        Drawable downDrawable = ThemeResources.getDrawableResource("down_xml", this);
        // All nine toolbar toggles share the one KeyboardBarClickListener created with this
        // service.
        menuIcon.setOnClickListener(buttonClickListener);
        downIcon.setOnClickListener(buttonClickListener);
        ibEmoji.setOnClickListener(buttonClickListener);
        ibArt.setOnClickListener(buttonClickListener);
        ibEmoti.setOnClickListener(buttonClickListener);
        ibSticker.setOnClickListener(buttonClickListener);
        ibGif.setOnClickListener(buttonClickListener);
        abcIcon.setOnClickListener(buttonClickListener);
        downIconSub.setOnClickListener(buttonClickListener);
        if (drawableResource != null) {
            ibEmoji.setBackgroundDrawable(drawableResource);
        }
        if (artDrawable != null) {
            ibArt.setBackgroundDrawable(artDrawable);
        }
        if (emoDrawable != null) {
            ibEmoti.setBackgroundDrawable(emoDrawable);
        }
        if (gifDrawable != null) {
            ibGif.setBackgroundDrawable(gifDrawable);
        }
        if (stkDrawable != null) {
            ibSticker.setBackgroundDrawable(stkDrawable);
        }
        // menu_xml also skins abcIcon and down_xml also skins downIconSub; drawables missing from
        // the theme leave the layout's own backgrounds.
        if (menuDrawable != null) {
            menuIcon.setBackgroundDrawable(menuDrawable);
            abcIcon.setBackgroundDrawable(menuDrawable);
        }
        if (downDrawable != null) {
            downIcon.setBackgroundDrawable(downDrawable);
            downIconSub.setBackgroundDrawable(downDrawable);
        }
    }

    /**
     * Cancels any running SuggestionLoadTask, puts the typed word first in suggestions and starts
     * a new task with the word exactly as given, including an empty word or one typed in a
     * password field. Words longer than 15 characters are shortened for display to the first 5,
     * six dots and the last 4: internationalization (20 characters) becomes inter......tion.
     */
    private void updateSuggestions(String suggestion) {
        if (suggestionTask != null) {
            suggestionTask.cancel(true);
        }
        suggestions.clear();
        // Empty words and password fields add no entry and show the toggle row instead of the
        // candidate strip.
        if (suggestion.length() > 0 && !passwordField) {
            if (suggestion.length() > 15) {
                String hintSuggestion = suggestion.substring(0, 5);
                hintSuggestion = hintSuggestion + "......";
                hintSuggestion = hintSuggestion + suggestion.substring(suggestion.length() - 4, suggestion.length());
                suggestions.add(hintSuggestion);
            } else {
                suggestions.add(suggestion);
            }

            if (suggestions.size() == 0) {
                showToggleRow();
            } else {
                hideToggleRow();
            }
        } else {

            showToggleRow();
        }

        suggestionTask = new SuggestionLoadTask(this);
        suggestionTask.execute(suggestion);
    }

    /**
     * Sends a down and an up event with the same key code, which the editor handles as one full
     * key press.
     */
    private void sendKeyPress(int keyCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Sends a separator or other character to the editor and then plays the key sound if it is
     * enabled; onKey uses it after committing the composed word.
     */
    private void sendCharacter(int primaryCode) {
        switch (primaryCode) {
            case 10: // Enter
                // Code 10 (newline) is sent as KEYCODE_ENTER, so the editor handles it as a key
                // press rather than as inserted text.
                sendKeyPress(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                // ASCII digits 48 to 57 are sent as key presses: '7' (55) becomes KEYCODE_0 + 7,
                // i.e. KEYCODE_7. Anything else is committed as a single character.
                if (primaryCode >= 48 && primaryCode <= 57) {
                    sendKeyPress((primaryCode - 48) + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
                }
                break;
        }
        if (soundEnabled) {
            soundPool.play(soundId, soundVolume, soundVolume, 1, 0, 1.0f);
        }
    }

    /**
     * Handles the editing layout's keys. Text before the cursor (all of it), after it (up to 1024
     * characters) and the selection are read once at the start, and every new position is computed
     * from their lengths. In selection mode setSelection receives the anchor and the moving end;
     * outside it both arguments are equal, so only the cursor moves.
     */
    final void handleCursorKey(int keyCode) {
        CharSequence textBefStr = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        CharSequence textAfStr = inputConnection.getTextAfterCursor(1024, 0);
        CharSequence selectedStr = inputConnection.getSelectedText(0);
        switch (keyCode) {

            // Cursor Home
            case -455:
                // In selection mode this extends the selection from the anchor back to offset 0;
                // otherwise the cursor jumps there.
                selectionStart = 0;
                if (keyboardView.selectAllMode) {
                    inputConnection.setSelection(selectionStart, selectionEnd);
                } else {
                    inputConnection.setSelection(selectionStart, selectionStart);
                }
                break;
            // Cursor Right....Select-all-mode
            case -454:
                // With the anchor before the moving end, the new end is one past the current
                // selection: anchor 0 with he selected in hello gives 0 + 2 + 1 = 3, so hel is
                // selected. With the moving end before the anchor, the end moves one right,
                // shrinking the selection.
                if (keyboardView.selectAllMode) {
                    if (selectionEnd < selectionStart) {
                        if (selectedStr != null) {
                            selectionStart = textBefStr.length() + selectedStr.length();
                            selectionStart = selectionStart + 1;
                        }
                        inputConnection.setSelection(selectionEnd, selectionStart);
                    } else {
                        selectionStart = textBefStr.length();
                        selectionStart = selectionStart + 1;
                        inputConnection.setSelection(selectionStart, selectionEnd);
                    }
                } else {
                    // Outside selection mode a DPAD key press moves the cursor, and selectionStart
                    // records the offset read before the move; nothing happens at the end of the
                    // text.
                    if (textAfStr.length() > 0) {
                        sendKeyPress(KeyEvent.KEYCODE_DPAD_RIGHT);
                        selectionStart = textBefStr.length();
                    }
                }
                break;
            // Cursor Left....Select-all-mode
            case -452:
                // Mirror of the right key: with the anchor at 0 and hel selected, 0 + 3 - 1 = 2
                // leaves he selected. Nothing moves once selectionStart has reached 0.
                if (keyboardView.selectAllMode) {
                    if (selectionStart > 0) {
                        if (selectionEnd < selectionStart) {
                            if (selectedStr != null) {
                                selectionStart = textBefStr.length() + selectedStr.length();
                                selectionStart = selectionStart - 1;
                            }
                            inputConnection.setSelection(selectionEnd, selectionStart);
                        } else {
                            selectionStart = textBefStr.length();
                            selectionStart = selectionStart - 1;
                            inputConnection.setSelection(selectionStart, selectionEnd);
                        }
                    }
                } else {
                    if (textBefStr.length() > 0) {
                        sendKeyPress(KeyEvent.KEYCODE_DPAD_LEFT);
                        selectionStart = textBefStr.length();
                    }
                }

                break;
            // Cursor Up
            case -450:
                // Up and down are ignored in selection mode, as line positions cannot be derived
                // from the character counts used here.
                if (!keyboardView.selectAllMode) {
                    sendKeyPress(KeyEvent.KEYCODE_DPAD_UP);
                    selectionStart = textBefStr.length();
                }
                break;
            // Cursor Down
            case -456:
                if (!keyboardView.selectAllMode) {
                    sendKeyPress(KeyEvent.KEYCODE_DPAD_DOWN);
                    selectionStart = textBefStr.length();
                }
                break;
            // Next word
            case -451:
                // In selection mode with the moving end before the anchor, it jumps past the first
                // space inside the selection: a selection foo bar starting at offset 10 gives
                // index 4, so the new end is 14. With no space it collapses onto the anchor.
                if (keyboardView.selectAllMode) {
                    if (selectionStart >= 0) {
                        if (selectionStart < selectionEnd) {
                            int index = 0;
                            if (selectedStr != null) {
                                try {
                                    index = selectedStr.toString().indexOf(' ') + 1;
                                } catch (IndexOutOfBoundsException e) {
                                }
                            }
                            if (index > 0) {
                                selectionStart = textBefStr.length() + index;
                            } else if (index == 0) {
                                selectionStart = selectionEnd;
                            }
                            inputConnection.setSelection(selectionStart, selectionEnd);
                        } else {
                            // With the moving end after the anchor, it advances past the next
                            // space after the cursor, or to the end of the read text when there is
                            // none.
                            int index = 0;
                            try {
                                index = textAfStr.toString().indexOf(' ') + 1;
                            } catch (IndexOutOfBoundsException e) {
                            } catch (NullPointerException e) {
                            }
                            if (index > 0) {
                                selectionStart += index;
                            }
                            if (index == 0) {
                                selectionStart += textAfStr.length();
                            }
                            inputConnection.setSelection(selectionEnd, selectionStart);
                        }
                    }
                } else {
                    // Outside selection mode the cursor goes just past the next space: before text
                    // ab (3 characters with its trailing space) and after text cd ef give index 2,
                    // so 3 + 2 + 1 = 6 places it at the start of ef. Without a space it adds the
                    // remaining length to selectionStart.
                    int index = textAfStr.toString().indexOf(' ');
                    if (index == -1) {
                        selectionStart += textAfStr.length();
                        inputConnection.setSelection(selectionStart, selectionStart);
                    } else {
                        selectionStart = index + textBefStr.length() + 1;
                        inputConnection.setSelection(selectionStart, selectionStart);
                    }
                }

                break;
            // Previous word
            case -449:
                if (keyboardView.selectAllMode) {
                    if (selectionStart > 0) {
                        // In selection mode with the moving end after the anchor, it moves back to
                        // the last space inside the selection, or collapses onto the anchor when
                        // the selection has no space or only a leading one.
                        if (selectionStart > selectionEnd) {
                            int lastWordIndex = 0;
                            if (selectedStr != null) {
                                String selected = selectedStr.toString();
                                if (selected.length() > 0) {
                                    lastWordIndex = selected.lastIndexOf(' ');
                                }
                            }
                            if (lastWordIndex > 0) {
                                selectionStart = textBefStr.length() + lastWordIndex;
                            } else if (lastWordIndex == -1 || lastWordIndex == 0) {
                                selectionStart = selectionEnd;
                            }
                            inputConnection.setSelection(selectionEnd, selectionStart);
                        } else {
                            // With the moving end before the anchor, it moves to the last space
                            // before the cursor, or to offset 0 when there is none; a space only
                            // at offset 0 leaves it where it is.
                            int lastWordIndex = 0;
                            try {
                                lastWordIndex = textBefStr.toString().lastIndexOf(' ');
                            } catch (IndexOutOfBoundsException e) {
                            }
                            if (lastWordIndex > 0) {
                                selectionStart = lastWordIndex;
                            }
                            if (lastWordIndex == -1) {
                                selectionStart = 0;
                            }
                            inputConnection.setSelection(selectionStart, selectionEnd);
                        }
                    }
                } else {
                    // Outside selection mode the cursor lands just before the last space before
                    // it: with one two before the cursor the last space is at 3, so the cursor
                    // goes between one and the space. With no space it goes to 0.
                    int lastWordIndex = textBefStr.toString().lastIndexOf(' ');
                    if (lastWordIndex > 0) {
                        selectionStart = lastWordIndex;
                        inputConnection.setSelection(selectionStart, selectionStart);
                    }
                    if (lastWordIndex == -1) {
                        selectionStart = 0;
                        inputConnection.setSelection(selectionStart, selectionStart);
                    }
                }
                break;
            // Text to speech
            case -448:

                // A new TextToSpeech engine is created on each press; TtsInitListener receives the
                // engine's init result.
                tts = new TextToSpeech(this, new TtsInitListener(this));

                break;

            // Toggle selection mode
            case -447:
                // Entering or leaving selection mode pins anchor and moving end to the current
                // cursor offset, so later arrow presses start from an empty selection there.
                keyboardView.selectAllMode = !keyboardView.selectAllMode;
                selectionEnd = textBefStr.length();
                selectionStart = textBefStr.length();
                inputConnection.setSelection(selectionEnd, selectionStart);
                break;

            // Speech input
            case -445:
                // Commits the typed word and shows the LiveSpeechToText view in a popup as tall as
                // the input view; the negative y offset places it over the keyboard instead of
                // below it.
                candidateView.setVisibility(View.INVISIBLE);
                inputConnection.commitText(composingText, 1);
                speechToText.setSpeechToTextListner(speechListener);
                speechPopup = new PopupWindow(speechToText, ViewGroup.LayoutParams.MATCH_PARENT, inputView.getHeight(), false);
                speechPopup.showAsDropDown(inputView, 0, -inputView.getHeight());
                break;
            // Copy
            case -461:
                // The copied text is kept in selectedCopy, which the Paste key reads; the
                // selection then collapses to selectionStart and selection mode ends.
                if (selectedStr != null) {
                    selectedCopy = String.valueOf(selectedStr);
                }
                keyboardView.selectAllMode = false;
                inputConnection.setSelection(selectionStart, selectionStart);
                break;

            // Cursor End
            case -460:
                // The text end is the length before the cursor plus the selection and the text
                // after it (read up to 1024 characters). In selection mode the selection extends
                // from the anchor to there.
                if (selectedStr != null) {
                    selectionStart = textBefStr.length() + textAfStr.length() + selectedStr.length();
                } else {
                    selectionStart = textBefStr.length() + textAfStr.length();
                }
                if (keyboardView.selectAllMode) {
                    inputConnection.setSelection(selectionEnd, selectionStart);
                } else if (textAfStr.length() > 0) {
                    inputConnection.setSelection(selectionStart, selectionStart);
                }
                break;

            // Cut
            case -458:
                // Copies the selection into selectedCopy and then commits an empty string, which
                // replaces the selected text with nothing.
                if (selectedStr != null) {
                    selectedCopy = String.valueOf(selectedStr);
                }
                keyboardView.selectAllMode = false;
                inputConnection.commitText("", 1);
                break;

            // Paste
            case -459:
                // Commits the saved text at the cursor, replacing any selection; nothing happens
                // before the first copy or cut.
                if (selectedCopy != null) {
                    inputConnection.commitText(selectedCopy, 1);
                }
                break;
            // Select all
            case -453:
                // When the field has text outside the selection, everything is selected from 0 to
                // the total length: abc|de gives setSelection(0, 5) and selection mode on. When
                // the selection already covers the whole field, it collapses to the end and
                // selection mode ends.
                if (textBefStr.length() == 0 && textAfStr.length() == 0) {
                    if (selectedStr != null) {
                        selectionStart = selectedStr.length();
                        selectionEnd = selectionStart;
                        keyboardView.selectAllMode = false;
                    }
                } else {
                    keyboardView.selectAllMode = true;
                    selectionEnd = 0;
                    if (selectedStr != null) {
                        selectedStr = textBefStr.toString() + textAfStr.toString() + selectedStr.toString();
                    } else {
                        selectedStr = textBefStr.toString() + textAfStr.toString();
                    }
                    selectionStart = selectedStr.length();
                }
                inputConnection.setSelection(selectionEnd, selectionStart);
                break;
            default:
                break;
        }
    }

    /**
     * Builds every layout for the language saved under CurrentLang and a fresh LiveSpeechToText;
     * an index outside 0 to 4 leaves the previous layouts in place. It has to run before
     * onCreateInputView, which puts qwertyKeyboard on the view. Afterwards currentLang and
     * prevLang both equal the saved language, and PrevLang is put into appPrefsEditor.
     */
    final void loadKeyboardLayouts() {
        int currentLanguage = appPrefs.getInt("CurrentLang", 0);
        currentLang = currentLanguage;
        switch (currentLanguage) {
            case 0:
                qwertyKeyboard = new EvriVanLayout(this, R.xml.qwerty);
                symbolsKeyboard = new EvriVanLayout(this, R.xml.symbols);
                symbolsShiftKeyboard = new EvriVanLayout(this, R.xml.symbols_shift);
                editingKeyboard = new EvriVanLayout(this, R.xml.editing_keyboard);
                numbersKeyboard = new EvriVanLayout(this, R.xml.numbers_row);
                dialpadKeyboard = new EvriVanLayout(this, R.xml.dialpad_symbols);
                symbolRowKeyboard = new EvriVanLayout(this, R.xml.symbol_row);
                editingRowKeyboard = new EvriVanLayout(this, R.xml.editing_row);
                speechToText = new LiveSpeechToText(this, null);
                break;

            case 1:
                qwertyKeyboard = new EvriVanLayout(this, R.xml.hin_qwerty);
                // Only Hindi needs the separate shifted layout that handleShift swaps to.
                hinShiftedKeyboard = new EvriVanLayout(this, R.xml.hin_qwerty_shifted);
                symbolsKeyboard = new EvriVanLayout(this, R.xml.symbols);
                symbolsShiftKeyboard = new EvriVanLayout(this, R.xml.symbols_shift);
                editingKeyboard = new EvriVanLayout(this, R.xml.editing_keyboard);
                numbersKeyboard = new EvriVanLayout(this, R.xml.hin_numbers_row);
                dialpadKeyboard = new EvriVanLayout(this, R.xml.hin_dialpad_symbols);
                symbolRowKeyboard = new EvriVanLayout(this, R.xml.symbol_row);
                editingRowKeyboard = new EvriVanLayout(this, R.xml.editing_row);
                speechToText = new LiveSpeechToText(this, null);
                break;

            case 2:
                qwertyKeyboard = new EvriVanLayout(this, R.xml.arabic_qwerty);
                symbolsKeyboard = new EvriVanLayout(this, R.xml.symbols);
                symbolsShiftKeyboard = new EvriVanLayout(this, R.xml.symbols_shift);
                editingKeyboard = new EvriVanLayout(this, R.xml.editing_keyboard);
                numbersKeyboard = new EvriVanLayout(this, R.xml.arabic_numbers_row);
                dialpadKeyboard = new EvriVanLayout(this, R.xml.arabic_dialpad_symbols);
                symbolRowKeyboard = new EvriVanLayout(this, R.xml.symbol_row);
                editingRowKeyboard = new EvriVanLayout(this, R.xml.editing_row);
                speechToText = new LiveSpeechToText(this, null);
                break;
            case 3:
                qwertyKeyboard = new EvriVanLayout(this, R.xml.russian_qwerty);
                symbolsKeyboard = new EvriVanLayout(this, R.xml.symbols);
                symbolsShiftKeyboard = new EvriVanLayout(this, R.xml.symbols_shift);
                editingKeyboard = new EvriVanLayout(this, R.xml.editing_keyboard);
                numbersKeyboard = new EvriVanLayout(this, R.xml.numbers_row);
                dialpadKeyboard = new EvriVanLayout(this, R.xml.dialpad_symbols);
                symbolRowKeyboard = new EvriVanLayout(this, R.xml.symbol_row);
                editingRowKeyboard = new EvriVanLayout(this, R.xml.editing_row);
                speechToText = new LiveSpeechToText(this, null);
                break;
            case 4:
                qwertyKeyboard = new EvriVanLayout(this, R.xml.azerty);
                symbolsKeyboard = new EvriVanLayout(this, R.xml.symbols);
                symbolsShiftKeyboard = new EvriVanLayout(this, R.xml.symbols_shift);
                editingKeyboard = new EvriVanLayout(this, R.xml.editing_keyboard);
                numbersKeyboard = new EvriVanLayout(this, R.xml.numbers_row);
                dialpadKeyboard = new EvriVanLayout(this, R.xml.dialpad_symbols);
                symbolRowKeyboard = new EvriVanLayout(this, R.xml.symbol_row);
                editingRowKeyboard = new EvriVanLayout(this, R.xml.editing_row);
                speechToText = new LiveSpeechToText(this, null);
                break;
        }
        int savedLang = appPrefs.getInt("CurrentLang", 0);
        currentLang = savedLang;
        prevLang = savedLang;
        appPrefsEditor.putInt("PrevLang", prevLang);
    }

    void toggleMenuPanel() {
        if (customMenuPanel.getVisibility() == View.VISIBLE) {
            customMenuPanel.setVisibility(View.GONE);
        } else {
            customMenuPanel.setVisibility(View.VISIBLE);
        }
    }

    protected void applyKeyboardBackground(Drawable background) {
        if (keyboardView != null) {
            keyboardView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Index 0 is the entry built from the typed word; its label may be the shortened hint, so the
     * word is rebuilt from the editor after a backspace or from the buffer otherwise. The delete
     * count removes the part already committed outside the buffer: after a backspace with hello
     * before the cursor and an empty buffer, 5 characters are deleted and hello plus a space is
     * committed.
     */
    void onSuggestionClicked(TextView view, int index) {
        String suggestion = view.getText().toString();
        if (suggestion.length() <= 0) {
            return;
        }

        switch (index) {
            case 0:
                suggestion = backspacePending ? getComposingWord() : composingText.toString();
                inputConnection.deleteSurroundingText(suggestion.length() - composingText.length(), 0);
                composingText.setLength(0);
                inputConnection.commitText(suggestion + " ", 1);
                // The chosen word is passed to the dictionary, and the toast confirms it was
                // added.
                dictionary.checkSuggestion(suggestion);
                showAddedToast(suggestion);
                break;
            default:
                // Other entries replace the typed word: after a backspace the committed part of
                // the word is deleted first, and the commit replaces the composing region with the
                // suggestion plus a space. The strip then returns to the toggle row.
                lastSuggestion = null;
                if (backspacePending) {
                    backspacePending = false;
                    inputConnection.deleteSurroundingText(getComposingWord().length() - composingText.length(), 0);
                }
                composingText.setLength(0);
                inputConnection.commitText(suggestion + " ", 1);
                dictionary.checkSuggestion(suggestion);
                showToggleRow();
                suggestions.clear();
                break;
        }

    }

    /**
     * Shows a centred short toast built from R.layout.live_toast_layout, naming the word passed
     * in.
     */
    public void showAddedToast(String suggestion) {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.live_toast_layout, null);
        Toast toast = new Toast(context);
        TextView textView = (TextView) toastLayout.findViewById(R.id.textAdded);
        textView.setText(suggestion + " is added to your dictnory");
        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Stores the mode and forwards it to the keyboard view when one exists; onStartInput,
     * toggleSymbols and the editing key call it when the layout changes.
     */
    public void setQwertyMode(boolean qwertyMode) {
        qwertyOn = qwertyMode;
        if (keyboardView != null) {
            keyboardView.setQwertyOn(qwertyOn);
        }
    }

    /**
     * A code counts as a separator when its character appears in R.string.word_separators, read in
     * onCreate.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    void hideMenuPanel() {
        if (customMenuPanel.getVisibility() == View.VISIBLE) {
            customMenuPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes through the composing buffer when there is one, so the editor's composing text
     * shrinks with it, and the shift state is refreshed afterwards so auto-capitalisation follows
     * the new cursor position.
     */
    final void handleBackspace() {
        int len = composingText.length();
        Log.d("FancySoftKeyboard", "handleBackspace  " + composingText.length());
        // With more than one character composing, one is trimmed. A single character is cleared.
        // With nothing composing, a real KEYCODE_DEL key is sent so the editor deletes before the
        // cursor.
        if (len > 1) {
            composingText.delete(len - 1, len);
            getCurrentInputConnection().setComposingText(composingText, 1);
            refreshSuggestions();
        } else if (len > 0) {
            composingText.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            refreshSuggestions();
        } else {
            // An empty buffer also clears the suggestions and brings back the toggle row before
            // the real delete is sent.
            if (suggestions != null) {
                suggestions.clear();
                showToggleRow();
            }
            sendKeyPress(KeyEvent.KEYCODE_DEL);
        }
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Shift behaves per language, re-read from preferences on each press. For 0, 3 and 4 the
     * qwerty layout toggles its shift; for 1 it swaps between the Hindi layout and its shifted
     * form. Independently of language, the two symbol layouts swap into each other.
     */
    private void handleShift() {
        Log.d("FancyKeyboardView", "handleShift()");
        if (keyboardView == null) {
            Log.d("FancyKeyboardView", "handleShift()/");
            return;
        }
        Keyboard current = keyboardView.getKeyboard();
        currentLang = appPrefs.getInt("CurrentLang", 0);
        switch (currentLang) {
            case 0:
            case 3:
            case 4:
                // Caps lock keeps shift on: after a double tap capsLock is true, so
                // setShifted(true) holds however many single taps follow until the next tap turns
                // caps lock off.
                if (current == this.qwertyKeyboard) {
                    handleCapsDoubleTap();
                    this.keyboardView.setShifted(capsLock || !this.keyboardView.isShifted());
                }
                break;
            case 1:

                if (current != this.qwertyKeyboard && current == this.hinShiftedKeyboard) {
                    this.hinShiftedKeyboard.setShifted(false);
                    this.qwertyKeyboard.setShifted(false);
                    this.keyboardView.setKeyboard(qwertyKeyboard);
                    break;
                }
                this.qwertyKeyboard.setShifted(true);
                this.hinShiftedKeyboard.setShifted(true);
                this.keyboardView.setKeyboard(hinShiftedKeyboard);
                break;
            default:
                break;
        }

        if (current == symbolsKeyboard) {
            symbolsKeyboard.setShifted(true);
            symbolsShiftKeyboard.setShifted(true);
            keyboardView.setKeyboard(symbolsShiftKeyboard);
        } else if (current == symbolsShiftKeyboard) {
            symbolsShiftKeyboard.setShifted(false);
            symbolsKeyboard.setShifted(false);
            keyboardView.setKeyboard(symbolsKeyboard);
        }
    }

    /**
     * The buffer is committed before hiding so the typed word stays in the editor.
     */
    private void closeKeyboard() {
        commitComposingText(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Two shift presses less than 800 ms apart turn caps lock on, e.g. taps 500 ms apart; 900 ms
     * apart only records the time. Any press while caps lock is on turns it off.
     */
    private void handleCapsDoubleTap() {
        if (capsLock) {
            capsLock = !capsLock;
        } else {
            long now = System.currentTimeMillis();
            if (lastShiftTime + 800 > now) {
                capsLock = !capsLock;
                lastShiftTime = 0;
            } else {
                lastShiftTime = now;
            }
        }
    }

    /**
     * In fullscreen mode with editor completions at that index, the completion is committed;
     * otherwise the composing word, if any, is committed as typed.
     */
    public void pickSuggestion(int index) {
        if (fullscreen && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo info = completions[index];
            getCurrentInputConnection().commitCompletion(info);
            updateShiftState(getCurrentInputEditorInfo());
        } else if (composingText.length() > 0) {
            commitComposingText(getCurrentInputConnection());
        }
    }

    private String getWordSeparators() {
        return wordSeparators;
    }

    /**
     * Inflates the menu layout, attaches a separate listener to each of its eight buttons, each
     * created with this service, and adds the menu to customMenuPanel.
     */
    private void initMenuPanel() {
        LayoutInflater li = getLayoutInflater();
        View menuView = li.inflate(R.layout.live_menu_poup_kb_green, null);
        menuView.findViewById(R.id.btnTheme).setOnClickListener(new ThemeOpenClickListener(this));
        menuView.findViewById(R.id.btnsound).setOnClickListener(new SoundOpenClickListener(this));
        menuView.findViewById(R.id.btnLanguage).setOnClickListener(new LanguageOpenClickListener(this));
        menuView.findViewById(R.id.btnSetting).setOnClickListener(new SettingsOpenClickListener(this));
        menuView.findViewById(R.id.btnfont).setOnClickListener(new FontOpenClickListener(this));
        menuView.findViewById(R.id.btnedit).setOnClickListener(new EditMenuClickListener(this));
        menuView.findViewById(R.id.btnrecord).setOnClickListener(new RecordMenuClickListener(this));
        menuView.findViewById(R.id.btnfont2).setOnClickListener(new CloseMenuClickListener(this));
        customMenuPanel.setGravity(Gravity.LEFT);
        customMenuPanel.addView(menuView);
    }

    /**
     * Attaches the emoji controller to its container with the current system-emoji setting;
     * holding its backspace repeats the listener, first after 400 ms and then every 100 ms.
     */
    private void initEmojiPanel() {
        emojiView = new EmojiController(getApplicationContext(), emojiPanel);
        emojiView.attach();
        emojiView.setUseSystemDefault(defaultEmoji);
        ImageButton emojiBackspace = (ImageButton) emojiView.getView().findViewById(R.id.emojis_backspace);
        emojiBackspace.setOnTouchListener(new RepeatListener(400, 100, new EmojiBackspaceListener(this)));
    }

    /**
     * The emoji art map is static in StickerStorage, so it is loaded only when empty and then
     * shared; the panel starts inactive.
     */
    private void initEmojiArtPanel() {
        if (StickerStorage.emojiArtMap == null || StickerStorage.emojiArtMap.size() == 0) {
            StickerStorage.loadEmojiArtMap(getApplicationContext());
        }
        artPanelView = new live.art.ArtPanel(getApplicationContext(), emojiArtPanel);
        artPanelView.setup();
        artPanelView.setActive(false);
        ImageButton artBackspace = (ImageButton) artPanelView.getView().findViewById(R.id.emojiarts_backspace);
        artBackspace.setOnTouchListener(new RepeatListener(400, 100, new EmojiArtBackspaceListener(this)));
    }

    private void initEmotiPanel() {
        emoticonPanelView = new live.emoticon.EmoticonPanel(getApplicationContext(), emotiPanel);
        emoticonPanelView.setup();
        emoticonPanelView.setActive(false);
        ImageButton emotiBackspace = (ImageButton) emoticonPanelView.getView().findViewById(R.id.emotis_backspace);
        emotiBackspace.setOnTouchListener(new RepeatListener(400, 100, new EmotiBackspaceListener(this)));
    }

    /**
     * Storage directories are prepared from the external storage state before the sticker map is
     * loaded; the map is loaded only when empty and the panel starts hidden.
     */
    private void initStickerPanel() {
        String extStorageState = Environment.getExternalStorageState();
        StickerStorage.initDirectories(getApplicationContext(), extStorageState, appPrefs);
        if (StickerStorage.stickerMap == null || StickerStorage.stickerMap.size() == 0) {
            StickerStorage.loadStickerMap();
        }
        stickerPanelView = new live.dynamic_stickers.StickerPanel(getApplicationContext(), stickerPanel);
        stickerPanelView.bindListeners();
        stickerPanelView.setVisible(false);
    }

    /**
     * Same storage setup as the sticker panel, for the GIF map; the controller starts inactive.
     */
    private void initGifPanel() {
        String extStorageState = Environment.getExternalStorageState();
        StickerStorage.initDirectories(getApplicationContext(), extStorageState, appPrefs);
        if (StickerStorage.gifMap == null || StickerStorage.gifMap.size() == 0) {
            StickerStorage.loadGifMap();
        }
        gifPanelView = new live.picker.GifController(getApplicationContext(), gifPanel);
        gifPanelView.attachListeners();
        gifPanelView.setActive(false);
    }

    void hideEmojiPanel() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
        }
    }

    void showEmojiPanel() {
        emojiPanel.setVisibility(View.VISIBLE);
    }

    void hideEmojiArtPanel() {
        if (emojiArtPanel.getVisibility() == View.VISIBLE) {
            emojiArtPanel.setVisibility(View.GONE);
        }
    }

    void showEmojiArtPanel() {
        emojiArtPanel.setVisibility(View.VISIBLE);
    }

    void hideEmotiPanel() {
        if (emotiPanel.getVisibility() == View.VISIBLE) {
            emotiPanel.setVisibility(View.GONE);
        }
    }

    void showEmotiPanel() {
        emotiPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the window before the framework hides it: menu closed, mainRow restored and any open
     * panel hidden with the content shown again, so the next show starts on the keyboard.
     * panelOpen is cleared in every case.
     */
    @Override
    public void hideWindow() {
        if (customMenuPanel != null) {
            hideMenuPanel();
        }
        if (mainRow != null && mainRow.getVisibility() == View.VISIBLE) {
            hideSubRow();
        }
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            hideEmojiPanel();
            showContent();
        }
        if (emojiArtPanel != null && emojiArtPanel.getVisibility() == View.VISIBLE) {
            hideEmojiArtPanel();
            showContent();
        }
        if (emotiPanel != null && emotiPanel.getVisibility() == View.VISIBLE) {
            hideEmotiPanel();
            showContent();
        }
        if (stickerPanel != null && stickerPanel.getVisibility() == View.VISIBLE) {
            hideStickerPanel();
            showContent();
        }
        if (gifPanel != null && gifPanel.getVisibility() == View.VISIBLE) {
            hideGifPanel();
            showContent();
        }
        panelOpen = false;
        super.hideWindow();
    }

    void hideStickerPanel() {
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            stickerPanel.setVisibility(View.GONE);
        }
    }

    void showStickerPanel() {
        stickerPanel.setVisibility(View.VISIBLE);
    }

    void hideGifPanel() {
        if (gifPanel.getVisibility() == View.VISIBLE) {
            gifPanel.setVisibility(View.GONE);
        }
    }

    void showGifPanel() {
        gifPanel.setVisibility(View.VISIBLE);
    }

    /**
     * contentLayout is the area the panels replace; panel keys hide it and closing a panel shows
     * it again.
     */
    void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }

    void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    void hideMainRow() {
        mainRow.setVisibility(View.GONE);
    }

    void showMainRow() {
        mainRow.setVisibility(View.VISIBLE);
    }

    void showSubRow() {
        subRow.setVisibility(View.VISIBLE);
        mainRow.setVisibility(View.GONE);
    }

    void hideSubRow() {
        subRow.setVisibility(View.GONE);
        mainRow.setVisibility(View.VISIBLE);
    }

    /**
     * The toggle row and the candidate strip share one slot; showToggleRow and hideToggleRow each
     * make one of them visible and the other gone.
     */
    public void showToggleRow() {
        toggleRow.setVisibility(View.VISIBLE);
        candidateView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The key preview popup is dismissed before the window hides, since the view is redrawn
        // for the new configuration.
        if (this.keyboardView != null && this.keyboardView.popupWindow != null) {
            this.keyboardView.popupWindow.dismiss();
        }
        hideWindow();
        super.onConfigurationChanged(newConfig);
        // Marks the video as playing, so onStartInputView will not start the player again until
        // onFinishInputView clears the flag.
        videoPlaying = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Two stores are used: the default preferences for user settings (suggestions, vibration,
        // sound, volume) and the StickerStorage.prefsName store for language and storage state.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("FancySoftKeyboard", "onCreate");
        prefsEditor = prefs.edit();
        appPrefs = getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        wordSeparators = getResources().getString(R.string.word_separators);
        dictionary = new WordDatabase(getApplicationContext());

        registerReceiver(themeReceiver, new IntentFilter(StickerStorage.updateKeysAction));
        Intent intent = new Intent(getApplicationContext(), LiveThemeReciever.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);

        // The view is inflated early here, but onInitializeInterface drops it when the width
        // differs from lastWidth, which is 0 at first, so the first onCreateInputView builds it
        // again with its panels.
        inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.live_multikeyboard_inputview, null);
        // Lets the first onFinishInputView after creation pause the theme surface view once.
        initialized = true;
        speechListener = new SpeechListener(this);
    }

    @Override
    public View onCreateInputView() {

        // Panels and theme are built only when the view is new; the lines after this block run on
        // every call to rebind the keyboard view, the listener, the qwerty layout, the candidate
        // strip and the rows.
        if (inputView == null) {
            inputView = (RelativeLayout) getLayoutInflater().inflate(R.layout.live_multikeyboard_inputview, null);
            if (keyboardView == null) {
                keyboardView = (EvriVanView) inputView.findViewById(R.id.keyboard);
            }

            setupInputLayout(lastWidth);
            emojiPanel = (RelativeLayout) inputView.findViewById(R.id.emojiLayout);
            emojiArtPanel = (RelativeLayout) inputView.findViewById(R.id.emojiArtLayout);
            emotiPanel = (RelativeLayout) inputView.findViewById(R.id.emotiLayout);
            stickerPanel = (RelativeLayout) inputView.findViewById(R.id.stickerLayout);
            gifPanel = (RelativeLayout) inputView.findViewById(R.id.gifLayout);

            customMenuPanel = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
            // A failure in any init step skips the remaining ones, leaving later panels unset; the
            // toast is the only sign of it.
            try {
                initEmojiPanel();
                initEmojiArtPanel();
                initEmotiPanel();
                initStickerPanel();
                initGifPanel();
                initMenuPanel();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "First Open The Live Keyboard...!", Toast.LENGTH_SHORT).show();
            }
        }
        keyboardView = (EvriVanView) inputView.findViewById(R.id.keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(qwertyKeyboard);
        toggleRow = (RelativeLayout) inputView.findViewById(R.id.toggleRow);

        candidateView = setupCandidateView(inputView);
        mainRow = (LinearLayout) inputView.findViewById(R.id.raw_main);
        subRow = (LinearLayout) inputView.findViewById(R.id.raw_sub);
        contentLayout = (RelativeLayout) inputView.findViewById(R.id.content);


        return inputView;
    }

    @Override
    public void onDestroy() {
        // Hides the window to reset panel state before the receiver registered in onCreate is
        // unregistered.
        hideWindow();
        if (themeReceiver != null) {
            unregisterReceiver(themeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] infos) {
        // Completions trigger a refresh only in fullscreen mode; the array itself is not kept
        // here.
        if (fullscreen) {
            refreshSuggestions();
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // The buffer is dropped without committing, since the editor has already finished its
        // input; the next field starts on the qwerty layout.
        composingText.setLength(0);
        refreshSuggestions();
        if (speechPopup != null) {
            speechPopup.dismiss();
        }
        currentKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
        hideWindow();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // The theme video pauses when the input view closes. videoPlaying = false lets
        // onStartInputView start it again.
        if (mediaPlayer != null && videoPlaying) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            videoPlaying = false;
        }
        // Runs only on the first call after onCreate, pausing the surface view and clearing the
        // flag.
        if (initialized) {
            videoPlaying = false;
            if (dynamicThemeView != null) {
                dynamicThemeView.pausePlayback();
            }
            initialized = false;
        }
    }

    /**
     * Rebuilds the keyboard layouts for the saved language, then decides what happens to the view.
     * On first start the width differs from lastWidth (0), so inputView is dropped and
     * onCreateInputView rebuilds it with panels; at an unchanged width the existing view is only
     * re-themed; a new width drops it again.
     */
    @Override
    public void onInitializeInterface() {
        screenWidth = getMaxWidth();
        loadKeyboardLayouts();
        if (qwertyKeyboard == null) {
            setupInputLayout(screenWidth);
        } else if (screenWidth == lastWidth) {
            setupInputLayout(screenWidth);
        } else {
            inputView = null;
            lastWidth = screenWidth;
        }
    }

    /**
     * Main key dispatch. The menu closes first, a delete sets backspacePending, and separators
     * commit the word before the separator itself is sent. Codes from -471 to -445 go to the
     * editing handler, and other codes select deletes, shift, layout changes and panels; anything
     * else is appended to the composing word.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        hideMenuPanel();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            backspacePending = true;
        }
        if (isWordSeparator(primaryCode)) {
            lastSuggestion = null;
            if (composingText.length() > 0) {
                inputConnection.commitText(composingText, 1);
                // WordSaveRunnable.run() executes on this thread, after the word is committed but
                // before the buffer is replaced with an empty one.
                new WordSaveRunnable(this).run();
                composingText = new StringBuilder();
                composingText.setLength(0);
                showToggleRow();

            }

            // Separators are sent after the word is committed, so the word comes first and the
            // separator after it; sendCharacter plays the key sound for this path.
            sendCharacter(primaryCode);
            updateShiftState(getCurrentInputEditorInfo());


        } else if (primaryCode > -472 && primaryCode < -444) {
            handleCursorKey(primaryCode);
            if (soundEnabled) {
                soundPool.play(soundId, soundVolume, soundVolume, 1, 0, 1.0f);
            }
        } else {
            switch (primaryCode) {
                // These codes are handled without any action beyond the key sound.
                case -100:
                case -40:
                case -30:
                case -20:
                    break;
                // Delete
                case Keyboard.KEYCODE_DELETE:
                    handleBackspace();
                    break;
                // Shift
                case Keyboard.KEYCODE_SHIFT:
                    handleShift();
                    break;
                // Done
                case Keyboard.KEYCODE_CANCEL:
                    closeKeyboard();
                    break;
                // Mode change
                case Keyboard.KEYCODE_MODE_CHANGE:
                    // The word is committed before switching layouts so it is not left composing
                    // on the symbol layout.
                    inputConnection.commitText(composingText, 1);
                    showToggleRow();
                    toggleSymbols();
                    break;
                // Editing keyboard
                case -50:
                    // Switching to the editing layout commits the word and records the cursor
                    // offset in selectionStart as the starting point for the cursor keys.
                    setQwertyMode(false);
                    showToggleRow();
                    if (inputConnection != null)
                        inputConnection.commitText(composingText, 1);
                    keyboardView.setKeyboard(editingKeyboard);
                    selectionStart = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0).length();
                    break;

                // Settings
                case 1030:
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    Intent intent = new Intent(getApplicationContext(), LiveSettingsActivity.class);
                    intent.setAction("finish_on_back_press");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                // Gif
                case -14:
                    // Each panel key works the same way: commit the word, hide the other panels,
                    // show this panel and the sub row, hide the content, hand the panel the
                    // current InputConnection and replace the container's child with the panel
                    // view. The GIF map is loaded and pages built when it is empty; otherwise only
                    // pending items are added.
                    if (!panelOpen) {
                        StickerStorage.otherCategory = "gif";
                        inputConnection.commitText(composingText, 1);
                        if (StickerStorage.gifMap == null || StickerStorage.gifMap.size() == 0) {
                            StickerStorage.loadGifMap();
                            gifPanelView.buildPages();
                        } else {
                            gifPanelView.addPendingStickers();
                        }
                        hideEmojiPanel();
                        hideEmojiArtPanel();
                        hideEmotiPanel();
                        hideStickerPanel();
                        showGifPanel();
                        showSubRow();
                        hideContent();
                        gifPanelView.setInputConnection(getCurrentInputConnection());
                        gifPanel.removeAllViews();
                        gifPanel.addView(gifPanelView.getView());
                        panelOpen = true;
                    } else {
                        panelOpen = false;
                        hideGifPanel();
                        showContent();
                    }
                    break;
                // Sticker
                case -13:
                    // Loads the sticker map and resumes the panel when the map is empty, otherwise
                    // pauses it before showing.
                    if (!panelOpen) {
                        StickerStorage.otherCategory = "sticker";
                        inputConnection.commitText(composingText, 1);
                        if (StickerStorage.stickerMap == null || StickerStorage.stickerMap.size() == 0) {
                            StickerStorage.loadStickerMap();
                            stickerPanelView.resume();
                        } else {
                            stickerPanelView.pause();
                        }
                        hideEmojiPanel();
                        hideEmojiArtPanel();
                        hideEmotiPanel();
                        hideGifPanel();
                        showStickerPanel();
                        showSubRow();
                        hideContent();
                        stickerPanelView.setInputConnection(getCurrentInputConnection());
                        stickerPanel.removeAllViews();
                        stickerPanel.addView(stickerPanelView.getPanelView());
                        panelOpen = true;
                    } else {
                        panelOpen = false;
                        hideStickerPanel();
                        showContent();
                    }
                    break;
                // Emoticons
                case -12:
                    if (!panelOpen) {
                        inputConnection.commitText(composingText, 1);
                        hideEmojiPanel();
                        hideEmojiArtPanel();
                        hideStickerPanel();
                        hideGifPanel();
                        showEmotiPanel();
                        showSubRow();
                        hideContent();
                        emoticonPanelView.setInputConnection(getCurrentInputConnection());
                        emotiPanel.removeAllViews();
                        emotiPanel.addView(emoticonPanelView.getView());
                        panelOpen = true;
                    } else {
                        panelOpen = false;
                        hideEmotiPanel();
                        showContent();
                    }
                    break;
                // Emoji art
                case -11:
                    if (!panelOpen) {
                        inputConnection.commitText(composingText, 1);
                        hideEmojiPanel();
                        hideEmotiPanel();
                        hideStickerPanel();
                        hideGifPanel();
                        showEmojiArtPanel();
                        showSubRow();
                        hideContent();
                        artPanelView.setInputConnection(getCurrentInputConnection());
                        emojiArtPanel.removeAllViews();
                        emojiArtPanel.addView(artPanelView.getView());
                        panelOpen = true;
                    } else {
                        panelOpen = false;
                        hideEmojiArtPanel();
                        showContent();
                    }
                    break;
                // Emoji
                case -10:
                    // The emoji panel re-applies the system-emoji preference read in
                    // onStartInputView and rebinds its backspace with a repeat listener on each
                    // opening.
                    if (!panelOpen) {
                        emojiView.setUseSystemDefault(defaultEmoji);
                        ImageButton emojiBackspace = (ImageButton) emojiView.getView().findViewById(R.id.emojis_backspace);
                        emojiBackspace.setOnTouchListener(new RepeatListener(400, 100, new EmojiPanelBackspaceListener(this)));
                        inputConnection.commitText(composingText, 1);
                        hideEmojiArtPanel();
                        hideEmotiPanel();
                        hideStickerPanel();
                        hideGifPanel();
                        showEmojiPanel();
                        showSubRow();
                        hideContent();
                        emojiView.setInputConnection(getCurrentInputConnection());
                        emojiPanel.removeAllViews();
                        emojiPanel.addView(emojiView.getView());
                        panelOpen = true;
                    } else {
                        panelOpen = false;
                        hideEmojiPanel();
                        showContent();
                    }
                    break;
                default:
                    // Characters are appended only while the view is not dimmed.
                    if (!keyboardView.dimmed) {
                        appendChar(primaryCode, keyCodes);
                    }
                    break;
            }
            // Every key in this branch plays the sound after its action; the cursor branch plays
            // its own above.
            if (soundEnabled) {
                soundPool.play(soundId, soundVolume, soundVolume, 1, 0, 1.0f);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter from a hardware keyboard is left to the framework and the app.
            case KeyEvent.KEYCODE_ENTER:
                return false;
            case KeyEvent.KEYCODE_BACK:
                // Back is first offered to the keyboard view; only a first press it consumes stops
                // here, others go to the framework.
                if (event.getRepeatCount() == 0 && this.keyboardView != null && this.keyboardView.handleBack()) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DEL:
                // A hardware delete edits the composing word through the same path as the
                // on-screen delete; with no word composing the framework handles it.
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                // Other hardware keys are translated here only in plain text fields; otherwise or
                // when no character results, the framework handles them.
                if (!textInputActive || !processHardwareKey(keyCode, event)) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Meta key releases are tracked only in plain text fields, matching the key-down path.
        if (textInputActive) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPress(int primaryCode) {
        // A 6 ms vibration on each key press when vibration is enabled.
        if (vibrationEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(6);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // The connection is cached for onKey and the editing keys and replaced on each new input.
        inputConnection = getCurrentInputConnection();
        composingText.setLength(0);
        refreshSuggestions();
        if (!restarting) {
            metaState = 0;
        }
        textInputActive = false;
        fullscreen = false;
        completions = null;
        // The input type class picks the layout: text fields get qwerty, phone fields the dialpad,
        // number and date fields the symbols layout, anything else qwerty.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            // Mode...Text
            case InputType.TYPE_CLASS_TEXT:
                currentKeyboard = qwertyKeyboard;
                setQwertyMode(true);
                textInputActive = true;
                passwordField = false;
                final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Password fields turn off per-character suggestions and mark the field so
                // updateSuggestions adds no entries.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                    textInputActive = false;
                    passwordField = true;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == InputType.TYPE_TEXT_VARIATION_URI ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    textInputActive = false;
                }
                // Auto-complete fields rely on editor completions, and fullscreen follows the
                // framework's fullscreen mode.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    textInputActive = false;
                    fullscreen = isFullscreenMode();

                }
                updateShiftState(attribute);
                break;
            // Mode...Phone
            case InputType.TYPE_CLASS_PHONE:
                currentKeyboard = dialpadKeyboard;
                setQwertyMode(false);
                break;
            // Mode...Number,Datetime
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                currentKeyboard = symbolsKeyboard;
                break;
            default:
                currentKeyboard = qwertyKeyboard;
                updateShiftState(attribute);
        }
        // The action key label follows the editor's imeOptions, and the layout gets the
        // layoutListener holder.
        currentKeyboard.setActionKeyLabel(getResources(), attribute.imeOptions);
        currentKeyboard.setListener(layoutListener);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Restarts a video paused by onFinishInputView; onConfigurationChanged sets videoPlaying
        // so this start is skipped after a configuration change.
        if (!videoPlaying && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            videoPlaying = true;
        }
        if (dynamicThemeView != null) {
            dynamicThemeView.onResume();
        }
        // closing() dismisses any key preview left over before the view is shown again.
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.closing();
        // The sound pool is rebuilt on every show so a key sound chosen in settings takes effect
        // without restarting the service.
        initSounds();

        showSuggestions = prefs.getBoolean(getPackageName() + PREF_SUGGESTIONS, true);
        vibrationEnabled = prefs.getBoolean(getPackageName() + PREF_VIBRATION, true);
        soundEnabled = prefs.getBoolean(getPackageName() + PREF_SOUND, false);
        defaultEmoji = prefs.getBoolean(getPackageName() + ".ENABLE_DEF_EMOJI", false);
        soundVolume = prefs.getFloat("Key_Vol", 1.0f);
        // The stored volume is divided by 15 to give the pool volume: the default 1.0 gives about
        // 0.067 and a stored 15 gives full volume 1.0.
        soundVolume /= 15.0f;
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        // A batch edit makes the committed word and the inserted text reach the editor as one
        // change.
        connection.beginBatchEdit();
        if (composingText.length() > 0) {
            commitComposingText(connection);
        }
        connection.commitText(text, 1);
        connection.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        // When the cursor leaves the end of the composing region, as when the user taps elsewhere,
        // the buffer is dropped and the editor finishes composing, so the partial word stays as
        // plain text. Composing hel at 10 to 13 with the cursor moved to 5 triggers this, since 5
        // is not 13.
        if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingText.setLength(0);
            refreshSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // Any exception, such as from panels not yet looked up, is ignored so hiding the window is
        // not disturbed.
        try {
            hideMenuPanel();
            hideEmojiPanel();
            hideEmojiArtPanel();
            hideEmotiPanel();
            hideStickerPanel();
            hideGifPanel();
            hideSubRow();
            showContent();
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowShown() {
        try {
            // Re-attaches the emoji controller on each show; before the panels exist the call
            // fails and is ignored.
            emojiView.attach();
        } catch (Exception e) {

        }
    }

    @Override
    public void swipeDown() {
        closeKeyboard();
    }

    @Override
    public void swipeLeft() {
        handleBackspace();
    }

    @Override
    public void swipeRight() {
        // Swipe right commits the first completion only in fullscreen mode; elsewhere it does
        // nothing.
        if (fullscreen) {
            pickFirstSuggestion();
        }
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Returns the text after the last space before the cursor: hello wor gives wor, a text without
     * spaces gives all of it and a trailing space gives an empty word. No connection or no text
     * gives an empty word.
     */
    public String getComposingWord() {
        CharSequence word = "";
        if (inputConnection != null) {
            CharSequence textBefStr = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
            if (textBefStr != null && textBefStr.length() > 0) {
                int lastWordIndex = textBefStr.toString().lastIndexOf(" ");
                if (lastWordIndex < textBefStr.length()) {
                    word = textBefStr.subSequence(lastWordIndex + 1, textBefStr.length());
                }
            }
        }
        return word.toString();
    }

    /**
     * Releases the previous pool before creating a new one, then loads the sound resource stored
     * under FontPrefKeys.soundKey, defaulting to R.raw.default_key; SoundLoadListener receives the
     * load result.
     */
    public void initSounds() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        int selectedSound = prefs.getInt(FontPrefKeys.soundKey, R.raw.default_key);
        soundId = soundPool.load(getApplicationContext(), selectedSound, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    /**
     * Symbols, shifted symbols, editing and dialpad layouts return to qwerty; any other layout,
     * including the Hindi shifted one and the number rows, goes to the unshifted symbols layout.
     */
    public void toggleSymbols() {
        if (keyboardView != null) {
            Keyboard current = keyboardView.getKeyboard();
            Keyboard toToggle = null;
            if (current == symbolsKeyboard || current == symbolsShiftKeyboard || current == editingKeyboard || current == dialpadKeyboard) {
                toToggle = qwertyKeyboard;
                setQwertyMode(true);
            } else {
                toToggle = symbolsKeyboard;
                setQwertyMode(false);
            }
            keyboardView.setKeyboard(toToggle);
            if (toToggle == symbolsKeyboard) {
                symbolsKeyboard.setShifted(false);
            }
        }
    }

    public void hideToggleRow() {
        toggleRow.setVisibility(View.GONE);
        candidateView.setVisibility(View.VISIBLE);
    }

    public void pickFirstSuggestion() {
        pickSuggestion(0);
    }

    /**
     * Hides the keyboard, finds the package used most recently and shares the selected sticker
     * with it.
     */
    public void openRecentApp() {
        requestHideSelf(0);
        String activeApp;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 on the foreground app comes from usage stats,
            // which needs usage access to be enabled in the settings.
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Daily usage stats since time 0 are keyed by last-used time in a TreeMap, so lastKey
            // is the most recent; entries with equal times overwrite each other. Without stats the
            // package is an empty string.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, time);
            activeApp = "";

            if (appList != null) {
                SortedMap<Long, UsageStats> appsByLastUse = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    appsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!appsByLastUse.isEmpty()) {
                    activeApp = appsByLastUse.get(appsByLastUse.lastKey()).getPackageName();
                }
            }
        } else {
            // Before Lollipop the top activity of the first running task names the foreground
            // package.
            activeApp = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }

        shareImage(activeApp);
    }

    public void shareImage(String packageId) {
        try {
            String shareBody = getResources().getString(R.string.app_name);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            Uri bmpUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 on, the file is shared through the app's FileProvider with a
                // read grant, since plain file URIs cannot be passed to other apps there.
                bmpUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", new File(StickerStorage.selectedSticker.replace("file://", "")));
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                bmpUri = Uri.fromFile(new File(StickerStorage.selectedSticker.replace("file://", "")));
            }
            sendIntent.setType("image/png");
            sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Packages in StickerStorage.messengerPackages get the intent directly; otherwise two
            // named messaging packages are targeted and any other package sends the intent without
            // a target, leaving the choice to the system.
            if (!StickerStorage.messengerPackages.contains(packageId)) {
                if (packageId.equals("com.android.mms")) {
                    sendIntent.setPackage("com.android.mms");
                } else if (packageId.equals("com.google.android.apps.messaging")) {
                    sendIntent.setPackage("com.google.android.apps.messaging");
                }
                startActivity(sendIntent);
            } else {
                sendIntent.setPackage(packageId);
                startActivity(sendIntent);
            }
        } catch (Exception e) {
            Log.v("Exception :", e.getMessage());
        }
    }

}
