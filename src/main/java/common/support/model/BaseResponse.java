/*
 * Common envelope for server responses, with two error strings, a reason, a status flag, a message
 * and an int code behind plain getters and setters. message and code are also public, so they can
 * be read or written directly, while the other four fields are reachable only through the
 * accessors.
 */
package common.support.model;

public class BaseResponse {
    private String error_code;
    private String error_reason;
    private String reason;
    /**
     * A primitive, so isStatus returns false until setStatus is called.
     */
    private boolean status;
    public String message;
    public int code;


    public int getCode() {
        return code;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
