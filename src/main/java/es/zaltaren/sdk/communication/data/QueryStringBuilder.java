/*
 * Builds a query string from a list of realtime positions, listing each distinct building id as
 * b=<id> and joining the entries with ampersands.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.internal.db.RealtimePosition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class QueryStringBuilder {

    public static String buildQueryString(List<RealtimePosition> realtimePositionList) {
        // A HashSet removes duplicates but keeps no order, so the order of the parameters can
        // vary.
        Set<String> buildingIdentifiers = new HashSet();

        Iterator realtimePositionListIterator = realtimePositionList.iterator();

        while(realtimePositionListIterator.hasNext()) {
            RealtimePosition realtimePositionDto = (RealtimePosition)realtimePositionListIterator.next();
            // Indoor positions contribute their building id; the others contribute the closest
            // building id of their outdoor part.
            buildingIdentifiers.add(realtimePositionDto.hasIndoor() ? realtimePositionDto.indoor.buildingId : realtimePositionDto.outdoor.closestBuildingId);
        }

        StringBuilder queryStringBuilder = new StringBuilder();
        Iterator buildingIdentifiersIterator = buildingIdentifiers.iterator();

        while(buildingIdentifiersIterator.hasNext()) {
            String buildingId = (String)buildingIdentifiersIterator.next();
            // The ampersand is added only when another id follows. Ids 7, 7, 9 give b=7&b=9 or
            // b=9&b=7, and an empty list gives an empty string.
            queryStringBuilder.append(buildingIdentifiersIterator.hasNext() ? String.format("b=%s&", buildingId) : String.format("b=%s", buildingId));
        }

        return queryStringBuilder.toString();
    }
}
