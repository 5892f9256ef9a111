package placeapi;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

import sync.BlockingResult;

/**
 * Fetches the organization's places; the caller supplies the implementation.
 */
public interface PlaceClient {

    /**
     * Delivers the places into the result once they are known.
     */
    void requestPlaces(BlockingResult<List<OrganizationPlace>> result);
}
