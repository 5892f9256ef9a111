package com.dranotix.presencesdk.common;

public interface TmxSpecificSeatSelectionView {

    /**
     * What the selected seats are chosen for.
     */
    enum TicketOperation {
        /**
         * Saved arguments store these by name, so renaming a constant breaks restored screens.
         */
        TRANSFER,
        RESALE
    }
}
