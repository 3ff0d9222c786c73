/*
 * Drives FileDirectoryActivity through Robolectric with a temporary folder as its starting path.
 * One test enters a subfolder and confirms it, and the other cancels. Each test builds its folder
 * tree before calling start, so the listing reflects the files made beforehand.
 */
package com.cyledex.utils.filedirectorychooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The folder chooser lists a folder, goes into a subfolder and returns it, or cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDirectoryActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Passes the start path and the folders-only flag, and setup() carries the activity through
	 * create, start and resume so its views exist.
	 */
	private FileDirectoryActivity start(File dir) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDirectoryActivity.class);
		intent.putExtra(FileDirectoryActivity.EXTRA_INITIAL_PATH, dir.getPath());
		intent.putExtra(FileDirectoryActivity.EXTRA_SHOW_FOLDERS_ONLY, true);
		return Robolectric.buildActivity(FileDirectoryActivity.class, intent).setup().get();
	}

	@Test
	public void selectsSubfolder() throws Exception {
		File root = tmp.newFolder("root");
		File sub = new File(root, "sub");
		assertTrue(sub.mkdir());
		// The file exists to show that the folders-only flag keeps plain files out of the list.
		assertTrue(new File(root, "a.png").createNewFile());
		FileDirectoryActivity activity = start(root);

		ListView list = activity.findViewById(R.id.filedirectory_list);
		// Only "sub/" is listed: a.png is filtered out, and folder entries end with a slash.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("sub/", list.getAdapter().getItem(0));
		// Clicking position 0 enters that folder, and the path label then shows the subfolder's
		// path.
		list.performItemClick(null, 0, 0);
		assertEquals(sub.getPath(), ((TextView) activity.findViewById(R.id.filedirectory_path)).getText().toString());

		activity.findViewById(R.id.filedirectory_select).performClick();
		assertTrue(activity.isFinishing());
		// Selection finishes with the activity's own result code, not RESULT_OK, and puts the
		// current path in the result intent.
		assertEquals(FileDirectoryActivity.RESULT_CODE_FILE_SELECTED, shadowOf(activity).getResultCode());
		assertEquals(sub.getPath(), shadowOf(activity).getResultIntent().getStringExtra(FileDirectoryActivity.RESULT_SELECTED_DIR));
	}

	@Test
	public void cancelReturnsCanceled() throws Exception {
		FileDirectoryActivity activity = start(tmp.newFolder("root"));

		// Cancel finishes with RESULT_CANCELED and no selected path.
		activity.findViewById(R.id.filedirectory_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
