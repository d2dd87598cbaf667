/*
 * Returns the a_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static a_2.f(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.localcampaigns.a_2;

public final class LocalCampaignsProvider {

    @NonNull
    public static final a_2 provide() {
        
            a_2 module = com.batch.android.di.a_2.b().a(a_2.class);
            if(module != null) {
                return module;
            }
        
        a_2 automaticFactoryMethod = a_2.f();
        
        com.batch.android.di.a_2.b().a(a_2.class, automaticFactoryMethod);
        return automaticFactoryMethod;
    }
}
