/*
 * Reads the MatchInfo element's Date text and its Period attribute. The date is converted to epoch
 * milliseconds on demand with a per-thread SimpleDateFormat.
 */
package com.galvimex.models.opta.f9;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F9MatchInfo implements Serializable {
    /**
     * SimpleDateFormat keeps mutable parsing state and is not thread-safe, so each thread gets its
     * own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMATTER_F9 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd'T'HHmmssZ"); // 20101213T210000+0000
        }
    };

    @Element(name = "Date", required = false)
    private String date;

    @Attribute(name = "Period", required = false)
    private String period;

    public long getDate() {
        // The text is parsed again on every call; a missing or unparseable date both give 0.
        if (date == null) {
            return 0;
        }
        try {
            return FORMATTER_F9.get().parse(date).getTime();
        } catch (ParseException ignored) {
        }
        return 0;
    }

    public String getPeriod() { return period; }
}
