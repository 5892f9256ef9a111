package com.dranotix.presencesdk;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;

import java.util.List;

/**
 * Contract between the SDK and the host app: the SDK asks the integrator for venue mappings and
 * reports action clicks; no return values, results flow back through callbacks.
 */
public interface CyneTorDelegate {

    /**
     * Kind of action item the user clicked, passed to the integrator inside an InfoAction.
     */
    enum CyneTorAction {
        ORDER,
        WALLET
    }

    /**
     * @param mappingData contains a list of ids to be mapped to external ref ids
     */
    void retrieveExternalVenueMapping(MappingData mappingData);

    /**
     * @param infoAction type ORDER or WALLET to notify the integrator from an action item click
     */
    void handleCyneTorAction(InfoAction infoAction);

    /**
     * Encapsulation of data needed to fetch external venue map id
     */
    final class MappingData {
        //list of tmx ids for which to find external ids
        private final List<String> ids;
        //callback receiving the mapping response
        private final Consumer<CyneTorMappingsResponse> consumer;

        /**
         * Stores the list reference as given, so later changes by the caller to that list show
         * through getIds().
         */
        private MappingData(List<String> ids, Consumer<CyneTorMappingsResponse> consumer) {
            this.ids = ids;
            this.consumer = consumer;
        }

        /**
         * Only reachable through Builder, whose constructor has already rejected null ids and
         * consumer.
         */
        private MappingData(Builder builder) {
            this(builder.getIds(), builder.getConsumer());
        }

        /**
         * Builder Class for constructing a {@code MappingData}
         */
        public static final class Builder {
            /**
             * Both fields are final and set only in the constructor, so a built MappingData never
             * carries a null list or callback.
             */
            private final List<String> ids;
            private final Consumer<CyneTorMappingsResponse> consumer;

            /**
             * Creates a {@code MappingData} builder with the specified required parameters.
             *
             * @param ids      list of tmx ids for which to find external refIds
             * @param consumer consumer to handle the response
             */
            public Builder(@NonNull List<String> ids,
                           @NonNull Consumer<CyneTorMappingsResponse> consumer) {
                // Fails fast with a NullPointerException at construction rather than later when
                // the mapping call runs.
                this.ids = Preconditions.checkNotNull(ids, "Ids cannot be null");
                this.consumer = Preconditions.checkNotNull(consumer, "Consumer cannot be null");
            }

            /**
             * @return an assembled {@code MappingData} object with which to fetch mapping
             */
            public MappingData build() {
                return new MappingData(this);
            }

            public List<String> getIds() {
                return ids;
            }

            public Consumer<CyneTorMappingsResponse> getConsumer() {
                return consumer;
            }
        }

        public List<String> getIds() {
            return ids;
        }

        public Consumer<CyneTorMappingsResponse> getConsumer() {
            return consumer;
        }
    }

    /**
     * Encapsulation of response data from mapping call
     */
    final class CyneTorMappingsResponse {

        private final String id;
        private final String externalRefId;
        private final String instance;

        /**
         * Fields are final; a response cannot change after build().
         */
        private CyneTorMappingsResponse(String id, String externalRefId, String instance) {
            this.id = id;
            this.externalRefId = externalRefId;
            this.instance = instance;
        }

        /**
         * Values come from the builder after build() has replaced any null with an empty string,
         * so getters never return null.
         */
        private CyneTorMappingsResponse(Builder builder) {
            this(builder.getId(), builder.getExternalRefId(), builder.getInstance());
        }

        /**
         * @return the matching TmxId
         */
        public String getId() {
            return id;
        }

        /**
         * @return the external ref id for mapping to a CyneTorInstance
         */
        public String getExternalRefId() {
            return externalRefId;
        }

        /**
         * @return the CyneTor instance this map represents that can be opened later
         */
        public String getInstance() {
            return instance;
        }

        /**
         * Builder class for constructing {@link CyneTorMappingsResponse}
         */
        public static final class Builder {
            /**
             * Not final because the setters below may change them after construction.
             */
            private String id;
            private String externalRefId;
            private String instance;

