/*
 * Returns the e_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static e_2.i(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.e_2;

public final class ModuleEProvider {

    @NonNull
    public static final e_2 provide() {
        
            e_2 module = com.batch.android.di.a_2.b().a(e_2.class);
            if(module != null) {
                return module;
            }
        
        e_2 automaticSingletonProvider = e_2.i();
        
        com.batch.android.di.a_2.b().a(e_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
