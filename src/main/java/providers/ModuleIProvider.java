/*
 * Returns the i_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static i_2.v(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.i_2;

public final class ModuleIProvider {

    @NonNull
    public static final i_2 provide() {
        
            i_2 module = com.batch.android.di.a_2.b().a(i_2.class);
            if(module != null) {
                return module;
            }
        
        i_2 automaticSingletonProvider = i_2.v();
        
        com.batch.android.di.a_2.b().a(i_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
