/*
 * Receives touch positions as a 2D point, a 3D point or a rectangle.
 */
package unnamed;

public interface TouchCallback {

    void onPoint(float x, float y);

    void onPoint(float x, float y, float z);

    void onRect(float x, float y, float w, float h);
}
