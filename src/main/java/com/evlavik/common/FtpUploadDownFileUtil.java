/*
 * Moves single files to and from an FTP server, and can chain a download, a local picture
 * compression and a re-upload. The constructor takes the transfer paths and reads host, port, user
 * and password from DictionaryLoadInit.dicCodeAndValMap, so that map must be filled before
 * construction. ftpUpload and ftpDownload each open their own FTPClient, log in, move one file in
 * binary mode and disconnect in finally, so no connection is shared between calls.
 * uploadCompressedPicFrmFtp runs ftpDownload, compresses the downloaded file with CompressPicUtil,
 * then points upLocalFileName at the compressed name and calls ftpUpload.
 */
package com.evlavik.common;

import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUploadDownFileUtil {
	
	//HOST 服务器IP地址  
	public String FTP_IP;  
	public int FTP_PORT ;
	    //用户名   
	public String FTP_USERNAME = "ftp_user";
	    //密码
	public String FTP_PASSWORD="CHANGE_ME";
	
	/**
	 * The local upload source is upLocalDirPath + upLocalFileName joined with no separator, so the
	 * directory must end with one, e.g. "F:\\" + "down2.jpg" gives F:\down2.jpg.
	 */
	public String upLocalFileName;
	public String upLocalDirPath;
	public String upRemoteDirPath;
	public String upRemoteFileName;
	

	/**
	 * Passed unchanged to retrieveFile, so it is resolved against the directory the login lands
	 * in; ftpDownload never changes directory.
	 */
	public String downRemoteFileName;


	public String downLocalDirPath;
	public String downLocalFileName;

	public FtpUploadDownFileUtil(String upRemoteDirPath,String upRemoteFileName,String upLocalFileName,String upLocalDirPath
			,String downRemoteFileName,String downLocalDirPath,String downLocalFileName){     
		this.upRemoteDirPath = upRemoteDirPath;
		this.upRemoteFileName = upRemoteFileName;
		this.upLocalFileName= upLocalFileName;
		
		this.upLocalDirPath=upLocalDirPath;
		this.downRemoteFileName = downRemoteFileName;
		this.downLocalDirPath = downLocalDirPath;
		this.downLocalFileName = downLocalFileName;
		this.FTP_IP = DictionaryLoadInit.dicCodeAndValMap.get("FTP_PATH");
		try{

			// A missing key gives parseInt(null), which throws just like a non-numeric value; both
			// cases fall back to port 21.
			this.FTP_PORT= Integer.parseInt(DictionaryLoadInit.dicCodeAndValMap.get("FTP_PORT"));
		}catch(Exception e){
			e.printStackTrace();
			this.FTP_PORT =21;// 默认21端口
		}

		this.FTP_USERNAME = DictionaryLoadInit.dicCodeAndValMap.get("FTP_NAME");
		this.FTP_PASSWORD = DictionaryLoadInit.dicCodeAndValMap.get("FTP_PWD");
		
	} 
	/**
	 * Sample run: uploads a local file, then downloads a remote one, each over a separate
	 * connection.
	 */
	public static void main(String[] args) {
		String  downRemoteFileName = "sampleshop/workimg/20150515/021c3b72-82f3-4aec-8a34-c3b30cce2522.jpg";
		
		

		String downLocalFileName = "021c3b72-82f3-4aec-8a34-c3b30cce2522.jpg";

		String downLocalDirPath = "F:\\";
		
		String upRemoteDirPath = "/sampleshop/workimg/20150515/testsmallpic";
		String upRemoteFileName = "021c3b72-82f3-4aec-8a34-c3b30cce2522_ss.jpg";
		

		String upLocalDirPath = "F:\\";
		String upLocalFileName = "down2.jpg";

		
		FtpUploadDownFileUtil ftp = new FtpUploadDownFileUtil(upRemoteDirPath,upRemoteFileName,upLocalFileName,upLocalDirPath,downRemoteFileName,downLocalDirPath,downLocalFileName);
		
		ftp.ftpUpload();
		ftp.ftpDownload();
		
	}
	public boolean ftpUpload(){
		boolean success = false;    
		FTPClient ftp = new FTPClient();
		
		
		FileInputStream in = null;
		try {    
			ftp.connect(FTP_IP, FTP_PORT);
			boolean bsucc=ftp.login(FTP_USERNAME, FTP_PASSWORD);
			int reply = ftp.getReplyCode();    
			// A rejected login returns false without throwing; the finally block still
			// disconnects.
			if (!bsucc||!FTPReply.isPositiveCompletion(reply)) {    
				return success;    
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);    //2
			//设置文件路径编码GBK
			ftp.setControlEncoding("GBK");
			//设置缓冲区大小
			ftp.setBufferSize(1024);
			ftp.enterLocalPassiveMode();
			//创建远程目录
			ftp.makeDirectory(upRemoteDirPath);
			//切换到目标目录
			ftp.changeWorkingDirectory(upRemoteDirPath);

			File srcFile = new File(upLocalDirPath+upLocalFileName);    
			in = new FileInputStream(srcFile);    
			// storeFile writes upRemoteFileName relative to the directory changed into above; the
			// result of makeDirectory is ignored, so an already existing directory does not stop
			// the upload.
			success = ftp.storeFile(upRemoteFileName, in);
		} catch (IOException e) {    
			e.printStackTrace();  
			// I/O failures become an unchecked RuntimeException, so callers get either a boolean
			// or an exception.
			throw new RuntimeException("FTP客户端出错！", e);    
		} finally {    
			IOUtils.closeQuietly(in);    
			try {    
				ftp.disconnect();    
			} catch (IOException e) {    
				e.printStackTrace();     
				throw new RuntimeException("关闭FTP连接发生异常！", e);    
			}    
		}    
		return success;      
	}  

	/**  
	 * Description: 从FTP服务器下载文件  

	 */  
	public boolean ftpDownload() {   
		boolean success = false;
		FTPClient ftp = new FTPClient();
		FileOutputStream out = null;
		try {  
			int reply;  
			ftp.connect(FTP_IP, FTP_PORT);  
			boolean bsucc=ftp.login(FTP_USERNAME, FTP_PASSWORD);
			reply = ftp.getReplyCode();  
			if (!bsucc||!FTPReply.isPositiveCompletion(reply)) {  
				return success;  
			}  
			//如果下载到本地的文件夹不存在，则直接创建  
			File outFile = new File(downLocalDirPath);  
			// mkdir creates only the last path level; if a parent is missing it does nothing, and
			// the FileOutputStream below then throws, which is wrapped as a RuntimeException.
			if(outFile!=null&&!outFile.isDirectory())
				outFile.mkdir();
			out= new FileOutputStream(downLocalDirPath+downLocalFileName);  
			ftp.setBufferSize(1024); //设置缓冲区
			ftp.setFileType(FTP.BINARY_FILE_TYPE);  // 用字节流
			// retrieveFile returns false when the server refuses the file; the local file was
			// already created by the FileOutputStream above and is left in place.
			success = ftp.retrieveFile(downRemoteFileName, out);  //读取并下载远程服务器文件    
			out.close();
			return success;
		} catch (IOException e) {  
			e.printStackTrace();  
			throw new RuntimeException("FTP客户端出错！", e);  
		} finally {  
			IOUtils.closeQuietly(out);   
			try {  
				ftp.disconnect();  
			} catch (IOException e) {  
				e.printStackTrace();  
				throw new RuntimeException("关闭FTP连接发生异常！", e);  
			}  
		}  
		

	}  
	/**
	 * 将远程文件下载到本地后，进行压缩，上传到远程目录
	 * @param compressedName 压缩文件名称
	 * @param width 压缩后的图像宽度
	 * @param height 压缩后的图像高度
	 * @param gp 是否不按原图长宽比进行压缩
	 * @return 上传是否成功
	 */
	public boolean uploadCompressedPicFrmFtp(String  compressedName, int width,int height,boolean gp){
		
		//先将远程图片文件下载到本地某目录
		if (!this.ftpDownload()) {
			// A failed download stops the chain before any compression or upload.
			return false;
		}
		//构建一个图像处理类
		CompressPicUtil mypic = new CompressPicUtil();

		//将本地某目录下指定图片文件进行压缩
		mypic.compressPic(downLocalDirPath,downLocalDirPath,
							this.downLocalFileName,compressedName,
							width,height,gp);
		// Overwrites the field on this object, so later ftpUpload calls also send the compressed
		// file.
		this.upLocalFileName = compressedName;
		//将压缩后的图片文件上传到ftp远程服务
		
		return this.ftpUpload();
		
	}
	
    }
