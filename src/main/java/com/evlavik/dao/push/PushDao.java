/*
 * Sends push notifications through the Baidu and Aliyun push helpers, reading each app's ids, keys
 * and secrets from dictionary entries by code on every call. baidu targets one user and takes a
 * title. alipush targets one user with a play value, and alipushAll sends one message with no user
 * id. Both Aliyun methods read the same six credential entries plus a token, so a new credential
 * must be added to both.
 */
package com.evlavik.dao.push;

import com.evlavik.common.ali.AliyunPushUtils;
import com.evlavik.common.baidupush.utils.BaiduPushUtils;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;

public class PushDao {

	
	
	 public static void baidu(String userId,String title,String msg) throws ServiceException{ 
		String 	appAndroidId =DictionaryDao.queryByCode("BAIDU_PUSH_ANDROID_ID").getVal();//android id
		String 	appAndroidKey =DictionaryDao.queryByCode("BAIDU_PUSH_ANDROID_KEY").getVal();  //android 密钥
 
		String 	appIOSId =DictionaryDao.queryByCode("BAIDU_PUSH_IOS_ID").getVal();//IOS id
		String 	appIOSKey =DictionaryDao.queryByCode("BAIDU_PUSH_IOS_KEY").getVal();  //IOS 密钥

 
			// Argument order matters here: msg is passed before title, the reverse of this
			// method's own parameters.
			BaiduPushUtils.sendMsgByTag(appAndroidId, 
					appAndroidKey,
					appIOSId,
					appIOSKey, 
					userId, 
					msg, 
					title);

	}
	 
	 public static void alipush(String userId,String msg,int play) throws ServiceException{ 
			String 	android_key = DictionaryDao.queryByCode("ALI_PUSH_APP_KEY_ANDROID").getVal();  
			String 	access_id = DictionaryDao.queryByCode("ALI_PUSH_APP_ACCESS_ID").getVal();
			String 	android_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET_ANDROID").getVal();
	 
			String 	ios_key = DictionaryDao.queryByCode("ALI_PUSH_APP_KEY_IOS").getVal();  
			String 	access_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET").getVal();
			String 	ios_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET_IOS").getVal();

			// Only the token is read through queryByCodeNotUseCache; the other six values use
			// queryByCode.
			String 	aliToken = DictionaryDao.queryByCodeNotUseCache("ALI_PUSH_TOKEN").getVal();
	 
				// play is passed through unchanged as the last argument; its meaning is defined in
				// AliyunPushUtils.
				AliyunPushUtils.sendMessage(android_key, 
						android_secret, 
						access_id,
						ios_key,
						ios_secret , 
						access_secret, 
						userId, 
						msg, 
						aliToken,
						play);

		}
	 
	 
	 public static void alipushAll(String msg) throws ServiceException{ 
			String 	android_key = DictionaryDao.queryByCode("ALI_PUSH_APP_KEY_ANDROID").getVal();   
			String 	access_id = DictionaryDao.queryByCode("ALI_PUSH_APP_ACCESS_ID").getVal();
			String 	android_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET_ANDROID").getVal();
	 
			String 	ios_key = DictionaryDao.queryByCode("ALI_PUSH_APP_KEY_IOS").getVal();  
			String 	access_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET").getVal();
			String 	ios_secret = DictionaryDao.queryByCode("ALI_PUSH_APP_SECRET_IOS").getVal();

			String 	aliToken = DictionaryDao.queryByCodeNotUseCache("ALI_PUSH_TOKEN").getVal();
	 
				AliyunPushUtils.sendMessageToAll(android_key, 
						android_secret, 
						access_id,
						ios_key,
						ios_secret , 
						access_secret, 
						msg, 
						aliToken );

		}
}
