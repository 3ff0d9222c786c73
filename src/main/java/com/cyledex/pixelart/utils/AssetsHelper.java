/*
 * Reads bundled assets and copies asset folders out to the file system. getAssetAppFolder mirrors
 * an asset folder under a base directory: it creates the directory, hands each file stream to
 * copyToDisk and recurses into subfolders. assetExists probes a path by opening it, and
 * getTextFromAsset reads a whole asset as UTF-8 text.
 */
package com.cyledex.pixelart.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsHelper {
  public static final String TAG = "AssetsHelper";

  /**
   * Opening and closing at once is the probe; any failure to open, not only a missing file, yields
   * false and a warning.
   */
  public static boolean assetExists(Context context, String assetPath) {
    try {
      context.getAssets().open(assetPath).close();
      return true;
    } catch (FileNotFoundException e) {
      Log.w(TAG, "asset does not exist: " + e.toString());
    } catch (IOException e) {
      Log.w(TAG, "asset does not exist: " + e.toString());
    }
    return false;
  }

  /**
   * The directory mediaDir/assetFolder must already exist. The method takes ownership of
   * inputStream and closes it, even when a read or write fails.
   */
  public static void copyToDisk(String assetFolder, String fileName, InputStream inputStream, String mediaDir) throws IOException {
    int count;
    byte[] data = new byte[2048];
    FileOutputStream outputStream = new FileOutputStream(mediaDir + "/" + assetFolder + "/" + fileName);		
    BufferedOutputStream dest = new BufferedOutputStream(outputStream, 2048);		
    try {
      // Copies in 2048-byte chunks; read returns -1 only at end of stream, and count can be
      // smaller than the buffer on the last chunk.
      while ((count = inputStream.read(data, 0, 2048)) != -1) {
        dest.write(data, 0, count);
      }
      dest.flush();
    } finally {
      dest.close();
      inputStream.close();
      outputStream.close();
    }
  }
  
  public static void getAssetAppFolder(Context context, String assetFolder, String baseDir) throws Exception {
		// Creating baseDir/assetFolder here is what lets copyToDisk open files inside it, and each
		// recursive call does the same for its subfolder.
		File f = new File(baseDir + "/" + assetFolder);
		if (!(f.exists() && f.isDirectory()))
			f.mkdirs();
		AssetManager assetManager = context.getAssets();
		String[] files = assetManager.list(assetFolder);
		for (String file : files)
			try {					
				InputStream inputStream = assetManager.open(assetFolder + "/" + file);
				copyToDisk(assetFolder, file, inputStream, baseDir);
			} catch (FileNotFoundException e) {
				// an asset folder cannot be opened as a file
				AssetsHelper.getAssetAppFolder(context, assetFolder + "/" + file, baseDir);				
			}
	}

	/**
	 * Returns an empty or partial string, never null, when the asset is missing or a read fails;
	 * the error is only logged.
	 */
	public static String getTextFromAsset(Context context, String name) {
		StringBuilder buf = new StringBuilder();
		try {
			InputStream json = context.getAssets().open(name);
			int size = 2048;
			char[] buffer = new char[size];
			final InputStreamReader reader = new InputStreamReader(json, "UTF-8");
			int cnt;
			while ((cnt = reader.read(buffer)) >= 0) {
				buf.append(buffer, 0, cnt);
			}
			json.close();
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + name, e);
		}
		return buf.toString();
	}
}
