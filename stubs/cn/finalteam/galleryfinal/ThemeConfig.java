// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.ThemeConfig: picker colours (kept, the stand-in shows no picker UI).
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    /**
     * Only the title-bar colour can be read back here, and only from inside this package, unlike
     * GalleryFinal's ThemeConfig, which has public getters for its colours.
     */
    private final int titleBarBgColor;
    private final int fabNornalColor;
    private final int fabPressedColor;
    private final int checkSelectedColor;
    private final int cropControlColor;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        fabNornalColor = b.fabNornalColor;
        fabPressedColor = b.fabPressedColor;
        checkSelectedColor = b.checkSelectedColor;
        cropControlColor = b.cropControlColor;
    }

    /** Colour used for the picture the stand-in camera "takes". */
    int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor = 0xFF3F51B5;
        private int fabNornalColor;
        private int fabPressedColor;
        private int checkSelectedColor;
        private int cropControlColor;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            cropControlColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
