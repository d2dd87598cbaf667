/*
 * Returns the c_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * a new one is constructed, passed to the two-argument a, and returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.runtime.c_2;

public final class RuntimeProvider {

    @NonNull
    public static final c_2 provide() {
        
            c_2 module = com.batch.android.di.a_2.b().a(c_2.class);
            if(module != null) {
                return module;
            }
        
        c_2 automaticSingletonProvider = new c_2();
        
        com.batch.android.di.a_2.b().a(c_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
