/*
 * Picks a Uri from candidates in priority order: cached first, then the first override, then base.
 */
package app.pipeline;

import android.net.Uri;

public abstract class UriResolver {

    public static <T> Uri resolve(T cached, T base, T[] overrides, function.Function<T, Uri> resolver) {
        Uri resolvedUrl;
        if (cached != null
                && (resolvedUrl = resolver.apply(cached)) != null) {
            return resolvedUrl;
        }
        if (overrides != null && overrides.length > 0
                && overrides[0] != null
                && (resolvedUrl = resolver.apply(overrides[0])) != null) {
            return resolvedUrl;
        }
        // Base is the last resort, and its result is returned even when the resolver yields null.
        // Overrides after the first are never tried.
        if (base != null) {
            return resolver.apply(base);
        }
        return null;
    }

}
