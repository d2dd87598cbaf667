/*
 * Simple XML transform between text and Integer; unparseable text, including null, reads as 0
 * instead of failing.
 */
package com.galvimex.beinmaster.api.opta;

import org.simpleframework.xml.transform.Transform;

public class IntegerTransformer implements Transform<Integer> {

    @Override
    public Integer read(String value) {
        try {
            return Integer.valueOf(value);
        }
        catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String write(Integer value) {
        return value.toString();
    }

}
