/*
 * Returns the c0_2 given by a(Class) on the object from a_2.b() in the di package; if that is
 * null, a new one is constructed, passed to the two-argument a, and returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.c0_2;

public final class CoreC0Provider {

    @NonNull
    public static final c0_2 provide() {
        
            c0_2 module = com.batch.android.di.a_2.b().a(c0_2.class);
            if(module != null) {
                return module;
            }
        
        c0_2 automaticSingletonProvider0 = new c0_2();
        
        com.batch.android.di.a_2.b().a(c0_2.class, automaticSingletonProvider0);
        return automaticSingletonProvider0;
    }
}
