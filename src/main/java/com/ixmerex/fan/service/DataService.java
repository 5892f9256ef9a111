package com.ixmerex.fan.service;

import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * The app's local data, kept in memory: filled by the data load from the backend, whose reply has
 * the same shape as this class, and by the promotion detail replies.
 */
public class DataService {
    /**
     * Each getter takes the lock on its own, so two calls in a row may see data from different
     * loads.
     */
    private School school;
    private List<Game> games = new ArrayList<>();
    private List<Act> acts = new ArrayList<>();
    private List<Team> teams = new ArrayList<>();
    private List<Promotion> promotions = new ArrayList<>();
    private List<Place> places = new ArrayList<>();
    private Ticketing ticketing;
    private ApiKeys apiKeys;
    private Cue cue;
    /**
     * Time of the last data load, in seconds since the epoch; 0 before the first.
     */
    private long lastFetchedTimestamp;

    /**
     * Replaces all data with a fresh load and stamps the time.
     */
    synchronized void load(DataService fresh) {
        // The fresh lists are taken over by reference, so fresh must not be changed afterwards.
        // The reply must carry every list, because a missing one becomes null here and the lookups
        // then throw.
        school = fresh.school;
        games = fresh.games;
        acts = fresh.acts;
        teams = fresh.teams;
        promotions = fresh.promotions;
        places = fresh.places;
        ticketing = fresh.ticketing;
        apiKeys = fresh.apiKeys;
        cue = fresh.cue;
        // The millisecond clock is cut to whole seconds, e.g. 5999 ms becomes 5.
        lastFetchedTimestamp = System.currentTimeMillis() / 1000;
    }

    /**
     * Stores a promotion in place of the one with the same id.
     */
    synchronized void storePromotion(Promotion promotion) {
        // Removing null does nothing, so a new id is just appended; a replaced promotion moves to
        // the end of the list.
        promotions.remove(fetchPromotion(promotion.getId()));
        promotions.add(promotion);
    }

    public synchronized School fetchSchool() {
        return school;
    }

    public synchronized Game fetchGame(String id) {
        return find(games, Game::getId, id);
    }

    public synchronized Act fetchAct(String id) {
        return find(acts, Act::getId, id);
    }

    public synchronized Team fetchTeam(String id) {
        return find(teams, Team::getId, id);
    }

    public synchronized Promotion fetchPromotion(String id) {
        return find(promotions, Promotion::getId, id);
    }

    public synchronized ApiKeys fetchApiKeys() {
        return apiKeys;
    }

    public synchronized Cue fetchCueConfig() {
        return cue;
    }

    public synchronized Ticketing fetchTicketing() {
        return ticketing;
    }

    /**
     * The places of one subtype, sorted by name when asked; a parent id, unless null or empty,
     * keeps only that parent's places.
     */
    public synchronized List<Place> fetchPlacesBySubType(PlaceSubTypeEnum subType, boolean sortByName, String parentId) {
        List<Place> result = new ArrayList<>();
        for (Place place : places) {
            // Enum constants compare exactly by identity; a null subtype matches places that have
            // none.
            if (place.getSubType() == subType
                    && (Strings.isNullOrEmpty(parentId) || parentId.equals(place.getParentId()))) {
                result.add(place);
            }
        }
        if (sortByName) {
            // Every matching place needs a non-null name, or the sort throws.
            result.sort(Comparator.comparing(Place::getName));
        }
        return result;
    }

    public synchronized long getLastFetchedTimestamp() {
        return lastFetchedTimestamp;
    }

    /**
     * Linear scan; on duplicate ids the first match wins.
     */
    private static <T> T find(List<T> items, Function<T, String> idOf, String id) {
        for (T item : items) {
            // The item's id is the receiver, so an item with a null id throws; a null search id
            // never matches.
            if (idOf.apply(item).equals(id)) {
                return item;
            }
        }
        return null;
    }
}
