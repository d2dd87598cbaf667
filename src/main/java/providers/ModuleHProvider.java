/*
 * Returns the h_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * a new one is constructed, passed to the two-argument a, and then returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.h_2;

public final class ModuleHProvider {

    @NonNull
    public static final h_2 provide() {
        
            h_2 module = com.batch.android.di.a_2.b().a(h_2.class);
            if(module != null) {
                return module;
            }
        
        h_2 automaticSingletonProvider2 = new h_2();
        
        com.batch.android.di.a_2.b().a(h_2.class, automaticSingletonProvider2);
        return automaticSingletonProvider2;
    }
}
