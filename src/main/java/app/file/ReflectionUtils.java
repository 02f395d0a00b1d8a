package app.file;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

/** Field lookups for the classes that the database stores. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The instance fields of cls and its superclasses, superclass fields first; static, transient and synthetic ones left out. */
    public static Collection<Field> getFields(Class<?> cls) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            ArrayList<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }
}
