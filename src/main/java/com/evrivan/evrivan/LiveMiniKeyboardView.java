/*
 * Draws a themed KeyboardView. `setTheme`, called from both constructors, loads the theme's
 * colours, key drawables, click padding and font, builds a non-touchable PopupWindow, and turns
 * off the stock preview. Each `onDraw` pass walks the keyboard's keys and paints each one through
 * `drawKey`. During that pass it shows the popup over a pressed key through `showPopup`, or
 * dismisses it when the key last recorded as pressed is drawn unpressed. Touches are dropped while
 * the `BG_ACTIVITY_OPEN` preference is true, and a long press on `KEYCODE_CANCEL` goes to the
 * listener as code -100.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivan.evrivan.store.ThemeResources;

import java.io.IOException;
import java.util.List;

@SuppressLint({"NewApi", "NewApi"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
/** 
 * Keyboard view that draws its keys with the theme drawables and shows
 * a preview popup for the pressed key.
 */
public class LiveMiniKeyboardView extends KeyboardView {
    // Shared by every `drawKey` call: colour and text size are reset per key, while typeface and
    // anti-aliasing are set once in `setTheme`.
    Paint paint = new Paint();
    SharedPreferences prefs;
    // Window coordinates of the preview popup, recomputed from the key on every `showPopup` call.
    private int popupX, popupY;
    final String tag = "FancyMiniKeyboardView";
    
    // Index in `getKeys()` of the last key seen pressed in `onDraw`; it starts at 0.
    private int pressedKeyIndex;
    // Reused buffer, filled first by `getLocationInWindow` and then by `getLocationOnScreen`
    // inside `showPopup`.
    private final int[] location = new int[2];
    public PopupWindow popupWindow;
    // Added to the popup's Y position when the popup is placed over its key.
    private int popupYOffset;
    private RelativeLayout popupLayout;

    // Selects in `showPopup` between a fixed horizontal placement and placement over the pressed
    // key.
    private boolean centerPopup = false;

    private int keyboardColor;
    private int popupTextColor;
    private int specialTextColor;
    private int pressedTextColor;
    // `pressedKeyDrawable` and `keyDrawable` may be null, and `drawKey` then paints only
    // background and label. `keyBackgroundDrawable` is drawn for every key without a null check,
    // so the theme has to supply `special_key_bg`.
    Drawable pressedKeyDrawable;
    Drawable keyDrawable;
    Drawable keyBackgroundDrawable;

    Context context;

    SharedPreferences.Editor prefsEditor;

    // Insets applied on both sides of a pressed key's drawable, so it draws smaller: a key at x=10
    // with width 100 and left padding 5 gets bounds 15 to 105. Both stay 0 until `setTheme` loads
    // them.
    int clickPaddingLeft = 0;
    int clickPaddingTop = 0;

