/*
 * Gathers the distinct, visible root views of the sessions in SessionRegistry and hands each one,
 * lowest elevation first, to a scan callback together with the delegate that walks inside it. The
 * view and sortByZ arguments of scan are not used, since the order comes from collectRootViews.
 * getBounds reports a zero rectangle for any view.
 */
package view.scan;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import registry.SessionRegistry;

import session.TrackedSession;

import util.JsonUtils;
import util.ViewUtils;

public class RootViewScanner implements ViewScanner {

    private final ViewScanner delegate;

    public RootViewScanner(ViewScanner delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getBounds(View view) {
        return JsonUtils.createBounds(0,0, 0, 0);
    }

    @Override
    public void scan(View view, JSONObject coordinates, ScanCallback callback, boolean sortByZ) {
        for (View rootView : collectRootViews()) {
            callback.visit(rootView, delegate, coordinates);
        }
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        final ArrayList<View> roots = new ArrayList<>();
        SessionRegistry wm = SessionRegistry.getInstance();
        // Without a registry instance the list is empty and scan visits nothing.
        if (wm == null) {
            return roots;
        }

        // Keep a secondary map for fast "is contained" checks and O(1) dedup.
        final Collection<TrackedSession> liveViews = wm.getSessions();
        // Identity lookup, so several sessions sharing one root yield it once; capacity is sized
        // from the session count.
        final IdentityHashMap<View, View> seenRoots = new IdentityHashMap<>(liveViews.size() * 2 + 3);

        for (TrackedSession wr : liveViews) {
            final View child = wr.getView();
            // Sessions with no view or an invisible view contribute no root.
            if (child == null || !ViewUtils.isVisible(child))  continue;

            final View root = child.getRootView();
            if (root == null || seenRoots.containsKey(root)) continue;

            seenRoots.put(root, root);
            final float elevation = ViewUtils.getZ(root);

            // Insert keeping ascending Z order (first = lowest)
            int i = roots.size();
            // Stepping back only past strictly higher roots keeps ties in session order; inserting
            // Z 1 into [0, 2, 2] gives [0, 1, 2, 2].
            while (i > 0 && ViewUtils.getZ(roots.get(i - 1)) > elevation) {
                i--;
            }
            roots.add(i, root);
        }

        return roots;
    }
}
