package hik.common.hi.framework.manager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>错误信息对象</p>
 */
public class HiError implements Serializable {
    /**
     * String fields default to empty and the attachment to null, so the getters only return null
     * when they are set to null.
     */
    private String mModuleName = "";
    private String mErrorType = "";//错误码类型
    private int mErrorCode = 0;//错误码
    private String mErrorMessage = "";//错误信息
    private Map<String, Object> mAttachment = null;//附加信息

    /**
     * 构造函数，错误信息默认为空
     *
     * @param errorType 错误码类型
     * @param errorCode 错误码
     */
    public HiError(String errorType, int errorCode) {
        mErrorType = errorType;
        mErrorCode = errorCode;
    }

    /**
     * 构造函数
     *
     * @param errorType    错误码类型
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public HiError(String errorType, int errorCode, String errorMessage) {
        mErrorType = errorType;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * 构造函数
     *
     * @param errorType    错误码类型
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param attachment   附加信息
     */
    public HiError(String errorType, int errorCode, String errorMessage, Map<String, Object> attachment) {
        mErrorType = errorType;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        // Copies into a new HashMap, so later changes to the caller's map are not seen here. A
        // null map leaves the attachment null.
        if (attachment != null) {
            mAttachment = new HashMap<>();
            mAttachment.putAll(attachment);
        }
    }

    /**
     * 空构造函数
     */
    public HiError() {
    }

    /**
     * 获取异常信息的附加信息
     *
     * @return 附加信息
     */
    public Map<String, Object> getAttachment() {
        // May be null, and returns the internal map itself.
        return mAttachment;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * 获取错误码类型
     *
     * @return 错误码类型
     */
    public String getErrorType() {
        return mErrorType;
    }

    /**
     * 获取模块名
     *
     * @return 模块名
     */
    public String getModuleName() {
        return mModuleName;
    }

    /**
     * 设置异常信息附加信息
     *
     * @param attachment [Key - Value]附加信息
     */
    public void setAttachment(Map<String, Object> attachment) {
        // Stores the given map as is, unlike the four-argument constructor.
        this.mAttachment = attachment;
    }

    /**
     * 设置错误码
     *
     * @param errorCode 错误码
     */
    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * 设置错误信息
     *
     * @param errorMessage 错误信息
     */
    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    /**
     * 设置错误码类型
     *
     * @param errorType 错误码类型
     */
    public void setErrorType(String errorType) {
        mErrorType = errorType;
    }

    /**
     * 设置模块名
     *
     * @param moduleName 模块名
     */
    public void setModuleName(String moduleName) {
        mModuleName = moduleName;
    }

    @Override
    public String toString() {
        // The module name and attachment are left out.
        return "HiError[errorType = " + mErrorType + ",errorCode = " + mErrorCode + "],ErrorMsg = " + mErrorMessage;
    }


}
