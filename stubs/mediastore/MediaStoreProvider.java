/*
 * Stand-in for Android's media store, which belongs to the Android host and which Robolectric
 * does not have. It answers for authority "media", indexing the .mp3 files on external storage
 * at each query: each file gets an _ID when first seen, its title is the file name less .mp3.
 * Only what the app calls is here: a query of external audio by "title=?".
 * The start command and the tests register it with Robolectric.setupContentProvider.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
	private final Map<String, Long> ids = new LinkedHashMap<String, Long>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (selection != null && !selection.equals("title=?"))
			throw new UnsupportedOperationException("selection " + selection);
		// This stub ignores the uri, projection and sort order and always returns _ID, TITLE and
		// DATA in that order, while Android's media store returns the columns asked for.
		MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA });
		for (Map.Entry<String, Long> file : index().entrySet()) {
			String title = new File(file.getKey()).getName().replaceFirst("\\.mp3$", "");
			if (selection == null || title.equals(selectionArgs[0]))
				rows.addRow(new Object[] { file.getValue(), title, file.getKey() });
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}

	private Map<String, Long> index() {
		ids.keySet().removeIf(path -> !new File(path).isFile());
		scan(Environment.getExternalStorageDirectory());
		return ids;
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory())
				scan(file);
			else if (file.getName().endsWith(".mp3") && !ids.containsKey(file.getPath()))
				ids.put(file.getPath(), ++lastId);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
