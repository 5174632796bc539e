// Stand-in for Google Play services' com.google.android.gms.wearable.DataEventBuffer: the events
// handed to a DataListener; closed by the listener when done.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
	private final List<DataEvent> mEvents;

	DataEventBuffer(List<DataEvent> events) {
		mEvents = new ArrayList<>(events);
	}

	public int getCount() {
		return mEvents.size();
	}

	@Override
	public Iterator<DataEvent> iterator() {
		return mEvents.iterator();
	}

	public void close() {
		mEvents.clear();
	}
}
