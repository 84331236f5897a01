package tr.gov.dalrolix.sehirhastaneleri.models.callbacks;

/**
 * Told of a city (and district) chosen from a list by execute; perform goes back without a choice.
 */
public interface CitySelectionListener extends Action {

    void execute(Object... objects);
}
