/*
 * Returns the d_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static d_2.i(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.d_2;

public final class ModuleDProvider {

    @NonNull
    public static final d_2 provide() {
        
            d_2 module = com.batch.android.di.a_2.b().a(d_2.class);
            if(module != null) {
                return module;
            }
        
        d_2 automaticSingletonProvider = d_2.i();
        
        com.batch.android.di.a_2.b().a(d_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
