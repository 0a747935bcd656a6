// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.model.PhotoInfo: one picked picture (its file path or URL).
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
