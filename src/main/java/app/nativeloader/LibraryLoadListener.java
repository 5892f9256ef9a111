/*
 * Callback interface that receives a library name and integer flags for a load.
 */
package app.nativeloader;

public interface LibraryLoadListener {

    void loadLibrary(String libName, int flags);
}
