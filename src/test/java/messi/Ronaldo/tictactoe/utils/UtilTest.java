/*
 * Checks two Util helpers under Robolectric: converting a hex colour to OpenGL colour fractions,
 * and reading an XML resource into a string map.
 */
package messi.Ronaldo.tictactoe.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Map;

import messi.Ronaldo.tictactoe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void hexColourBecomesOpenGlFractions() {
        // Each channel is divided by 255: FF gives 1, 80 (128) gives about 0.502 and 00 gives 0,
        // checked to within 0.01.
        assertArrayEquals(new float[] {1f, 0.5f, 0f}, Util.ConvertColorHexToOpenGL("#FF8000"), 0.01f);
    }

    @Test
    public void xmlMapResourceIsRead() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> ids = Util.getHashMapResource(context, R.xml.leaderboard);
        assertNotNull(ids.get("leaderboard_global"));
        assertNotNull(ids.get("leaderboard_5_x_5_medium"));
        // Resource id 0 must give null rather than throw.
        assertNull(Util.getHashMapResource(context, 0));
    }
}
