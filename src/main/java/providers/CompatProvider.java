/*
 * provide first runs a(Class) on the object from a_2.b() in the di package and returns any
 * non-null result; otherwise it builds an a_2 from the given context, passes it to the
 * two-argument a, and returns it.
 */
package providers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.batch.android.compat.a_2;

public final class CompatProvider {

    @NonNull
    public static final a_2 provide(Context unboundContext) {
        
            a_2 module = com.batch.android.di.a_2.b().a(a_2.class);
            if(module != null) {
                return module;
            }
        
        a_2 bindContextModuleFlatInitLogic = new a_2(unboundContext);
        com.batch.android.di.a_2.b().a(a_2.class, bindContextModuleFlatInitLogic);
        return bindContextModuleFlatInitLogic;
    }

    @Nullable
    public static final a_2 find() {
        // Runs only the lookup and never creates one, so the result can be null.
        return com.batch.android.di.a_2.b().a(a_2.class);
    }
}
