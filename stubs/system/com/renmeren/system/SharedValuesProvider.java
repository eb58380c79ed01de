package com.renmeren.system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device system's shared-values provider, for runs and tests only. An insert of
 * content://AUTHORITY/KEY comes back with the value of KEY appended; an unknown key comes back
 * unchanged. The values are those the system is given.
 */
public class SharedValuesProvider extends ContentProvider {

    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        List<String> segments = uri.getPathSegments();
        String value = segments.isEmpty() ? null : values.get(segments.get(0));
        return value == null ? uri : Uri.parse(uri + "/" + value);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
