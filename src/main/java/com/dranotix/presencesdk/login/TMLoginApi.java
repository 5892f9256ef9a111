package com.dranotix.presencesdk.login;

public interface TMLoginApi {

    /**
     * The account backends a user can sign in to.
     */
    enum BackendName {
        /**
         * Tokens are saved under these names, so renaming a constant orphans its saved token.
         */
        HOST,
        ARCHTICS
    }
}
