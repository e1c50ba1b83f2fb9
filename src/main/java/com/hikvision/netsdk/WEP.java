package com.hikvision.netsdk;

public class WEP {
    public int dwKeyLength;	//Wifi加密密钥位数,0-不加密,64-64位密钥,128-128位密钥
    public int dwAuthentication;	//Wifi加密认证方式, 0-开放式,1-共享式, 2-自动
    public int dwKeyType;	//Wifi加密密钥类型,0-16进制,1-ASCII
    /**
     * Four key slots of 33 bytes each; dwActive picks the slot in use.
     */
    public byte[][] sKeyInfo = new byte[4][33];			   //密钥信息
    public int dwActive;		       	//当前使用密钥序号 0,1,2,3 
}
