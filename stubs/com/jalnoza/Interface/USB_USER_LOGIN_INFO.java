// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_USER_LOGIN_INFO {
    public byte byLoginMode;
    public int dwDevIndex;
    public int dwFd;
    public int dwPID;
    public int dwTimeout;
    public int dwVID;
}
