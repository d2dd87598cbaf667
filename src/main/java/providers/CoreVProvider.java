/*
 * Returns the v_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one is built from the context, which is otherwise unused, passed to the two-argument a, and
 * returned.
 */
package providers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.core.v_2;

public final class CoreVProvider {

    @NonNull
    public static final v_2 provide(Context unboundContext) {
        
            v_2 module = com.batch.android.di.a_2.b().a(v_2.class);
            if(module != null) {
                return module;
            }
        
        v_2 bindContextModuleFlatInitLogic = new v_2(unboundContext);
        com.batch.android.di.a_2.b().a(v_2.class, bindContextModuleFlatInitLogic);
        return bindContextModuleFlatInitLogic;
    }
}
