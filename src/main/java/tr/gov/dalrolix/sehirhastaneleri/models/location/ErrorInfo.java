/*
 * An immutable record of a dialog type and two string resource ids, looked up by result code. The
 * fields are final, so an entry cannot change after construction.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * The dialog shown for a result code: its type, header and text string resources.
 */
public class ErrorInfo {

    /**
     * Stored but exposed by no getter.
     */
    private final int code;
    private final DuoDialog.DialogType type;
    /**
     * Resource ids, not texts; they must be resolved through a Context before display.
     */
    private final int titleRes;
    private final int messageRes;

    public ErrorInfo(int code, DuoDialog.DialogType type, int titleRes, int messageRes) {
        this.code = code;
        this.type = type;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public DuoDialog.DialogType getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
