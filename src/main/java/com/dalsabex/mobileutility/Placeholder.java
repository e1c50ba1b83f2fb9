package com.dalsabex.mobileutility;

/**
 * 占位类
 */
public class Placeholder {

}
