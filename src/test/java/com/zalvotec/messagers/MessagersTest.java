/*
 * Round-trips work between two threads: a Document owns a handler on the main looper and a Shouter
 * worker thread with its own looper and handler. The test asks the worker through sendMsg; the
 * worker's handler upper-cases the text, adds its thread name and sends the answer back through
 * Document, whose handler records it on the main thread. It then checks recycle clears both the
 * worker and the handler fields, and stops the worker by quitting its looper.
 */
package com.zalvotec.messagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A document hands work to its worker thread and gets the answers back on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class MessagersTest {

	static class Shouter extends WorkerMessager {
		final Document document;
		/**
		 * Written on the worker thread in run and read on the test thread to quit the loop, hence
		 * volatile.
		 */
		volatile Looper looper;

		Shouter(Document document) {
			super("shouter");
			this.document = document;
		}

		@Override public void run() {
			// prepare and loop turn the thread into a looper thread; threadHandler is only
			// assigned once run has begun, which is why ask calls waitForThreadHandler before
			// sendMsg.
			Looper.prepare();
			looper = Looper.myLooper();
			threadHandler = new Handler(looper) {
				@Override public void handleMessage(Message msg) {
					// Runs on the thread named "shouter", so its thread name ends up in the answer
					// text.
					document.answer(msg.what, ((String) msg.obj).toUpperCase() + " from " + Thread.currentThread().getName());
				}
			};
			Looper.loop();
		}

		void ask(int id, String text) {
			waitForThreadHandler();
			sendMsg(id, text);
		}
	}

	static class Document extends DocumentMessager<Shouter> {
		final List<String> answers = new CopyOnWriteArrayList<>();

		Document() {
			// Answers are handled on the main looper, so they only arrive when the test idles that
			// looper.
			threadHandler = new Handler(Looper.getMainLooper()) {
				@Override public void handleMessage(Message msg) {
					answers.add(msg.what + ": " + msg.obj + " to " + Thread.currentThread().getName());
				}
			};
			// The worker is created with this document so it can send its answers back through
			// answer.
			setWorker(new Shouter(this));
		}

		void answer(int id, Object text) {
			sendMsg(id, text);
		}
	}

	@Test
	public void workRoundTripsThroughTheWorkerThread() throws Exception {
		Document document = new Document();
		Shouter worker = document.worker;
		String main = Thread.currentThread().getName();
		worker.ask(7, "hello");
		// Polls up to 300 times at 10 ms, about three seconds, idling the main looper so the
		// document's handler can record the answer.
		for (int i = 0; i < 300 && document.answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one answer: id 7, the text upper-cased by the worker thread, recorded on the
		// test's own thread.
		assertEquals(Arrays.asList("7: HELLO from shouter to " + main), document.answers);

		document.recycle();
		assertNull(document.worker);
		assertNull(document.threadHandler);
		// recycle has already cleared the fields, so the test quits the kept looper itself and
		// joins, waiting up to two seconds.
		worker.looper.quit();
		worker.join(2000);
		assertFalse(worker.isAlive());
	}
}
