package my.galletra.photoframe.Modual;

/**
 * One frame of the frame picker: a bundled frame and its thumbnail, or a remote template's path.
 */
public class FrameModelClass {
    private final int frame;
    private final int thumb;
    private String path;

    public FrameModelClass(int frame, int thumb) {
        this.frame = frame;
        this.thumb = thumb;
    }

    public int getFrame() {
        return frame;
    }

    public int getThumb() {
        return thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
