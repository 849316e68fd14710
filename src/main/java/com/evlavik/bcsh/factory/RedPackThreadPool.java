package com.evlavik.bcsh.factory;

import com.alibaba.fastjson.JSON;
import com.evlavik.bcsh.handler.RedPackListHandler;
import com.evlavik.bcsh.handler.RedPackStealHandler;
import com.evlavik.bcsh.jms.JmsProperties;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RedPackThreadPool {
	
	private ExecutorService executors;
	
	private RedPackThreadPool(){
		executors=Executors.newFixedThreadPool(5);
	}
	
	public void addTask(RedPackInfo result){
		RedPackTask task=new RedPackTask(result);
		executors.execute(task);
	}
	
	private class RedPackTask implements Runnable{
		
		private RedPackInfo redPackResult;
		
		private RedPackTask(RedPackInfo result){
			this.redPackResult=result;
		}

		@Override
		public void run() {
			System.out.println("产生红包:"+redPackResult.toString());
			try {
				JmsProperties.sendMessage(JSON.toJSONString(redPackResult), "pro", redPackResult.getId());
				RedPackListHandler.newRedPackListHandler().addRedPack(redPackResult);
				RedPackStealHandler.newRedPackStealHandler().addRedPack(redPackResult);
			} catch (Exception e) {
				//重新加入队列
				addTask(redPackResult);
			}
			
			
		}
		
	}
	
	public static RedPackThreadPool newRedPackThread(){
		return RedPackHandlerSuccessThreadBuilder.pool;
	}
	
	private static class RedPackHandlerSuccessThreadBuilder{
		private static RedPackThreadPool pool=new RedPackThreadPool();
	}

}