    // Both constructors load the default preferences, read later by `drawKey` for `ALPHA` and by
    // `onTouchEvent` for `BG_ACTIVITY_OPEN`, and then let `setTheme` build the theme state.
    public LiveMiniKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        setTheme(context);
    }

    public LiveMiniKeyboardView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        setTheme(context);
    }

    // Upper-cases with the default locale when the keyboard is shifted, so "a" becomes "A". Both
    // `drawKey` and `showPopup` use it, so key and popup show the same case.
    @SuppressLint("DefaultLocale")
    private String toKeyLabel(CharSequence text) {
        boolean shifted = getKeyboard().isShifted();
        return shifted ? text.toString().toUpperCase() : text.toString();
    }

    // Called on many redraws; the `isShowing` check makes calls after the first do nothing.
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // Fills the preview with the key's label, or with its icon recoloured by `scaleIcon`, and
    // places it over the key, reusing one PopupWindow across calls. A key with neither label nor
    // icon keeps the previous text or image.
    private void showPopup(Keyboard.Key key) {
    
        TextView popupText = (TextView) popupLayout
                .findViewById(R.id.popup_text);
        popupText.setTypeface(Typeface.DEFAULT_BOLD);
        popupText.setTextColor(popupTextColor);

        ImageView popupImage = (ImageView) popupLayout
                .findViewById(R.id.popup_image);
        // The image is pushed down by 20% of the key height, e.g. 16 px for an 80 px key.
        popupImage.setPadding(0, (int) (key.height * 0.2), 0, 0);
        if (key.label != null) {
            popupText.setText(toKeyLabel(key.label));
            popupImage.setImageDrawable(null);
        } else if (key.icon != null) {
            popupText.setText(null);
            popupImage.setImageDrawable(scaleIcon(key.icon));
        }
        // The popup is twice the key in each direction: a 60x80 key gives a 120x160 popup.
        int popupWidth = key.width * 2;
        int popupHeight = key.height * 2;
        // The layout params are adjusted only when present; the PopupWindow's own width and
        // height, set below, size the window.
        ViewGroup.LayoutParams lp = popupLayout.getLayoutParams();
        if (lp != null) {
            lp.width = popupWidth;
            lp.height = popupHeight;
        }
        if (centerPopup) {
            popupX = 160 - popupLayout.getMeasuredWidth() / 2;
            popupY = -popupLayout.getMeasuredHeight();
        } else {
            // Lines the layout's content edge up with the key's left edge and puts the popup's
            // bottom at the key's top, e.g. `key.y` 100 with `popupHeight` 160 gives -60, plus
            // `popupYOffset`.
            popupX = key.x - popupLayout.getPaddingLeft();
            popupY = key.y - popupHeight + popupYOffset;
        }
        // showAtLocation and update take window coordinates, so the view's window offset is added
        // here. The screen position is read afterwards and is used only for the top-edge check,
        // less the window offset already in popupY.
        this.getLocationInWindow(location);
        popupX += location[0];
        popupY += location[1];
        int windowY = location[1];
        this.getLocationOnScreen(location);

        // Popup would leave the screen at the top: move it beside the key
        if ((popupY + location[1] - windowY) < 0) {
            // A key whose right edge lies in the left half moves the popup right by 2.5 key
            // widths, and any other key moves it left. For a 60 px key that is 150 px, so the
            // popup no longer covers the key.
            if ((key.x + key.width) <= (getWidth() / 2)) {

                popupX += (int) (key.width * 2.5);
            } else {

                popupX -= (int) (key.width * 2.5);
            }
            // Adding the popup height undoes the upward shift: -60 + 160 brings `popupY` back to
            // `key.y`, so the popup sits level with the key beside it.
            popupY += popupHeight;
        }
        // `onDraw` calls this on every redraw while a key is held, so a showing window is only
        // moved and resized, not shown again.
        if (popupWindow.isShowing())
            popupWindow.update(popupX, popupY, popupWidth, popupHeight);
        else {
            popupWindow.setWidth(popupWidth);
            popupWindow.setHeight(popupHeight);
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
        popupLayout.setVisibility(View.VISIBLE);
    }

    // Paints the background, then the key drawable, then the label or icon, each on top of the
    // last. Pressed keys use `pressedKeyDrawable` and `pressedTextColor`, inset by the click
    // padding. Other keys use `keyDrawable` at the stored `ALPHA` (default 255, opaque) and
    // `specialTextColor`.
    private void drawKey(Keyboard.Key key, Canvas canvas) {
        Drawable keyDrawable;
        /*
         * if keyDrawable is null then only text color will be show no key
         * image will be shown on canvas
         */
        if (key.pressed) {
            keyDrawable = pressedKeyDrawable;
            paint.setColor(pressedTextColor);
        } else {
            keyDrawable = this.keyDrawable;
            if (keyDrawable != null) {
                // The alpha is set again on each draw, so a changed `ALPHA` preference shows on
                // the next redraw.
                keyDrawable.setAlpha(prefs.getInt("ALPHA", 255));
            }
            paint.setColor(specialTextColor);
        }
        if (keyDrawable != null) {
            if (key.pressed) {
                keyDrawable.setBounds(key.x + clickPaddingLeft, key.y + clickPaddingTop,
                        key.x + key.width - clickPaddingLeft,
                        key.y + key.height - clickPaddingTop);
            } else {
                keyDrawable.setBounds(key.x, key.y, key.x + key.width, key.y
                        + key.height);
            }

        }

        // The int casts drop the 0.1 additions, e.g. (int)(10 + 0.1) = 10, so the background
        // bounds equal the key rectangle.
        this.keyBackgroundDrawable.setBounds((int) (key.x + 0.1), key.y, (int)
                (key.x + key.width+0.1), (int) (key.y + key.height+0.1));
        this.keyBackgroundDrawable.draw(canvas);

        if (keyDrawable != null) {
            keyDrawable.draw(canvas);
        }

        Rect padding = new Rect();
        if (keyDrawable != null) {
            keyDrawable.getPadding(padding);
        }
        if (key.label != null) {
            String label = toKeyLabel(key.label);
            // A single character on a single-code key gets text at 40% of the key height, anything
            // else 30%: an 80 px key gives 32 or 24.
            if (label.length() < 2 && key.codes.length < 2) {
                paint.setTextSize((float) (key.height * 0.4));
            } else {
                paint.setTextSize((float) (key.height * 0.3));
            }
            
            // Centres the label by taking each character's width as textSize minus descent. With
            // width 100, size 32, descent 7 and one character, labelX is x + (100 - 25) / 2 = x +
            // 37.5. The baseline sits below the vertical middle, and pressed labels are drawn 4.3
            // px higher.
            float labelX = key.x + ((key.width - (paint.getTextSize() - paint.descent()) * label.length()) / 2);
            float labelY = key.y + ((key.height + paint.getTextSize() - paint.descent()) / 2);
            if(key.pressed) {
                canvas.drawText(label, labelX, labelY - 4.3f, this.paint);
            } else {
                canvas.drawText(label, labelX, labelY, this.paint);
            }
        } else if (key.icon != null) {
            Drawable icon = key.icon;

            // The icon is centred at its minimum size. For a pressed key only the top moves down 4
            // px, so the icon is drawn 4 px shorter. `SRC_IN` keeps the icon's shape and fills it
            // with `specialTextColor`.
            int left = key.x + ((key.width - icon.getMinimumWidth()) / 2);
            int right = key.x + ((key.width + icon.getMinimumWidth()) / 2);
            int top = key.y + ((key.height - icon.getMinimumHeight()) / 2);
            int bottom = key.y + ((key.height + icon.getMinimumHeight()) / 2);
            if (key.pressed) {
                top += 4;
                icon.setBounds(left, top, right, bottom);
                icon.setColorFilter(specialTextColor, PorterDuff.Mode.SRC_IN);
                icon.draw(canvas);
            } else {
                icon.setBounds(left, top, right, bottom);
                icon.setColorFilter(specialTextColor, PorterDuff.Mode.SRC_IN);
                icon.draw(canvas);
            }
        }
    }

    // Recursively lists this package's assets under contentFolder. An empty folder or any
    // exception, such as an unreadable package, gives false. Every entry is looked at, but only a
    // DEFAULT.TTF directly in contentFolder counts: the caller stores the path "DEFAULT.TTF".
    public static boolean containsDefaultFont(String contentFolder,
                                              String packageName, Context context) {
        boolean isContains = false;
        try {
            String[] content = ThemeResources.getPackageAssets(context.getApplicationContext(), packageName).list(contentFolder);
            if (content.length > 0) {
                for (String filename : content) {
                    String parent;
                    if (TextUtils.isEmpty(contentFolder)) {
                        parent = "";
                    } else {
                        parent = contentFolder + "/";
                    }
                    if (filename.contains("DEFAULT.TTF"))
                        return true;
                    else {
                        if (!containsDefaultFont(parent + filename, packageName,
                                context))
                            continue;
                    }

                }
            }
        } catch (IOException e1) {

        } catch (Exception e) {
        }
        return isContains;
    }
   
    // The cast requires a BitmapDrawable. The bitmap is rescaled to the drawable's intrinsic size
    // and tinted with `popupTextColor`. The tint goes on a new drawable, so the key's own icon is
    // not recoloured.
    public Drawable scaleIcon(Drawable originalImage) {
        Drawable scaledDrawable;
        Bitmap bitmapOrg = ((BitmapDrawable) originalImage).getBitmap();
        int width = Math.round(originalImage.getIntrinsicWidth());
        int height =  Math.round(originalImage.getIntrinsicHeight());

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrg, width,
                height, false);

        scaledDrawable = new BitmapDrawable(this.getResources(), scaledBitmap);
        scaledDrawable.setColorFilter(popupTextColor, PorterDuff.Mode.SRC_IN);
        return scaledDrawable;
    }

    // `super.onDraw` is not called, so `drawKey` alone paints the keys. If several keys are
    // pressed, the last in list order is recorded and ends up in the popup.
    @SuppressLint("DefaultLocale")
    @Override
    public void onDraw(Canvas canvas) {
        List<Keyboard.Key> keys = getKeyboard().getKeys();

        for (int i = 0; i < keys.size(); ++i) {
            Keyboard.Key key = keys.get(i);
            if (key.pressed) {
                pressedKeyIndex = i;
                showPopup(key);
            } else {
                if (pressedKeyIndex == i) {
                    dismissPopup();
                }
            }
            drawKey(key, canvas);
        }
    }

    // An action listener must be set before a long press on KEYCODE_CANCEL.
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            // Long press on this key is reported to the listener as code -100
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        }

        // All other keys keep KeyboardView's default long-press handling.
        return super.onLongPress(popupKey);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        /*
         * When Themes are Open , No Touch is allowed on Keyboard .
         */
        if (!prefs.getBoolean("BG_ACTIVITY_OPEN", false))
            return super.onTouchEvent(me);
        else
            return false;
    }

    // The current keyboard must be an EvriVanLayout. All keys are invalidated so the new icon
    // gets drawn.
    void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        ((EvriVanLayout) getKeyboard()).setSpaceIcon(getResources().getDrawable(subtype.getIconResId()));
        invalidateAllKeys();
    }

    /** 
     * 
     *  Set the the theme resources for the keyboard
     *  popup window initialize and different attributes are sending
     * @param context - 
     * context
     */
    public void setTheme(Context context) {

        // `Typeface.createFromAsset` throws if `DEFAULT.TTF` is missing from this app's assets.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "DEFAULT.TTF"));
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        paint.setColor(Color.WHITE);

        this.context = context;
        // Theme values are looked up by name; these fields feed `drawKey`, `showPopup` and
        // `scaleIcon`.
        keyboardColor = ThemeResources.getColorResource("keyboard_color",
                context);
        popupTextColor = ThemeResources.getColorResource("popup_sp_text_color",
                context);
        specialTextColor = ThemeResources.getColorResource(
                "special_key_text_color", context);
        pressedTextColor = ThemeResources.getColorResource(
                "special_key_pressed_text_color", context);

        pressedKeyDrawable = ThemeResources.getDrawableResource(
                "special_key_pressed", context);
        this.keyDrawable = ThemeResources.getDrawableResource("special_key",
                context);
        this.keyBackgroundDrawable = ThemeResources.getDrawableResource
                ("special_key_bg", context);

        clickPaddingLeft = ThemeResources.getIntegerResource("key_click_padding_left", context);
        clickPaddingTop = ThemeResources.getIntegerResource("key_click_padding_top", context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new PopupWindow is built on each call, so calling `setTheme` again replaces the one
        // this view refers to.
        popupWindow = new PopupWindow(context);
        popupLayout = (RelativeLayout) inflater.inflate(
                R.layout.live_my_popup_layout, null);
        popupWindow.setContentView(popupLayout);
        popupWindow.setBackgroundDrawable(ThemeResources.getDrawableResource(
                "popup_sp", context));
        // Not touchable, so touches on the preview do not reach the popup.
        popupWindow.setTouchable(false);

        // The stock preview is turned off because `showPopup` draws its own.
        setPreviewEnabled(false);
    }
}
