// Stand-in for youth5201314's Banner (com.youth.banner.Banner): shows one image of a list at a time, moves on to
// the next every delay time, reports clicks, and shows dots for the images (style 1) at the bottom.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int CIRCLE_INDICATOR = 1;
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private final List<Object> imageUrls = new ArrayList<>();
    private final ImageView imageView;
    private final TextView indicator;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity;
    private int delayTime = 2000;
    private int current;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % imageUrls.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single ImageView stands in for Banner's ViewPager, so the user cannot swipe between
        // images, and a touch does not pause the auto-play as it does in Banner.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> {
            if (listener != null && !imageUrls.isEmpty()) {
                listener.OnBannerClick(current);
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner update(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        return start();
    }

    /** Shows the first image and plays on when there are several. */
    public Banner start() {
        removeCallbacks(autoPlay);
        if (!imageUrls.isEmpty()) {
            show(0);
        }
        if (imageUrls.size() > 1) {
            postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    private void show(int position) {
        current = position;
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < imageUrls.size(); i++) {
            dots.append(i == position ? '●' : '○');
        }
        indicator.setText(dots);
        // Only style 1 shows an indicator here, drawn as text dots; Banner's number and title
        // styles show nothing in this stub.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        int horizontal = indicatorGravity == LEFT ? Gravity.LEFT : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
    }
}
