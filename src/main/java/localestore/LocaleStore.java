/*
 * Reads the language tags held in AppCompat's locale record file by scanning the file's XML for
 * its first locales element.
 */
package localestore;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/** Reads the app locales that AppCompat stored in its record file before API 33. */
public final class LocaleStore {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private LocaleStore() {
    }

    /** The stored language tags, comma separated; empty when nothing was stored. */
    public static String readTags(Context context) {
        // Try-with-resources closes the stream on every exit, including the early return inside
        // the loop.
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // The first locales start tag decides the result. A file that ends without one, or
            // whose tag lacks application_locales, yields an empty string.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String tags = parser.getAttributeValue(null, "application_locales");
                    return tags != null ? tags : "";
                }
            }
        } catch (Exception e) {
            // No record file, or an unreadable one: nothing stored.
        }
        return "";
    }
}
