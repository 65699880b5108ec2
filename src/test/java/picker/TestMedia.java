/*
 * Stands in for the device media store in tests. install fills one static row list and registers
 * this provider under the "media" authority. query then keeps the rows whose kind matches the URI
 * and fills only the _data and duration columns it is asked for. The rows stay in place across
 * tests until the next install clears them.
 */
package picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store of a test: a provider under MediaStore's authority "media" that answers
 * content://media/external/{images,video,audio}/media with the rows a test put in.
 */
public class TestMedia extends ContentProvider {
    /**
     * Each row is {kind, path, duration in ms}, where kind is the URI segment that follows
     * external, such as images.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    /**
     * A fresh store with count items of each kind: /sdcard/images1.., /sdcard/video1.. and
     * /sdcard/audio1.., item n lasting n × 65 s.
     */
    public static void install(int count) {
        rows.clear();
        for (String kind : new String[]{"images", "video", "audio"}) {
            for (int i = 1; i <= count; i++) {
                // With count 2, item 1 lasts 65000 ms and item 2 lasts 130000 ms.
                rows.add(new Object[]{kind, "/sdcard/" + kind + i, 65_000L * i});
            }
        }
        Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            if (!row[0].equals(uri.getPathSegments().get(1))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any other requested column, such as an id or a display name, reads as null.
                values[i] = "_data".equals(projection[i]) ? row[1] : "duration".equals(projection[i]) ? row[2] : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
