/*
 * Gzip-compresses and decompresses whole byte arrays in memory.
 */
package com.evlavik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩、解压
 */
public class CompressUtil {

	/** gzip压缩 */
	public static byte[] compressByGzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}
		// Read only after try-with-resources has closed the gzip stream, since closing flushes the
		// last deflate block and writes the gzip trailer.
		return out.toByteArray();
	}

	/** gzip解压，charset为原文编码（字节原样返回） */
	public static byte[] uncompressByGzip(byte[] data, String charset) throws IOException {
		// Input that does not start with a gzip header fails here with an IOException.
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return gzip.readAllBytes();
		}
	}
}
