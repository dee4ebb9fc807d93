/*
 * Runs tasks in the background: creating an instance submits a task to one fixed thread pool
 * shared by all instances, while the static method repeats a task on a single scheduler thread.
 */
package com.fentazo.weihuobao.ExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceSubmit {
	//固定长度的线程池  
	private static ExecutorService executorService =null;  
	private static ScheduledExecutorService scheduler=null;
	private int POOL_SIZE=2;//单个CPU线程池大小  
	public ExecutorServiceSubmit(){
		
	}
	
	/**
	 * The pool is built on the first submission and reused after that, so its size is set once
	 * from the CPU count at that moment; for example, 4 CPUs give 2*4 = 8 threads.
	 */
	public ExecutorServiceSubmit(Runnable commod) {
			int cpuNums = Runtime.getRuntime().availableProcessors();//Java获取可用CPU的数量
			if(executorService == null){
				executorService = Executors.newFixedThreadPool(POOL_SIZE*cpuNums);  
			}
			executorService.submit(commod);
	}
	
	public static void ExecutorServiceMessage(Runnable commod){
		try {
			if(scheduler == null){
				scheduler     = Executors.newSingleThreadScheduledExecutor(); 
			}
			// Each call adds another repeating task that first runs at once and then runs 5000 ms
			// after each run ends, with all such tasks sharing the one thread.
			scheduler.scheduleWithFixedDelay (commod, 0, 5000, TimeUnit.MILLISECONDS);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
