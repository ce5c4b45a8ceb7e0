// Stands in for Firebase Analytics with only the members the app calls. It records nothing and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
    }

    public void logEvent(String name, Bundle params) {
    }
}
