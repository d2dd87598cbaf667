/*
 * Returns the g_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one comes from the static g_2.n(), is passed to the two-argument a, and is returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.module.g_2;

public final class ModuleGProvider {

    @NonNull
    public static final g_2 provide() {
        
            g_2 module = com.batch.android.di.a_2.b().a(g_2.class);
            if(module != null) {
                return module;
            }
        
        g_2 automaticSingletonProvider = g_2.n();
        
        com.batch.android.di.a_2.b().a(g_2.class, automaticSingletonProvider);
        return automaticSingletonProvider;
    }
}
