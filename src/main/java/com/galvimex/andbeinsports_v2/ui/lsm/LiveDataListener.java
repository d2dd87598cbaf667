/*
 * Callback with one method whose flag reports whether a live-data load produced any data.
 */
package com.galvimex.andbeinsports_v2.ui.lsm;

public interface LiveDataListener {

    void liveDataLoaded(boolean hasData);
}
