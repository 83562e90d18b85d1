// Stand-in for the app market's provider behind content://com.huawei.appmarket.commondata, which
// cannot be had here. It answers the channel row that the market recorded for a package; a row
// has as many columns as the market version gives (referrer first, track id fifth).
package com.huawei.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommonDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.appmarket.commondata";

    private static final String[] COLUMNS = {"referrer", "enterAgTime", "startDownloadTime", "installTime", "trackId"};

    /** The channel row of each installed package. */
    public static final Map<String, String[]> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] row = rows.get(selectionArgs[0]);
        if (row == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(Arrays.copyOf(COLUMNS, row.length));
        cursor.addRow(row);
        return cursor;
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
