package com.landetro.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.os.Environment;

/**
 * Files under the external storage root. Every path given here is relative to that root.
 */
public class FileUtils {

	private static String getSDPATH() {
		return Environment.getExternalStorageDirectory() + "/";
	}

	/** Creates the folder (and its parents) and returns it. */
	public static File creatSDDir(String dirName) {
		File dir = new File(getSDPATH() + dirName);
		dir.mkdirs();
		return dir;
	}

	public static boolean isFileExist(String fileName) {
		return new File(getSDPATH() + fileName).exists();
	}

	/** Writes content as UTF-8 text to path + fileName, creating the folder first. */
	public static File write2SDFromInput2(String path, String fileName, String content) {
		creatSDDir(path);
		File file = new File(getSDPATH() + path + fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
