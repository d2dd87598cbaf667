/*
 * Reports a view's on-screen bounds and visits the direct children of a ViewGroup, passing itself
 * as the scanner so the callback can recurse. Children are visited in index order, or grouped by
 * ascending Z when sortByZ is set on API 21 and later.
 */
package view.scan;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import util.JsonUtils;

public class ViewTreeScanner implements ViewScanner {

    /**
     * Reused by every getBounds call to receive the screen x and y.
     */
    private final int[] location = new int[2];

    @Override
    public JSONObject getBounds(View view) {
        // A null view yields zero bounds rather than an exception.
        if(view == null){
            return JsonUtils.createBounds(0,0, 0, 0);
        } else {
            final int width = view.getWidth();
            final int height = view.getHeight();
            view.getLocationOnScreen(location);
            return JsonUtils.createBounds(location[0], location[1], width, height);
        }
    }

    @Override
    public void scan(View view, JSONObject coordinates, ScanCallback callback, boolean sortByZ) {
        // Views that are not groups have no children, so scanning them visits nothing.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view;
        // View.getZ exists only from Lollipop, so older devices use index order even when sortByZ
        // is true.
        if (sortByZ && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanChildrenByZ(parent, coordinates, callback);
        } else {
            scanChildren(parent, coordinates, callback);
        }
    }

    private void scanChildren(ViewGroup parent, JSONObject coordinates, ScanCallback callback) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            callback.visit(child, this, coordinates);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scanChildrenByZ(ViewGroup parent, JSONObject coordinates, ScanCallback callback) {
        // Children are bucketed by Z value, and within a bucket they keep index order.
        final HashMap<Float, ArrayList<View>> sortedByZ = new HashMap<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            ArrayList<View> views = sortedByZ.get(child.getZ());
            if (views == null) {
                views = new ArrayList<>();
                sortedByZ.put(child.getZ(), views);
            }
            views.add(child);
        }
        final ArrayList<Float> keysList = new ArrayList<>(sortedByZ.keySet());
        // Ascending keys visit the lowest Z first; children at Z 4, 0, 4 are visited as index 1,
        // then index 0, then index 2.
        Collections.sort(keysList);
        for (float key : keysList) {
            final ArrayList<View> views = sortedByZ.get(key);
            for (View view : views) {
                callback.visit(view, this, coordinates);
            }
        }
    }
}
