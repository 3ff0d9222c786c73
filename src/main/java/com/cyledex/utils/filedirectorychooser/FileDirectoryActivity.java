/*
 * Hosts a FileDirectoryFragment as a chooser screen. The launching intent's extras are copied into
 * fragment arguments. The fragment reports back through the listener methods, which set a result
 * and close. A chosen path returns under RESULT_SELECTED_DIR with RESULT_CODE_FILE_SELECTED; the
 * home button and the fragment's cancel both return RESULT_CANCELED.
 */
package com.cyledex.utils.filedirectorychooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.HashMap;

public class FileDirectoryActivity extends AppCompatActivity
		implements FileDirectoryFragment.OnFragmentInteractionListener {

	public static final String RESULT_SELECTED_DIR = "result_selected_dir";
	public static final String EXTRA_INITIAL_PATH = "extra_initial_path";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_FORMAT_FILTER = "extra_format";
	public static final String EXTRA_FORMAT_ICONS_FILTER = "extra_format_icons";
	public static final String EXTRA_ALLOW_EDIT = "extra_allow_edit";
	public static final String EXTRA_ALLOW_NAVIGATE = "extra_navigate";
	public static final String EXTRA_SHOW_FOLDERS_ONLY = "extra_show_folders_only";

	/**
	 * Equals 1, which differs from RESULT_OK (-1), so a caller checking for RESULT_OK will not see
	 * a selection.
	 */
	public static final int RESULT_CODE_FILE_SELECTED = 1;

	/**
	 * Set up the support action bar.
	 */
	private void setupActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filedirectory);

		setupActionBar();

		final String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		}

		final String initialPath = getIntent().getStringExtra(EXTRA_INITIAL_PATH);
		final boolean allowEdit = getIntent().getBooleanExtra(EXTRA_ALLOW_EDIT, false);
		// When the extras are absent, navigation defaults to allowed, while editing and
		// folders-only default to off.
		final boolean allowNavigate = getIntent().getBooleanExtra(EXTRA_ALLOW_NAVIGATE, true);
		final boolean showFoldersOnly = getIntent().getBooleanExtra(EXTRA_SHOW_FOLDERS_ONLY, false);
		final String[] formatFilter = getIntent().getStringArrayExtra(EXTRA_FORMAT_FILTER);
		// Unchecked cast; the extra is null when not supplied, and that null is passed on to the
		// fragment.
		final HashMap<String, Integer> formatIconsFilter = (HashMap<String, Integer>) getIntent().getSerializableExtra(EXTRA_FORMAT_ICONS_FILTER);

		// Runs only on first creation: after recreation the fragment manager restores the existing
		// fragment, so adding again would stack a second one.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FileDirectoryFragment fragment = new FileDirectoryFragment();
			Bundle fragmentParams = new Bundle();
			// These argument keys must match the ones the fragment reads.
			fragmentParams.putString("ARG_START_PATH", initialPath);
			fragmentParams.putBoolean("ARG_ALLOW_EDIT", allowEdit);
			fragmentParams.putBoolean("ARG_ALLOW_NAVIGATE", allowNavigate);
			fragmentParams.putBoolean("ARG_SHOW_FOLDERS_ONLY", showFoldersOnly);
			fragmentParams.putStringArray("ARG_FORMAT_FILTER", formatFilter);
			fragmentParams.putSerializable("ARG_FORMAT_ICONS_FILTER", formatIconsFilter);
			fragment.setArguments(fragmentParams);
			fragmentManager.beginTransaction().add(R.id.main, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				setResult(Activity.RESULT_CANCELED);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSelectFile(@NonNull String fileName) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra(RESULT_SELECTED_DIR, fileName);
		setResult(RESULT_CODE_FILE_SELECTED, returnIntent);
		finish();
	}

	@Override
	public void onCancelChooser() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public boolean onFileRename(File oldFile, String name) {
		// Always returns false, so no rename is carried out here.
		return false;
	}
}
