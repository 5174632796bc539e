/*
 * Stand-in for the hit builders of Google Play services analytics (com.google.android.gms.analytics):
 * the analytics service can't be had here. A builder collects the hit's parameters; build() gives
 * a copy of them.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects a hit's parameters into a map that build() copies; the keys are plain names such as
 * hit_type and category, unlike the analytics library's &-prefixed ones such as &t and &ec.
 */
public class HitBuilders {

	protected static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> params = new HashMap<>();

		protected HitBuilder(String hitType) {
			params.put("hit_type", hitType);
		}

		@SuppressWarnings("unchecked")
		public T set(String key, String value) {
			if (value == null)
				params.remove(key);
			else
				params.put(key, value);
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder setValue(long value) {
			return set("value", Long.toString(value));
		}
	}

	public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
		public ExceptionBuilder() {
			super("exception");
		}

		public ExceptionBuilder setDescription(String description) {
			return set("description", description);
		}

		public ExceptionBuilder setFatal(boolean fatal) {
			return set("fatal", Boolean.toString(fatal));
		}
	}
}
