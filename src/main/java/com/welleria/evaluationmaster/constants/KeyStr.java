/*
 * Holds shared constants: two string keys for sensor on and off broadcasts and one integer request
 * code.
 */
package com.welleria.evaluationmaster.constants;

/**
 * 关键字类
 */
public class KeyStr {
    // 传感器广播
    public static final String BROAD_KEY_SENSOR_ON = "broad_key_sensor_on";
    public static final String BROAD_KEY_SENSOR_OFF = "broad_key_sensor_off";

    public static final int REQUEST_FILE_CODE = 2001;
}
