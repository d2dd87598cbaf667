/*
 * Gives a context both a chosen language and Calligraphy font injection, with locale resources
 * applied before the font wrapper.
 */
package com.galvimex.beinmaster.helpers.locale;

import android.content.Context;
import android.content.ContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CalligraphyLocaleContextWrapper extends CalligraphyContextWrapper {
    public CalligraphyLocaleContextWrapper(Context base, int attributeId) {
        super(base, attributeId);
    }

    public static ContextWrapper wrap(Context context, String language) {
        // The language is applied to the resources first, and Calligraphy then wraps that context.
        // The result is a plain Calligraphy wrapper, not an instance of this class.
        return CalligraphyContextWrapper.wrap(LocaleHelper.updateResourcesLegacy(context, language));
    }

}
