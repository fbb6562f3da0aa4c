// Stand-in for Google Analytics: builds a hit as a map of the fields set on it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> fields = new HashMap<String, String>();

		HitBuilder(String type) {
			fields.put("type", type);
		}

		@SuppressWarnings("unchecked")
		T set(String field, String value) {
			fields.put(field, value);
			return (T) this;
		}

		/**
		 * Keys here are plain names such as category, whereas Google Analytics builds protocol
		 * keys such as &ec.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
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
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			super("screenview");
		}

		public AppViewBuilder setNewSession() {
			return set("session", "start");
		}
	}
}
