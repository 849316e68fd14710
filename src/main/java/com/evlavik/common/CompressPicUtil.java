/*
 * Reads an image, scales it to exact dimensions or to fit inside them keeping its aspect ratio,
 * and writes it in the format named by the output file's extension; read and write failures come
 * back as false.
 */
package com.evlavik.common;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片压缩
 */
public class CompressPicUtil {

	/**
	 * 压缩图片
	 * @param inputDir 原图目录
	 * @param outputDir 输出目录
	 * @param inputFileName 原图文件名
	 * @param outputFileName 输出文件名
	 * @param width 压缩后的宽度
	 * @param height 压缩后的高度
	 * @param ignoreRatio 是否不按原图长宽比压缩
	 * @return 是否成功
	 */
	public boolean compressPic(String inputDir, String outputDir, String inputFileName, String outputFileName,
			int width, int height, boolean ignoreRatio) {
		try {
			BufferedImage img = ImageIO.read(new File(inputDir, inputFileName));
			if (img == null) {
				return false;
			}
			int newWidth = width;
			int newHeight = height;
			if (!ignoreRatio) {
				// 按原图长宽比，取较大的缩放比例
				double rate = Math.max((double) img.getWidth() / width, (double) img.getHeight() / height);
				// Dividing by the larger ratio fits the image inside the box: 1000x500 into
				// 200x200 gives rate max(5, 2.5) = 5, so 200x100.
				newWidth = (int) (img.getWidth() / rate);
				newHeight = (int) (img.getHeight() / rate);
			}
			BufferedImage scaled = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
			scaled.getGraphics().drawImage(img.getScaledInstance(newWidth, newHeight, Image.SCALE_SMOOTH), 0, 0, null);
			// The text after the last dot picks the ImageIO writer; write returns false when no
			// writer matches it.
			String ext = outputFileName.substring(outputFileName.lastIndexOf('.') + 1);
			return ImageIO.write(scaled, ext, new File(outputDir, outputFileName));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
