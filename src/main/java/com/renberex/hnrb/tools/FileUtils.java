/*
 * Returns the length in bytes of the file at a path, or 0 when nothing exists there.
 */
package com.renberex.hnrb.tools;

import java.io.File;

public class FileUtils {
	public static long getFileSize(String path) {
		File file = new File(path);
		return file.exists() ? file.length() : 0;
	}
}
