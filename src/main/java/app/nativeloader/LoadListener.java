/*
 * Single-method callback that receives a class name string on load.
 */
package app.nativeloader;

public interface LoadListener {

    void onLoad(String clazz);
}
