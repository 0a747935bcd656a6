// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.FunctionConfig: per-call picker options.
package cn.finalteam.galleryfinal;

/**
 * Only the count and the edit flag are kept; GalleryFinal's builder also offers switches for crop,
 * camera and the like.
 */
public class FunctionConfig {

    private final int mutiSelectMaxSize;
    private final boolean enableEdit;

    private FunctionConfig(Builder builder) {
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
        this.enableEdit = builder.enableEdit;
    }

    /** Most pictures openGalleryMuti hands back. */
    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private boolean enableEdit;

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
