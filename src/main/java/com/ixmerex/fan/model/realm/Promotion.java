package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

/**
 * A promotion from the data load, replaced whole by a promo detail reply through
 * DataService.storePromotion.
 */
public class Promotion {
    private String id;
    private String name;
    private String image;
    private String url;
    /**
     * The link the merchant URL opens, when it differs from the URL shown.
     */
    private String _link;
    /**
     * Boxed, so null means the reply left it out, which is distinct from false.
     */
    private Boolean urlToExternalBrowser;
    private String formattedDescription;
    private String unformattedDescription;
    /**
     * Boxed like urlToExternalBrowser; null when absent.
     */
    private Boolean htmlLinksToExternalBrowser;
    /**
     * Expiry in seconds since the epoch; 3155760000 is the default for a promotion that does not
     * expire.
     */
    private long _expirationTs = 3155760000L;
    private Long duration;
    /**
     * Explicit expiry in seconds since the epoch; it wins over the expiration timestamp.
     */
    private Long expiresAt;
    private boolean redeemable;
    private String exclusiveCode;
    /**
     * Empty when the reply omits the field, but an explicit null in the reply replaces it with
     * null.
     */
    private RealmList<Audio> audio = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String get_link() {
        return _link;
    }

    public Boolean getUrlToExternalBrowser() {
        return urlToExternalBrowser;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    public String getUnformattedDescription() {
        return unformattedDescription;
    }

    public Boolean getHtmlLinksToExternalBrowser() {
        return htmlLinksToExternalBrowser;
    }

    public long get_expirationTs() {
        return _expirationTs;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    public String getExclusiveCode() {
        return exclusiveCode;
    }

    public RealmList<Audio> getAudio() {
        return audio;
    }
}
