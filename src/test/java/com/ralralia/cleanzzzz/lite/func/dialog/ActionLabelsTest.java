/*
 * Checks that ActionLabels maps a broadcast action to its English label and returns null for an
 * unknown or null action.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionLabelsTest {

    @Test
    public void knownActionGetsItsLabelAndUnknownNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Boot completed",
                ActionLabels.getActionLabel(context, "android.intent.action.BOOT_COMPLETED"));
        assertEquals("Appwidget disabled",
                ActionLabels.getActionLabel(context, "android.appwidget.action.APPWIDGET_DISABLED"));
        // The lower-case form of a known action gets no label, so the lookup matches case exactly.
        assertNull(ActionLabels.getActionLabel(context, "android.intent.action.boot_completed"));
        assertNull(ActionLabels.getActionLabel(context, null));
    }
}
