package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.BuildingInfo;

/**
 * Carries building info loaded from the Zaltaren SDK.
 */
public class BuildingInfoEvent {

    private BuildingInfo buildingInfo;

    public BuildingInfoEvent(BuildingInfo buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public BuildingInfo getBuildingInfo() {
        return buildingInfo;
    }

}
