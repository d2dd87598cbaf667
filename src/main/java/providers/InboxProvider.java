/*
 * Returns the d_2 given by a(Class) on the object from a_2.b() in the di package; if that is null,
 * one is built from the context, which is otherwise unused, passed to the two-argument a, and
 * returned.
 */
package providers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.inbox.d_2;

public final class InboxProvider {

    @NonNull
    public static final d_2 provide(Context unboundContext) {
        
            d_2 module = com.batch.android.di.a_2.b().a(d_2.class);
            if(module != null) {
                return module;
            }
        
        d_2 bindContextModuleFlatInitLogic = new d_2(unboundContext);
        com.batch.android.di.a_2.b().a(d_2.class, bindContextModuleFlatInitLogic);
        return bindContextModuleFlatInitLogic;
    }
}
