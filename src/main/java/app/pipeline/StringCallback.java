/*
 * Single-method callback that receives one String value.
 */
package app.pipeline;

public interface StringCallback {

    void onString(String s);
}
