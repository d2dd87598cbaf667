/*
 * Builds the search control straight from the application context, registers a filter listener and
 * sets text on the field it inflated. Exactly one callback with the whole string is expected. The
 * listener returns kotlin.Unit.INSTANCE because it implements a Kotlin function type that returns
 * Unit.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galvimex.andbeinsports_v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchControlTest {

    @Test
    public void typingInTheInflatedFieldReportsTheWholeText() {
        SearchControl control = new SearchControl(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        control.setOnFilterTextListener(text -> {
            seen.add(text);
            return kotlin.Unit.INSTANCE;
        });

        EditText field = control.findViewById(R.id.search);
        field.setText("Arsenal");

        assertEquals(List.of("Arsenal"), seen);
    }
}
