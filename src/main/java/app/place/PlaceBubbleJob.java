/*
 * Background job that asks PlaceClient for the organization's places and waits on the
 * BlockingResult passed to that request. It names itself "PlaceBubbleJob" and reports that it can
 * be rescheduled.
 */
package app.place;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

import jobconfig.JobListener;
import jobconfig.JobParams;

import placeapi.PlaceClient;

import sync.BlockingResult;

public final class PlaceBubbleJob extends job.BaseJob {
    private final PlaceClient placeClient;

    public PlaceBubbleJob(JobParams params, JobListener callback, PlaceClient placeClient) {
        super(params, callback, null);
        this.placeClient = placeClient;
    }

    @Override
    public final void runJob() throws Exception {
        // Requests the organization places and waits for the result.
        BlockingResult<List<OrganizationPlace>> result = new BlockingResult<>();
        placeClient.requestPlaces(result);
        // Waiting here keeps runJob from returning before the request completes. The returned list
        // itself is not read.
        result.await();
    }

    @Override
    public final String getName() {
        return "PlaceBubbleJob";
    }

    @Override
    public final boolean isReschedulable() {
        return true;
    }
}
