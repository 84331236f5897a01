/*
 * Reads the shared status and error fields once, at construction. Subclasses call this constructor
 * first and then check getStatus() before they read their own payload.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

/**
 * The envelope of every service answer: "status" (0 on success) and, on failure, "errCode" and
 * "errDesc".
 */
public class ApiResponse {

    private final int status;
    private final int errCode;
    private final String errDesc;

    public ApiResponse(JSONObject jsonResponse) {
        // A missing status becomes -1, which never equals the success value 0.
        status = Integer.parseInt(jsonResponse.optString("status", "-1"));
        errCode = jsonResponse.optInt("errCode", ResultCodes.STATUS_2004);
        errDesc = jsonResponse.optString("errDesc");
    }

    public int getStatus() {
        return status;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }
}
