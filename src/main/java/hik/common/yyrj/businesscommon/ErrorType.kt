package hik.common.yyrj.businesscommon

/**
 * 错误码类型
 */
enum class ErrorType {
    /**
     * 调用SDK接口返回的失败错误
     */
    SDK_INVOKE,
    SADP, // SADP错误
    XML_RESPONSE, // XML接口错误

    /**
     * 登录错误
     */
    LOGIN,
    /**
     * Failures reported while upgrading.
     */
    UPGRADE,

    /**
     * 其他错误
     */
    OTHER
}
