// Stand-in for Minecraft 1.12.2 and Forge, written from this mod's calls: not the game's code.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Calls each @SubscribeEvent method whose parameter type the posted event is. */
public class EventBus {
    private final List<Object[]> handlers = new ArrayList<>();

    /** An object brings its instance methods, a class its static ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics
                    && method.getParameterCount() == 1) {
                handlers.add(new Object[] {statics ? null : target, method});
            }
        }
    }

    /** Returns whether the event was cancelled. */
    public boolean post(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event) || !sameGeneric(method, event)) {
                continue;
            }
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }

    private static boolean sameGeneric(Method method, Event event) {
        Type parameter = method.getGenericParameterTypes()[0];
        if (event.getGenericType() == null || !(parameter instanceof ParameterizedType)) {
            return true;
        }
        return ((ParameterizedType) parameter).getActualTypeArguments()[0] == event.getGenericType();
    }
}
