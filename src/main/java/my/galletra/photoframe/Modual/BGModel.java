package my.galletra.photoframe.Modual;

/**
 * One background of the background picker: its thumbnail and its image.
 */
public class BGModel {
    private final int thumb;
    private final int image;

    public BGModel(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
