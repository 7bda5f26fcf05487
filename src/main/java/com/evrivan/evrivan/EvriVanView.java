/*
 * Renders every key once into a cached bitmap using theme colours, drawables and padding, then
 * paints that bitmap on each draw with the pressed key's area cut out so the key can be redrawn on
 * top in its pressed style. setTheme loads the theme values and builds the key preview popup.
 * updateKeyboardBitmap applies the font, gives the layout its themed icons and runs drawKey over
 * every key; setKeyboard, setShifted and setSubtypeOnSpaceKey call it to rebuild the cache. onDraw
 * finds the pressed key, then draws through drawMaskedKeys and showPopup. Touches go to
 * KeyboardView, with extra pointer handling on letter keys when both swipe and qwerty are on.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivan.evrivan.store.ThemeResources;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "NewApi"})
@TargetApi(11)
//TODO - refactor into smaller classes and remove unused or redundent stuff
public class EvriVanView extends KeyboardView {

	// Static, so every instance reports the same value through isMasterEnabled.
	private static boolean sEnabled = false;

	// Draws a blurred copy of each label under the sharp text, only when the theme's
	// glow_text_color is non-zero; drawKey sets its size and applyTypeface sets its font.
	Paint glowPaint = new Paint();
	TextView popupText;
	ImageView popupImage;
	public int currentTextColor;
	private int normalKeyTextColor;
	ArrayList<Path> paths;

	// Default shared preferences, read for ALPHA, ENABLE_SWIPE, SHOW_PADDING, BG_ACTIVITY_OPEN and
	// the font keys.
	SharedPreferences prefs;

	// All keys drawn at the view's measured size by updateKeyboardBitmap; drawMaskedKeys builds it
	// on demand when it is null.
	public Bitmap keyboardBitmap;
	// Same size as keyboardBitmap and refilled from it on every draw, with the pressed key's
	// rectangle made transparent through maskCanvas.
	Bitmap maskBitmap;
	Canvas maskCanvas;
	// A transparent source with DST_ATOP leaves zero alpha wherever it is drawn, so drawing a
	// rectangle with it erases that area of the mask.
	private Paint maskPaint;

	// Always reports the event as handled
	private boolean consumeEvent(MotionEvent me, boolean isSwipe) {
		me.getAction();
		return true;
	}

	// Does nothing when popupWindow is null or hidden, so onDraw and setKeyboard can call it on
	// every pass.
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	public static boolean isMasterEnabled() {
		return sEnabled;
	}

	// Index in getKeys() of the key last seen pressed by onDraw; set to -1 once that key is seen
	// released.
	private int pressedKeyIndex;
	// When set, showPopup computes a fixed position above the view instead of one above the key.
	private boolean popupCentered = false;
	private int normalKeyPressedTextColor;
	public int specialKeyPressedTextColor;
	public int specialKeyTextColor;
	public int spaceKeyTextColor;
	public int spaceKeyPressedTextColor;
	Drawable shiftLockedIcon;
	Drawable shiftUnlockedIcon;
	Drawable emojiIcon;
	Drawable enterIcon;
	Drawable deleteIcon;
	Drawable spaceIcon;
	Drawable shortcutIcon;
	public int suggestionTextColor;
	private int pathColor;
	public int keyboardColor;

	// Unpressed overlays are inset by keyPadding and pressed ones by clickPadding, on both sides
	// of each axis. Left padding 4 on a key at x=0 with width 100 gives horizontal bounds 4 to 96.
	// setTheme replaces all four values.
	private int keyPaddingTop = 1;
	private int keyPaddingLeft = 0;
	private int clickPaddingTop= 0;
	private int clickPaddingLeft= 0;

	private int glowTextColor;
	private int popupTextColor;

	Drawable specialKeyDrawable;
	Drawable specialKeyPressedDrawable;
	Drawable spaceKeyDrawable;
	Drawable spaceKeyPressedDrawable;
	Drawable normalKeyDrawable;
	Drawable normalKeyPressedDrawable;

	MotionVelocityTracker velocityTracker = new MotionVelocityTracker();

	// One thirtieth of the screen width in pixels, so 36 on a 1080-pixel-wide display; getNewPaint
	// uses it as the stroke width.
	int strokeWidth;
	// The current keyboard must be an EvriVanLayout, because the cast below throws otherwise.
	// The "ALPHA" preference (default 255) is applied only to unpressed overlays.
	private void drawKey(Key key, Canvas canvas) { 

		// The modifier, space and normal branches below each pick an overlay and a text colour.
		// The checks are ordered so that a modifier key never takes the space styling.
		if (glowTextColor != 0) glowPaint.setColor(glowTextColor);
		Drawable overlay = null;

		if (key.modifier) { //special key
			if (glowTextColor != 0) glowPaint.setColor(glowTextColor);
			if (key.pressed) {
				overlay = specialKeyPressedDrawable;
				textPaint.setColor(specialKeyPressedTextColor);
			} else {
				overlay = specialKeyDrawable;

				if (overlay != null)
					overlay.setAlpha(prefs.getInt("ALPHA",255));
				textPaint.setColor(specialKeyTextColor);
			}
		}
		else if (key.equals(((EvriVanLayout) getKeyboard()).spaceKey)) //space key
		{
			if (!key.pressed) { //space key not pressed
				textPaint.setColor(spaceKeyTextColor);
				if (spaceKeyDrawable != null) {
					overlay = spaceKeyDrawable;
				} else {
					// With no themed space drawable, the space key uses the normal key drawable.
					// The pressed space key falls back the same way.
					overlay = normalKeyDrawable;
				}

				if (overlay != null)
					overlay.setAlpha(prefs.getInt("ALPHA",255));

			} else { //space key pressed
				textPaint.setColor(spaceKeyPressedTextColor);
				if (spaceKeyPressedDrawable != null) {
					overlay = spaceKeyPressedDrawable;
				} else {
					overlay = normalKeyPressedDrawable;
				}
			}
		} else //normal key
		{
			if (key.pressed) { //normal key pressed 
				overlay = normalKeyPressedDrawable;
				textPaint.setColor(normalKeyPressedTextColor);
			} else {  //normal key not pressed
				overlay = normalKeyDrawable;
				if (overlay != null)
					overlay.setAlpha(prefs.getInt("ALPHA",255));
				textPaint.setColor(normalKeyTextColor);
			}
		}

		// Only unpressed keys look at showPadding. Without it the overlay spans the full key width
		// and is inset only at the top and bottom.
		if (overlay != null) 
		{
			if (key.pressed) 
			{
				overlay.setBounds(key.x + this.clickPaddingLeft, key.y + this.clickPaddingTop,
						key.x + key.width - this.clickPaddingLeft, key.y + key.height - this.clickPaddingTop);
			} else {
				if (showPadding)
					overlay.setBounds(key.x + this.keyPaddingLeft, key.y + this.keyPaddingTop,
							key.x + key.width -  this.keyPaddingLeft, key.y + key.height - this.keyPaddingTop);
				else 
					overlay.setBounds(key.x , key.y + this.keyPaddingTop,
							key.x + key.width , key.y + key.height - this.keyPaddingTop);
			}
		}

		// Hints share the colour just picked, so a digit hint matches its key's label in every
		// state.
		hintPaint.setColor(textPaint.getColor());

		if (overlay != null) 
			overlay.draw(canvas);

		Rect bounds = new Rect();

		if (overlay != null) 
		{
			overlay.getPadding(bounds);
		}

		if (key.label != null) {

			// The select-all comparison below is case-insensitive because this label may have been
			// upper-cased for shift.
			String label = applyShiftCase(key.label);

			// The select-all key reads "Deselect" while selectAllMode is set and "Select All" once it
			// is cleared; the label is written back to the key.
			if (selectAllMode  && label.equalsIgnoreCase(
					getResources().getString(R.string.label_select_all))) {
				label = getResources().getString(R.string.label_deselect);
				key.label = label;
			}
			else if(
					!selectAllMode  && label.equalsIgnoreCase(
							getResources().getString(R.string.label_deselect))) {
				label = getResources().getString(R.string.label_select_all);
				key.label = label;
			}

			// A single character with a single code gets 40% of the key height, anything else 30%.
			// For a key 120 px high that is 48 versus 36.
			if (label.length() < 2 && key.codes.length < 2) 
			{
				textPaint.setTextSize(((float) (key.height * 0.4)));
				if (glowTextColor != 0) glowPaint.setTextSize((float) (key.height * 0.4));
			} else 
			{
				textPaint.setTextSize(((float) (key.height * 0.3)));
				if (glowTextColor != 0) glowPaint.setTextSize((float) (key.height * 0.3));
			}

			Rect bound = new Rect();
			textPaint.getTextBounds(label, 0, label.length(), bound);

			// Hints are drawn at half the label's text size.
			hintPaint.setTextSize(textPaint.getTextSize() * 0.5f);

			// xPos centres the measured text width using integer halving. yPos centres the text's
			// size less its descent. With y=0, height 120, size 48 and descent 10, yPos is
			// (120+38)/2 = 79.
			float xPos = (key.x + (key.width - (bound.width())) / 2);
			float yPos = key.y + (key.height + (textPaint.getTextSize() - textPaint.descent())) / 2;

			// The glow is drawn before the main text so the sharp label sits on top. Setting the
			// typefaces afterwards leaves textPaint in MONOSPACE for later keys until
			// applyTypeface runs again.
			if (glowTextColor != 0) {
				glowPaint.getTextBounds(label, 0, label.length(), bound);
				glowPaint.setMaskFilter(new BlurMaskFilter(4.5f, BlurMaskFilter.Blur.NORMAL));
				canvas.drawText(label, xPos, yPos, glowPaint);
				textPaint.setTypeface(Typeface.MONOSPACE);
				glowPaint.setTypeface(Typeface.DEFAULT_BOLD);
			}

			// Pressed labels are raised 7.3 px.
			if (key.pressed) {
				yPos = yPos - 7.3f;
				canvas.drawText(label, xPos, yPos, textPaint);

			}
			else
			{
				// A key with a second code shows its label 6 px larger and a small hint 15 px
				// right of and 30 px above the label. The size goes back down before the hint, so
				// textPaint ends at the computed size.
				if (key.codes.length < 2) {
					canvas.drawText(label, xPos, yPos , textPaint);
				}
				else 
				{
					textPaint.setTextSize(textPaint.getTextSize() + 6);
					canvas.drawText(label, xPos, yPos, textPaint);

					//Draw the codes[1] value

					textPaint.setTextSize(textPaint.getTextSize() - 6);
					// The hint is codes[1] minus '0', so '3' gives "3". ':' comes right after '9'
					// and would give "10", so it is drawn as "0" instead.
					switch(key.codes[1]) {
					case ':' : 
						canvas.drawText("0", xPos + 15, yPos - 30, hintPaint);
						break;
					default   : 
						hintPaint.getTextBounds(String.valueOf(key.codes[1] - '0'),
								0, String.valueOf(key.codes[1] - '0').length(), bound);


						canvas.drawText(String.valueOf(key.codes[1] - '0'), xPos+ 15, yPos - 30,
								hintPaint);
					}
				}
			}
		}
		else if (key.icon != null) {

			// The icon is centred using its minimum size. On a press only the top edge moves up 8
			// px, so the bounds grow 8 px taller rather than shift.
			Drawable icon = key.icon;
			int xPos = key.x + (key.width - icon.getMinimumWidth()) / 2;
			int xPosW = key.x + (key.width + icon.getMinimumWidth()) / 2;

			int yPos = key.y + (key.height - icon.getMinimumHeight()) / 2;
			int yPosH = key.y + (key.height + icon.getMinimumHeight()) / 2;

			if (key.pressed) {
				yPos = yPos - 8;
				icon.setBounds(xPos, yPos, xPosW, yPosH);
			}
			else 
			{
				icon.setBounds(xPos, yPos, xPosW, yPosH);
			}

			// Modifier icons are tinted with specialKeyTextColor (SRC_IN) unless the theme
			// supplies an icon for that code. The codes with this exception are delete, -50, -10
			// and enter (10); the shift case applies no tint here.
			if (key.modifier) { //special key 

				switch (key.codes[0]) {
				case Keyboard.KEYCODE_SHIFT: {

				}
				break;
				case Keyboard.KEYCODE_DELETE: {
					if (deleteIcon == null)
						icon.setColorFilter(specialKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				break;
				case -50: {
					if (shortcutIcon == null)
						icon.setColorFilter(specialKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				break;
				case -10: {
					if (emojiIcon == null)
						icon.setColorFilter(specialKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				break;

				case 10: {
					//enter key
					if (enterIcon == null)
						icon.setColorFilter(specialKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				break;
				default: {
					icon.setColorFilter(specialKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				break;
				}

				// This runs for every modifier key, not just shift, so without a themed
				// shift_locked icon all modifier icons get tinted.
				if (shiftLockedIcon == null)
					icon.setColorFilter(this.specialKeyTextColor, PorterDuff.Mode.SRC_IN);

			}  //special key ends here
			else {
				// Non-modifier icons take normalKeyTextColor. The space icon is exempt when the
				// theme supplied spaceIcon.
				if (!key.equals(((EvriVanLayout) getKeyboard()).spaceKey)) { //normal key icon
					icon.setColorFilter(normalKeyTextColor, PorterDuff.Mode.SRC_IN);
				}
				else { //space key icon
					if (spaceIcon == null) {
						icon.setColorFilter(normalKeyTextColor, PorterDuff.Mode.SRC_IN);
					}
				}
			}

			icon.draw(canvas);  
		}
	}

	boolean keyPressFlag;

	public boolean dimmed = false;

	// Refreshed from the SHOW_PADDING preference on every updateKeyboardBitmap; drawKey reads it
	// only for unpressed overlays.
	Boolean showPadding = false;
	float swipeXValue = 0;
	float swipeYValue = 0;

	Paint hintPaint = new Paint();
	Paint textPaint = new Paint();
	// Public flag read by drawKey to swap the select-all key's label; the cached bitmap shows the
	// change only after it is rebuilt.
	public boolean selectAllMode = false;

	Path swipePath = new Path();
	protected float swipeThreshold;
	protected boolean disambiguateSwipe;

	public PopupWindow popupWindow;
	private RelativeLayout popupLayout;
	// Added to the popup's y in the key-anchored placement in showPopup.
	private int popupYOffset;

	// Last position seen while one pointer was down; reused as the ACTION_UP location when a
	// second pointer appears.
	private float swipeX;
	private float swipeY;

	GestureDetector gestureDetector;

	// Kept apart from KeyboardView's own state; isShifted returns it and setShifted compares
	// against it before rebuilding.
	private boolean shifted = false;

	boolean swipeEnabled;
	// onTouchEvent's letter-key handling needs both this and swipeEnabled to be true.
	private boolean qwertyOn = false;

	private Context context;

	AccessibilityManager accessibilityManager;

	final String logTag = "FancyKeyboardView";


	// Sets up the paints, stroke width and swipe flag before setTheme, which reads prefs, context
	// and textPaint through applyTypeface.
	public EvriVanView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		accessibilityManager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);

		paths = new ArrayList<Path>();

		prefs =  PreferenceManager.getDefaultSharedPreferences(context);

		// Uses the full display width, not the view's width.
		strokeWidth = this.context.getResources().getDisplayMetrics().widthPixels/30;
		textPaint.setTypeface(Typeface.MONOSPACE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(30);

		hintPaint.setTypeface(Typeface.MONOSPACE);
		hintPaint.setAntiAlias(true);
		hintPaint.setTextSize(15);


		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		maskPaint.setColor(Color.TRANSPARENT);
		// The key is the package name followed by ".ENABLE_SWIPE"; swipe is on when the preference
		// has never been written.
		swipeEnabled = prefs.getBoolean(this.context.getPackageName() + ".ENABLE_SWIPE", true);

		// Must come after prefs and context are assigned, because setTheme calls applyTypeface,
		// which reads both.
		setTheme(context);

	}

	// Only this constructor sets up the gesture detector and the swipe threshold. With a
	// density of 2, the threshold is 1000. Like the two-argument one, it reads the preferences and
	// the theme.
	public EvriVanView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		accessibilityManager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		prefs =  PreferenceManager.getDefaultSharedPreferences(context);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		maskPaint.setColor(Color.TRANSPARENT);
		swipeEnabled = prefs.getBoolean(this.context.getPackageName() + ".ENABLE_SWIPE", true);
		setTheme(context);
		swipeThreshold = (int) (500 * getResources().getDisplayMetrics().density);
		disambiguateSwipe = true;
		initGestureDetector();
	}

	// Upper-cases with the default locale while shifted, so "a" becomes "A"; otherwise the label
	// text is returned as-is.
	@SuppressLint("DefaultLocale")
	private String applyShiftCase(CharSequence label) {

		String shiftedLabel = label.toString();
		if (isShifted()) { 
			shiftedLabel = shiftedLabel.toUpperCase();
		}

		return shiftedLabel;
	}

	// The listener gets this view so it can call the swipe overrides at the bottom of the class.
	// Long presses are turned off on the detector only.
	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);    
	} 

	private boolean isQwertyOn() {
		return qwertyOn;
	}
	// The first call builds keyboardBitmap and a matching mask. Each call then rebuilds the mask
	// from the cache, erases the pressed key's rectangle and draws the result. The released
	// argument is not read.
	public void drawMaskedKeys(Canvas canvas, Key pressed, Key released) {

		if (keyboardBitmap == null) {
			Log.d(logTag, "drawMask()");
			updateKeyboardBitmap(getKeyboard());
			maskBitmap = Bitmap.createBitmap(keyboardBitmap.getWidth(),
					keyboardBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			maskCanvas = new Canvas(maskBitmap);
		}

		if (maskCanvas != null) {
			// Clearing first stops translucent parts of the cached bitmap from piling up over
			// earlier frames.
			maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			maskCanvas.drawBitmap(keyboardBitmap, 0, 0, null);

			if (pressed != null) {
				maskCanvas.drawRect(pressed.x, pressed.y,
						pressed.x + pressed.width, pressed.y + pressed.height, maskPaint);
			}
		} else {
			// With a cached bitmap but no mask canvas, the cache is dropped and the call repeats,
			// so the first branch rebuilds both.
			keyboardBitmap = null;
			drawMaskedKeys(canvas, pressed, released);
		}

		if (maskBitmap != null) {
			canvas.drawBitmap(maskBitmap, 0, 0, null);
		}

	}
	Typeface typeface;
	// Loads the chosen font from the assets of the chosen package. If that package is not
	// installed, both the package and the file fall back to this app and DEFAULT.TTF. The same
	// typeface goes to textPaint and glowPaint.
	void applyTypeface() {
		String typefaceFileName = prefs.getString(FontPrefKeys.fontPathKey, "DEFAULT.TTF");
		String typefacePackageName = prefs.getString(FontPrefKeys.fontPackageKey, context.getPackageName());

		if (!ThemeResources.isPackageInstalled(typefacePackageName, context)) {
			typefacePackageName = context.getPackageName();
			typefaceFileName = "DEFAULT.TTF";
		}
		AssetManager assets = ThemeResources.getPackageAssets(context, typefacePackageName);
		typeface = Typeface.createFromAsset(assets, typefaceFileName);

		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTypeface(typeface);

		glowPaint.setTypeface(typeface);
	}

	// Any Throwable is logged and swallowed. If the measured size is 0, createBitmap throws before
	// the assignment, so keyboardBitmap keeps its previous value, possibly null.
	public void updateKeyboardBitmap(Keyboard kb) {
		applyTypeface();
		showPadding = prefs.getBoolean(context.getPackageName() + ".SHOW_PADDING", false);
		Log.d("FancyKeyboardView", "updateKeyboardBitmap    height: " + getMeasuredHeight() + "   width: "+getMeasuredWidth());
		try { 
			keyboardBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(keyboardBitmap);
			// The keys come from kb but the icons are set on getKeyboard(); setKeyboard calls
			// super first, so both are the same layout there.
			final List<Key> keys = kb.getKeys();

			//Set the Icons 
			if (emojiIcon != null)
				((EvriVanLayout) (getKeyboard())).setEmojiIcon(emojiIcon);

			if (spaceIcon != null)
				((EvriVanLayout) (getKeyboard())).setSpaceIcon(spaceIcon);

			if (deleteIcon != null)
				((EvriVanLayout) (getKeyboard())).setDeleteIcon(deleteIcon);

			if (enterIcon != null)	
				((EvriVanLayout) (getKeyboard())).setEnterIcon(enterIcon);

			if (shortcutIcon != null)
				((EvriVanLayout) (getKeyboard())).setShortcutIcon(shortcutIcon);

			if (isShifted()) {
				//draw Uppercase Letters
				if (shiftLockedIcon != null)
					((EvriVanLayout) (getKeyboard())).setShiftIcon(shiftLockedIcon);
				else {
					((EvriVanLayout) (getKeyboard()))
					.setShiftIcon(getResources().
							getDrawable(R.drawable.sym_keyboard_feedback_shift_locked));
				}
			}
			else 
			{
				//draw Lowercase Letters
				if (shiftUnlockedIcon != null)
					((EvriVanLayout) (getKeyboard())).setShiftIcon(shiftUnlockedIcon);
				else
					((EvriVanLayout) (getKeyboard()))
					.setShiftIcon(getResources().
							getDrawable(R.drawable.sym_keyboard_feedback_shift_unlocked));
			}

			// Icons are assigned to the layout above before this loop, so drawKey sees the themed
			// icons.
			for (int i = 0; i < keys.size(); i++) {
				drawKey(keys.get(i), canvas);
			}   
		} catch (Throwable e) {
			Log.d("FancyKeyboardView", "Exception in creation of clipped bitmap " + e.getMessage());
		}
	}

	// No popup for delete, mode change, space (32), enter (10), shift, or a fixed set of negative
	// custom codes; any other first code gets one.
	public boolean shouldShowPopup(Key key) {
		return (key.codes[0] != Keyboard.KEYCODE_DELETE
				&& key.codes[0] != Keyboard.KEYCODE_MODE_CHANGE
				&& key.codes[0] != 32
				&& key.codes[0] != 10
				&& key.codes[0] != Keyboard.KEYCODE_SHIFT
				&& key.codes[0] != -458
				&& key.codes[0] != -449
				&& key.codes[0] != -450
				&& key.codes[0] != -451
				&& key.codes[0] != -455
				&& key.codes[0] != -461
				&& key.codes[0] != -452
				&& key.codes[0] != -456
				&& key.codes[0] != -454
				&& key.codes[0] != -460
				&& key.codes[0] != -459
				&& key.codes[0] != -453
				&& key.codes[0] != -447
		);
	}

	// key.icon must be a BitmapDrawable or the cast throws. Its bitmap goes into a new drawable at
	// intrinsic size, so the popup tint never touches the key's own icon. The tint is
	// popupTextColor unless the theme supplies an icon for that code.
	public Drawable createTintedIcon(Key key) {

		Drawable popupIcon;
		Drawable icon = key.icon;
		Bitmap bmp = (((BitmapDrawable) icon)).getBitmap();	
		popupIcon = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmp,
				Math.round(icon.getIntrinsicWidth()), Math.round(icon.getIntrinsicHeight()), false));

		switch (key.codes[0]) {
		case Keyboard.KEYCODE_SHIFT: //shift key
			if (shiftLockedIcon == null) popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
			break;
		case -10:
			if (emojiIcon == null) popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
			break;
		case -50: {
			if (shortcutIcon == null) popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
		}
		break;
		case 10: { //enter key
			if (enterIcon == null) popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
		}
		break;
		case 32: { //space key
			if (spaceIcon == null) popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
		}
		break;
		default:
			popupIcon.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
			break;
		}
		return popupIcon; 
	}

	// Only called from onDraw for the pressed key. It fills the popup's text or image, sizes the
	// layout at 1.5 times the key, and computes popupX and popupY with a correction for the top of
	// the screen.
	private void showPopup(Key key) {
		if (shouldShowPopup(key)) {
			int popupWidth, popupHeight;
			// 10% of the key height, 12 px for a 120 px key, is padded above and below the image.
			int padding = (int) (key.height * .10);
			popupImage.setPadding(0, padding, 0, padding);
			if (key.label != null)
			{
				popupText.setText(applyShiftCase(key.label));
				popupImage.setImageDrawable(null);
			} else if (key.icon != null) {
				popupText.setText(null);
				popupImage.setImageDrawable(createTintedIcon(key));
			}

			popupWidth = (int) (key.width * 1.50);
			popupHeight = (int) (key.height * 1.50);

			ViewGroup.LayoutParams lp = popupLayout.getLayoutParams();
			// The layout is inflated with no parent in setTheme, so its params can be null and are
			// then left alone.
			if (lp != null) {
				lp.width = popupWidth;
				lp.height = popupHeight;
			}

			if (popupCentered) {
				popupX = 160 - popupLayout.getMeasuredWidth() / 2;
				popupY = -popupLayout.getMeasuredHeight();
			} else {
				popupX = key.x - popupLayout.getPaddingLeft();
				popupY = key.y - popupHeight + popupYOffset;
			}

			// Both location queries write into the same buffer. The window offset is added first;
			// the screen offset is used only for the overflow test.
			this.getLocationInWindow(locationBuffer);
			popupX += locationBuffer[0];
			popupY += locationBuffer[1];
			this.getLocationOnScreen(locationBuffer);
			// If the popup's top would fall above the screen, it moves 2.5 key widths toward the
			// middle, +250 px for a 100 px key on the left half, and drops by popupHeight.
			if (popupY + locationBuffer[1] < 0) {
				if (key.x + key.width <= getWidth() / 2) {
					popupX += (int) (key.width * 2.5);
				} else {
					popupX -= (int) (key.width * 2.5);
				}
				popupY += popupHeight;
			}



			// The window is placed from the key's own coordinates. A key at (200,300) sized
			// 100x120 gives a 100x240 window at (200,180).
			if (popupWindow.isShowing()) {
				popupWindow.update(key.x, key.y - key.height, key.width, key.height * 2);

			} else {
				popupWindow.setWidth(key.width);
				popupWindow.setHeight(key.height * 2);
				popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
						key.x, key.y - key.height);
			}
			popupLayout.setVisibility(View.VISIBLE);
		}
	}

	// Returns a new round-jointed stroke paint each call, so callers can change it without
	// touching other paths.
	public Paint getNewPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setColor(pathColor);
		return paint;
	}

	@Override
	public boolean isShifted() {
		return shifted;
	}

	private int popupX;
	private int popupY;

	// The superclass draw is not called: the cached bitmap supplies every key and only the pressed
	// key is redrawn live. If several keys are pressed, the last in list order wins.
	@Override
	public void onDraw(Canvas canvas) {

		Key lastKey = null, lastReleased = null;
		final List<Key> keys = getKeyboard().getKeys();

		for (int i = 0; i < keys.size(); i++) {
			Key key = keys.get(i);
			if (this.pressedKeyIndex == i && !key.pressed) {
				pressedKeyIndex = -1;
				lastReleased = key;
			}
			if (key.pressed) {
				pressedKeyIndex = i;
				lastKey = key;
			}
		}
		// The popup is dismissed on every frame and shown again only while a key is pressed, so
		// releasing a key hides it.
		dismissPopup();

		drawMaskedKeys(canvas, lastKey, lastReleased);

		if (lastKey != null) {
			showPopup(lastKey);
			drawKey(lastKey, canvas);
		}
	}

	@Override
	protected boolean onLongPress(Key key) {
		// A key whose first code is KEYCODE_CANCEL reports -100 instead of the default long press.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(-100, null);
			return true;
		}

		// A key with two or more codes sends its second code, the same value whose digit drawKey
		// draws as the small hint.
		if (key.codes.length > 1) 
		{
			getOnKeyboardActionListener().onKey(key.codes[1], null);
			return true;
		}

		return super.onLongPress(key);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// With BG_ACTIVITY_OPEN set, the event never reaches KeyboardView and false is returned.
	// Otherwise KeyboardView handles it first and this method returns true.
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent me) {

		boolean result = false;
		if (!prefs.getBoolean("BG_ACTIVITY_OPEN", false))
		{
			super.onTouchEvent(me);

			int pointerCount = me.getPointerCount();
			int action = me.getAction();
			long now = me.getEventTime();

			if (swipeEnabled && isQwertyOn()) {

				boolean onLetterKey = false;

				// onLetterKey ends up with the result for the last nearby key that contains the
				// touch and has a label, true only for a single ASCII letter.
				int[] nearestKeys = getKeyboard().getNearestKeys((int) me.getX(), (int) me.getY());
				for(int keyIndex : nearestKeys) {
					Key key = getKeyboard().getKeys().get(keyIndex);
					if (key.isInside((int) me.getX(), (int) me.getY()) && key.label != null) {
						onLetterKey = ((String) key.label).matches("[a-zA-Z]");
					}
				}

				if (onLetterKey) {

					// A change to one pointer becomes a synthetic ACTION_DOWN at the touch point.
					// A change to several becomes an ACTION_UP at the last single-pointer
					// position.
					if (pointerCount != this.lastPointerCount) {
						if (pointerCount == 1) {
							MotionEvent translated = MotionEvent.obtain(now, now,
									MotionEvent.ACTION_DOWN, me.getX(), me.getY(), me.getMetaState());
							result = consumeEvent(translated, false);
							// The obtained event comes from a pool and is recycled once
							// consumeEvent has seen it.
							translated.recycle();
							if (action == MotionEvent.ACTION_UP) {

								result = consumeEvent(me, true);
							}

						} else {
							MotionEvent translated = MotionEvent.obtain(now, now,
									MotionEvent.ACTION_UP, swipeX, swipeY, me.getMetaState());
							result = consumeEvent(translated, true);
							translated.recycle();
						}
					} else if (pointerCount == 1) {

						result = consumeEvent(me, false);
						swipeX = me.getX();
						swipeY = me.getY();

					} else {
						result = true;
					}
					// Only updated on the letter-key path, so pointer changes elsewhere are
					// compared against an older count.
					lastPointerCount = pointerCount;
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	// Starts at 1, so the first single-pointer event is not treated as a change.
	private int lastPointerCount = 1;

	@Override
	public void setKeyboard(Keyboard keyboard) {
		// super runs first so getKeyboard() already returns the new layout, which
		// updateKeyboardBitmap casts to EvriVanLayout.
		super.setKeyboard(keyboard);
		Log.d(logTag, "setKeyboard()" + keyboard);
		updateKeyboardBitmap(keyboard);
		dismissPopup();
	}

	@Override
	public boolean setShifted(boolean shifted) {
		Log.d(logTag, "setShifted()/");
		// The cached bitmap is redrawn only when the state actually changes, since that redraws
		// every key.
		if (shifted != this.shifted) {
			this.shifted = shifted;
			Log.d(logTag, "setShifted()");
			updateKeyboardBitmap(getKeyboard());
		}
		return super.setShifted(shifted);
	}

	// The keys are drawn from the cached bitmap, which takes the space icon from spaceIcon, so the
	// bitmap is rebuilt with the subtype's icon.
	void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {

		spaceIcon = getResources().getDrawable(subtype.getIconResId());
		updateKeyboardBitmap(getKeyboard());

		invalidateAllKeys();
	}
	public void setTheme(Context context) {
		// The built-in key preview is turned off; showPopup's window takes its place.
		this.setPreviewEnabled(false);	

		applyTypeface();

		pathColor = ThemeResources.getColorResource("path_color", context);
		keyboardColor = ThemeResources.getColorResource("keyboard_color", context);

		this.keyPaddingLeft = ThemeResources.getIntegerResource("key_padding_left", context);
		this.keyPaddingTop = ThemeResources.getIntegerResource("key_padding_top", context);
		this.clickPaddingLeft = ThemeResources.getIntegerResource("key_click_padding_left", context);
		this.clickPaddingTop = ThemeResources.getIntegerResource("key_click_padding_top", context);

		glowTextColor = ThemeResources.getColorResource("glow_text_color", context);
		popupTextColor = ThemeResources.getColorResource("popup_text_color", context);

		specialKeyTextColor = ThemeResources.getColorResource("special_key_text_color", context);
		suggestionTextColor = ThemeResources.getColorResource("suggestion_text_color", context);
		// A zero from the theme becomes white for the suggestion and current text colours. A zero
		// glow_text_color instead turns the glow off in drawKey.
		if (suggestionTextColor == 0)
			suggestionTextColor = Color.WHITE;

		currentTextColor = ThemeResources.getColorResource("current_text_color", context);
		if (currentTextColor == 0)
			currentTextColor = Color.WHITE;

		specialKeyPressedTextColor = ThemeResources.getColorResource("special_key_pressed_text_color", context);

		spaceKeyTextColor = ThemeResources.getColorResource("space_key_text_color", context);
		spaceKeyPressedTextColor = ThemeResources.getColorResource("space_key_pressed_text_color", context);

		normalKeyTextColor = ThemeResources.getColorResource("normal_key_text_color", context);
		normalKeyPressedTextColor = ThemeResources.getColorResource("normal_key_pressed_text_color", context);

		specialKeyPressedDrawable = ThemeResources.getDrawableResource("special_key_pressed", context);
		specialKeyDrawable = ThemeResources.getDrawableResource("special_key", context);

		// Any of these drawables may come back null. drawKey, createTintedIcon and
		// updateKeyboardBitmap check each before use and fall back to other drawables or tints.
		spaceIcon = ThemeResources.getDrawableResource("space_icon", context);	
		shiftLockedIcon = ThemeResources.getDrawableResource("shift_locked", context);
		shiftUnlockedIcon = ThemeResources.getDrawableResource("shift_unlocked", context);
		emojiIcon = ThemeResources.getDrawableResource("emoji_icon", context);
		enterIcon = ThemeResources.getDrawableResource("enter_icon", context);
		deleteIcon = ThemeResources.getDrawableResource("delete_icon", context);
		shortcutIcon =  ThemeResources.getDrawableResource("shortcut_icon", context);

		spaceKeyPressedDrawable = ThemeResources.getDrawableResource("space_key_pressed", context);
		spaceKeyDrawable = ThemeResources.getDrawableResource("space_key", context);
		normalKeyPressedDrawable = ThemeResources.getDrawableResource("normal_key_pressed", context);
		normalKeyDrawable = ThemeResources.getDrawableResource("normal_key", context);

		LayoutInflater layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each call makes a new popup window and layout, replacing any earlier ones.
		popupWindow = new PopupWindow(context);
		if (Build.VERSION.SDK_INT >= 21)
			popupWindow.setElevation(6);
		popupLayout = (RelativeLayout)layoutInflater.inflate(R.layout.live_my_popup_layout,null);
		Drawable popup = ThemeResources.getDrawableResource("popup", context);

		popupWindow.setContentView(popupLayout);
		popupText = (TextView)popupLayout.findViewById(R.id.popup_text);
		popupText.setTypeface(Typeface.DEFAULT_BOLD);
		popupText.setTextColor(popupTextColor);
		popupImage = (ImageView)popupLayout.findViewById(R.id.popup_image);
		popupWindow.setBackgroundDrawable(popup);
		// Not touchable, so the popup does not receive touch events.
		popupWindow.setTouchable(false);


	}

	// Reused by every showPopup call so no array is allocated per frame.
	private final int[] locationBuffer = new int[2];

	// With setSwipeOn, this controls whether onTouchEvent does its letter-key pointer handling.
	public void setQwertyOn(boolean qwertyFlag) {
		qwertyOn = qwertyFlag;
	}

	// Overrides the ENABLE_SWIPE value read in the constructor.
	public void setSwipeOn(boolean swipeFlag) {
		swipeEnabled = swipeFlag;
	}

	// Declared here so that SwipeGestureListener, in this package, may call KeyboardView's
	// protected swipe methods.
	@Override
	protected void swipeRight() {
		super.swipeRight();
	}

	@Override
	protected void swipeLeft() {
		super.swipeLeft();
	}

	@Override
	protected void swipeUp() {
		super.swipeUp();
	}

	@Override
	protected void swipeDown() {
		super.swipeDown();
	}
}
