/*
 * A content provider used as a startup hook. The platform creates content providers when the app
 * process starts, so onCreate runs early. It reads this provider's own manifest meta-data and
 * hands that bundle to the shared initializer registry, which creates the listed components. A
 * missing provider entry is rethrown as StartupFailure. Every data operation answers null or zero,
 * so the provider serves no content.
 */
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import errors.StartupFailure;

public final class StartupProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Context context = getContext();
        try {
            // GET_META_DATA is needed here, because without it the returned ProviderInfo has no
            // metaData bundle filled in.
            InitializerRegistry.getInstance(context).discoverComponents(context.getPackageManager().getProviderInfo(new ComponentName(context, StartupProvider.class), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new StartupFailure(e);
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
