/*
 * Owns a WorkerMessager thread and starts it when it is assigned, and posts messages through a
 * Handler that must be set before sendMsg; recycle drops the handler and interrupts the worker.
 */
package com.zalvotec.messagers;

import android.os.Handler;
import android.os.Message;

public class DocumentMessager<W extends WorkerMessager>
{
	public Thread currentThread;
	public W worker;

	public Handler threadHandler;

	public DocumentMessager() {
		currentThread = Thread.currentThread();
	}

	protected void setWorker(W worker) {
		this.worker = worker;
		this.worker.start();
	}

	protected void sendMsg(int msgId, Object obj) {
		Message msg = Message.obtain();
		msg.what = msgId;
		msg.obj = obj;
		threadHandler.sendMessage(msg);
	}

	public void recycle() {
		threadHandler = null;
		currentThread = null;

		if (worker != null) {
			try {worker.interrupt();} catch (Throwable e) {e.printStackTrace();}
			worker = null;
		}
	}
}
