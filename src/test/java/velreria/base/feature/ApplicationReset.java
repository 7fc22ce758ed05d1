/*
 * Clears the Application that BaseApplication holds. It reads the static applicationDelegate field
 * by reflection and sets that delegate's own value field to null.
 */
package velreria.base.feature;

import java.lang.reflect.Field;

/** BaseApplication.instance is write-once; each Robolectric test gets a new Application, so a test forgets the last one. */
public final class ApplicationReset {

    private ApplicationReset() {
    }

    public static void forget() throws Exception {
        Field field = BaseApplication.class.getDeclaredField("applicationDelegate");
        field.setAccessible(true);
        // The field is static, so get takes null; the delegate's class must declare a field named
        // value, or getDeclaredField throws NoSuchFieldException.
        Object delegate = field.get(null);
        Field value = delegate.getClass().getDeclaredField("value");
        value.setAccessible(true);
        value.set(delegate, null);
    }
}
