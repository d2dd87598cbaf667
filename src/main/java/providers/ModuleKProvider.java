/*
 * Returns the k_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static k_2.o(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.k_2;

public final class ModuleKProvider {

    @NonNull
    public static final k_2 provide() {
        
            k_2 module = com.batch.android.di.a_2.b().a(k_2.class);
            if(module != null) {
                return module;
            }
        
        k_2 automaticSingletonProvider = k_2.o();
        
        com.batch.android.di.a_2.b().a(k_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
