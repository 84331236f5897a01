/*
 * Integer constants grouped by range (10xx results, 20xx and 200xx statuses, 30xx errors and
 * events) plus a static table from code to dialog. AppUtils.getLandmarkById reads the table and
 * falls back to a general error dialog for codes with no entry.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.errors;

import java.util.HashMap;
import java.util.Map;

import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;

/**
 * Result codes of the services and of the app itself (each is the number in its name), and the
 * dialog shown for each, filled at start by SehirHastaneleriApp.
 */
public class ResultCodes {

    /**
     * A static, mutable map shared by the whole process. Codes with equal values share one entry.
     */
    public static final Map<Integer, ErrorInfo> placesById = new HashMap<>();

    public static final int RESULT_1001 = 1001;
    public static final int RESULT_1002 = 1002;
    public static final int RESULT_1003 = 1003;
    public static final int RESULT_1004 = 1004;
    public static final int RESULT_1005 = 1005;
    public static final int RESULT_1011 = 1011;
    public static final int RESULT_1012 = 1012;
    public static final int RESULT_1013 = 1013;
    public static final int RESULT_1014 = 1014;
    public static final int RESULT_1015 = 1015;
    public static final int RESULT_1021 = 1021;
    public static final int RESULT_1022 = 1022;
    public static final int RESULT_1023 = 1023;
    public static final int RESULT_1031 = 1031;
    public static final int RESULT_1041 = 1041;
    public static final int RESULT_1051 = 1051;
    public static final int RESULT_1052 = 1052;
    public static final int RESULT_1053 = 1053;
    public static final int RESULT_1061 = 1061;
    public static final int RESULT_1071 = 1071;
    public static final int STATUS_2000 = 2000;
    public static final int STATUS_2001 = 2001;
    public static final int STATUS_2002 = 2002;
    public static final int STATUS_2003 = 2003;
    public static final int STATUS_2004 = 2004;
    public static final int STATUS_2005 = 2005;
    public static final int STATUS_2006 = 2006;
    public static final int STATUS_2007 = 2007;
    public static final int STATUS_2008 = 2008;
    public static final int STATUS_2009 = 2009;
    public static final int STATUS_2010 = 2010;
    public static final int STATUS_2011 = 2011;
    /**
     * These two are five-digit values, 20012 and 20014, not 2012 and 2014.
     */
    public static final int STATUS_20012 = 20012;
    public static final int STATUS_20014 = 20014;
    public static final int ERROR_3000 = 3000;
    public static final int ERROR_3001 = 3001;
    /**
     * Has the same value as ERROR_3001, so both resolve to the same dialog in placesById.
     */
    public static final int EVENT_3001 = 3001;
    public static final int EVENT_3002 = 3002;
    public static final int EVENT_3003 = 3003;

    // no connection, and a failed request, as the loaders report them
    public static final int NO_INTERNET_CONNECTION = STATUS_2003;
    /**
     * Aliases, not new codes: a lookup of REQUEST_ERROR finds STATUS_2000's dialog, and
     * NO_INTERNET_CONNECTION finds STATUS_2003's.
     */
    public static final int REQUEST_ERROR = STATUS_2000;
}
