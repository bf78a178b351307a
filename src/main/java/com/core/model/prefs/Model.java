package com.core.model.prefs;

/**
 * A stored section of the saved data; reBalance repairs values read back from storage.
 */
public interface Model<T> {
    void reBalance();
}
