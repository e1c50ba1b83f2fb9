// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
package com.hikvision.netsdk;

/** An int passed by reference. */
public class INT_PTR {
    public int iValue;
}
