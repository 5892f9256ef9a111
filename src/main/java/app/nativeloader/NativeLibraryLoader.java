package app.nativeloader;

import com.facebook.soloader.SoLoader;

/**
 * Loads native libraries through SoLoader.
 */
public class NativeLibraryLoader implements loader.NativeLoaderDelegate {

    @Override
    public boolean loadLibrary(String libName, int loadFlags) {
        int soLoaderFlags = 0;
        // Only bit 0 of loadFlags, skip the merged JNI_OnLoad, is translated into SoLoader's flag;
        // all other bits are dropped.
        if ((loadFlags & 1) != 0) {
            soLoaderFlags |= SoLoader.SOLOADER_SKIP_MERGED_JNI_ONLOAD;
        }
        return SoLoader.loadLibrary(libName, soLoaderFlags);
    }
}
