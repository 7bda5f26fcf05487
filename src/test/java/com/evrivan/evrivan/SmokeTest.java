package com.evrivan.evrivan;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void typesIntoEditor() {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.type("hi ");
        assertEquals("hi ", host.text());
    }
}
