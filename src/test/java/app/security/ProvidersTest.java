/*
 * Exercises content providers only through the app's ContentResolver and content URIs, never by
 * calling a provider directly. One test inserts, queries, updates and deletes rows under every
 * listed authority and checks the directory and item MIME types. The others check a row-id URI, a
 * column first seen in a later insert, and a URI with no table path. The helpers row and names
 * build two-key values and flatten a query into a comma-joined, rank-ordered string, so every
 * check compares plain strings.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each provider through ContentResolver, by the authority that the manifest gives it. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private static final String[] AUTHORITIES = {
        "alpha.item.provider", "alpha.order.provider", "beta.user.provider", "epsilon.cache.provider",
        "epsilon.media.provider", "zeta.search.provider", "zeta.storage.provider", "app.data.archive",
        "app.data.backup", "app.data.cache2", "app.data.index", "app.data.search", "app.data.store2",
        "app.data.viewer", "app.media.gallery",
    };

    /**
     * Built per test instance from the application Robolectric sets up for that test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * rank is the sort key that names orders by, so it fixes the expected string.
     */
    private static ContentValues row(String name, int rank) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("rank", rank);
        return values;
    }

    /**
     * Projects only "name", sorts by "rank" and joins with commas, so no rows gives "". Called
     * with no arguments after the selection, selectionArgs is an empty array, not null.
     */
    private String names(Uri uri, String selection, String... selectionArgs) {
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[] {"name"}, selection, selectionArgs, "rank")) {
            while (cursor.moveToNext()) {
                // A comma goes before every name but the first, so pen (rank 2) and ink (rank 1)
                // give "ink,pen".
                names.append(names.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return names.toString();
    }

    /** Every provider keeps its own rows: each sees only the two that were written through it. */
    @Test
    public void everyProviderKeepsItsRows() {
        for (String authority : AUTHORITIES) {
            Uri items = Uri.parse("content://" + authority + "/items");
            Uri first = resolver.insert(items, row("pen", 2));
            resolver.insert(items, row("ink", 1));
            // insert returns the items URI with a numeric id appended; stripping a trailing
            // "/digits" must give back the items URI.
            assertEquals(items.toString(), first.toString().replaceAll("/\\d+$", ""));
            // "name <> ?" bound to "cap" excludes nothing, so this checks that arguments are bound
            // and that ink (rank 1) sorts before pen (rank 2).
            assertEquals(authority, "ink,pen", names(items, "name <> ?", "cap"));
            // ink becomes nib with rank 3, so the order turns into pen (2), nib (3).
            assertEquals(1, resolver.update(items, row("nib", 3), "name = ?", new String[] {"ink"}));
            assertEquals("pen,nib", names(items, null));
            assertEquals(1, resolver.delete(items, "name = ?", new String[] {"pen"}));
            assertEquals("nib", names(items, null));
            // For alpha.item.provider this expects
            // "vnd.android.cursor.dir/vnd.alpha.item.provider.items", and the item type for the id
            // URI.
            assertEquals("vnd.android.cursor.dir/vnd." + authority + ".items", resolver.getType(items));
            assertEquals("vnd.android.cursor.item/vnd." + authority + ".items", resolver.getType(first));
        }
    }

    @Test
    public void idUriTouchesOnlyItsRow() {
        Uri items = Uri.parse("content://alpha.item.provider/items");
        Uri pen = resolver.insert(items, row("pen", 1));
        resolver.insert(items, row("ink", 2));
        assertEquals("pen", names(pen, null));
        // The id and the selection both apply, so asking the pen row for name "ink" matches
        // nothing.
        assertEquals("", names(pen, "name = ?", "ink"));
        assertEquals(1, resolver.update(pen, row("nib", 1), null, null));
        // The row behind the pen URI is now named nib, so adding name = ink deletes nothing.
        assertEquals(0, resolver.delete(pen, "name = ?", new String[] {"ink"}));
        assertEquals(1, resolver.delete(pen, null, null));
        assertEquals("ink", names(items, null));
    }

    @Test
    public void newKeyInALaterInsertBecomesAColumn() {
        // The first row has only name and rank, and the second also carries "colour".
        Uri notes = Uri.parse("content://beta.user.provider/notes");
        resolver.insert(notes, row("pen", 1));
        ContentValues values = row("ink", 2);
        values.put("colour", "blue");
        resolver.insert(notes, values);
        // Only the second row has a non-null colour, so exactly one row with "blue" is expected.
        try (Cursor cursor = resolver.query(notes, new String[] {"colour"}, "colour IS NOT NULL", null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("blue", cursor.getString(0));
        }
    }

    @Test
    public void uriWithNoTableIsRefused() {
        // Authority with no path segment, so there is no table to name.
        Uri none = Uri.parse("content://alpha.item.provider");
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(none, row("pen", 1)));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(none, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(none));
    }
}
