/*
 * Checks two Glide resource helpers through a minimal String subclass of ObjectResource.
 * IdentityTransformation must return the very Resource instance it is given. ObjectResource must
 * return its wrapped object and that object's class, and must reject null when it is constructed.
 */
package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;

public class GlideResourceTest {

    private static final class StringResource extends ObjectResource<String> {
        StringResource(String object) {
            super(object);
        }
    }

    @Test
    public void identityTransformationHandsBackTheSameResource() {
        Resource<String> resource = new StringResource("image");
        // The context is null and the sizes are 10 by 20; only the identity of the result is
        // checked.
        assertSame(resource, IdentityTransformation.getInstance().transform(null, resource, 10, 20));
    }

    @Test
    public void objectResourceWrapsItsObjectAndRefusesNull() {
        StringResource resource = new StringResource("image");
        assertSame("image", resource.get());
        assertEquals(String.class, resource.getResourceClass());
        assertThrows(NullPointerException.class, () -> new StringResource(null));
    }
}
