package com.cyledex.utils.filedirectorychooser;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists one folder: its folders first, then the files whose name ends with one of the format
 * filter endings. A folder is entered by a click and left by the up button while navigation is
 * allowed. The select button chooses the folder shown, a click on a file chooses that file.
 */
public class FileDirectoryFragment extends Fragment {

	public static final String ARG_START_PATH = "ARG_START_PATH";
	public static final String ARG_ALLOW_EDIT = "ARG_ALLOW_EDIT";
	public static final String ARG_ALLOW_NAVIGATE = "ARG_ALLOW_NAVIGATE";
	public static final String ARG_SHOW_FOLDERS_ONLY = "ARG_SHOW_FOLDERS_ONLY";
	public static final String ARG_FORMAT_FILTER = "ARG_FORMAT_FILTER";
	public static final String ARG_FORMAT_ICONS_FILTER = "ARG_FORMAT_ICONS_FILTER";

	/**
	 * Implemented by the host activity, which receives the choice.
	 */
	public interface OnFragmentInteractionListener {
		void onSelectFile(@NonNull String fileName);

		void onCancelChooser();

		boolean onFileRename(File oldFile, String name);
	}

	private OnFragmentInteractionListener mListener;
	private File mCurrentDir;
	private boolean mAllowNavigate;
	private boolean mShowFoldersOnly;
	private String[] mFormatFilter;
	private final ArrayList<File> mEntries = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;
	private TextView mPathView;
	private View mUpButton;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mListener = (OnFragmentInteractionListener) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		// Without a start path the chooser opens at the external storage root.
		String startPath = args.getString(ARG_START_PATH);
		mCurrentDir = new File(startPath != null ? startPath : Environment.getExternalStorageDirectory().getPath());
		mAllowNavigate = args.getBoolean(ARG_ALLOW_NAVIGATE, true);
		mShowFoldersOnly = args.getBoolean(ARG_SHOW_FOLDERS_ONLY, false);
		mFormatFilter = args.getStringArray(ARG_FORMAT_FILTER);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filedirectory, container, false);
		mPathView = view.findViewById(R.id.filedirectory_path);
		mUpButton = view.findViewById(R.id.filedirectory_up);
		ListView listView = view.findViewById(R.id.filedirectory_list);
		mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				File entry = mEntries.get(position);
				if (!entry.isDirectory()) {
					mListener.onSelectFile(entry.getPath());
				} else if (mAllowNavigate) {
					showDir(entry);
				}
			}
		});
		mUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDir(mCurrentDir.getParentFile());
			}
		});
		view.findViewById(R.id.filedirectory_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onSelectFile(mCurrentDir.getPath());
			}
		});
		view.findViewById(R.id.filedirectory_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onCancelChooser();
			}
		});

		showDir(mCurrentDir);
		return view;
	}

	/**
	 * Fill the list with the entries of dir, folders first and each group sorted by name. Folder
	 * names end with a slash.
	 */
	private void showDir(File dir) {
		mCurrentDir = dir;
		mPathView.setText(dir.getPath());
		mUpButton.setEnabled(mAllowNavigate && dir.getParentFile() != null);

		// listFiles gives null for an unreadable folder, which is shown empty.
		File[] files = dir.listFiles();
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);
		ArrayList<File> folders = new ArrayList<>();
		ArrayList<File> others = new ArrayList<>();
		for (File file : files) {
			if (file.isDirectory()) {
				folders.add(file);
			} else if (!mShowFoldersOnly && matchesFilter(file.getName())) {
				others.add(file);
			}
		}
		mEntries.clear();
		mEntries.addAll(folders);
		mEntries.addAll(others);

		mAdapter.clear();
		for (File entry : mEntries) {
			mAdapter.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
		}
	}

	/**
	 * A null filter lets every file through. Endings are compared ignoring case, so "png" and
	 * ".png" both match "a.PNG".
	 */
	private boolean matchesFilter(String name) {
		if (mFormatFilter == null) {
			return true;
		}
		for (String ending : mFormatFilter) {
			if (name.toLowerCase().endsWith(ending.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
