// Stand-in for MVPArt's GlideImageLoaderStrategy (art-imageloader-glide): the app names it as its image loader;
// its screens call Glide themselves.
package me.jessyan.art.http.imageloader.glide;

public class GlideImageLoaderStrategy {
}
