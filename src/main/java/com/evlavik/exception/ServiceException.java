/*
 * Checked exception that carries an AppErrorCode next to its message, so callers can branch on the
 * code and still log the text.
 */
package com.evlavik.exception;

import com.evlavik.model.errorCode.AppErrorCode;

public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;
    
    /** 错误对象 */
    private AppErrorCode errorCode;

    /**
     * 
     * @param eCode 错误对象
     * @param errorMessage 错误信息
     */
    public ServiceException(AppErrorCode eCode, String errorMessage) {
        super(errorMessage);
        // The code is held apart from the message given to Exception and can be swapped later
        // through setErrorCode.
        this.errorCode = eCode;
    }

    public AppErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(AppErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
