/*
 * Empty implementation of every ImageListener callback. A subclass can override only the events it
 * needs, and a plain instance ignores all events.
 */
package app.pipeline;

/**
 * Provides no-op stub implementations of all image load listener functions.
 *
 * @see ImageListener
 */
@Deprecated
public class NoOpImageListener<INFO> implements ImageListener<INFO> {
    @Override
    public void onStart(
            String id,
            INFO imageInfo,
            ExtraMaps extraMaps) {
    }

    @Override
    public void onRelease(String id) {
    }

    /**
     * The image info arrives as Object rather than INFO here, matching the interface's signature.
     */
    @Override
    public void onSuccess(
            String id,
            Object imageInfo,
            ExtraMaps extraMaps) {
    }

    @Override
    public void onCancellation(
            String id,
            ExtraMaps extraMaps) {
    }

    @Override
    public void onFailure(
            String id,
            Throwable throwable,
            ExtraMaps extraMaps) {
    }

    @Override
    public void onIntermediateImageSet(String id, INFO imageInfo) {
    }
}
