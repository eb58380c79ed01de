/*
 * Answers one kind of insert with a content uri that carries the stored download path, and answers
 * every other operation with no data. insert reads only the first path segment of the incoming uri
 * and ignores the passed values. If that segment is DOWNLOAD_PATH and RoseApp has a context, it
 * builds a new uri from AUTHORITY, the segment and the path from SharedPrefManager. Any other uri
 * is returned unchanged.
 */
package com.renmeren.roseweb.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.renmeren.roseweb.common.RoseApp;
import com.renmeren.roseweb.common.SharedPrefManager;

import java.util.List;

public class RoseWebProvider extends ContentProvider {

    /**
     * Forms the authority part of every uri that insert builds.
     */
    public final static String AUTHORITY     = "com.renmeren.roseweb.RoseWebProvider";
    public final static String DOWNLOAD_PATH = "DOWNLOAD_PATH";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // A DOWNLOAD_PATH request is answered with the stored download path appended to the uri
        Uri resultUri = uri;

        List<String> arrList = resultUri.getPathSegments();
        // A bare authority uri has no segments, so it is returned as given and the list is never
        // indexed.
        if (arrList.size() > 0) {
            String strUri = arrList.get(0);
            if (strUri.equals(DOWNLOAD_PATH) && RoseApp.getContext() != null) {
                resultUri = Uri.parse("content://" + AUTHORITY + "/" + strUri + "/" + SharedPrefManager.INSTANCE.getDownloadPath());
            }
        }
        return resultUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
