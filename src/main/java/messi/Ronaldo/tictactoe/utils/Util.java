/*
 * Static helpers for resource data: one turns a hex colour string into the three 0..1 channel
 * floats the engine uses, and one reads an xml entry list into a string map.
 */
package messi.Ronaldo.tictactoe.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import org.andengine.util.debug.Debug;
import org.xmlpull.v1.XmlPullParser;

public final class Util {

    private Util() {
    }

    /**
     * "#RRGGBB" to {red, green, blue} in 0..1, the form Entity.setColor takes.
     */
    public static float[] ConvertColorHexToOpenGL(String hex) {
        // Color.parseColor throws on a string it cannot parse, and alpha is dropped; "#FF8000"
        // gives {1.0, 128/255 ≈ 0.502, 0.0}.
        int color = Color.parseColor(hex);
        return new float[] { Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f };
    }

    /**
     * Reads an xml resource of the form <map><entry key="k">value</entry>...</map> into a map.
     * Returns null when the resource cannot be read.
     */
    public static Map<String, String> getHashMapResource(Context ctx, int xmlResId) {
        Map<String, String> map = new HashMap<String, String>();
        XmlResourceParser parser = null;
        try {
            parser = ctx.getResources().getXml(xmlResId);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // nextText returns the entry's text and moves to its end tag, so the following
                // next() continues after the entry; a repeated key keeps the last value, and a
                // missing key attribute is stored under null.
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    map.put(key, parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any parse or resource failure is logged and yields null rather than a partial map;
            // the finally block still closes the parser.
            Debug.e(e);
            return null;
        } finally {
            if (parser != null)
                parser.close();
        }
        return map;
    }
}
