package com.melririx;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test in a class loader of its own, so the game and the mod start afresh and no static
 * state leaks from one test into the next.
 */
public final class Isolated implements InvocationInterceptor {
    /**
     * These prefixes are loaded child-first. "net.minecraft" has no trailing dot, so it also
     * covers net.minecraftforge. Everything else, such as JUnit and the JDK, comes from the
     * parent, so the assertion errors thrown inside are the classes JUnit knows.
     */
    private static final String[] OWN = {"com.melririx.", "net.minecraft", "standin.", "org.lwjgl."};

    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> call,
                                    ExtensionContext context) throws Throwable {
        // Skipping stops the copy loaded by JUnit's own loader from running, so each test body
        // runs only once, inside the new loader.
        invocation.skip();
        Class<?> testClass = context.getRequiredTestClass();
        // findClass searches only these two locations: the one holding StandInGame and the one
        // holding the test classes. A class under an OWN prefix found in neither ends in
        // ClassNotFoundException.
        URL[] urls = {location(standin.StandInGame.class), location(testClass)};
        PrintStream out = System.out;
        try (URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                for (String prefix : OWN) {
                    if (name.startsWith(prefix)) {
                        // Holding the per-name lock, as ClassLoader.loadClass does, keeps two
                        // threads from defining the same class twice. A second definition would
                        // throw a LinkageError.
                        synchronized (getClassLoadingLock(name)) {
                            Class<?> found = findLoadedClass(name);
                            // findLoadedClass is checked first because a loader may define a given
                            // class name only once.
                            return found != null ? found : findClass(name);
                        }
                    }
                }
                return super.loadClass(name, resolve);
            }
        }) {
            // Passing true runs the static initializers inside the new loader, so this test gets
            // its own copy of the static state.
            Class<?> type = Class.forName(testClass.getName(), true, loader);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // The method is looked up by name with no parameter types, so only test methods
            // without parameters can run this way.
            Method method = type.getDeclaredMethod(call.getExecutable().getName());
            method.setAccessible(true);
            method.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            // Rethrowing the cause reports the test's own AssertionError or exception instead of
            // the reflection wrapper.
            throw e.getCause();
        } finally {
            System.setOut(out);
        }
    }

    private static URL location(Class<?> type) {
        return type.getProtectionDomain().getCodeSource().getLocation();
    }
}
