/*
 * Checks, under a plain Application, that BasePreferences gives null for a name never stored and
 * gives back an equal list once one is stored.
 */
package com.renvazo.renvazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePreferencesTest {

    @Test
    public void storedObjectIsReadBackAndMissingFileGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing was stored under this name, so reading it gives null.
        assertNull(BasePreferences.getBaseObject(context, "nothing"));
        BasePreferences.storeBaseObject(context, new ArrayList<>(Arrays.asList("a", "b")), "list");
        // assertEquals compares the lists with List.equals, so an equal list read back passes even
        // if it is a different instance.
        assertEquals(Arrays.asList("a", "b"), BasePreferences.getBaseObject(context, "list"));
    }
}
