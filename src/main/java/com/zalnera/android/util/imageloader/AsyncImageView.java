package com.zalnera.android.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.UriUtils;

import java.io.File;

/**
 * 自定义异步加载图片控件
 * 布局中支持配置属性支持：
 *      width_height_ratio 宽高比，布局属性，如：1.3333f
 *      ratio_reference 参考方向（根据参考方向设置的另一方向的值进行绘制），布局属性：width 或者 heigth
 */
public class AsyncImageView extends ImageView implements ImageLoadingListener {

    /**
     * Static and therefore shared by every instance; each constructor call overwrites it from
     * NetworkUtils, and setMobileNetwork can also change it.
     */
    public static boolean mobileNetwork = false;

    /** 图片加载URL */
    private String url = null;

    /**
     * Width divided by height; 0 means no ratio, and onMeasure then keeps the sizes it derives
     * from the measure specs.
     */
    private float widthHeightRatio;

    /**
     * 0 means the width is given and the height is derived; 1 means the height is given and the
     * width is derived.
     */
    private int ratioReference;

    private ImageLoader imageLoader;

    public interface OnLoadingCompleteListener {
        void onResult(boolean isSuccess, View view);
    }

    /**
     * Persists across loads: overloads without a listener argument leave it unchanged, so an
     * earlier listener keeps receiving results.
     */
    public OnLoadingCompleteListener loadingCompleteListener;

	public AsyncImageView(Context context, AttributeSet attrs) {
		 // attrs 里的 layout_width  和 layout_height 系统默认没有支持的属性配置，所以使用特有属性代替，这里使用 width_height_ratio 代表宽高比
		super(context, attrs);
        this.imageLoader = ImageLoader.getInstance();
		if (attrs != null) {
            // Attributes are read with a null namespace, so they are written without a prefix in
            // the layout.
            String ratioStr = attrs.getAttributeValue(null, "width_height_ratio");
            if (ratioStr != null) {
                try {
                    widthHeightRatio = Float.parseFloat(ratioStr);
                } catch (NumberFormatException e) {
                    widthHeightRatio = 0;
                    LogUtils.error("width_height_ratio must be float:" + e.toString());
                }
            }
            // ratio_reference is read only when a non-zero ratio was parsed. A missing or
            // misspelled value falls back to width.
            if (widthHeightRatio != 0) {
                String ratioReferenceStr = attrs.getAttributeValue(null, "ratio_reference");
                if ("width".equalsIgnoreCase(ratioReferenceStr)) {
                    ratioReference = 0;
                } else if ("height".equalsIgnoreCase(ratioReferenceStr)) {
                    ratioReference = 1;
                } else {
                    ratioReference = 0;
                    LogUtils.error("ratio_reference must be width or heigth:ratio_reference=\"" + ratioReferenceStr + "\"");
                }
            }
        }
        mobileNetwork = NetworkUtils.isMobileNetwork(getContext());
	}

