/*
 * Returns the j_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static j_2.m(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.j_2;

public final class ModuleJProvider {

    @NonNull
    public static final j_2 provide() {
        
            j_2 module = com.batch.android.di.a_2.b().a(j_2.class);
            if(module != null) {
                return module;
            }
        
        j_2 automaticSingletonProvider = j_2.m();
        
        com.batch.android.di.a_2.b().a(j_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
