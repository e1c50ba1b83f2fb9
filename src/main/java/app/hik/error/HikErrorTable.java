/*
 * Maps integer SDK error codes to message strings, kept in one lazily created shared instance. The
 * constructor fills a SparseArray once through the inherited getString. getErrorMap and
 * getModuleName hand that map and a fixed module name to the BaseErrorTable side. setLastError
 * turns a code into a PlayError through the inherited getError and keeps it. Several codes share
 * one message, and entries stay as built unless a caller edits the map that getErrorMap returns.
 */
package app.hik.error;

import android.util.SparseArray;

import app.video.common.core.error.table.BaseErrorTable;
import app.common.error.PlayError;

/**
 * HikErrorTable 是海康 SDK 错误码解析器，用于维护错误码与提示信息的映射关系。
 *
 * <p>该类采用单例模式实现，通过预定义的错误码集合初始化内部错误表，提供统一的错误信息查询接口。
 */
public class HikErrorTable extends BaseErrorTable {

    /** 私有构造方法 */
    private HikErrorTable() {
        // Field initializers run after super() returns, so errorMap already exists when initErrors
        // fills it on the next line.
        super();
        initErrors();
    }

    /** 单例实例，使用 volatile 确保多线程可见性。 */
    private static volatile HikErrorTable instance;

    /** 错误码映射表，key 为错误码，value 为对应的错误提示字符串 */
    private final SparseArray<String> errorMap = new SparseArray<>();

    /**
     * 获取 HikErrorTable 的单例实例。
     * 使用双重检查锁定机制确保线程安全和延迟加载。
     *
     * @return HikErrorTable 的实例
     */
    public static HikErrorTable getInstance() {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building a table. Because
        // the field is volatile, other threads see a fully constructed object.
        if (instance == null) {
            synchronized (HikErrorTable.class) {
                if (instance == null) {
                    instance = new HikErrorTable();
                }
            }
        }
        return instance;
    }

    /** The error of the last failed SDK call recorded through setLastError. */
    private PlayError lastError;

    /**
     * Each call replaces the previously stored error with whatever getError yields for that code,
     * so an unlisted code's result depends on how getError treats a missing key.
     */
    public void setLastError(int code) { lastError = getError(code); }

    /** 返回存储错误码与错误信息的 SparseArray 映射表 */
    @Override
    public SparseArray<String> getErrorMap() {
        // Returns the live map, not a copy, so a put or remove by any caller changes lookups for
        // every user of the singleton.
        return errorMap;
    }

    /**
     * 返回当前模块名。
     *
     * @return 固定的模块名称字符串
     */
    @Override
    public String getModuleName() {
        return "HCNetSdkError";
    }


