/*
 * Resolves server classes from package placeholders, and wraps the first matching constructor,
 * method or field in a small invoker object that can be called again and again. A member is made
 * accessible once, when it is found. Each later use goes through call, which turns checked
 * reflective exceptions into IllegalStateException, so callers need no try blocks. A lookup that
 * finds nothing throws at once, and the message names the class, the member and the wanted types.
 */
package fr.elvatia.realcigaret.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.Bukkit;

/**
 * Finds the server's classes and members by name, whatever its version. Lookups search the
 * superclasses too, and a parameter matches when either type is assignable to the other.
 */
public class Reflection {

    public interface ConstructorInvoker {
        Object invoke(Object... arguments);
    }

    /**
     * For a static method the target is ignored by Method.invoke, so null will do.
     */
    public interface MethodInvoker {
        Object invoke(Object target, Object... arguments);
    }

    /**
     * get casts without a check, so a wrong T fails only where the caller uses the value, with a
     * ClassCastException.
     */
    public interface FieldAccessor<T> {
        T get(Object target);

        void set(Object target, Object value);
    }

    /**
     * Lets a lambda throw reflective exceptions, which call then rethrows unchecked.
     */
    private interface Call {
        Object run() throws ReflectiveOperationException;
    }

    /**
     * The version part of the CraftBukkit package, like v1_12_R1.
     */
    public static String getServerVersion() {
        // The version is read from the package of the running server class, for example
        // org.bukkit.craftbukkit.v1_12_R1.CraftServer gives v1_12_R1; Bukkit.getServer() must
        // already be set.
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Expands {nms} and {obc} to the running server's packages.
     */
    public static Class<?> getClass(String name) {
        String version = getServerVersion();
        // "{nms}.EntityPlayer" becomes net.minecraft.server.v1_12_R1.EntityPlayer; a name without
        // placeholders is used as is, and an unknown class comes back as IllegalStateException
        // wrapping ClassNotFoundException.
        return (Class<?>) call(() -> Class.forName(name.replace("{nms}", "net.minecraft.server." + version)
                .replace("{obc}", "org.bukkit.craftbukkit." + version)));
    }

    public static Class<?> getMinecraftClass(String name) {
        return getClass("{nms}." + name);
    }

    public static Class<?> getCraftBukkitClass(String name) {
        return getClass("{obc}." + name);
    }

    public static ConstructorInvoker getConstructor(Class<?> clazz, Class<?>... params) {
        // Constructors are not inherited, so only this class is searched, in
        // getDeclaredConstructors order, which is not fixed.
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), params)) {
                constructor.setAccessible(true);
                // An exception thrown by the constructor body arrives wrapped twice:
                // IllegalStateException around InvocationTargetException.
                return arguments -> call(() -> constructor.newInstance(arguments));
            }
        }
        throw new IllegalStateException("No constructor " + clazz.getName() + Arrays.toString(params));
    }

    public static MethodInvoker getMethod(String className, String name, Class<?>... params) {
        return getMethod(getClass(className), name, params);
    }

    public static MethodInvoker getMethod(Class<?> clazz, String name, Class<?>... params) {
        return getTypedMethod(clazz, name, null, params);
    }

    /**
     * A null return type takes any.
     */
    public static MethodInvoker getTypedMethod(Class<?> clazz, String name, Class<?> returnType, Class<?>... params) {
        // Walks from the class up to Object, so inherited private methods are found, and a
        // subclass's override is met before the method it replaces.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // A primitive matches only itself, so asking for int.class never finds a boolean
                // parameter.
                if (method.getName().equals(name) && matches(method.getParameterTypes(), params)
                        && (returnType == null || matches(returnType, method.getReturnType()))) {
                    method.setAccessible(true);
                    return (target, arguments) -> call(() -> method.invoke(target, arguments));
                }
            }
        }
        throw new IllegalStateException("No method " + clazz.getName() + "." + name + Arrays.toString(params));
    }

    public static <T> FieldAccessor<T> getField(String className, String name, Class<T> fieldType) {
        return getField(getClass(className), name, fieldType, 0);
    }

    /**
     * The index counts the fields of that type, in declaration order.
     */
    public static <T> FieldAccessor<T> getField(Class<?> target, Class<T> fieldType, int index) {
        return getField(target, null, fieldType, index);
    }

    @SuppressWarnings("unchecked")
    private static <T> FieldAccessor<T> getField(Class<?> target, String name, Class<T> fieldType, int index) {
        // left counts down over fields that match both name and type, and the match met at zero
        // wins. With index 1 and declared fields Vector3f, Byte, Vector3f, the first Vector3f
        // takes left to 0, Byte is skipped, and the second Vector3f is returned; the count carries
        // on into superclasses.
        int left = index;
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Thanks to &&, left is decremented only once name and type already match.
                if ((name == null || field.getName().equals(name)) && matches(fieldType, field.getType()) && left-- == 0) {
                    field.setAccessible(true);
                    return new FieldAccessor<T>() {
                        @Override
                        public T get(Object target) {
                            return (T) call(() -> field.get(target));
                        }

                        @Override
                        public void set(Object target, Object value) {
                            // A value of the wrong type throws IllegalArgumentException straight
                            // through, since call wraps only reflective exceptions.
                            call(() -> {
                                field.set(target, value);
                                return null;
                            });
                        }
                    };
                }
            }
        }
        throw new IllegalStateException("No field " + target.getName() + "." + (name == null ? "#" + index : name)
                + " of type " + fieldType.getName());
    }

    /**
     * There is no varargs expansion: an empty wanted array matches only members with no
     * parameters.
     */
    private static boolean matches(Class<?>[] types, Class<?>[] wanted) {
        if (types.length != wanted.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (!matches(types[i], wanted[i])) return false;
        }
        return true;
    }

    /**
     * The test runs both ways: a declared Object matches a wanted String, and a declared String
     * matches a wanted Object.
     */
    private static boolean matches(Class<?> a, Class<?> b) {
        return a.isAssignableFrom(b) || b.isAssignableFrom(a);
    }

    /**
     * Runtime exceptions pass through unchanged; only ReflectiveOperationException is wrapped.
     */
    private static Object call(Call call) {
        try {
            return call.run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
