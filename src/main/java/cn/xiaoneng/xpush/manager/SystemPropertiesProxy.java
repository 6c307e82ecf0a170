/*
 * Reads Android system properties by loading android.os.SystemProperties through the caller's
 * class loader and invoking its static get method by reflection. Any lookup failure is caught and
 * becomes an empty string or the caller's default.
 */
package cn.xiaoneng.xpush.manager;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertiesProxy {

	public static final String TAG = "SystemPropertiesProxy";
	/**
	 * 获取给定键的字符串型属性值
	 */
	public static String getString(Context context, String key) {
		String ret = "";
		
		try {
			Class<?> SystemPropertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");	
			Method getMethod = SystemPropertiesClass.getMethod("get", new Class[]{String.class});
			// The class object is passed as the receiver only as a placeholder, since get is
			// static and invoke ignores the target for static methods.
			ret = (String)getMethod.invoke(SystemPropertiesClass, new Object[]{new String(key)});
		} catch (IllegalArgumentException iae) {
			ret = "";
		} catch  (Exception e) {
			ret = "";
		}

		return ret;
	}

	/**
	 * 获取给定键的字符串型属性值
	 */
	public static String getString(Context context, String key, String def) {
		String ret = def;

		try {
			Class<?> SystemPropertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
			Method getMethod = SystemPropertiesClass.getMethod("get", new Class[]{String.class, String.class});
			// If def is null, new String(def) throws, and the catch returns def, which is null.
			ret = (String)getMethod.invoke(SystemPropertiesClass, new Object[]{new String(key), new String(def)});
		} catch (Exception e) {
			ret = def;
		}

		return ret;
	}

}