    /**
     * 初始化错误码与提示信息的映射关系。
     * 将各类错误码与对应的描述信息注册到 errorMap 中。
     */
    private void initErrors() {
        // SparseArray keeps its keys sorted whatever the put order, so putting 52 before 31 has no
        // effect. Putting a code twice would keep only the later string. Codes 3, 6, 12 and 1953
        // get no entry.
        errorMap.put(1, getString(HikErrorStrings.hcnet_error_1));
        errorMap.put(2, getString(HikErrorStrings.hcnet_error_2));
        errorMap.put(4, getString(HikErrorStrings.hcnet_error_4));
        errorMap.put(5, getString(HikErrorStrings.hcnet_error_5));
        errorMap.put(7, getString(HikErrorStrings.hcnet_error_7));
        errorMap.put(8, getString(HikErrorStrings.hcnet_error_8));
        errorMap.put(9, getString(HikErrorStrings.hcnet_error_9));
        errorMap.put(10, getString(HikErrorStrings.hcnet_error_10));
        errorMap.put(11, getString(HikErrorStrings.hcnet_error_11));
        errorMap.put(13, getString(HikErrorStrings.hcnet_error_13));
        errorMap.put(14, getString(HikErrorStrings.hcnet_error_14));
        errorMap.put(23, getString(HikErrorStrings.hcnet_error_23));
        errorMap.put(28, getString(HikErrorStrings.hcnet_error_28));
        errorMap.put(29, getString(HikErrorStrings.hcnet_error_29));
        errorMap.put(52, getString(HikErrorStrings.hcnet_error_52));
        errorMap.put(31, getString(HikErrorStrings.hcnet_error_31));
        // Code 73 reuses the message of code 7, so editing that string changes both codes. In the
        // same way, 401 reuses 13, 426 reuses 5 and 6003 reuses 6002.
        errorMap.put(73, getString(HikErrorStrings.hcnet_error_7));
        errorMap.put(96, getString(HikErrorStrings.hcnet_error_96));
        errorMap.put(97, getString(HikErrorStrings.hcnet_error_97));
        errorMap.put(401, getString(HikErrorStrings.hcnet_error_13));
        errorMap.put(426, getString(HikErrorStrings.hcnet_error_5));
        errorMap.put(250, getString(HikErrorStrings.hcnet_error_250));
        errorMap.put(252, getString(HikErrorStrings.hcnet_error_252));
        errorMap.put(858, getString(HikErrorStrings.hcnet_error_858));
        errorMap.put(1950, getString(HikErrorStrings.hcnet_error_1950));
        errorMap.put(1951, getString(HikErrorStrings.hcnet_error_1951));
        errorMap.put(1952, getString(HikErrorStrings.hcnet_error_1952));
        errorMap.put(1954, getString(HikErrorStrings.hcnet_error_1954));
        errorMap.put(1955, getString(HikErrorStrings.hcnet_error_1955));
        errorMap.put(1956, getString(HikErrorStrings.hcnet_error_1956));
        errorMap.put(1957, getString(HikErrorStrings.hcnet_error_1957));
        errorMap.put(1958, getString(HikErrorStrings.hcnet_error_1958));
        errorMap.put(1959, getString(HikErrorStrings.hcnet_error_1959));
        errorMap.put(6002, getString(HikErrorStrings.hcnet_error_6002));
        // 6003 points at the 6002 string, so a user sees the same text for both codes.
        errorMap.put(6003, getString(HikErrorStrings.hcnet_error_6002));
        errorMap.put(6029, getString(HikErrorStrings.hcnet_error_6029));
        errorMap.put(7007, getString(HikErrorStrings.hcnet_error_7007));
        errorMap.put(7008, getString(HikErrorStrings.hcnet_error_7008));
        errorMap.put(7002, getString(HikErrorStrings.hcnet_error_7002));
        errorMap.put(7018, getString(HikErrorStrings.hcnet_error_7018));

        // This block runs consecutively from 1201 to 1225 but leaves out 1224, so a lookup of 1224
        // finds no entry.
        errorMap.put(1201, getString(HikErrorStrings.hcnet_error_1201));
        errorMap.put(1202, getString(HikErrorStrings.hcnet_error_1202));
        errorMap.put(1203, getString(HikErrorStrings.hcnet_error_1203));
        errorMap.put(1204, getString(HikErrorStrings.hcnet_error_1204));
        errorMap.put(1205, getString(HikErrorStrings.hcnet_error_1205));
        errorMap.put(1206, getString(HikErrorStrings.hcnet_error_1206));
        errorMap.put(1207, getString(HikErrorStrings.hcnet_error_1207));
        errorMap.put(1208, getString(HikErrorStrings.hcnet_error_1208));
        errorMap.put(1209, getString(HikErrorStrings.hcnet_error_1209));
        errorMap.put(1210, getString(HikErrorStrings.hcnet_error_1210));
        errorMap.put(1211, getString(HikErrorStrings.hcnet_error_1211));
        errorMap.put(1212, getString(HikErrorStrings.hcnet_error_1212));
        errorMap.put(1213, getString(HikErrorStrings.hcnet_error_1213));
        errorMap.put(1214, getString(HikErrorStrings.hcnet_error_1214));
        errorMap.put(1215, getString(HikErrorStrings.hcnet_error_1215));
        errorMap.put(1216, getString(HikErrorStrings.hcnet_error_1216));
        errorMap.put(1217, getString(HikErrorStrings.hcnet_error_1217));
        errorMap.put(1218, getString(HikErrorStrings.hcnet_error_1218));
        errorMap.put(1219, getString(HikErrorStrings.hcnet_error_1219));
        errorMap.put(1220, getString(HikErrorStrings.hcnet_error_1220));
        errorMap.put(1221, getString(HikErrorStrings.hcnet_error_1221));
        errorMap.put(1222, getString(HikErrorStrings.hcnet_error_1222));
        errorMap.put(1223, getString(HikErrorStrings.hcnet_error_1223));
        errorMap.put(1225, getString(HikErrorStrings.hcnet_error_1225));
    }


}
