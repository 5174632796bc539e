package com.javax.genericclasses;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads back the type arguments that a subclass binds to a generic class.
 */
public class GenericClasses {

	/**
	 * The raw classes bound to the type parameters of generic, as seen from the class of instance
	 * (or from instance itself when it is a Class): the superclass chain is walked from there up to
	 * generic, following type variables that subclasses pass on. A parameter left unbound gives
	 * the raw class of its first bound.
	 */
	public static Class<?>[] resolveRawArguments(Class<?> generic, Object instance) {
		Class<?> subType = instance instanceof Class ? (Class<?>) instance : instance.getClass();
		if (!generic.isAssignableFrom(subType))
			throw new IllegalArgumentException(subType.getName() + " does not extend " + generic.getName());

		Map<TypeVariable<?>, Type> bindings = new HashMap<>();
		for (Class<?> c = subType; c != null && c != generic; c = c.getSuperclass()) {
			Type sup = c.getGenericSuperclass();
			if (sup instanceof ParameterizedType) {
				ParameterizedType pt = (ParameterizedType) sup;
				TypeVariable<?>[] vars = ((Class<?>) pt.getRawType()).getTypeParameters();
				Type[] args = pt.getActualTypeArguments();
				for (int i = 0; i < vars.length; i++)
					bindings.put(vars[i], args[i]);
			}
		}

		TypeVariable<?>[] params = generic.getTypeParameters();
		Class<?>[] result = new Class<?>[params.length];
		for (int i = 0; i < params.length; i++)
			result[i] = _raw(params[i], bindings);
		return result;
	}

	private static Class<?> _raw(Type t, Map<TypeVariable<?>, Type> bindings) {
		while (t instanceof TypeVariable) {
			Type bound = bindings.get(t);
			t = bound != null ? bound : ((TypeVariable<?>) t).getBounds()[0];
		}
		if (t instanceof Class)
			return (Class<?>) t;
		if (t instanceof ParameterizedType)
			return (Class<?>) ((ParameterizedType) t).getRawType();
		if (t instanceof GenericArrayType)
			return java.lang.reflect.Array.newInstance(_raw(((GenericArrayType) t).getGenericComponentType(), bindings), 0).getClass();
		return Object.class; // wildcard
	}
}
