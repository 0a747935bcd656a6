/*
 * pause and resume forward to the shared Universal Image Loader singleton, so a pause here holds
 * back every pending load of that instance, not only those of the photo grid.
 */
package com.branetra.returntolife.wight;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses Universal Image Loader while GalleryFinal's photo grid scrolls (or flings).
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }
}
