/*
 * Maps one F40 Player element: the uID attribute, the Name and Position child elements and any
 * Stat entries of the shared Stat type. Commit rewrites the id through SportsUtils.extractId once
 * parsing ends, and getStats never returns null.
 */
package com.galvimex.models.opta.f40;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.Stat;
import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
@SuppressWarnings({
        /*SimpleXML fields will always be initialized via reflection.*/
        "NullAway.Init"
})
public class F40Player implements Serializable {

    @Attribute(name = "uID", required = false)
    private String playerId;

    @Element(name = "Name", required = false)
    private String name;

    @Element(name = "Position", required = false)
    private String position;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<Stat> stats;

    // Runs after Simple XML has set the fields, so getId returns the extracted id, not the raw uID
    // text.
    @Commit
    protected void commit() {
        playerId = SportsUtils.extractId(playerId);
    }

    public String getId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    // A missing Stat list comes back as an immutable empty list.
    @NonNull
    public List<Stat> getStats() {
        if (stats != null) {
            return stats;
        } else {
            return Collections.emptyList();
        }
    }
}
