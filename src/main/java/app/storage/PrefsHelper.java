package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

// SharedPreferences 辅助类，封装常见类型值的存取方法
public class PrefsHelper {
    // 存储配置文件的名称，初始化时为空则使用 "prefs_data"
    private static String prefsName = "";

    // 应用上下文，用于获取 SharedPreferences 实例
    private static Context context;


    /**
     * Throws until init has been called with a non-null context.
     */
    private static void checkInit() {
        if (TextUtils.isEmpty(prefsName) || context == null) {
            throw new RuntimeException("Have you init yet?");
        }
    }

    /**
     * Checks only whether the key exists, whatever type its value has.
     */
    public static boolean contains2(String key){
        checkInit();
        SharedPreferences prefsData = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        return prefsData.contains(key);
    }


    /**
     * 从 SharedPreferences 中获取指定 key 的值
     *
     * @param key          要获取的键名
     * @param defaultValue 默认值，用于判断数据类型
     * @return 返回对应类型的值，若未找到，则返回默认值；不支持的类型返回 null
     * @throws RuntimeException 如果未初始化或 defaultValue 为 null
     */
    public static Object get(String key, Object defaultValue) {
        checkInit();
        // The default value picks the getter, so a null default cannot be allowed.
        if (defaultValue == null) {
            throw new RuntimeException("defaultValue cannot be null!");
        }

        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // A stored value of another type makes SharedPreferences throw ClassCastException, so
        // callers must pass a default of the type that was stored.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }

        // Other default types, such as Double, always give null even when the key exists.
        return null;
    }

    /**
     * 初始化 SharedPreferences 配置
     *
     * @param context        上下文对象，用于获取 SharedPreferences 实例
     * @param prefsFileName  配置文件名，可为空，为空时使用默认文件名 "prefs_data"
     * @param isDebug        是否开启调试模式（目前未使用）
     */
    public static void init(Context context, String prefsFileName, boolean isDebug) {
         // An empty or null name falls back to "prefs_data"; isDebug is ignored.
         prefsName = TextUtils.isEmpty(prefsFileName) ? "prefs_data" : prefsFileName;
         PrefsHelper.context = context;
    }

    /**
     * 向 SharedPreferences 中存储指定 key 的值
     *
     * @param key   要存储的键名
     * @param value 要存储的值（支持 String、Integer、Boolean、Long、Float）
     * @throws RuntimeException 如果未初始化
     */
    public static void put(String key, Object value) {
        checkInit();
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // 对于不支持的类型，统一转为 String 存储
            editor.putString(key, value.toString());
        }

        // 使用 apply() 异步提交
        editor.apply();
    }

}
