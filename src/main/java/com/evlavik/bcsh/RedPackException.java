package com.evlavik.bcsh;

/**
 * 红包业务异常：领、偷、抢红包不满足规则时抛出，携带返回给客户端的错误码和提示
 *
 */
public class RedPackException extends Exception {

	private static final long serialVersionUID = 1L;

	//错误码，如 112601 红包已经被领完了
	private final String error;

	/**
	 * 构造红包异常
	 * @param error 错误码
	 * @param message 错误提示
	 */
	public RedPackException(String error, String message) {
		super(message);
		// The code is kept separate from the message so callers can return both to the client.
		this.error = error;
	}

	/**
	 * 获取错误码
	 */
	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		return "RedPackException [error=" + error + ", message=" + getMessage() + "]";
	}
}
