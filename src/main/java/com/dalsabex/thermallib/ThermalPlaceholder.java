package com.dalsabex.thermallib;

// this is a Placeholder
public class ThermalPlaceholder {

}
