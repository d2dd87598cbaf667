/*
 * Returns the c_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static c_2.i(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.c_2;

public final class ModuleCProvider {

    @NonNull
    public static final c_2 provide() {
        
            c_2 module = com.batch.android.di.a_2.b().a(c_2.class);
            if(module != null) {
                return module;
            }
        
        c_2 automaticSingletonProvider = c_2.i();
        
        com.batch.android.di.a_2.b().a(c_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
