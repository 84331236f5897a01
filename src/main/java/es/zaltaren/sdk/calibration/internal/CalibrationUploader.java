/*
 * Uploads local calibration files to the server with one multipart POST per distinct floor. Each
 * POST carries the building id, floor id and a more_data flag that is false only for the last
 * floor. On success, or on a 422 reply, that floor's files are moved to the external
 * "calibrations/uploaded" folder, or deleted if the move fails, and the handler gets that floor's
 * calibrations. A connection error reports the failure and schedules the same chunk again on the
 * Android handler. So the caller's handler is called once per floor chunk, and once more for each
 * retried attempt.
 */
package es.zaltaren.sdk.calibration.internal;

import es.zaltaren.sdk.communication.CommunicationManager;
import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.communication.data.PostRequest;
import es.zaltaren.sdk.communication.data.PostRequest.MultipartCallback;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.calibration.LocalCalibration;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CalibrationUploader {
    private ApiClient apiClient;
    /**
     * Android handler used only to post delayed retries, so retries run on its looper.
     */
    private android.os.Handler handler;
    private String tag = CalibrationUploader.class.getSimpleName();
    /**
     * Each connection error schedules one more attempt this many milliseconds later, and the code
     * keeps no attempt count.
     */
    private int retryDelayMs = 10000;

    CalibrationUploader(ApiClient apiClient, android.os.Handler handler) {
        this.apiClient = apiClient;
        this.handler = handler;
    }

    private void uploadChunk(final int buildingId, final int floorId, final boolean moreData,
            final List<File> files,
            final List<LocalCalibration> calibrations,
            final Handler<List<LocalCalibration>> handler) {

        Handler<byte[]> cb = new Handler<byte[]>() {
            @Override
            public void onFailure(Error error) {
                try {
                    // The retry is scheduled and the failure is still reported, so the caller can
                    // see a failure followed later by a success for the same files.
                    if (error.getCode() == CommunicationManager.Code.CONNECTION_ERROR) {
                        CalibrationUploader.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadChunk(buildingId, floorId, moreData, files, calibrations,
                                        handler);
                            }

                        }, retryDelayMs);
                        handler.onFailure(error);
                    } else if (error.getCode() == 422) {
                        moveCalibrations();
                        handler.onSuccess(calibrations);
                    } else {
                        handler.onFailure(error);
                    }
                } catch (Exception e) {
                    handler.onFailure(error);
                }
            }

            @Override
            public void onSuccess(byte[] response) {
                moveCalibrations();
                handler.onSuccess(calibrations);
            }

            // A move that throws IOException deletes the file, so the file leaves the local set
            // either way.
            private void moveCalibrations() {
                for (LocalCalibration calibration : calibrations) {
                    try {
                        FileUtils.moveToExternal(calibration.getFile(), "calibrations/uploaded");
                    } catch (IOException e) {
                        calibration.getFile().delete();
                    }
                }
            }
        };

        Object[] logArgs = { buildingId, floorId, ApiUrls.CALIBRATIONS_QUERY.format() };
        Map<String, String> params = new HashMap<>();
        params.put("building_id", String.valueOf(buildingId));
        params.put("floor_id", String.valueOf(floorId));
        params.put("more_data", String.valueOf(moreData));

        PostRequest postRequest = new PostRequest<>(apiClient.session,
                ApiUrls.CALIBRATIONS_QUERY);
        String[] buildingIdentifier = { String.valueOf(buildingId) };
        String url = postRequest.requestFactory.format(buildingIdentifier);
        // All files of the chunk go in one request under the "file[]" field, with the URL
        // formatted from the building id.
        postRequest.client.sendMultipart(url, params, "file[]", files,
                new MultipartCallback(postRequest, cb));
    }

    final void uploadCalibrations(final List<LocalCalibration> calibrations,
            final Handler<List<LocalCalibration>> handler) {
        List<Integer> floorIds = new ArrayList<>();

        // A floor id is added the first time it appears. For example, floors
        // 5,5,7 give [5,7].
        for (LocalCalibration calibration : calibrations) {
            int floorId = calibration.getFloorId();
            if (!floorIds.contains(floorId)) {
                floorIds.add(floorId);
            }
        }

        // count is the 1-based position of the floor. Example: floors [5, 7, 9] send more_data
        // true, true, false.
        int count = 0;
        for (int floorId : floorIds) {
            int lastIndex = floorIds.size();
            count++;
            List<LocalCalibration> floorCalibrations = new ArrayList<>();
            List<File> files = new ArrayList<>();
            for (LocalCalibration calibration : calibrations) {
                if (calibration.getFloorId() == floorId) {
                    floorCalibrations.add(calibration);
                    files.add(calibration.getFile());
                }
            }
            uploadChunk(Integer.valueOf(calibrations.get(0).getBuildingIdentifier()), floorId,
                    count != lastIndex, files,
                    floorCalibrations, handler);
        }

    }
}
