package com.up.common.utils;

/**
 * Saver of a list between runs. SearchActivty only declares one and calls nothing on it.
 */
public class ListDataSave {
}
