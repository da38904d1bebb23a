/*
 * Hashes a whole file with MD5 by memory-mapping it read-only from offset 0 to its length and
 * returns a 32-digit lowercase hex string, or null when any step throws.
 */
package com.tortatix.zhsqd2c.other.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class MyUtil {
	/**
	 * Never throws; callers must handle null. The stream is closed in finally on both the success
	 * and the failure path.
	 */
	public static String getFileMd5(File file) {
		FileInputStream is = null;
		String md5 = null;
		try {
			is = new FileInputStream(file);
			MappedByteBuffer byteBuffer = is.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(byteBuffer);
			// Signum 1 keeps the digest positive; %032x pads it with leading zeros to 32 hex digits.
			BigInteger bi = new BigInteger(1, md.digest());
			md5 = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return md5;
	}
}
