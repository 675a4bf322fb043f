/*
 * Combines Universal Image Loader's pause-on-scroll behaviour with the view's own ScrollListener,
 * which receives the scroll events passed through.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 滚动时按设置暂停加载封面，同时让分页标签跟着可见区走。
 */
class SerialsPauseOnScrollListener extends PauseOnScrollListener {

    SerialsPauseOnScrollListener(BaseSerialsDetailView view, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling, new ScrollListener(view));
    }
}