            /**
             * Creates a {@code CyneTorMappingsResponse} builder with the specified required parameters.
             *
             * @param id            TmxId of mapping response to venue next dataset
             * @param externalRefId dataset external ref id
             * @param instance      venue next instance used to open the dataset after being received
             */
            public Builder(@NonNull String id,
                           @NonNull String externalRefId,
                           @NonNull String instance) {
                // The constructor rejects nulls, but the setters do not check, so a null can still
                // reach build().
                this.id = Preconditions.checkNotNull(id, "id cannot be null");
                this.externalRefId = Preconditions.checkNotNull(externalRefId,
                        "externalRefId cannot be null");
                this.instance = Preconditions.checkNotNull(instance,
                        "ref cannot be null");
            }

            /**
             * @return an assembled {@code CyneTorMappingsResponse}
             */
            public CyneTorMappingsResponse build() {
                // Setters can store null despite the annotation; these checks turn any null into
                // "" so the built response holds no null strings.
                if (id == null) {
                    id = "";
                }
                if (externalRefId == null) {
                    externalRefId = "";
                }
                if (instance == null) {
                    instance = "";
                }
                return new CyneTorMappingsResponse(this);
            }

            public String getId() {
                return id;
            }

            /**
             * No null check here; build() covers it by substituting an empty string.
             */
            public void setId(@NonNull String id) {
                this.id = id;
            }

            public String getExternalRefId() {
                return externalRefId;
            }

            public void setExternalRefId(@NonNull String externalRefId) {
                this.externalRefId = externalRefId;
            }

            public String getInstance() {
                return instance;
            }

            public void setInstance(@NonNull String instance) {
                this.instance = instance;
            }
        }
    }

    /**
     * Encapsulation of data describing an action the user can take on an order or wallet entry
     */
    final class InfoAction {
        //instance name for the order or wallet entry so that the app can take the user there
        private final String instanceName;
        /**
         * Null unless addCyneTorAction or setCyneTorAction was called before build().
         */
        private final CyneTorAction cyneTorAction;

        private InfoAction(String instanceName, CyneTorAction cyneTorAction) {
            this.instanceName = instanceName;
            this.cyneTorAction = cyneTorAction;
        }

        /**
         * Copies the builder state at build time; later builder changes do not affect this
         * InfoAction.
         */
        private InfoAction(Builder builder) {
            this(builder.getInstanceName(), builder.getCyneTorAction());
        }

        /**
         * Builder Class for constructing an {@code InfoAction}
         */
        public static final class Builder {
            private final String instanceName;
            /**
             * Not final so it can be set after construction; stays null if never set.
             */
            private CyneTorAction cyneTorAction;

            /**
             * Creates an {@code InfoAction} builder with the specified required parameters.
             *
             * @param instanceName instance by which the app can retrieve the order if the user
             *                     takes the related action
             */
            public Builder(@NonNull String instanceName) {
                this.instanceName = Preconditions.checkNotNull(instanceName,
                        "Instance name cannot be null");
            }

            /**
             * @return an assembled {@code InfoAction} object
             */
            public InfoAction build() {
                return new InfoAction(this);
            }

            /**
             * @return configured instance name
             */
            public String getInstanceName() {
                return instanceName;
            }

            /**
             * Fluent setter that rejects null, unlike setCyneTorAction below.
             */
            public Builder addCyneTorAction(@NonNull CyneTorAction cyneTorAction) {
                Preconditions.checkNotNull(cyneTorAction, "CyneTorAction cannot be null");
                this.cyneTorAction = cyneTorAction;
                return this;
            }

            public CyneTorAction getCyneTorAction() {
                return cyneTorAction;
            }

            /**
             * Unlike addCyneTorAction, accepts null and returns nothing, so it cannot be
             * chained.
             */
            public void setCyneTorAction(CyneTorAction cyneTorAction) {
                this.cyneTorAction = cyneTorAction;
            }
        }

        public String getInstanceName() {
            return instanceName;
        }

        public CyneTorAction getCyneTorAction() {
            return cyneTorAction;
        }
    }
}
