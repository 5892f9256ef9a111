package loader;

/**
 * Loads a native library by its short name.
 */
public interface NativeLoaderDelegate {

    /**
     * @return true if the library was loaded by this call, false if it was already loaded.
     */
    boolean loadLibrary(String libName, int loadFlags);
}
