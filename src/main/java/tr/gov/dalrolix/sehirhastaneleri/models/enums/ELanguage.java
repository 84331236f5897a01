/*
 * Ties each supported language to a java.util.Locale built from its language code, read through
 * getLocale.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

import java.util.Locale;

public enum ELanguage {

    TR(new Locale("tr")),
    EN(new Locale("en")),
    AR(new Locale("ar"));

    private Locale locale;

    ELanguage(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

}
