/*
 * Returns the j0 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * the static j0.a builds one from the context, which is otherwise unused, then it is passed to the
 * two-argument a and returned.
 */
package providers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.core.j0;

public final class CoreServiceProvider {

    @NonNull
    public static final j0 provide(Context unboundContext) {
        
            j0 module = com.batch.android.di.a_2.b().a(j0.class);
            if(module != null) {
                return module;
            }
        
        j0 bindContextModuleFlatInitLogic = j0.a(unboundContext);
        com.batch.android.di.a_2.b().a(j0.class, bindContextModuleFlatInitLogic);
        return bindContextModuleFlatInitLogic;
    }
}
