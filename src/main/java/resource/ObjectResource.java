package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A class that wraps objects using the {@link Resource} interface.
 *
 * @param <T> The type of data wrapped by this resource.
 */
public abstract class ObjectResource<T> implements Resource<T> {
    public final T object;

    public ObjectResource(@NonNull T object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) object.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return this.object;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
