/*
 * Returns the f_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static f_2.i(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.f_2;

public final class ModuleFProvider {

    @NonNull
    public static final f_2 provide() {
        
            f_2 module = com.batch.android.di.a_2.b().a(f_2.class);
            if(module != null) {
                return module;
            }
        
        f_2 automaticSingletonProvider = f_2.i();
        
        com.batch.android.di.a_2.b().a(f_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
