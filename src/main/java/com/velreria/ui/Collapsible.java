package com.velreria.ui;

/**
 * 可收缩/伸展组件
 */
public interface Collapsible {

}
