/*
 * Lists the teams named in the preview, pairing each uID attribute with the element text as the
 * name. The other preview classes look names up here by id.
 */
package com.galvimex.models.opta.f2;

import com.galvimex.utils.SportsUtils;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
class PreviewEntities {

    @ElementList(entry = "Team", name = "Teams", required = false)
    private List<EntityTeam> entityTeams;


    /**
     * Never null, so callers can loop without a check; a missing Teams element gives an empty
     * list.
     */
    public List<EntityTeam> getTeams() {
        return entityTeams != null ? entityTeams : Collections.<EntityTeam>emptyList();
    }

    static class EntityTeam {

        @Text
        private String name;

        @Attribute(name = "uID", required = false)
        private String id;

        @SuppressWarnings("unused")
        @Commit
        protected void commit() {
            id = SportsUtils.extractId(id);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
