/*
 * Pairs a building model with the callback told of its progress. isValid needs both to be
 * non-null, so the task from emptyTask, holding two nulls, is never valid. Each callback method
 * takes the model-and-building id, and onStep adds the step and a percentage.
 */
package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.location.internal.BuildingModel;

/**
 * One entry of ZaltarenDataManager's model download queue: the building model to install and the
 * callback told of its progress. The empty task stands for an idle queue.
 */
public final class ZaltarenModelTask {

    public enum ProcessingSteps {
        VALIDATION, DOWNLOADING, INSTALLING
    }

    public interface ModelOfBuildingTaskCallback {
        enum ErrorType {
            DOWNLOADING, PROCESSING
        }

        void onAddedToQueue(String modelAndBuildingId);

        void onStarted(String modelAndBuildingId);

        void onStep(String modelAndBuildingId, ProcessingSteps step, float percentage);

        void onFinish(String modelAndBuildingId);

        void onError(String modelAndBuildingId, ErrorType errorType);

        void onCancel(String modelAndBuildingId);
    }

    private final BuildingModel buildingModel;
    private final ModelOfBuildingTaskCallback callback;

    public ZaltarenModelTask(BuildingModel buildingModel, ModelOfBuildingTaskCallback callback) {
        this.buildingModel = buildingModel;
        this.callback = callback;
    }

    /**
     * Makes a new instance on each call, so test it with isValid rather than comparing references.
     */
    public static ZaltarenModelTask emptyTask() {
        return new ZaltarenModelTask(null, null);
    }

    public boolean isValid() {
        return buildingModel != null && callback != null;
    }

    public BuildingModel getBuildingModel() {
        return buildingModel;
    }

    public ModelOfBuildingTaskCallback getCallback() {
        return callback;
    }
}
