// Stand-in for Google's Firebase Analytics (not served as a plain jar): keeps the events it gets.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    static FirebaseAnalytics instance;
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle bundle) {
        names.add(name);
        params.add(bundle);
    }
}
