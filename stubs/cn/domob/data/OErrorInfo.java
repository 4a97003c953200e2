/*
 * Stand-in for the Domob offer wall's error report.
 */
package cn.domob.data;

public class OErrorInfo {
    private final String message;

    public OErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
