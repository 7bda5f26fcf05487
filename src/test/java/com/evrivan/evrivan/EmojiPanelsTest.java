/*
 * Drives each of the three panels through an ImeHost. A key code opens the panel, its first grid
 * cell is tapped, its backspace is pressed, and the abc icon brings the keys back. The panel and
 * the content area are checked for visibility at both ends. The three tests differ only in key
 * code and view ids.
 */
package com.evrivan.evrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The emoji, emoji-art and emoticon panels, each opened by its key in the keyboard as the host shows it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelsTest {

    @Test
    public void emojiPanelTypesEmojiAndDeletes() {
        usePanel(-10, R.id.emojiLayout, R.id.emojis_grid, R.id.emojis_backspace);
    }

    @Test
    public void artPanelTypesArtAndDeletes() {
        usePanel(-11, R.id.emojiArtLayout, R.id.emojiarts_grid, R.id.emojiarts_backspace);
    }

    @Test
    public void emoticonPanelTypesEmoticonAndDeletes() {
        usePanel(-12, R.id.emotiLayout, R.id.emotis_grid, R.id.emotis_backspace);
    }

    /**
     * Opens the panel by its key, taps its first item, presses its backspace and goes back to the keys with abc.
     */
    private void usePanel(int key, int panelId, int gridId, int backspaceId) {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.key(key);
        // Laid out again after the key so the grid creates its child cells; without it
        // getChildAt(0) has no cell to return.
        ImeHost.layout(host.inputView);
        View panel = host.find(panelId);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, host.find(R.id.content).getVisibility());

        GridView grid = (GridView) panel.findViewById(gridId);
        TextView item = (TextView) grid.getChildAt(0);
        // Clicks as the grid itself would, passing the item view, position 0 and its id to the
        // item click listener.
        grid.performItemClick(item, 0, grid.getItemIdAtPosition(0));
        String typed = item.getText().toString();
        assertTrue(typed.length() > 0);
        // The editor starts empty, so afterwards it holds exactly the tapped cell's text.
        assertEquals(typed, host.text());

        View backspace = panel.findViewById(backspaceId);
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart make a short tap; the main looper is then run so any posted work
        // finishes.
        backspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        backspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        String left = host.text();
        // A delete may remove one char or the whole item, so an emoji two chars long may leave one
        // char or none; only a shorter prefix is required.
        assertTrue("after backspace: " + left, left.length() < typed.length() && typed.startsWith(left));

        host.find(R.id.abcIcon).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.content).getVisibility());
    }
}
