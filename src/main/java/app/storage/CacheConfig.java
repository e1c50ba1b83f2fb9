/*
 * Holds two global static switches, cacheEnabled and debugEnabled, both false until assigned, and
 * a reference-type enum whose constants each carry a fixed int code: SOFT is 0 and HARD is 1.
 */
package app.storage;

// 缓存相关配置类，包含开关标志与引用类型定义
public class CacheConfig {
    // 缓存开关
    public static boolean cacheEnabled;

    // 调试开关
    public static boolean debugEnabled;

    // 引用类型枚举：定义缓存中使用的引用类型
    public enum ReferenceType {
        // 软引用
        SOFT(0),
        // 硬引用
        HARD(1);

        // 枚举值对应的整型编码
        private int code = 0;

        /**
         * 构造方法：初始化引用类型的编码值
         */
        private ReferenceType(int i) {
            code = i;
        }

        /**
         * 获取当前引用类型的编码值
         *
         * @return 引用类型的整型编码
         */
        public int getCode() {
            return code;
        }
    }
}
