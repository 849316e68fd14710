/*
 * Starts twenty threads that each call the shop red packet handler twice and print either the
 * returned record or the error message. Threads 0 to 9 pass "1" as the second argument and threads
 * 10 to 19 pass "2". No thread is started until every slot is filled, so the calls then run
 * against the handler concurrently.
 */
package com.evlavik.bcsh;

import com.evlavik.bcsh.factory.ShopRedPackInfo;
import com.evlavik.bcsh.factory.UserShopRedPackInfo;
import com.evlavik.bcsh.handler.ShopRedPackHandler;

public class ShopRedTest {
	
	/**
	 * Builds twenty entries of 100 each with ids "0" to "19". The first ten get record "1" and the
	 * rest get record "2".
	 */
	private static void initRedPack(){
		for(int i=0;i<20;i++){
			ShopRedPackInfo shop=new ShopRedPackInfo();
			shop.setMoney(100);
			shop.setRedId(""+i);
			if(i<10){
				shop.setRecordId("1");
			}else if(i>=10){
				shop.setRecordId("2");
			}
		}
	}
	
	

	public static void main(String[] args) {
		initRedPack();
		int size=20;
		Thread[] threads=new Thread[size];
		for(int i=0;i<10;i++){
			threads[i]=new Thread(new Runnable(){

				@Override
				public void run() {
					UserShopRedPackInfo info;
					try {
						info = ShopRedPackHandler.newShopRedPackHandler().handler("1", "1", "3");
						System.out.println(info.toString());
						UserShopRedPackInfo info2=ShopRedPackHandler.newShopRedPackHandler().handler("2", "1", "3");
						System.out.println(info2.toString());
					} catch (RedPackException e) {
						System.out.println(e.getMessage());
					}
					
					
				}

				
			});
		}
		
		for(int i=10;i<20;i++){
			threads[i]=new Thread(new Runnable(){

				@Override
				public void run() {
					UserShopRedPackInfo info;
					try {
						info = ShopRedPackHandler.newShopRedPackHandler().handler("1", "2", "3");
						System.out.println(info.toString());
						UserShopRedPackInfo info2=ShopRedPackHandler.newShopRedPackHandler().handler("2", "2", "3");
						System.out.println(info2.toString());
					} catch (RedPackException e) {
						System.out.println(e.getMessage());
					}
				}

				
			});
		}
		for(Thread t:threads){
			if(t!=null){
				t.start();
			}
			
		}

	}

}
