/*
 * Turns an image path into text ready to load, with null mapped to "".
 */
package com.elverel.app.ui.elverel.fragments;

/** An image path as the server gives it, made safe to load: null becomes "", spaces are cut. */
public final class PosterPathFormatter {
    private PosterPathFormatter() {
    }

    public static String format(String path) {
        return path == null ? "" : path.trim();
    }
}
