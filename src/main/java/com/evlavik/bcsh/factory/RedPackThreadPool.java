/*
 * Runs each released small packet on a shared pool of five threads, reached through a lazily
 * created singleton. Each task sends the packet as JSON through JmsProperties, adds it to the
 * packet list and then to the steal handler, in that order. A failing task requeues itself, giving
 * each stage one retry.
 */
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
		
		/**
		 * sent and listed stop a requeued task from repeating a stage that already succeeded.
		 */
		private boolean sent;
		
		private boolean listed;
		
		private int failedStage=-1;
		
		private RedPackTask(RedPackInfo result){
			this.redPackResult=result;
		}

		@Override
		public void run() {
			System.out.println("产生红包:"+redPackResult.toString());
			int stage=0;
			try {
				if(!sent){
					JmsProperties.sendMessage(JSON.toJSONString(redPackResult), "pro", redPackResult.getId());
					sent=true;
				}
				stage=1;
				if(!listed){
					RedPackListHandler.newRedPackListHandler().addRedPack(redPackResult);
					listed=true;
				}
				stage=2;
				RedPackStealHandler.newRedPackStealHandler().addRedPack(redPackResult);
			} catch (Exception e) {
				// Requeues only when the failing stage differs from the previous failure. Failing
				// twice at stage 0 prints the trace, but passing stage 0 on retry and then failing
				// at stage 1 earns another retry.
				if(stage!=failedStage){
					failedStage=stage;
					//重新加入队列
					executors.execute(this);
				}else{
					e.printStackTrace();
				}
			}
			
			
		}
		
	}
	
	public static RedPackThreadPool newRedPackThread(){
		return RedPackHandlerSuccessThreadBuilder.pool;
	}
	
	/**
	 * The holder class is initialised on the first newRedPackThread call, so the pool is created
	 * once, when it is first needed.
	 */
	private static class RedPackHandlerSuccessThreadBuilder{
		private static RedPackThreadPool pool=new RedPackThreadPool();
	}

}
