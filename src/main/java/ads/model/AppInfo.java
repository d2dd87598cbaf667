/*
 * Captures app-level data for ad requests once, at construction: the application context, app id,
 * consent as 0 or 1, a normalized mediation name, store name, and the package name and version
 * from the package manager. Afterwards only getters are public, and isValid reports whether a real
 * mediation name was given.
 */
package ads.model;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class AppInfo {
    private Context context;
    private String appId;
    private int consent;
    private String packageName;
    private String versionName;
    private String storeName;
    private String mediationName;

    public AppInfo(@NonNull Context context, @NonNull String appId, @NonNull Boolean consent, String mediationName, @NonNull String storeName){
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.setConsent(consent);
        this.mediationName = this.normalizeValue(mediationName);
        this.storeName = storeName;
        this.packageName = this.context.getPackageName();
        try {
            // If the package lookup fails, the stack trace is printed and versionName stays null.
            this.versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps null, empty, "N/A" and "n/a" to "N/A" and returns any other value unchanged, so
     * mediationName is never null after construction.
     */
    private String normalizeValue(String normalizable){
        if(normalizable == null || normalizable.equals("N/A") || normalizable.equals("n/a") || normalizable.isEmpty()){
            return "N/A";
        }

        return normalizable;
    }

    /**
     * Unboxes the Boolean, so a null consent throws NullPointerException; true becomes 1 and false
     * becomes 0.
     */
    private void setConsent(Boolean consent){
        if(consent) {
            this.consent = 1;
        } else {
            this.consent = 0;
        }
    }

    /**
     * A mediation name of "null" passes normalizeValue unchanged but fails here. A missing name
     * was already turned into "N/A" and fails too.
     */
    public boolean isValid(){
        return this.mediationName != null && !this.mediationName.isEmpty() && !this.mediationName.equals("N/A") && !this.mediationName.equals("n/a") && !this.mediationName.equals("null");
    }

    public String getAppId(){
        return this.appId;
    }

    public String getPackageName(){
        return this.packageName;
    }

    public String getMediationName() {
        return this.mediationName;
    }

    public int getConsent() {
        return this.consent;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getVersionName() {
        return this.versionName;
    }
}
