/*
 * Scanners report a view's screen bounds as JSON and pass related views to a ScanCallback for
 * visiting.
 */
package view.scan;

import android.view.View;

import org.json.JSONObject;

public interface ViewScanner {
    JSONObject getBounds(View view);

    void scan(View view, JSONObject coordinates, ScanCallback callback, boolean sortByZ);

    interface ScanCallback {
        void visit(View view, ViewScanner scanner, JSONObject coordinates);
    }

}
