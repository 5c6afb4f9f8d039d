/*
 * A single-method callback interface; each implementer decides what removeBorder does.
 */
package my.galletra.photoframe.textdemo;

public interface OnTouch {
    public void removeBorder();
}
