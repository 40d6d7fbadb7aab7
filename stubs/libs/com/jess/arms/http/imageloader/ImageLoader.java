// Stand-in for MVPArms (not served here): the app injects it but loads its images with Glide.
package com.jess.arms.http.imageloader;

/**
 * Empty here, unlike the library's ImageLoader, which offers loadImage and clear through a
 * pluggable strategy.
 */
public final class ImageLoader {
}
