package com.torlarel.advanceandroidv2.view;

/**
 * Only used as a field type; nothing creates or uses one.
 */
public class DeviceView {
}
