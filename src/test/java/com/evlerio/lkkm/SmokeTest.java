package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void boots() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals("lkkm", c.getString(R.string.app_name));
        new androidx.appcompat.widget.AppCompatTextView(new android.view.ContextThemeWrapper(c, R.style.AppTheme));
    }
}
