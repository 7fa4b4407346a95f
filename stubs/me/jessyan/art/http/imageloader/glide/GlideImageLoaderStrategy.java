// Stand-in for MVPArt's GlideImageLoaderStrategy (art-imageloader-glide): hands image loading on to Glide.
package me.jessyan.art.http.imageloader.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoaderStrategy {

    public void loadImage(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
