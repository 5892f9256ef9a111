package app.pipeline;

import java.util.Map;

/**
 * A listener/tracker for monitoring events that occur in the image loading/loaded process.
 */
@Deprecated
public interface ImageListener<INFO> {

    /**
     * Called on starting a fetch.
     *
     * @param id        id of the fetch.
     * @param imageInfo image info of the fetch.
     * @param extraMaps any extra meta data maps.
     */
    void onStart(
            String id,
            INFO imageInfo,
            ExtraMaps extraMaps);

    /**
     * Called on release. Matches the id for start.
     */
    void onRelease(
            String id);

    /**
     * Called on success.
     *
     * @param id        id of the fetch success.
     * @param imageInfo image info of the fetch.
     * @param extraMaps any extra meta data maps.
     */
    void onSuccess(
            String id,
            Object imageInfo,
            ExtraMaps extraMaps);


    /**
     * Called on cancellation.
     *
     * @param id        the fetch id for the request that is now canceled.
     * @param extraMaps any extra meta data maps.
     */
    void onCancellation(
            String id,
            ExtraMaps extraMaps);

    /**
     * Called on failure.
     *
     * @param id        id of the fetch failure.
     * @param throwable the cause
     * @param extraMaps any extra meta data maps.
     */
    void onFailure(
            String id,
            Throwable throwable,
            ExtraMaps extraMaps);

    /**
     * Called on an intermediate image set.
     *
     * @param id        the fetch id for the request that has an intermediate image set
     * @param imageInfo the image info about the intermediate image set
     */
    void onIntermediateImageSet(
            String id,
            INFO imageInfo);


    /**
     * Extra metadata passed to the start, success, cancellation and failure callbacks. Both maps
     * are public and mutable, and start as null.
     */
    class ExtraMaps {
        public Map<String, Object> pipeExtras;
        public Map<String, Object> viewExtras;

        @Override
        public String toString() {
            // A null map prints as "null" through string concatenation, so toString works with
            // either map unset.
            return "pipe: " + pipeExtras + ", view: " + viewExtras;
        }
    }

}
