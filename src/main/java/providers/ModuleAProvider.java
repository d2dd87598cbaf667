/*
 * Returns the a_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * a new one is constructed, passed to the two-argument a, and returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.a_2;

public final class ModuleAProvider {

    @NonNull
    public static final a_2 provide() {
        
            a_2 module = com.batch.android.di.a_2.b().a(a_2.class);
            if(module != null) {
                return module;
            }
        
        a_2 automaticSingletonProvider = new a_2();
        
        com.batch.android.di.a_2.b().a(a_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
