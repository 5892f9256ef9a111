package app.nativeloader;

import com.facebook.soloader.SoLoader;

/**
 * Loads native libraries through SoLoader.
 */
public class NativeLibraryLoader implements loader.NativeLoaderDelegate {

    @Override
    public boolean loadLibrary(String libName, int loadFlags) {
        int soLoaderFlags = 0;
        // Only bit 0 of loadFlags is translated, into SoLoader flag 16; all other bits are
        // dropped.
        if ((loadFlags & 1) != 0) {
            soLoaderFlags |= 16;
        }
        return SoLoader.loadLibrary(libName, soLoaderFlags);
    }
}
