/*
 * Stand-in for Paper (io.paperdb, not served): named books of key/value files under the app's files
 * directory. Only the members the app calls; values are written by Book as JSON with their class names.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    static final String DEFAULT_BOOK = "io.paperdb";

    private static File root;

    public static void init(Context context) {
        root = context.getFilesDir();
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static Book book(String name) {
        if (root == null) {
            throw new IllegalStateException("Paper.init must be called first");
        }
        // A new Book on every call; Paper caches one per name, so its locks are shared.
        return new Book(new File(root, name));
    }

    /** A book in another directory (e.g. external storage), usable without init. */
    public static Book bookOn(String location, String name) {
        return new Book(new File(location, name));
    }
}
