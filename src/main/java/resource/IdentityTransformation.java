/*
 * Supplies one shared Glide transformation that returns the resource it is given, ignores the
 * target width and height, and adds nothing to the disk cache key.
 */
package resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/** A {@link Transformation} that returns the original {@link Resource}. */
public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public Resource transform(
            @NonNull Context context,
            @NonNull Resource resource,
            int outWidth,
            int outHeight) {
        return resource;
    }

    /**
     * Leaves the digest unchanged, so this transformation contributes no bytes to the cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
