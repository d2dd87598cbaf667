/*
 * Builds one ViewTreeScanner and a RootViewScanner that delegates to it, and exposes both so
 * callers share these two instances.
 */
package view.scan;

public class ScanHub {

    private final ViewTreeScanner treeScanner;
    private final RootViewScanner rootScanner;

    public ScanHub() {
        treeScanner = new ViewTreeScanner();
        rootScanner = new RootViewScanner(treeScanner);
    }

    public ViewScanner getRootScanner() {
        return rootScanner;
    }

    public ViewScanner getTreeScanner() {
        return treeScanner;
    }
}
