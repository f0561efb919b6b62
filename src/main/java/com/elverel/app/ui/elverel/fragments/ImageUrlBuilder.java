/*
 * Turns a stored image path into an address: null gives "", empty or absolute addresses are
 * returned unchanged, and a relative path is joined to the base with one leading slash dropped, so
 * "/a.jpg" and "a.jpg" give the same address.
 */
package com.elverel.app.ui.elverel.fragments;

import com.elverel.app.api.ApiConfig;

/** The address of an image: a full address as it is, a path under the server (ApiConfig.baseUrl). */
public final class ImageUrlBuilder {
    private ImageUrlBuilder() {
    }

    public static String buildUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return ApiConfig.baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }
}