    /**
     * 以下载的方式获取图片：将图片下载至本地，并传入图片下载监听器
     * @param context 上下文，用于判断是否使用webp格式的图片链接
     * @param url 图片链接
     * @param listener 图片下载监听器
     */
    public static void downloadBitmap(Context context, String url, ImageLoadingListener listener) {
        // Without a context the URL is used unchanged; an empty URL returns without calling the
        // listener.
        if (context != null) {
            url = UriUtils.getWebpUrl(context, url);
        }

        if (!TextUtils.isEmpty(url)) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
            ImageLoader.getInstance().loadImage(url, builder.build(), listener);
        }
    }

    /**
     * 返回本地图片缓存文件，如果有此图片的本地缓存则返回缓存图片File，而且不会下载图片
     */
    public static File getLocalBitmapFile(Context context, String url) {
        File file = null;

        if (!TextUtils.isEmpty(url)) {
            if (context != null) {
                url = UriUtils.getWebpUrl(context, url);
            }

            // Looks only in the loader's disk cache and never downloads; a cache entry whose file
            // no longer exists also yields null.
            file = ImageLoader.getInstance().getDiskCache().get(url);
            if (file != null && file.exists()) {
                return file;
            }
        }

        return null;
    }

    /**
     * 返回本地图片缓存文件，如果有此图片的本地缓存则返回缓存图片Bitmap，而且不会下载图片
     */
    public static Bitmap getLocalBitmap(Context context, String url) {
        Bitmap bitmap = null;

        File file = getLocalBitmapFile(context, url);
        if (file != null) {
            try {
                // Throwable is caught so that a decode failure, including OutOfMemoryError, yields
                // null instead of propagating.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (Throwable e) {
                LogUtils.error("jdoe == > " + e, e);
            }
        }

        return bitmap;
    }

    /**
     * 清除本地图片缓存文件，删除本地图片
     */
    public static void removeCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("/")) {
                url = "file://" + url;
            }

            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        }
    }

    public String getUrl() {
		return url;
	}

    public static void setMobileNetwork(boolean mobileNetwork) {
        AsyncImageView.mobileNetwork = mobileNetwork;
    }

	/** 加载图片：使用默认配置，不显示默认图标 */
	public void setImageUrl(String url) {
		// Throughout these overloads, -1 means no icon. This chain ends in the four-argument
		// setImageUrl with null options, so that method builds the default options.
		setImageUrl(url, -1);
	}

	/** 加载图片：图片链接为路径，不下载图片以路径加载，图片链接为网络地址，以下载的方式加载，并使用默认配置 */
	public void setImageUrl(String url, int defaultIcon) {
		setImageUrl(url, defaultIcon, defaultIcon);
	}

	/** 加载图片：分别指定默认图标和加载中图标，使用默认配置 */
	public void setImageUrl(String url, int defaultIcon, int loadingIcon) {
		setImageUrl(null, url, defaultIcon, loadingIcon);
	}

	/** 加载图片：图圆角角显示 */
	public void setRoundCornerImageUrl(String url) {
		setRoundCornerImageUrl(url, -1);
	}

	/** 加载图片：图片圆形显示 */
    public void setCircleImageUrl(String url) {
        setCircleImageUrl(url, -1);
    }

	/** 加载图片：默认渐显动画 */
    public void setFadeInImageUrl(String url, int defaultIcon) {
        setFadeInImageUrl(url, 600, defaultIcon);
    }
    
    /** 加载图片：图圆角角显示 */
    public void setRoundCornerImageUrl(String url, int defaultIcon, int cornerRadiusPixels) {
        // The options are non-null, so the four-argument setImageUrl skips its default builder and
        // uses these as they are.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels));

        if (defaultIcon != -1) {
            builder.showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon);
        }

        setImageUrl(builder.build(), url, defaultIcon);
    }
    
    /** 加载图片：图圆角角显示 */
    public void setRoundCornerImageUrl(String url, int defaultIcon, int cornerRadiusPixels, OnLoadingCompleteListener loadingCompleteListener) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels));

        if (defaultIcon != -1) {
            builder.showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon);
        }

        DisplayImageOptions options = builder.build();
        // The listener is stored before loading starts so that the callback for this load already
        // sees it.
        this.loadingCompleteListener = loadingCompleteListener;
        setImageUrl(options, url, defaultIcon);
    }

    /** 加载图片：图片加载完成回调OnLoadingCompleteListener 接口 */
    public void setImageUrl(String url, int defaultIcon, OnLoadingCompleteListener loadingCompleteListener) {
        this.loadingCompleteListener = loadingCompleteListener;
        setImageUrl(url, defaultIcon);
    }

    /** 加载图片：图圆角角显示 */
    public void setRoundCornerImageUrl(String url, int defaultIcon) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(8));

        if (defaultIcon != -1) {
            builder.showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon);
        }

        setImageUrl(builder.build(), url, defaultIcon);
    }

    /** 加载图片：图片圆形显示 */
    public void setCircleImageUrl(String url, int defaultIcon) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer());

        if (defaultIcon != -1) {
            builder.showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon);
        }

        setImageUrl(builder.build(), url, defaultIcon);
    }

    /** 渐显动画加载 */
    public void setFadeInImageUrl(String url, int duration, int defaultIcon) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CustomFadeInBitmapDisplayer(duration, true, true, false));
        if (defaultIcon != -1) {
            builder.showImageOnLoading(defaultIcon)
                    .showImageForEmptyUri(defaultIcon)
                    .showImageOnFail(defaultIcon);
        }
        setImageUrl(builder.build(), url, defaultIcon);
    }

    /** 加载本地图片：以"/"开头的路径补全为"file://"地址后加载 */
    public void setImageLocal(String url, int defaultIcon) {
        this.url = url;
        if (url.toLowerCase().startsWith("/")) {
            url = "file://" + url;
        }
        try {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            if (defaultIcon != -1) {
                builder.showImageOnLoading(defaultIcon)
                        .showImageForEmptyUri(defaultIcon)
                        .showImageOnFail(defaultIcon);
            }
            DisplayImageOptions options = builder.build();
            imageLoader.displayImage(url, this, options, this);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * 加载图片：
     * url 以"/" 、"file:///"开头的代表本地路径，以其他开头的代表网络图片路径
     */
	public void setImageUrl(DisplayImageOptions options, String url) {
        setImageUrl(options, url, -1);
    }

    /**
     * 加载图片：
     * url 以"/" 、"file:///"开头的代表本地路径，以其他开头的代表网络图片路径
     */
    public void setImageUrl(DisplayImageOptions options, String url, int defaultIcon) {
        setImageUrl(options, url, defaultIcon, defaultIcon);
    }

    /**
     * 加载图片：
     * url 以"/" 、"file:///"开头的代表本地路径，以其他开头的代表网络图片路径
     */
    public void setImageUrl(DisplayImageOptions options, String url, OnLoadingCompleteListener loadingCompleteListener) {
        this.loadingCompleteListener = loadingCompleteListener;
        setImageUrl(options, url);
    }

    /**
	 * 加载图片：
	 * url 以"/" 、"file:///"开头的代表本地路径，以其他开头的代表网络图片路径
	 * defaultIcon为地址为空、加载失败时使用的本地默认图标，loadingIcon为加载中图标；options为null时新建默认配置，否则复用
	 */
	public void setImageUrl(DisplayImageOptions options, String url, int defaultIcon, int loadingIcon) {
        // The stored url is the getWebpUrl result, not the argument, so getUrl returns the
        // converted form.
        String imageUriOrNull = UriUtils.getWebpUrl(getContext(), url);
		this.url = imageUriOrNull;

        // The default icon, or an empty image, is shown right away on both branches. The local
        // branch keeps it if decoding returns null.
        if (defaultIcon != -1) {
            setImageResource(defaultIcon);
        } else {
            setImageBitmap(null);
        }

        if (!TextUtils.isEmpty(imageUriOrNull)
                && (imageUriOrNull.toLowerCase().startsWith("/") || imageUriOrNull.toLowerCase().startsWith("file:///"))) {	// 本地路径
			// 直接注销之前任务，解码加载
            imageLoader.displayImage(null, this);
            // Decodes on the calling thread with no size reduction.
            Bitmap bitmap = AsyncImageLoader.decodeFile(imageUriOrNull);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
		} else {
            // 网络路经或空地址
            String imageUri = imageUriOrNull;
            // A null URI makes the loader show the showImageForEmptyUri image, which is the
            // default icon when one was given.
            if (mobileNetwork && ConfigUtil.is3GNoImage(this.getContext())) {
                // 移动网络状态设置不显示图片
                imageUri = null;
            }
            if (DataCommon.IS_ENABLE_NET_WARNING) {
                imageUri = null;
            }

            try {
                if (options == null) {
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)  //启用内存缓存
                            .cacheOnDisk(true)  //启用硬盘缓存
                            .bitmapConfig(Bitmap.Config.RGB_565);

                    // These icons apply only when options are built here; caller-supplied options
                    // are used as they are.
                    if (defaultIcon != -1) {
                        builder.showImageForEmptyUri(defaultIcon)  //Uri为空或是错误的时候显示
                                .showImageOnFail(defaultIcon);  //设置图片下载失败后显示的图片
                    }

                    if (loadingIcon != -1) {
                        builder.showImageOnLoading(loadingIcon);  //设置图片在下载期间显示的图片
                    }

                    options = builder.build();
                }

                imageLoader.displayImage(imageUri, this, options, this);
            } catch (Throwable e) {
                LogUtils.error(e.toString());
            }
		}
	}
	
	  @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // getDefaultSize with MATCH_PARENT (-1) returns -1 for an UNSPECIFIED spec, and the
	        // spec size for AT_MOST or EXACTLY.
	        int width = getDefaultSize(
	                ViewGroup.LayoutParams.MATCH_PARENT, widthMeasureSpec);
	        int height = getDefaultSize(
	                ViewGroup.LayoutParams.MATCH_PARENT, heightMeasureSpec);
	        if(widthHeightRatio != 0){
	        	int paddingStart = this.getPaddingLeft();
	    		int paddingEnd = this.getPaddingRight();
	    		int paddingTop = this.getPaddingTop();
	    		int paddingBottom = this.getPaddingBottom();
	            // Example: width 400, no padding, ratio 1.3333f gives height (int)(400 / 1.3333) =
	            // 300. When ratioReference is 0 but the width is -1, the height branch below is
	            // used instead.
	            if (ratioReference == 0 && width > 0) {
	            	height = (int) ((width - paddingStart - paddingEnd)/ widthHeightRatio) + paddingTop + paddingBottom;
	            } else if (height > 0){
	                width = (int) ((height - paddingTop - paddingBottom) * widthHeightRatio) + paddingStart + paddingEnd;
	            }
	        }
	        // A dimension still at -1, such as an UNSPECIFIED spec without a ratio, takes the
	        // value from ImageView's own measurement.
	        if (width < 0 || height < 0) {
	            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	            if (width < 0) {
	                width = getMeasuredWidth();
	            }
	            if (height < 0) {
	                height = getMeasuredHeight();
	            }
	        }
	        setMeasuredDimension(width, height);
	    }

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// A failure is reported as onResult(false); cancellations and starts are not forwarded to
		// the listener.
		if (null != loadingCompleteListener) {
			loadingCompleteListener.onResult(false, view);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (null != loadingCompleteListener) {
			loadingCompleteListener.onResult(true, view);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

    /**
     * Called by AsyncImageLoader's download runnable with the lock held, once for each
     * still-reachable view registered for imageUri.
     */
    public void onImageLoaded(String imageUri, Bitmap bitmap) {

    }

}
