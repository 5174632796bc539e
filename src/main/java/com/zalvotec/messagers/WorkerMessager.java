/*
 * Thread base class whose sendMsg posts to a Handler assigned from outside; waitForThreadHandler
 * blocks until that Handler exists.
 */
package com.zalvotec.messagers;

import android.os.Handler;
import android.os.Message;

public class WorkerMessager extends Thread
{
	public Handler threadHandler;

	public WorkerMessager(String name) {
		super(name);
	}

	protected void waitForThreadHandler() {
		if (threadHandler == null) {
			int i=0;
			try {
				// Up to 10000 one-millisecond sleeps; an interrupt ends the wait early, and a
				// still-null handler throws an Error.
				while (threadHandler == null && i<10000) {
					Thread.sleep(1);
					i++;
				}
			} catch (InterruptedException e) {}

			if (threadHandler == null) throw new Error("threadHandler could not be initialized");
		}
	}

	protected void sendMsg(int msgId, Object obj) {
		Message msg = Message.obtain();
		msg.what = msgId;
		msg.obj = obj;
		threadHandler.sendMessage(msg);
	}
}
