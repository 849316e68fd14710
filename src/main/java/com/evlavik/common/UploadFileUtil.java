/*
 * Only checks that an image address converts to a local File; nothing is transferred and no other
 * parameter is read.
 */
package com.evlavik.common;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class UploadFileUtil {

	/**
	 * 仅校验图片地址能否转换为本地文件，不执行上传，始终返回0
	 * @param workImgUrl 图片URL
	 * @return 0
	 * @throws URISyntaxException
	 */
	public static  int uploadInQuality(String workImgUrl, String useserver,int ftpport,String ftpNmae , String ftpPwd,String configImageQuality, float simg) throws URISyntaxException{
		int result=0;
		// new File(URI) throws IllegalArgumentException unless the URI is an absolute,
		// hierarchical file: URI with no authority, query or fragment.
		File testFile = new File(new URI(workImgUrl));
		return result;
	}


}
