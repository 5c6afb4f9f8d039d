package my.galletra.photoframe;

/**
 * The full program's editing screen is not in this project and nothing opens it: this holds just
 * its flag, which ShareActivity resets.
 */
public class Image_Edit_Activity {
    public static boolean finaldone;
}
