package my.galletra.photoframe;

/**
 * The full program's function screen is not in this project and nothing opens it: this holds just
 * its flags, which ShareActivity resets.
 */
public class Function_Activity {
    public static boolean flagerase;
    public static boolean edits;
}
